/*
 * Stand-in for the Alipay payment SDK (billing; not served by any registry): only what the app calls.
 * It takes no payment: payV2 answers a not-paid result status, unless a test itself calls
 * setPaid(true), which makes it answer "9000" (paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: whether the stand-in answers paid.
     */
    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "not_paid");
        result.put("result", "");
        result.put("memo", paid ? "" : "no payment was made");
        return result;
    }
}
