/*
 * Shows one sale record fetched from the server by the uid in the launching intent, and lets the
 * user delete it, pay for it, request a refund or open the modify screen. initContent binds views,
 * partly through ButterKnife and partly through findViewById, and reads the uid. onResume calls
 * loadRecordDetail each time the screen becomes visible; that call fills every view and stores
 * saleInfo. The pay, refund, modify and image-click handlers read saleInfo, and pay does nothing
 * while it is still null. Each network call shows LoadingDialog and dismisses it in both its
 * success and error callbacks.
 */
package com.peldetro.electrombile.merchant.activity.record;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.activity.ImageViewActivity;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.bean.SaleInfo;
import com.peldetro.electrombile.merchant.bean.SaleList;
import com.peldetro.electrombile.merchant.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordDetailActivity extends BaseActivity {

    @BindView(R.id.tv_ownerAddress)
    TextView mTv_ownerAddress;
    @BindView(R.id.iv_commitmentUrl)
    ImageView mIv_commitmentUrl;
    @BindView(R.id.iv_invoiceUrl)
    ImageView mIv_invoiceUrl;
    @BindView(R.id.tv_vin)
    TextView mTv_vin;
    @BindView(R.id.tv_machineNumber)
    TextView mTv_machineNumber;
    @BindView(R.id.tv_bicycleBrand)
    TextView mTv_bicycleBrand;
    @BindView(R.id.tv_bicycleType)
    TextView mTv_bicycleType;
    @BindView(R.id.tv_vehicleType)
    TextView mTv_vehicleType;
    @BindView(R.id.tv_bicycleColor)
    TextView tv_bicycleColor;
    @BindView(R.id.btn_Refund)
    Button mBtn_Refund;
    @BindView(R.id.ll_pay)
    LinearLayout mLl_pay;
    @BindView(R.id.tv_orgName)
    TextView mTv_orgName;
    /**
     * These six text views are not ButterKnife-bound; initContent fills them with findViewById and
     * loadRecordDetail writes to them.
     */
    TextView ownerNameView;
    TextView idTypeView;
    TextView ownerIdView;
    TextView ownerPhoneView;
    TextView cardIdView;
    TextView bicycleIdView;
    @BindView(R.id.tv_un_payment)
    TextView mTv_un_payment;
    @BindView(R.id.btn_pay)
    Button mBtn_pay;

    /**
     * String.valueOf turns a missing "uid" extra into the text "null", so this field is never a
     * null reference once initContent has run.
     */
    String recordUid;

    ImageView photoView;

    /**
     * Stays null until the first successful loadRecordDetail, and each later load replaces it; the
     * click handlers read whatever value it holds when they run.
     */
    SaleInfo saleInfo;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record_detail);
        // Binding must follow setContentView because ButterKnife searches the layout inflated
        // there.
        ButterKnife.bind(this);
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);
        onReady();
        // Registers this activity as the left action-bar listener, so those clicks also reach
        // onClick and its super call.
        setLeftClickListener(this);
        ownerNameView = (TextView) findViewById(R.id.tv_ownerName);
        idTypeView = (TextView) findViewById(R.id.tv_idType);
        ownerIdView = (TextView) findViewById(R.id.tv_ownerId);
        ownerPhoneView = (TextView) findViewById(R.id.tv_ownerPhone);
        cardIdView = (TextView) findViewById(R.id.tv_cardId);
        bicycleIdView = (TextView) findViewById(R.id.tv_bicycleId);
        photoView = (ImageView) findViewById(R.id.iv_photo);

        recordUid = String.valueOf(getIntent().getStringExtra("uid"));

        // Starts in the unpaid state, with the label and pay button visible, until the loaded pay
        // status says otherwise.
        setPaid(false);

    }

    /**
     * Shows or hides the unpaid label and the pay button together, so the two never disagree.
     */
    public void setPaid(boolean payed) {
        if (payed) {
            mTv_un_payment.setVisibility(View.GONE);
            mBtn_pay.setVisibility(View.GONE);
        } else {
            mTv_un_payment.setVisibility(View.VISIBLE);
            mBtn_pay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick({R.id.btn_delete, R.id.btn_pay, R.id.btn_Refund})
    public void onClick(View v) {
        // BaseActivity's handling runs first for every click, including the action-bar click; the
        // switch below reacts only to the three bound buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_delete:
                // Delete asks for confirmation; only the positive button sends the request, and
                // the negative button just closes the dialog.
                new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否删除该备案")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteRecord(recordUid);
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            // The pay screen takes a list, so this record is wrapped as a one-item list and sent
            // with an empty order id. Until the record has loaded there is nothing to pay.
            case R.id.btn_pay:
                if (saleInfo == null) {
                    break;
                }
                List<SaleList> saleItems = new ArrayList<>();

                SaleList saleItem = new SaleList();
                saleItem.setBicycleId(saleInfo.getBicycleId());
                saleItem.setOwnerName(saleInfo.getOwnerName());
                saleItem.setIdType(saleInfo.getIdType());
                saleItem.setOwnerId(saleInfo.getOwnerId());
                saleItem.setCardId(saleInfo.getCardId());
                saleItem.setOwnerPhone(saleInfo.getOwnerPhone());
                saleItems.add(saleItem);
                // ArrayList is Serializable, so the cast holds; the one-item list travels under
                // the "date" key.
                startActivity(new Intent(activity, RecordPayActivity.class)
                        .putExtra("date", (Serializable) saleItems).putExtra("order_id", ""));
                // Closing this screen after starting the pay screen means going back from payment
                // does not return to this record.
                finish();
                break;
            case R.id.btn_Refund:
                showRefundDialog();
                break;
        }
    }

    /**
     * On success this toasts and closes the screen. On error it shows the server message and keeps
     * the screen open, so the user can retry.
     */
    private void deleteRecord(String uid) {
        LoadingDialog.create(activity, "").show();
        SellerApi.getInstance(activity).deleteSaleInfo(activity, uid, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String code, String message, Context context) {
                super.handleError(error, code, message, context);
                ToastUtils.showLong(activity, message);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String code, String message, ResponseBean result) {

                ToastUtils.show(activity, "删除成功");
                LoadingDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Fetches the record for recordUid and, in the success callback, rebuilds saleInfo and
     * refreshes every view, button visibility and image.
     */
    private void loadRecordDetail() {
        LoadingDialog.create(activity, "").show();
        SellerApi.getInstance(activity).getSaleInfo(activity, recordUid, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String code, String message, Context context) {
                super.handleError(error, code, message, context);
                ToastUtils.showLong(activity, message);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String code, String message, ResponseBean result) {
                Gson gson = new Gson();
                // The response data is serialized back to JSON and parsed as SaleInfo, so whatever
                // object getData holds is re-read into the typed bean.
                saleInfo = gson.fromJson(gson.toJson(result.getData()), SaleInfo.class);
                ownerNameView.setText(saleInfo.getOwnerName());

                // 证件类型按 ID 显示名称; a missing one leaves the text as it is
                switch (String.valueOf(saleInfo.getIdType())) {
                    case "85052e6a-a1b1-49ef-ae41-f9ad36d75446":
                        idTypeView.setText("身份证");
                        break;
                    case "c80bd27b-76be-44e1-8245-ed557794ad1d":
                        idTypeView.setText("户口簿");
                        break;
                    case "acfbb9c6-3f5a-4a2f-94d9-01934b6eb5be":
                        idTypeView.setText("护照");
                        break;
                }
                // 未设置车辆类型时按“其他”显示
                int vehicleType;
                if (saleInfo.getVehicleType() == 0) {
                    vehicleType = 3;
                } else vehicleType = saleInfo.getVehicleType();
                // Only values 1 to 3 set a label; any other vehicle type leaves the text
                // unchanged.
                switch (vehicleType) {
                    case 1:
                        mTv_vehicleType.setText("电动车");
                        break;
                    case 2:
                        mTv_vehicleType.setText("摩托车");
                        break;
                    case 3:
                        mTv_vehicleType.setText("其他");
                        break;
                }
                mTv_orgName.setText(saleInfo.getOrgName());
                ownerIdView.setText(saleInfo.getOwnerId());
                ownerPhoneView.setText(saleInfo.getOwnerPhone());
                cardIdView.setText(saleInfo.getCardId());
                bicycleIdView.setText(saleInfo.getBicycleId());
                // Optional fields that are null show the placeholder "暂无"; the org name, owner id,
                // phone, card id and bicycle id above are set as they come.
                mTv_ownerAddress.setText(saleInfo.getOwnerAddress() == null ? "暂无" : saleInfo.getOwnerAddress());
                mTv_vin.setText(saleInfo.getVin() == null ? "暂无" : saleInfo.getVin());
                mTv_machineNumber.setText(saleInfo.getMachineNumber() == null ? "暂无" : saleInfo.getMachineNumber());
                mTv_bicycleBrand.setText(saleInfo.getBicycleBrand() == null ? "暂无" : saleInfo.getBicycleBrand());
                mTv_bicycleType.setText(saleInfo.getBicycleType() == null ? "暂无" : saleInfo.getBicycleType());
                tv_bicycleColor.setText(saleInfo.getBicycleColor() == null ? "暂无" : saleInfo.getBicycleColor());
                String payStatus;
                // A null pay status is handled as "1", so a record without a status gets the
                // unpaid layout and the modify action.
                if (saleInfo.getPayStatus() == null) {
                    payStatus = "1";
                } else payStatus = saleInfo.getPayStatus();
                switch (payStatus) {
//        1 待支付,2 已支付
                    case "1":
                        mTv_un_payment.setVisibility(View.VISIBLE);
                        mBtn_Refund.setVisibility(View.GONE);
                        // The modify action is only offered in the unpaid case; its listener reads
                        // saleInfo at click time, so it passes the most recently loaded record.
                        actionBar.setRightText("修改");
                        actionBar.setRightOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(activity, ModifyRecordDetailActivity.class).putExtra("SaleInfo", saleInfo));
                            }
                        });
                        break;
                    case "2":
                        mTv_un_payment.setVisibility(View.GONE);
                        mLl_pay.setVisibility(View.GONE);
                        // A paid record hides the whole pay row, and offers refund only when
                        // saleFlag is 1; any other flag hides the refund button.
                        if (saleInfo.getSaleFlag() == 1) {
                            mBtn_Refund.setVisibility(View.VISIBLE);
                        } else mBtn_Refund.setVisibility(View.GONE);
                        break;
                    // Status "3" hides both the unpaid label and refund; an unknown status changes
                    // no visibility and leaves the previous state.
                    case "3":
                        mTv_un_payment.setVisibility(View.GONE);
                        mBtn_Refund.setVisibility(View.GONE);
                        break;
                }


                // Each of the three images loads asynchronously at 330 by 215; a null bitmap
                // leaves the view unchanged. The loading dialog below does not wait for these
                // callbacks.
                SellerApi.getInstance(activity).loadImage(activity, saleInfo.getInvoiceUrl(), 330, 215, new SellerApi.Callback<Bitmap>() {
                    @Override
                    public void onResult(Bitmap response) {
                        if (response != null) {
                            mIv_invoiceUrl.setImageBitmap(response);
                        }
                    }

                });
                SellerApi.getInstance(activity).loadImage(activity, saleInfo.getCommitmentUrl(), 330, 215, new SellerApi.Callback<Bitmap>() {
                    @Override
                    public void onResult(Bitmap response) {
                        if (response != null) {
                            mIv_commitmentUrl.setImageBitmap(response);
                        }
                    }

                });
                SellerApi.getInstance(activity).loadImage(activity, saleInfo.getPhotoUrl(), 330, 215, new SellerApi.Callback<Bitmap>() {
                    @Override
                    public void onResult(Bitmap response) {
                        if (response != null) {
                            photoView.setImageBitmap(response);
                        }
                    }

                });

                // The image click handlers read the URL from saleInfo when tapped and open it in
                // the full-screen image activity.
                mIv_invoiceUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(activity, ImageViewActivity.class).putExtra("img_url", saleInfo.getInvoiceUrl()));
                    }
                });
                mIv_commitmentUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(activity, ImageViewActivity.class).putExtra("img_url", saleInfo.getCommitmentUrl()));

                    }
                });
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(activity, ImageViewActivity.class).putExtra("img_url", saleInfo.getPhotoUrl()));

                    }
                });
                // Dismissed only after the text, visibility and listener updates, so the dialog
                // covers the screen until the record is shown.
                LoadingDialog.dismiss();

            }
        });
    }

    /**
     * Refund asks for confirmation, then sends the loaded record's bicycle id. Success toasts
     * "申请中" and keeps the screen; an error is left to the base handler and only closes the loading
     * dialog.
     */
    private void showRefundDialog() {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否申请退款")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoadingDialog.create(activity, "").show();
                        SellerApi.getInstance(activity).refundSale(activity, saleInfo.getBicycleId(), new RequestErrorHandler() {
                            @Override
                            public void handleError(VolleyError error, String code, String message, Context context) {
                                super.handleError(error, code, message, context);
                                LoadingDialog.dismiss();
                            }

                            @Override
                            public void handleResult(String code, String message, ResponseBean result) {
                                ToastUtils.show(activity, "申请中");
                                LoadingDialog.dismiss();

                            }
                        });
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();

    }

    /**
     * @Description: 一旦 页面可见了 就请求数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the screen, including after returning from the
        // modify screen, so saved edits appear without restarting this activity.
        loadRecordDetail();
    }
}
