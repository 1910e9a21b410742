/*
 * Shows one reservation's details. The uid extra picks the reservation, one request fetches it,
 * and the result handler fills the owner, vehicle and shop labels, then starts three image loads.
 * The request runs once, from initContent, after the views are bound, because the handler writes
 * straight into them. The labels are set in the result handler, while each image is set later in
 * its own callback and only when a bitmap arrives.
 */
package com.peldetro.electrombile.merchant.activity.reservation;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.App;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.Appoint;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.utils.ToastUtils;
import com.google.gson.Gson;

public class ReservationDetailActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tv_name; //营销网点
    @BindView(R.id.tv_orgName)
    TextView tv_orgName; //商家名
    @BindView(R.id.tv_ownerName)
    TextView mTvOwnerName; //使用人姓名
    @BindView(R.id.tv_idType)
    TextView mTvIdType; //使用人证件类型
    @BindView(R.id.tv_ownerId)
    TextView mTvOwnerId; //使用人证件号
    @BindView(R.id.tv_ownerPhone)
    TextView mTvOwnerPhone; //使用人联系电话
    @BindView(R.id.tv_ownerAddress)
    TextView mTvOwnerAddress; //使用人身份证地址
    @BindView(R.id.tv_cardId)
    TextView mTvCardId; //身份证号
    @BindView(R.id.tv_bicycleId)
    TextView mTvBicycleId; //车牌号
    @BindView(R.id.tv_vin)
    TextView mTvVin; //车架号
    @BindView(R.id.tv_machineNumber)
    TextView mTvMachineNumber; //电机号
    @BindView(R.id.tv_bicycleBrand)
    TextView mTvBicycleBrand; //车辆品牌
    @BindView(R.id.tv_vehicleType)
    TextView mTvVehicleType; //车辆类型
    @BindView(R.id.tv_bicycleType)
    TextView mTvBicycleType; //车辆型号
    @BindView(R.id.tv_bicycleColor)
    TextView mTvBicycleColor; //车身颜色
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto; //车辆照片
    @BindView(R.id.iv_invoiceUrl)
    ImageView mIvInvoiceUrl; //发票
    @BindView(R.id.iv_commitmentUrl)
    ImageView mIvCommitmentUrl; //承诺书
    /**
     * Starts at 1 but is replaced in initContent from the intent before loadDetail reads it.
     */
    int appointId = 1;
    String uid;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reservation_detail);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.color_actionbar);
        initActionBar();
        setLeftClickListener(this);
        // The "uid" extra is the string the history list sends; Integer.valueOf throws on a
        // missing or non-numeric value, so this screen needs that extra set.
        appointId = Integer.valueOf(getIntent().getStringExtra("uid"));
        loadDetail();
    }

    private void loadDetail() {
        // The dialog stays up until one of the two callbacks dismisses it.
        LoadingDialog.create(activity, "").show();
        SellerApi.getInstance(activity).getAppoint(activity, "" + appointId, uid, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String code, String msg, Context context) {
                super.handleError(error, code, msg, context);
                ToastUtils.show(activity, msg);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String code, String message, ResponseBean responseBean) {
                //解析网络回调数据
                Gson gson = new Gson();
                // The untyped data is written back to JSON and parsed as a single Appoint.
                Appoint appoint = gson.fromJson(gson.toJson(responseBean.getData()), Appoint.class);
                tv_orgName.setText(appoint.getOrgName());
                // The shop name comes from App's user info, not from the response.
                tv_name.setText(App.getUserInfo().getShopName());
                mTvOwnerName.setText(appoint.getOwnerName());
                // An id type matching none of the cases, or none, leaves the label unchanged.
                switch (String.valueOf(appoint.getIdType())){
                    case "85052e6a-a1b1-49ef-ae41-f9ad36d75446":mTvIdType.setText("身份证");
                    break;
                    case "c80bd27b-76be-44e1-8245-ed557794ad1d":mTvIdType.setText("户口簿");
                        break;
                    case "acfbb9c6-3f5a-4a2f-94d9-01934b6eb5be":mTvIdType.setText("护照");
                        break;
                }
                // A vehicle type of 0 counts as 3, so it shows the "other" label; 1 and 2 get
                // their own labels, and any other value leaves the label as it was.
                switch (appoint.getVehicleType() == 0 ? 3 : appoint.getVehicleType()) {
                    case 1:
                        mTvVehicleType.setText("电动车");
                        break;
                    case 2:
                        mTvVehicleType.setText("摩托车");
                        break;
                    case 3:
                        mTvVehicleType.setText("其他");
                        break;
                }
                mTvOwnerId.setText(appoint.getOwnerId());
                mTvOwnerPhone.setText(appoint.getOwnerPhone());
                mTvOwnerAddress.setText(appoint.getOwnerAddress());
                mTvCardId.setText(appoint.getCardId());
                mTvBicycleId.setText(appoint.getBicycleId());
                mTvVin.setText(appoint.getVin());
                mTvMachineNumber.setText(appoint.getMachineNumber());
                mTvBicycleBrand.setText(appoint.getBicycleBrand());
                mTvBicycleColor.setText(appoint.getBicycleColor());
                mTvBicycleType.setText(appoint.getBicycleType());
                // Each image is requested at 330 by 215 and set only if a bitmap comes back, so a
                // failed load leaves the view's previous picture in place.
                SellerApi.getInstance(activity).loadImage(activity, appoint.getPhotoUrl(), 330, 215, new SellerApi.Callback<Bitmap>() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        if (bitmap != null) {
                            mIvPhoto.setImageBitmap(bitmap);
                        }
                    }
                });
                SellerApi.getInstance(activity).loadImage(activity, appoint.getInvoiceUrl(), 330, 215, new SellerApi.Callback<Bitmap>() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        if (bitmap != null) {
                            mIvInvoiceUrl.setImageBitmap(bitmap);
                        }
                    }
                });
                SellerApi.getInstance(activity).loadImage(activity, appoint.getCommitmentUrl(), 330, 215, new SellerApi.Callback<Bitmap>() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        if (bitmap != null) {
                            mIvCommitmentUrl.setImageBitmap(bitmap);
                        }
                    }
                });
                // The dialog closes once the labels are filled and the image loads are started,
                // without waiting for the images.
                LoadingDialog.dismiss();
            }
        });
    }
}
