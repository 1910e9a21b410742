package com.peldetro.electrombile.merchant.utils;

import android.app.Activity;
import android.os.Build;

/**
 * 状态栏着色
 */
public class SystemBarTintManager {
    private Activity activity;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * 把状态栏设置为给定的颜色资源
     *
     * @param colorRes 颜色资源id
     */
    public void b(int colorRes) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }
}
