/*
 * Base for screens that show one fragment at a time in fl_container. switchFragment hides the
 * current fragment, shows the target or adds it if not yet added, commits the caller's
 * transaction, and records the target as current. Fragments stay added instead of being replaced.
 */
package com.peldetro.electrombile.merchant.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.peldetro.electrombile.merchant.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 含多个Fragment的页面基类，Fragment放在fl_container中
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    protected Fragment currentFragment;

    protected abstract void initLayout();

    protected abstract void initData();

    public void setStatusBarColor(int colorRes) {
        SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
        systemBarTintManager.setStatusBarTintEnabled(true);
        systemBarTintManager.setStatusBarTintResource(colorRes);
    }

    /**
     * 隐藏当前的Fragment，显示目标Fragment（未添加时先添加）
     */
    public void switchFragment(FragmentTransaction transaction, Fragment fragment) {
        // Selecting the current fragment returns before commit, so the passed transaction stays
        // uncommitted.
        if (fragment == currentFragment) {
            return;
        }
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_container, fragment);
        }
        transaction.commit();
        currentFragment = fragment;
    }
}
