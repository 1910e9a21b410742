/*
 * Shows toasts from any thread by posting to the main looper when called off it.
 */
package com.peldetro.electrombile.merchant.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示信息；show显示短的、showLong显示长的Toast，可在任意线程调用
 */
public class ToastUtils {

    private static void toast(final Context context, final String message, final int duration) {
        // Toasts are made on the main thread; from a background thread the toast is posted and
        // appears once the main thread reaches it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, duration).show();
                }
            });
        }
    }

    public static void show(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String message) {
        toast(context, message, Toast.LENGTH_LONG);
    }
}
