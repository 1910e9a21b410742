/*
 * Stand-in for the UnionPay payment SDK (billing; not served by any registry): only what the app calls.
 * startPay opens UPPayResultActivity, which answers the caller's onActivityResult (request code 10)
 * with the extra "pay_result": "fail" without a transaction number, otherwise "cancel", as no
 * payment is made; "success" only after a test itself calls setPaid(true).
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public class UPPayAssistEx {
    static boolean paid;

    /**
     * For tests only: whether the stand-in answers paid.
     */
    public static void setPaid(boolean paid) {
        UPPayAssistEx.paid = paid;
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, UPPayResultActivity.class);
        intent.putExtra("pay_result", TextUtils.isEmpty(tn) ? "fail" : paid ? "success" : "cancel");
        activity.startActivityForResult(intent, 10);
        return 0;
    }
}
