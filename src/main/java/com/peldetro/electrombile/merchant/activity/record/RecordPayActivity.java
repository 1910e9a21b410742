/*
 * Shows the price of registering one or more vehicles, lets the merchant pick a payment method and
 * optionally apply account balance, then submits the payment and starts the chosen payment SDK.
 * initContent fills the vehicle list either from a list passed in the intent or by loading an
 * existing order's detail, and both paths then load the price, which sets payPrice and balanceDue.
 * Submitting creates a new order when a vehicle list was passed in and otherwise commits the
 * loaded order; the reply is dispatched by payment id. Outcomes return through the Alipay handler,
 * a local broadcast or onActivityResult, and each success opens the success screen with orderNo.
 */
package com.peldetro.electrombile.merchant.activity.record;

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
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.App;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.adapter.PayMannerAdapter;
import com.peldetro.electrombile.merchant.adapter.SuccessExpandableAdapter;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.AlipayOrder;
import com.peldetro.electrombile.merchant.bean.OrderNo;
import com.peldetro.electrombile.merchant.bean.PayManner;
import com.peldetro.electrombile.merchant.bean.PayPrice;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.bean.SaleList;
import com.peldetro.electrombile.merchant.bean.SaleOrderDetail;
import com.peldetro.electrombile.merchant.bean.UPayOrder;
import com.peldetro.electrombile.merchant.bean.WechatOrder;
import com.peldetro.electrombile.merchant.bean.alipay.PayResult;
import com.peldetro.electrombile.merchant.utils.AppUtils;
import com.peldetro.electrombile.merchant.utils.PayUtils;
import com.peldetro.electrombile.merchant.utils.ToastUtils;
import com.peldetro.electrombile.merchant.utils.alipay.AlipayParamBuilder;
import com.peldetro.electrombile.merchant.utils.log.LogUtils;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 备案 价格与支付界面
 */

public class RecordPayActivity extends BaseActivity {

    @BindView(R.id.lv_payManner)
    ListView lv_payManner;

    @BindView(R.id.elv_pay)
    ExpandableListView mElv_pay;

    @BindView(R.id.tv_Expand)
    TextView mTv_Expand;

    @BindView(R.id.ll_more)
    LinearLayout mLl_more;

    @BindView(R.id.line_Expand_buttom)
    View mLine_Expand_buttom;

    @BindView(R.id.tv_deposit)
    TextView mTv_deposit;

    @BindView(R.id.tv_pay_masg)
    TextView mTv_pay_masg;

    @BindView(R.id.radio_btn)
    CheckBox mCradio_btn;

    @BindView(R.id.line_AccountBalance)
    View line_AccountBalance;

    @BindView(R.id.ll_AccountBalance)
    View mLl_AccountBalance;

    @BindView(R.id.tv_number)
    TextView mTv_number;

    @BindView(R.id.tv_name2phone)
    TextView mTv_name2phone;

    @BindView(R.id.tv_address)
    TextView mTv_address;

    /**
     * Adapter positions 0, 1 and 2 are mapped to payment ids "1", "2" and "3" in onClick.
     */
    PayMannerAdapter payMannerAdapter;
    List<PayManner> payMannerList;
    SuccessExpandableAdapter payExpandAdapter;
    /**
     * Null until the price request succeeds; submitPayment does nothing while it is null.
     */
    PayPrice payPrice;
    /**
     * Set only on the path that loads an existing order by orderId.
     */
    SaleOrderDetail saleOrderDetail;
    /**
     * Amount still owed before account balance is applied, set in loadPayPrice as total minus
     * rebate minus deposit.
     */
    double balanceDue = 0;

    /**
     * Vehicles passed in under the extra "date"; a non-empty list means a new order is created on
     * submit.
     */
    List<SaleList> saleList = new ArrayList<>();
    /**
     * Taken from the loaded order detail for submitSinglePay, then overwritten by every payment
     * reply and handed to the success screen.
     */
    String orderNo = "";
    /**
     * Used only when no vehicle list was passed, to fetch that order's detail.
     */
    String orderId = "";


    @Override
    public void initContent(Bundle savedInstances) {
        setContentView(R.layout.activity_record_pay);
        ButterKnife.bind(this);
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);
        setLeftClickListener(this);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerPayReceiver();
        payMannerList = PayUtils.getPayMannerList();
        payMannerAdapter = new PayMannerAdapter(payMannerList);
        lv_payManner.setAdapter(payMannerAdapter);
        // A missing extra yields null, which the check below treats the same as an empty list.
        saleList = (List<SaleList>) getIntent().getSerializableExtra("date");
        orderId = getIntent().getStringExtra("order_id");
        mTv_name2phone.setText(App.getUserInfo().getShopName() + "   " + App.getUserInfo().getRegName());
        mTv_address.setText(App.getUserInfo().getShopAddress());
        // With no vehicles passed in, an existing order is being paid, so its detail is fetched by
        // order id.
        if (saleList == null || saleList.size() == 0) {
            loadSaleOrderDetail(orderId);
        } else {
            loadLocalSaleList();
        }
    }

    /**
     * 通过接口获取备案详情
     */
    private void loadSaleOrderDetail(String orderId) {
        // The dialog is dismissed in both the error and the result callback.
        LoadingDialog.create(this, "").show();
        SellerApi.getInstance(mContext).getSaleOrderDetail(mContext, orderId, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String status, String msg, Context context) {
                super.handleError(error, status, msg, context);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String status, String msg, ResponseBean result) {
                Gson gson = new Gson();
                // Serialising the untyped response data and parsing it again turns it into a typed
                // SaleOrderDetail.
                saleOrderDetail = gson.fromJson(gson.toJson(result.getData()), SaleOrderDetail.class);
                orderNo = saleOrderDetail.getOrderNo();
                LoadingDialog.dismiss();
                List<String> label = new ArrayList<String>();
                List<List<String>> value = new ArrayList<>();
                // Each vehicle becomes one group labelled by its card id, with children in the
                // order owner name, id type, owner id, phone, bicycle id; loadLocalSaleList builds
                // the same shape.
                for (SaleOrderDetail.BicycleListBean bicycleListBean : saleOrderDetail.getBicycleList()) {
                    label.add(bicycleListBean.getCardId() + "");
                    List<String> listV = new ArrayList<>();
                    listV.add(bicycleListBean.getOwnerName());
                    listV.add(bicycleListBean.getIdType());
                    listV.add(bicycleListBean.getOwnerId());
                    listV.add(bicycleListBean.getOwnerPhone());
                    listV.add(bicycleListBean.getBicycleId());
                    value.add(listV);
                }
                // 设置子节点数据加载器
                payExpandAdapter = new SuccessExpandableAdapter(label, value);
                // 设置适配器
                mElv_pay.setAdapter(payExpandAdapter);
                mTv_number.setText(saleOrderDetail.getBicycleList().size() + "辆车备案");
                // The price depends on the vehicle count, so it can only be requested once the
                // detail has arrived.
                loadPayPrice(saleOrderDetail.getBicycleList().size());
                // Runs after the adapter is set, because the single-vehicle case expands group 0.
                setupExpandList(saleOrderDetail.getBicycleList().size());
            }
        });
    }

    /**
     * 获取备案的价格
     */
    private void loadPayPrice(int size) {
        LoadingDialog.create(mContext, "").show();
        SellerApi.getInstance(mContext).getPrice(mContext, size, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String status, String msg, Context context) {
                super.handleError(error, status, msg, context);
                ToastUtils.showLong(mContext, msg);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String status, String msg, ResponseBean result) {
                Gson gson = new Gson();
                // Same serialise-and-parse step as for the order detail, here yielding the price
                // fields as strings.
                payPrice = gson.fromJson(gson.toJson(result.getData()), PayPrice.class);
                String s = getResources().getString(R.string.payOrder);

                // Example: total 300, rebate 20 and deposit 50 give a balance due of 230.
                balanceDue = Double.valueOf(payPrice.getTotalPrice()) - Double.valueOf(payPrice.getRebate()) - Double.valueOf(payPrice.getDeposit());
                // -0.0 equals 0, so a negative zero is replaced by a plain zero before it is
                // formatted.
                balanceDue = balanceDue == 0 ? 0 : balanceDue;
                mTv_deposit.setText("¥ " + AppUtils.formatMoney(balanceDue));
                // The payOrder string receives total, deposit and rebate in that order.
                mTv_pay_masg.setText(String.format(s, payPrice.getTotalPrice(), payPrice.getDeposit(), payPrice.getRebate()));
                // With no account balance there is nothing to deduct, so the balance row is hidden
                // and the adapter's selectFirst is called and the list refreshed.
                if (Double.valueOf(payPrice.getMoney()) == 0) {
                    mLl_AccountBalance.setVisibility(View.GONE);
                    line_AccountBalance.setVisibility(View.GONE);
                    payMannerAdapter.selectFirst();
                    payMannerAdapter.notifyDataSetChanged();
                }
                mCradio_btn.setText("¥ " + AppUtils.formatMoney(payPrice.getMoney()));
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * 通过支付标识处理支付接口返回信息。
     */
    private void handlePayResponse(ResponseBean response, String payId) {
        // payId is the id actually submitted, which is "" when the balance covers the whole
        // amount; any other value matches no case and nothing happens.
        Gson gson = new Gson();
        switch (payId) {
            case "1":
                // 微信支付结果
                WechatOrder WechatOrder = gson.fromJson(gson.toJson(response.getData()), WechatOrder.class);
                orderNo = WechatOrder.getOrderNo();
                startWechatPay(WechatOrder);
                break;
            case "2":
                // 支付宝支付结果
                AlipayOrder AlipayOrder = gson.fromJson(gson.toJson(response.getData()), AlipayOrder.class);
                orderNo = AlipayOrder.getOrderNo();
                startAlipayPay(AlipayOrder);
                break;
            case "3":
                // 银联支付结果
                UPayOrder upayOrder = gson.fromJson(gson.toJson(response.getData()), UPayOrder.class);
                orderNo = upayOrder.getOrderNo();
                startUnionPay(upayOrder);
                break;
            // No external payment is needed, so the success screen opens straight away.
            case "":
                // 无支付付款成功
                OrderNo order = gson.fromJson(gson.toJson(response.getData()), OrderNo.class);
                orderNo = order.getOrderNo();
                navigateToSuccess();
                break;
        }
    }


    /**
     * 启动银联支付
     */
    private void startUnionPay(UPayOrder upayOrder) {
        // Starts the UnionPay flow from this activity with the server-issued transaction number;
        // its outcome is read in onActivityResult.
        UPPayAssistEx.startPay(this, null, null, upayOrder.getTn(), "00");
    }

    /**
     * 启动微信支付
     */
    private void startWechatPay(WechatOrder wechatOrder) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, wechatOrder.getAppId(), false);
        // The app id comes from the server's order rather than from the app itself.
        api.registerApp(wechatOrder.getAppId());

        // 支付所需的最低微信 SDK 版本
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        // When the installed client reports a lower API level, only a toast is shown and no
        // request is sent.
        if (!isPaySupported) {
            android.widget.Toast.makeText(mContext, "当前微信版本  不支持支付", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        // Every request field is copied from the server's order, including its signature.
        PayReq request = new PayReq();
        request.appId = wechatOrder.getAppId();
        request.partnerId = wechatOrder.getPartnerId();
        request.prepayId = wechatOrder.getPrepayId();
        request.nonceStr = wechatOrder.getNonceStr();
        request.timeStamp = wechatOrder.getTimeStamp();
        request.packageValue = wechatOrder.getPackageInfo();
        request.sign = wechatOrder.getPaySign();
        request.extData = "app data";
        api.sendReq(request);
    }

    /**
     * 提交支付的金额和支付的方式。
     * Nothing is submitted until the price has loaded.
     */
    private void submitPayment(String payMannerId) {
        if (payPrice == null) {
            return;
        }
        // A passed-in vehicle list means a new order must be created; otherwise the order loaded
        // by id is committed.
        if (saleList != null && saleList.size() > 0) {
            submitMultiPay(payMannerId);
        } else {
            submitSinglePay(payMannerId);
        }
    }

    /**
     * 展开扩展列表 根据数量决定是否展开
     */
    private void setupExpandList(int size) {
        // 只有一组时直接展开且不可收起
        if (size == 1) {
            mElv_pay.setVisibility(View.VISIBLE);
            mTv_Expand.setVisibility(View.GONE);
            // Group 0 is the only group when size is 1.
            mElv_pay.expandGroup(0);
            mElv_pay.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes the click, so the single group cannot be collapsed.
                    return true;
                }
            });
        } else if (size > 1) {
            // Expanding one group collapses all others, so at most one vehicle is open at a time;
            // a size of 0 sets no listener.
            mElv_pay.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    for (int i = 0; i < payExpandAdapter.getGroupCount(); i++) {
                        if (groupPosition != i) {
                            mElv_pay.collapseGroup(i);
                        }
                    }
                }
            });
        }
    }

    /**
     * 提交已有订单的支付。
     */
    private void submitSinglePay(String payMannerId) {
        // Example: balance due 230 with account money 100 and the box checked gives toll 130 and
        // clAmount "100"; with money 300, toll would be -70, so clAmount becomes the full 230 and
        // toll drops to 0.
        double toll = balanceDue;
        String clAmount = "";
        if (!mCradio_btn.isChecked()) {
            clAmount = "0.00";
        } else {
            String amount = payPrice.getMoney();
            toll = balanceDue - Double.valueOf(amount);
            if (toll >= 0) {
                clAmount = payPrice.getMoney();
            } else {
                clAmount = balanceDue + "";
                toll = 0;
            }
        }
        // When nothing is left to pay, the method is cleared, so the reply is handled by the ""
        // case and goes straight to success.
        payMannerId = toll == 0 ? "" : payMannerId;
        LoadingDialog.create(this, "").show();
        // A final copy lets the callback see the possibly cleared id.
        final String payment = payMannerId;
        SellerApi.getInstance(mContext).commitSaleOrder(mContext, AppUtils.formatMoney(toll) + "", AppUtils.formatMoney(clAmount) + "",
                orderNo, payMannerId, new RequestErrorHandler() {
                    @Override
                    public void handleError(VolleyError error, String status, String msg, Context context) {
                        super.handleError(error, status, msg, context);
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void handleResult(String status, String msg, ResponseBean result) {
                        handlePayResponse(result, payment);
                        LoadingDialog.dismiss();
                    }
                });
    }

    /**
     * 创建备案订单并提交支付。
     */
    private void submitMultiPay(String payMannerId) {
        String cl_ids = "";
        for (int i = 0; i < saleList.size(); i++) {
            cl_ids = cl_ids + saleList.get(i).getBicycleId();
            if (i != saleList.size() - 1) {
                cl_ids = cl_ids + ",";
            }
        }
        // Starts equal to balanceDue, the toll when no account balance is used.
        double toll = balanceDue - Double.valueOf(0.00);

        double clAmount = 0.00;
        // Same split as in submitSinglePay, except that clAmount is kept as a number.
        if (!mCradio_btn.isChecked()) {
            clAmount = 0.00;
        } else {
            String amount = payPrice.getMoney();
            toll = balanceDue - Double.valueOf(amount);
            if (toll >= 0) {
                clAmount = Double.valueOf(payPrice.getMoney());
            } else {
                clAmount = balanceDue;
                toll = 0;
            }
        }
        payMannerId = toll == 0 ? "" : payMannerId;
        LoadingDialog.create(this, "").show();
        final String payment = payMannerId;
        // Creates the order from the price figures and the joined bicycle ids, and requests
        // payment in the same call.
        SellerApi.getInstance(mContext).createSaleOrder(mContext, AppUtils.formatMoney(toll) + "", payPrice.getTotalPrice(),
                payPrice.getDeposit(), AppUtils.formatMoney(clAmount) + "", payPrice.getRebate(),
                cl_ids, payMannerId, new RequestErrorHandler() {
                    @Override
                    public void handleError(VolleyError error, String status, String msg, Context context) {
                        super.handleError(error, status, msg, context);
                        LoadingDialog.dismiss();
                        // Status "000004" opens the order list with order_type 0 and closes this
                        // screen; other statuses are only handled by the base handler.
                        switch (status) {
                            case "000004":
                                startActivity(new Intent(mContext, RecordOrderActivity.class).putExtra("order_type", 0));
                                finish();
                                break;
                        }
                    }

                    @Override
                    public void handleResult(String status, String msg, ResponseBean result) {
                        handlePayResponse(result, payment);
                        LoadingDialog.dismiss();
                    }
                });
    }

    /**
     * 导航到成功界面
     */
    private void navigateToSuccess() {
        // Passes the current orderNo, so it must already hold the number from the latest reply;
        // finishing keeps back navigation from returning here.
        startActivity(new Intent(mContext, RecordPaySuccesActivity.class).putExtra("order_no", orderNo));
        finish();
    }

    /**
     * 点击事件监听事件。
     */
    @Override
    @OnClick({R.id.btn_submit, R.id.tv_Expand})
    public void onClick(View v) {
        // Base handling runs first; initContent registered this activity as the action bar's left
        // click listener.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                switch (payMannerAdapter.getCheckedPosition()) {
                    case 0:
                        submitPayment("1");
                        break;
                    case 1:
                        submitPayment("2");
                        break;
                    case 2:
                        submitPayment("3");
                        break;
                    default:
                        // With no method selected, payment can go ahead only when account balance
                        // is applied.
                        if (mCradio_btn.isChecked()) {
                            submitPayment("");
                        } else {
                            ToastUtils.show(mContext, "请选择支付方式");
                        }
                        break;
                }
                break;
            case R.id.tv_Expand:
                // Toggles the vehicle list between shown and hidden.
                if (mElv_pay.getVisibility() == View.GONE) {
                    mElv_pay.setVisibility(View.VISIBLE);
                } else {
                    mElv_pay.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Created on the main thread, so Alipay results posted from the payment thread are handled,
     * and navigation happens, on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status "9000" is treated as success; any other status shows a
                    // failure toast and stays here.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RecordPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        navigateToSuccess();
                    } else {
                        Toast.makeText(RecordPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

    };

    public void startAlipayPay(AlipayOrder AlipayOrder) {

        boolean isEmpty = TextUtils.isEmpty(AlipayOrder.getApp_id()) || TextUtils.isEmpty("YOUR_RSA_PRIVATE_KEY");
        if (isEmpty) {
            LogUtils.log("需要配置APPID | RSA_PRIVATE");
            return;
        }
        LogUtils.log(AlipayOrder.toString());
        // Joins the server-supplied order fields with "&" in a fixed order, each passed through
        // buildKeyValue with true.
        String orderParam = AlipayParamBuilder.buildKeyValue("app_id", AlipayOrder.getApp_id(), true) + "&"
                + AlipayParamBuilder.buildKeyValue("biz_content", AlipayOrder.getBiz_content(), true) + "&"
                + AlipayParamBuilder.buildKeyValue("charset", AlipayOrder.getCharset(), true) + "&"
                + AlipayParamBuilder.buildKeyValue("format", AlipayOrder.getFormat(), true) + "&"
                + AlipayParamBuilder.buildKeyValue("method", AlipayOrder.getMethod(), true) + "&"
                + AlipayParamBuilder.buildKeyValue("notify_url", AlipayOrder.getNotify_url(), true) + "&"
                + AlipayParamBuilder.buildKeyValue("sign_type", AlipayOrder.getSign_type(), true) + "&"
                + AlipayParamBuilder.buildKeyValue("timestamp", AlipayOrder.getTimestamp(), true) + "&"
                + AlipayParamBuilder.buildKeyValue("version", AlipayOrder.getVersion(), true) + "&"
                + AlipayParamBuilder.buildKeyValue("sign", AlipayOrder.getSign(), true);
        final String payInfo = orderParam;
        // payV2 blocks until the payment flow ends, so it runs on a new thread and posts its
        // result map to payHandler as message 1.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RecordPayActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        // 在子线程中调起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 注册支付广播
     */
    public void registerPayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Local broadcasts are delivered only within this app.
        intentFilter.addAction("com.peldetro.electrombile.merchant.message.RECEIVER");
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, intentFilter);
    }

    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            // A "success" value of 0 opens the success screen; any other value shows a failure
            // toast.
            int resultCode = intent.getExtras().getInt("success");
            switch (resultCode) {
                case 0:
                    navigateToSuccess();
                    break;
                default:
                    ToastUtils.show(mContext, "支付失败");
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent is ignored; otherwise the "pay_result" extra picks the toast, and only
        // "success" navigates on.
        if (data != null) {
            String msg = "";
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                msg = "支付成功！";
                navigateToSuccess();
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }
            ToastUtils.show(mContext, msg);
        }
    }

    /**
     * Builds the vehicle groups from the passed-in list without a network call; orderNo stays ""
     * until a payment reply sets it.
     */
    public void loadLocalSaleList() {
        List<String> label = new ArrayList<String>();
        List<List<String>> value = new ArrayList<>();
        for (SaleList sale : saleList) {
            label.add(sale.getCardId() + "");
            List<String> listV = new ArrayList<>();
            listV.add(sale.getOwnerName());
            listV.add(sale.getIdType());
            listV.add(sale.getOwnerId());
            listV.add(sale.getOwnerPhone());
            listV.add(sale.getBicycleId());
            value.add(listV);
        }
        // 设置子节点数据加载器
        payExpandAdapter = new SuccessExpandableAdapter(label, value);
        // 设置适配器
        mElv_pay.setAdapter(payExpandAdapter);
        // The price is requested for the number of passed-in vehicles.
        loadPayPrice(saleList.size());
        mTv_number.setText(saleList.size() + "辆车备案");
        setupExpandList(saleList.size());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initContent, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
    }
}
