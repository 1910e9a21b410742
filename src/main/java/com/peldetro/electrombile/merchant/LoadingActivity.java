/*
 * Splash screen that waits two seconds on a background thread and then opens the next screen. A
 * first launch goes to the guide; otherwise an empty or missing session code goes to login and any
 * other value to the main screen. It starts nothing if the activity is already finishing, and it
 * finishes itself after starting the chosen screen.
 */
package com.peldetro.electrombile.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.peldetro.electrombile.merchant.activity.user.LoginActivity;
import com.peldetro.electrombile.merchant.utils.AppUtils;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 加载页面
 */
public class LoadingActivity extends Activity {

    /**
     * Same object as this activity; assigned in onCreate before the thread that reads it starts.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        context = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
        systemBarTintManager.setStatusBarTintEnabled(true);
        systemBarTintManager.setStatusBarTintResource(R.color.black);

        // The two-second wait runs off the main thread so the splash layout stays drawn and
        // responsive.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2000);

                    // 判断用户是不是第一次登陆获取当前版本信息
                    boolean isFirstLaunch = AppUtils.isFirstLaunch(LoadingActivity.this);

                    Intent intent = new Intent();
                    if (isFirstLaunch) {
                        intent.setClass(LoadingActivity.this, GuideActivity.class);
                    } else {
                        String sessionCode = (String) SharedPrefs.get(context, "sessionCode", "");
                        if (TextUtils.isEmpty(sessionCode)) {
                            intent.setClass(LoadingActivity.this, LoginActivity.class);
                        } else {
                            intent.setClass(context, MainActivity.class);
                        }
                    }
                    // Checked after the wait, so a Back press during the two seconds stops the
                    // next screen from opening.
                    if (isFinishing()) { // 用户已按返回键离开
                        return;
                    }
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
