/*
 * Abstract callback for a request. Subclasses must implement handleResult and may override
 * handleError. The default handleError shows the server's message as a toast and shows nothing for
 * network errors, where returnMsg is empty.
 */
package com.peldetro.electrombile.merchant.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.utils.ToastUtils;

/**
 * 接口请求的回调：returnCode为000000时调用handleResult，否则调用handleError
 */
public abstract class RequestErrorHandler {

    public abstract void handleResult(String returnCode, String returnMsg, ResponseBean response);

    /**
     * @param error      网络错误，服务端返回错误码时为null
     * @param returnCode 服务端的错误码，网络错误时为""
     * @param returnMsg  服务端的错误信息，网络错误时为""
     */
    public void handleError(VolleyError error, String returnCode, String returnMsg, Context context) {
        if (!TextUtils.isEmpty(returnMsg)) {
            ToastUtils.show(context, returnMsg);
        }
    }
}
