package com.peldetro.electrombile.merchant.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogContainer {

    /**
     * 应用唯一的日志输出，各种名称的方法都写同一个日志标签
     */
    public static class LogUtils {
        private static final String TAG = "Merchant";

        public static void log(Object message) {
            Log.d(TAG, String.valueOf(message));
        }

        public static void debug(Object message) {
            log(message);
        }

        public static void record(Object message) {
            log(message);
        }

        public static void print(Object message) {
            log(message);
        }

        public static void logError(String message) {
            Log.e(TAG, message);
        }
    }
}
