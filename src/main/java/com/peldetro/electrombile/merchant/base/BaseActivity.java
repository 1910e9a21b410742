/*
 * Base for the app's screens. onCreate stores the activity as activity and mContext, then passes
 * control to the subclass's initContent, which sets the content view. Screens whose layout
 * includes ab_actionbar call initActionBar after that. From then on, title changes reach the bar,
 * and a click on btn_menu_left that reaches onClick finishes the page.
 */
package com.peldetro.electrombile.merchant.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.peldetro.electrombile.merchant.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.peldetro.electrombile.merchant.widget.ActionBar;

/**
 * 页面基类：onCreate中调用initContent加载页面内容
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    protected Activity activity;
    protected Context mContext;
    protected ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        mContext = this;
        // The fields are set before initContent so that the subclass can use them there.
        initContent(savedInstanceState);
    }

    public abstract void initContent(Bundle savedInstanceState);

    /**
     * 初始化布局中的标题栏(ab_actionbar)
     */
    protected void initActionBar() {
        // Must run after setContentView, because findViewById searches the current layout.
        // setLeftClickListener depends on it having run.
        actionBar = (ActionBar) findViewById(R.id.ab_actionbar);
        actionBar.attachActivity(this);
    }

    protected void onReady() {
    }

    public void setStatusBarColor(int colorRes) {
        SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
        systemBarTintManager.setStatusBarTintEnabled(true);
        systemBarTintManager.setStatusBarTintResource(colorRes);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        actionBar.setLeftOnClickListener(listener);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Titles set before initActionBar, or on screens without the bar, are skipped here.
        if (actionBar != null) {
            actionBar.setTitle(String.valueOf(title));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_menu_left) {
            finish();
        }
    }
}
