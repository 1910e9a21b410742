/*
 * Formats a millisecond timestamp given as text, passes other text through unchanged and returns
 * the default for null or empty input.
 */
package com.peldetro.electrombile.merchant.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;

/**
 * 日期工具类
 */
public class DateUtils {

    public static String defaultPattern() {
        return "yyyy-MM-dd HH:mm:ss";
    }

    /**
     * @param pattern      输出格式
     * @param date         毫秒时间戳，或已格式化的日期文字（原样返回）
     * @param defaultValue date为空时的返回值
     */
    public static String formatDate(String pattern, String date, String defaultValue) {
        if (TextUtils.isEmpty(date)) {
            return defaultValue;
        }
        // Digit-only text is read as epoch milliseconds; more digits than a long can hold make
        // parseLong throw.
        if (TextUtils.isDigitsOnly(date)) {
            return new SimpleDateFormat(pattern).format(Long.parseLong(date));
        }
        return date;
    }
}
