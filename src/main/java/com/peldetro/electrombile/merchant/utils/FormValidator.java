/*
 * Each public check returns true when the value passes, or shows a toast, focuses the view and
 * returns false, so callers can chain checks with && and stop at the first failure. The value-test
 * || fail(...) pattern works because fail always returns false after its side effects.
 */
package com.peldetro.electrombile.merchant.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 表单校验：不通过时提示原因并让输入框获得焦点，返回false
 */
public class FormValidator {

    private static boolean fail(TextView view, Context context, String message) {
        ToastUtils.show(context, message);
        view.requestFocus();
        return false;
    }

    private static boolean notEmpty(String value, TextView view, Context context, String message) {
        // Only null or empty fails; unlike AppUtils.checkEmpty nothing is trimmed, so spaces pass.
        return !TextUtils.isEmpty(value) || fail(view, context, message);
    }

    public static boolean validateMobile(String mobile, TextView view, Context context) {
        if (TextUtils.isEmpty(mobile)) {
            return fail(view, context, "请输入手机号码");
        }
        return AppUtils.isPhoneNumber(mobile) || fail(view, context, "手机号码格式不正确");
    }

    public static boolean validatePassword(String password, TextView view, Context context) {
        if (TextUtils.isEmpty(password)) {
            return fail(view, context, "请输入密码");
        }
        // Length 6 to 16 inclusive; the characters themselves are not checked.
        return password.length() >= 6 && password.length() <= 16 || fail(view, context, "密码长度为6-16位");
    }

    public static boolean validateCaptcha(String captcha, TextView view, Context context) {
        return notEmpty(captcha, view, context, "请输入验证码");
    }

    public static boolean checkStoreName(String name, TextView view, Context context) {
        return notEmpty(name, view, context, "请输入店铺名称");
    }

    public static boolean checkStoreAddress(String address, TextView view, Context context) {
        return notEmpty(address, view, context, "请输入店铺地址");
    }

    public static boolean checkStorePosition(String position, TextView view, Context context) {
        return notEmpty(position, view, context, "正在获取店铺位置，请稍候");
    }

    public static boolean checkLicenseNo(String licenseNo, TextView view, Context context) {
        return notEmpty(licenseNo, view, context, "请输入营业执照号码");
    }

    /**
     * 18位居民身份证号码：前17位数字，末位为按GB 11643计算的校验码
     */
    public static boolean checkIdNumber(String idNumber, TextView view, Context context) {
        // Only an uppercase X is allowed as the last character; a lowercase x fails here.
        if (idNumber == null || !idNumber.matches("^\\d{17}[\\dX]$")) {
            return fail(view, context, "身份证号码不正确");
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * weights[i];
        }
        // The remainder 0 to 10 indexes the check string, e.g. remainder 0 requires '1' and
        // remainder 2 requires 'X' as the 18th character.
        return "10X98765432".charAt(sum % 11) == idNumber.charAt(17) || fail(view, context, "身份证号码不正确");
    }

    /**
     * 港澳通行证：H或M开头，后接8位或10位数字
     */
    public static boolean isHkMacaoPassValid(String number, TextView view, Context context) {
        // H12345678 and M1234567890 pass; nine digits or a lowercase prefix fail.
        return number != null && number.matches("^[HM]\\d{8}(\\d{2})?$") || fail(view, context, "港澳通行证号码不正确");
    }

    /**
     * 台湾居民来往通行证：8位数字，或10位数字后接可选的字母
     */
    public static boolean isTaiwanPassValid(String number, TextView view, Context context) {
        // A letter is allowed only after ten digits and only in uppercase, so 12345678A fails
        // while 1234567890A passes.
        return number != null && number.matches("^\\d{8}(\\d{2}[A-Z]?)?$") || fail(view, context, "台湾居民来往通行证号码不正确");
    }
}
