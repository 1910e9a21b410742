/*
 * Receives the WeChat SDK's payment response. onCreate passes the launching intent to the API
 * object, and the API calls onResp with the result. onResp broadcasts errCode within the app under
 * the extra "success" and then closes this screen.
 */
package com.peldetro.electrombile.merchant.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：把支付结果(errCode)在应用内广播给等待结果的支付界面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // The raw errCode is sent unchanged, so each receiver has to interpret the code itself.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.peldetro.electrombile.merchant.message.RECEIVER").putExtra("success", resp.errCode));
        finish();
    }
}
