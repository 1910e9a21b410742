/*
 * Static helpers shared across screens: the first-launch check against the version saved under
 * version_name, dp and status-bar pixel sizes, hex digests, input checks that show a toast,
 * two-decimal money text and labels for equipment apply status codes.
 */
package com.peldetro.electrombile.merchant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.EditText;

import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 应用工具类
 */
public class AppUtils {

    /**
     * 当前版本与上次打开引导页时保存的版本(version_name)不同，即为第一次启动
     */
    public static boolean isFirstLaunch(Context context) {
        // With nothing saved yet the comparison fails, so a fresh install counts as a first
        // launch.
        String savedVersion = (String) SharedPrefs.get(context, "version_name", "");
        return !getVersionName(context).equals(savedVersion);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel instead of truncating: 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks the system dimen up by name; if the platform lacks it the id is 0 and the height
        // falls back to 0.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * @param algorithm 摘要算法，如"MD5"
     * @return 小写十六进制的摘要
     */
    public static String encrypt(String text, String algorithm) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"))) {
                // Masking turns each signed byte into 0 to 255 so it prints as exactly two hex
                // digits, e.g. -1 becomes ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // An unknown algorithm name surfaces as an IllegalArgumentException instead of a
            // checked exception.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 输入框为空时提示message
     *
     * @return 是否为空
     */
    public static boolean checkEmpty(Context context, EditText editText, String message) {
        // Trimming first means input made only of spaces counts as empty.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            ToastUtils.show(context, message);
            editText.requestFocus();
            return true;
        }
        return false;
    }

    public static boolean isPhoneNumber(String phone) {
        // Exactly 11 digits with the first being 1; a null input gives false.
        return phone != null && phone.matches("^1\\d{10}$");
    }

    public static String formatMoney(double money) {
        return String.format("%.2f", money);
    }

    public static String formatMoney(String money) {
        // Text that is not a number makes Double.parseDouble throw; "5" becomes "5.00".
        return formatMoney(Double.parseDouble(money));
    }

    /**
     * 设备申领单的状态文字
     */
    public static String getApplyStatusText(String applyStatus) {
        // A null status throws from the switch; an unknown code yields an empty label.
        switch (applyStatus) {
            case "0":
                return "待审核";
            case "1":
                return "审核未通过";
            case "2":
                return "待付款";
            case "3":
                return "待发货";
            case "4":
                return "待收货";
            case "5":
                return "已收货";
            default:
                return "";
        }
    }
}
