/*
 * Writes and reads single values in one private preferences file, choosing the typed
 * SharedPreferences call from the runtime type of the value written or of the default read. A key
 * should therefore be read with a default of the type it was written with.
 */
package com.peldetro.electrombile.merchant.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：应用唯一的SharedPreferences存储，值的类型由默认值/写入值决定
 */
public class SharedPrefs {
    private static final String FILE_NAME = "merchant_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, including Double and null, is saved as text, so null becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes in the background, so put returns before the value reaches disk.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A default of any other type fails this cast; a null default returns null for a missing
        // key.
        return sp.getString(key, (String) defaultValue);
    }
}
