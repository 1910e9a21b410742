/*
 * Shows one delivery application's order details and lets the merchant pick an online channel,
 * optionally applying an account balance against the deposit. It then submits the order and starts
 * the WeChat, Alipay or UnionPay SDK. Loading is chained: initContent reads the application id,
 * loadApplyDetail displays the details, then loadPayPrice fetches the balance and calls
 * updatePayAmount. A submit click maps the selected list position to a channel code for submitPay,
 * and the server response decides which SDK starts. Results return through the Handler, the local
 * broadcast receiver or onActivityResult, and every success path ends in startPaySuccess.
 */
package com.peldetro.electrombile.merchant.activity.deliveries;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.adapter.PayMannerAdapter;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.AlipayOrder;
import com.peldetro.electrombile.merchant.bean.EquipmentApplyDetail;
import com.peldetro.electrombile.merchant.bean.PayManner;
import com.peldetro.electrombile.merchant.bean.PayPrice;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.bean.UPayOrder;
import com.peldetro.electrombile.merchant.bean.WechatOrder;
import com.peldetro.electrombile.merchant.bean.alipay.PayResult;
import com.peldetro.electrombile.merchant.utils.AppUtils;
import com.peldetro.electrombile.merchant.utils.PayUtils;
import com.peldetro.electrombile.merchant.utils.alipay.AlipayParamBuilder;
import com.peldetro.electrombile.merchant.utils.log.LogUtils;
import com.peldetro.electrombile.merchant.utils.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.List;
import java.util.Map;

public class DeliveryPayActivity extends BaseActivity {

    @BindView(R.id.tv_shopName)
    TextView mTv_shopName;
    @BindView(R.id.tv_contacts)
    TextView mTv_contacts;
    @BindView(R.id.tv_telephone)
    TextView mTv_telephone;
    @BindView(R.id.tv_address)
    TextView mTv_address;
    @BindView(R.id.tv_digcardAmount)
    TextView mTv_digcardAmount;
    @BindView(R.id.tv_cardAmount)
    TextView mTv_cardAmount;
    @BindView(R.id.tv_Price_msg)
    TextView mTv_Price_msg;
    @BindView(R.id.btn_submit)
    Button mBtn_submit;
    @BindView(R.id.lv_payManner)
    ListView lv_payManner;
    @BindView(R.id.line_AccountBalance)
    View line_AccountBalance;
    @BindView(R.id.ll_AccountBalance)
    View mLl_AccountBalance;
    @BindView(R.id.radio_btn)
    CheckBox mCradio_btn;

    List<PayManner> payMannerList;
    PayMannerAdapter payMannerAdapter;
    EquipmentApplyDetail applyDetail;
    PayPrice payPrice;


    /**
     * Amount to be paid through the online channel. It stays 0.0 until updatePayAmount runs, and
     * submitPay starts from this value.
     */
    Double onlinePayAmount = 0.0;
    /**
     * Filled from the launching intent and forwarded to the success screen under the same extra
     * key.
     */
    private String applyId = "";


    /**
     * Created while the activity is constructed, so it runs on the main thread. This lets the
     * Alipay worker thread hand its result back for toasts and navigation.
     */
    @SuppressLint("HandlerLeak")
    private Handler payResultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:
                    // msg.obj is the map returned by payV2 in startAlipayPay, which sends it with
                    // what set to 1.
                    PayResult result = new PayResult((Map<String, String>) msg.obj);
                    result.getResult();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(result.getResultStatus(), "9000")) {
                        ToastUtils.show(activity, "支付成功");
                        startPaySuccess();
                    } else {
                        ToastUtils.show(activity, "支付失败");
                    }

                    break;

                default:
                    break;

            }
        }
    };

    /**
     * Fetches the figure shown on the balance checkbox and stores it in payPrice. It is only
     * called from loadApplyDetail's success path, with 0, so the loading dialog opened there is
     * dismissed here on both outcomes.
     */
    private void loadPayPrice(int amount) {

        SellerApi.getInstance(activity).getPrice(activity, amount, new RequestErrorHandler() {

            @Override
            public void handleError(VolleyError error, String path, String msg, Context activity) {
                super.handleError(error, path, msg, activity);
                ToastUtils.showLong(DeliveryPayActivity.this.activity, msg);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String path, String msg, ResponseBean response) {

                Gson gson = new Gson();
                // Round-tripping the response data through Gson converts the generic payload into
                // the typed PayPrice bean.
                payPrice = gson.fromJson(gson.toJson(response.getData()), PayPrice.class);

                mCradio_btn.setText("¥ " + payPrice.getMoney());
                // With a zero balance, the balance row and its divider are hidden and the first
                // channel is preselected, because the balance can no longer cover the payment.
                if (Double.valueOf(payPrice.getMoney()) == 0) {
                    mLl_AccountBalance.setVisibility(View.GONE);
                    line_AccountBalance.setVisibility(View.GONE);
                    payMannerAdapter.selectFirst();
                    payMannerAdapter.notifyDataSetChanged();
                }
                // Recomputes the button amount now that payPrice exists, since the checkbox may
                // already have been checked before this response arrived.
                updatePayAmount(mCradio_btn.isChecked());

                LoadingDialog.dismiss();
            }

        });
    }

    /**
     * Starts the UnionPay control with the server's transaction number; its result is read in
     * onActivityResult from the pay_result extra.
     */
    private void startUnionPay(UPayOrder upay) {
        String mMode = "00";
        UPPayAssistEx.startPay(this, null, null, upay.getTn(), mMode);
    }

    private void startWechatPay(WechatOrder info) {

        // 微信支付模块
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, info.getAppId(), false);
        iwxapi.registerApp(info.getAppId());

        // The request is sent only when the installed app reports a supported API level at or
        // above this threshold; otherwise only a toast is shown.
        int wxSdkVersion = iwxapi.getWXAppSupportAPI();
        boolean payState = wxSdkVersion >= 0x22000001;
        if (payState) {
            PayReq request = new PayReq();
            request.appId = info.getAppId();
            request.partnerId = info.getPartnerId();
            request.prepayId = info.getPrepayId();
            request.nonceStr = info.getNonceStr();
            request.timeStamp = info.getTimeStamp();
            request.packageValue = info.getPackageInfo();
            request.sign = info.getPaySign();
            request.extData = "app data";
            iwxapi.sendReq(request);
        } else {
            Toast.makeText(activity, "当前微信版本  不支持支付", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 查询申请详情
     */
    private void loadApplyDetail(String applyId) {

        // A missing or empty id closes the screen without making any request.
        if (TextUtils.isEmpty(applyId)) {
            finish();
        } else {

            LoadingDialog.create(this, "").show();

            SellerApi.getInstance(activity).getEquipmentApply(activity
                    , applyId, new RequestErrorHandler() {

                @Override
                public void handleError(VolleyError error, String path, String msg, Context activity) {
                    super.handleError(error, path, msg, activity);

                    LoadingDialog.dismiss();
                }

                @Override
                public void handleResult(String path, String msg, ResponseBean response) {

                    Gson gson = new Gson();
                    applyDetail = gson.fromJson(gson.toJson(response.getData()), EquipmentApplyDetail.class);

                    mTv_shopName.setText(applyDetail.getShopName());
                    mTv_telephone.setText(applyDetail.getSellerPhone());
                    mTv_contacts.setText("收货人 : " + applyDetail.getContacts());
                    mTv_address.setText("收货地址 : " + applyDetail.getAddress());
                    mTv_digcardAmount.setText(applyDetail.getDigcardAmount() + "个电子车牌");
                    mTv_cardAmount.setText(applyDetail.getCardAmount() + "个电动车牌");
                    // The remainder shown is total minus deposit. For example, a total of 500 with
                    // a deposit of 200 shows 300 to be settled later.
                    mTv_Price_msg.setText("(总价¥ " + AppUtils.formatMoney(applyDetail.getTotalPrice())
                            + "预付押金¥" + AppUtils.formatMoney(applyDetail.getDeposit()) + "," +
                            "剩余¥" + AppUtils.formatMoney(Double.valueOf(applyDetail.getTotalPrice()) - Double.valueOf(applyDetail.getDeposit())) + "后期结算)");
                    // Until the balance is known, the button offers the full deposit.
                    mBtn_submit.setText("确认付款¥" + AppUtils.formatMoney(applyDetail.getDeposit()));
                    // The loading dialog stays up across this second request and is dismissed when
                    // it finishes.
                    loadPayPrice(0);
                }

            });
        }
    }

    /**
     * 更新支付金额
     */
    private void updatePayAmount(boolean isChecked) {
        // The checkbox listener can fire before details arrive; with no deposit known there is
        // nothing to compute.
        if (applyDetail == null) {
            return;
        }
        if (isChecked && payPrice != null) {
            // The balance covers part of the deposit and the rest goes online. With a deposit of
            // 200 and a balance of 50, the online amount is 150. With a balance of 300, the result
            // of -100 is clamped to 0.
            onlinePayAmount = Double.valueOf(applyDetail.getDeposit()) - Double.valueOf(payPrice.getMoney());
            if (onlinePayAmount < 0) {
                onlinePayAmount = 0.0;
            }
            mBtn_submit.setText("确认付款¥" + AppUtils.formatMoney(onlinePayAmount));
        } else {
            // When the box is unchecked or no balance has loaded yet, the whole deposit is paid
            // online.
            onlinePayAmount = Double.valueOf(applyDetail.getDeposit());
            mBtn_submit.setText("确认付款¥" + AppUtils.formatMoney(applyDetail.getDeposit()));
        }
    }


    /*注册支付结果广播*/
    public void registerPayReceiver() {

        //注册广播
        IntentFilter payIntentFilter = new IntentFilter();
        // Only broadcasts sent locally with this exact action reach payResultReceiver.
        payIntentFilter.addAction("com.peldetro.electrombile.merchant.message.RECEIVER");

        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, payIntentFilter);
    }

    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent data) {

            Bundle bundle = data.getExtras();
            // Bundle.getInt returns 0 when the key is absent, so a broadcast without this extra is
            // also routed to the success screen.
            int success = bundle.getInt("success");
            switch (success) {
                case 0:
                    startPaySuccess();
                    break;
                case 6001:
                    ToastUtils.show(activity, "支付失败,请检查微信登录是否正常");
                    break;
                default:
                    ToastUtils.show(activity, "支付失败");
                    break;
            }
        }
    };


    /*支付成功*/
    private void startPaySuccess(){

        // Forwards the application id and then finishes, so Back does not return to this payment
        // screen.
        startActivity(new Intent(activity,PaySuccesActivity.class)
                .putExtra("OrderDelivery_apply_id",applyId));

        finish();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_delivery);
        // Views must be bound, and the adapter set, before loadApplyDetail, because its callbacks
        // write to the views and call payMannerAdapter.selectFirst.
        ButterKnife.bind(this);
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);
        setLeftClickListener(this);

        payMannerList = PayUtils.getPayMannerList();
        payMannerAdapter = new PayMannerAdapter(payMannerList);
        lv_payManner.setAdapter(payMannerAdapter);

        // A missing extra yields null, which loadApplyDetail treats as empty and finishes.
        applyId = getIntent().getStringExtra("OrderDelivery_apply_id");
        loadApplyDetail(applyId);

        // Paired with the unregister call in onDestroy.
        registerPayReceiver();

        mCradio_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                updatePayAmount(isChecked);
            }
        });

    }

    /**
     * Joins the server-supplied fields, including its sign, into the order string. It then runs
     * payV2 on a new thread because that call blocks until the payment UI returns, and posts the
     * result map to payResultHandler.
     */
    public void startAlipayPay(AlipayOrder info) {

        String rsaPrivate = "YOUR_RSA_PRIVATE_KEY";

        // Payment starts only when both the app id and the key string are non-empty; otherwise the
        // attempt is only logged.
        if (!TextUtils.isEmpty(info.getApp_id()) && !TextUtils.isEmpty(rsaPrivate)) {

            LogUtils.log(info.toString());

            // The key=value pairs are joined with & in this fixed order, with sign placed last.
            final String orderInfo =
                    AlipayParamBuilder.buildKeyValue("app_id", info.getApp_id(), true)+"&"+
                    AlipayParamBuilder.buildKeyValue("biz_content", info.getBiz_content(),true)+"&"+
                    AlipayParamBuilder.buildKeyValue("charset", info.getCharset(), true)+"&"+
                    AlipayParamBuilder.buildKeyValue("format", info.getFormat(), true)+"&"+
                    AlipayParamBuilder.buildKeyValue("method", info.getMethod(), true)+"&"+
                    AlipayParamBuilder.buildKeyValue("notify_url", info.getNotify_url(), true)+"&"+
                    AlipayParamBuilder.buildKeyValue("sign_type", info.getSign_type(), true)+"&"+
                    AlipayParamBuilder.buildKeyValue("timestamp", info.getTimestamp(), true)+"&"+
                    AlipayParamBuilder.buildKeyValue("version", info.getVersion(), true)+"&"+
                    AlipayParamBuilder.buildKeyValue("sign",info.getSign(), true);

            LogUtils.log("LogUtils.e(newOrderInfo); "+orderInfo);

            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {

                    PayTask alipay = new PayTask(DeliveryPayActivity.this);
                    // The true argument asks the SDK to show its own loading indicator while it
                    // processes the payment.
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Log.i("msp", result.toString());

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    payResultHandler.sendMessage(msg);
                }
            };

            // 在子线程中发起支付
            Thread payThread = new Thread(payRunnable);
            payThread.start();

        } else {
            LogUtils.log("需要配置APPID | RSA_PRIVATE");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent is ignored without any toast.
        if (data == null) {
            return;
        }
        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");

        // Only success navigates away. An unrecognised value leaves msg empty, so the toast shows
        // no text.
        if (str.equalsIgnoreCase("success")) {
            msg = "支付成功！";
            startPaySuccess();

        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }
        ToastUtils.show(activity, msg);
    }

    /**
     * 提交支付订单
     */
    private void submitPay(final String channel) {

        // Splits the deposit between balance and online payment. With a deposit of 200 and a
        // balance of 50, the request sends 150 online and 50 from the balance. With a balance of
        // 300, it sends 0 online and the full deposit of 200 from the balance.
        Double doubleOnlinePayAmount = onlinePayAmount;
        String balancePayAmount = "0.00";

        if (mCradio_btn.isChecked() && payPrice != null) {
            String money = payPrice.getMoney();
            if (Double.valueOf(applyDetail.getDeposit()) - Double.valueOf(money) >= 0) {
                balancePayAmount = payPrice.getMoney();
            } else {
                balancePayAmount = applyDetail.getDeposit() + "";
                doubleOnlinePayAmount = 0.00;
            }
        }


        // When nothing is left to pay online, the channel is sent empty and the response leads
        // straight to startPaySuccess.
        final String channelType = (doubleOnlinePayAmount == 0)?"":channel;
        LoadingDialog.create(this, "").show();
        SellerApi.getInstance(activity).commitEquipmentApplyOrder(activity
                , AppUtils.formatMoney(doubleOnlinePayAmount) + "", balancePayAmount + ""
                , applyId, channelType, new RequestErrorHandler() {

                    @Override
                    public void handleError(VolleyError error, String path, String msg, Context activity) {
                        super.handleError(error, path, msg, activity);
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void handleResult(String path, String msg, ResponseBean response) {

                        Gson gson = new Gson();
                        LoadingDialog.dismiss();

                        // The channel codes come from onClick: 1 for WeChat, 2 for Alipay, 3 for
                        // UnionPay, and empty for balance only.
                        switch (channelType){

                            case "1":
                                WechatOrder wechatOrder = gson.fromJson(gson.toJson(response.getData())
                                        , WechatOrder.class);
                                startWechatPay(wechatOrder);
                                break;
                            case "2":
                                AlipayOrder alipayOrder = gson.fromJson(gson.toJson(response.getData())
                                        , AlipayOrder.class);
                                startAlipayPay(alipayOrder);
                                break;
                            case "3":
                                UPayOrder uPayOrder = gson.fromJson(gson.toJson(response.getData())
                                        , UPayOrder.class);
                                startUnionPay(uPayOrder);
                                break;
                            case "":
                                startPaySuccess();
                                break;
                        }
                    }

                });
    }

    /**
     * List positions 0 to 2 map to channel codes 1 to 3. Any other position submits with an empty
     * channel only when the balance box is checked; otherwise the user is asked to choose a
     * payment method.
     */
    @OnClick(R.id.btn_submit)
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.btn_submit:

                switch (payMannerAdapter.getCheckedPosition()) {

                    case 0:
                        submitPay("1");
                        break;
                    case 1:
                        submitPay("2");
                        break;
                    case 2:
                        submitPay("3");
                        break;

                    default:
                        if (mCradio_btn.isChecked()){
                            submitPay("");
                        }else {
                            ToastUtils.show(activity,"请选择支付方式");
                        }
                        break;

                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initContent through registerPayReceiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
    }
}
