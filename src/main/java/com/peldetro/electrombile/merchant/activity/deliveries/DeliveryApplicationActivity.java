/*
 * Lets a merchant apply for equipment: it shows the shop's name and address, collects contact
 * details and sends them with two quantities. Each quantity comes from NumberDeliveriesActivity,
 * opened with request code 1002 for electronic plates or 1001 for electric-vehicle plates.
 * onActivityResult stores the returned count, unit price and deposit in fields, and
 * submitApplication reads those fields. onClick checks the contact fields in order and stops at
 * the first failure. A successful response opens a dialog that cannot be cancelled and offers
 * three ways out.
 */
package com.peldetro.electrombile.merchant.activity.deliveries;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.App;
import com.peldetro.electrombile.merchant.MainActivity;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.utils.FormValidator;
import com.peldetro.electrombile.merchant.utils.AppUtils;
import com.peldetro.electrombile.merchant.utils.ToastUtils;

/**
 * 投放申请
 */

public class DeliveryApplicationActivity extends BaseActivity {
    @BindView(R.id.tv_number_deliveries)
    TextView tv_number_deliveries;
    @BindView(R.id.tv_ownerName)
    TextView mTv_ownerName;//商家名称
    @BindView(R.id.tv_shopAddress)
    TextView mTv_shopAddress;//商家地址
    @BindView(R.id.edt_name)
    EditText mEdt_Name;// 联系人姓名
    @BindView(R.id.edt_phone)
    EditText mEdt_Phone;// 联系人手机
    @BindView(R.id.edt_address)
    EditText mEdt_Address;// 联系人地址
    @BindView(R.id.tv_cardAmount)
    TextView mTv_cardAmount; // 购买车牌数量
    /**
     * Empty until the electronic-plate picker returns.
     */
    String digCardPrice = "";//电子车牌单价
    /**
     * Defaults to "0.00", together with cardCount "0" and cardDeposit 0, so an application can be
     * sent without using the electric-vehicle plate picker.
     */
    String cardPrice = "0.00"; //电动车车牌单价

    Double totalAmount = 0d;//总金额
    /**
     * Stays empty until the picker with code 1002 returns, and while it is empty submitApplication
     * refuses to send.
     */
    String deliveryCount = "";//电子车牌数量
    String cardCount = "0";//电动车车牌数量
    /**
     * Kept in a field so the dialog's button listeners can dismiss it.
     */
    AlertDialog successDialog = null;
    Double digCardDeposit = 0d;
    Double cardDeposit = 0d;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_delivery_application);
        // Must run before the bound views are used just below.
        ButterKnife.bind(this);
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);
        setLeftClickListener(this);
        // The shop name and address are read-only labels filled from the logged-in user's info.
        mTv_ownerName.setText(App.getUserInfo().getShopName());
        mTv_shopAddress.setText(App.getUserInfo().getShopAddress());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match those sent in onClick: 1002 is the electronic-plate picker and
        // 1001 the electric-vehicle plate picker. A cancelled picker changes nothing.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            // The deposit arrives as a string and is parsed to a Double, which submitApplication
            // later adds to the other deposit.
            digCardDeposit = Double.valueOf(data.getExtras().getString("deposit"));
            digCardPrice = data.getExtras().getString("equipmentPrice");
            // The int amount becomes a string, so 3 gives "3" and the label reads "3个电子车牌".
            deliveryCount =  data.getExtras().getInt("amount") + "";
            tv_number_deliveries.setText(deliveryCount + "个电子车牌");
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            cardCount =  data.getExtras().getInt("amount") + "";
            cardPrice = data.getExtras().getString("equipmentPrice");
            cardDeposit = Double.valueOf(data.getExtras().getString("deposit"));
            mTv_cardAmount.setText(cardCount + "个电动车牌");
        }
    }

    @OnClick({R.id.ll_number_deliveries, R.id.tv_cardAmount, R.id.btn_submit})
    @Override
    public void onClick(View v) {
        // The base class handler sees every click first, including the left action-bar button
        // registered through setLeftClickListener(this).
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_number_deliveries://电子车牌选择个数
                intent = new Intent(activity, NumberDeliveriesActivity.class).putExtra("init_type", "init_digcard");
                startActivityForResult(intent, 1002);
                break;
            case R.id.tv_cardAmount://电动车车牌选择个数
                intent = new Intent(activity, NumberDeliveriesActivity.class).putExtra("init_type", "init_card");
                startActivityForResult(intent, 1001);

                break;
            case R.id.btn_submit://提交
                // The checks run in order: name, phone, then address, and the first failure shows
                // its message and returns without sending.
                String name = mEdt_Name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showLong(activity, "请输入联系人姓名");
                    return;
                }
                String phone = mEdt_Phone.getText().toString();

                // validateMobile is given the field and activity and reports the problem itself, so
                // this method only returns.
                if (!FormValidator.validateMobile(phone, mEdt_Phone, activity)) {
                    return;
                }

                String address = mEdt_Address.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showLong(activity, "请输入地址");
                    return;
                }

                // Up to 50 characters are accepted, so 50 passes and 51 is rejected.
                if (address.length() > 50) {
                    ToastUtils.showLong(activity, "地址太长了");
                    return;
                }

                submitApplication(name, phone, address);
                break;
        }
    }

    /**
     * 提交申请
     */
    private void submitApplication(String name, String phone, String address) {

        // This check applies only to deliveryCount, the electronic-plate count, because cardCount
        // starts at "0" and is always set from an int.
        if (TextUtils.isEmpty(deliveryCount)) {
            ToastUtils.show(activity, "请选择设备数量");
            return;
        }

        if (TextUtils.isEmpty(cardCount)) {
            ToastUtils.show(activity, "请选择车牌数量");
            return;
        }

        // The total is the sum of the two deposits returned by the pickers, not price times count.
        // For example, deposits 100.0 and 50.0 give 150.0, which is sent as "150.00".
        totalAmount = cardDeposit + digCardDeposit;
        // The loading dialog is dismissed in both callbacks, whether the request succeeds or
        // fails.
        LoadingDialog.create(this, "").show();
        // Counts and unit prices are sent as the strings stored by onActivityResult.
        SellerApi.getInstance(activity).addEquipmentApply(activity, name, address, phone, deliveryCount, cardCount,
                digCardPrice, cardPrice, AppUtils.formatMoney(totalAmount), new RequestErrorHandler() {
                    @Override
                    public void handleError(VolleyError error, String url, String tag, Context context) {
                        super.handleError(error, url, tag, context);
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void handleResult(String url, String tag, ResponseBean responseBean) {
                        // The form is left as it is. Only the success dialog's buttons leave this
                        // screen.
                        showSubmitSuccessDialog();
                        LoadingDialog.dismiss();
                    }
                });
    }

    /**
     * Builds the success dialog from a custom layout with three buttons.
     */
    private void showSubmitSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_submit_success, null);
        builder.setView(view);
        // Not cancelable, so Back and outside taps do not close it, and the user must press one of
        // the three buttons.
        builder.setCancelable(false);
        successDialog = builder.create();
        view.findViewById(R.id.tv_closs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
            }
        });

        // Opens the order list and finishes this activity, so Back does not return to the
        // submitted form.
        view.findViewById(R.id.tv_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
                startActivity(new Intent(activity,DeliveryOrderActivity.class));
                finish();
            }
        });

        // Returns to the main screen and finishes this activity.
        view.findViewById(R.id.tv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
                startActivity(new Intent(activity, MainActivity.class));
                finish();
            }
        });

        successDialog.show();
    }
}
