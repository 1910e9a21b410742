/*
 * Sends debug and error messages to Logcat under the tag Merchant.
 */
package com.peldetro.electrombile.merchant.utils.log;

import android.util.Log;

/**
 * 日志：应用唯一的日志输出，都写同一个日志标签
 */
public class LogUtils {
    private static final String TAG = "Merchant";

    public static void log(Object message) {
        // String.valueOf lets any object, including null, be logged.
        Log.d(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
