/*
 * Drives the filing of a reservation from lookup to submit. queryAppoint fetches a reservation by
 * keyword and fills the form and images. onClick turns taps into pickers, scanners, a search or a
 * submit, and onActivityResult applies what those screens return, starting an upload for each
 * picked image. validateForm copies the form into requestParams and hands off to
 * submitReservation, which sends only when pendingUploads is zero; otherwise the submitting flag
 * makes each successful upload rerun validateForm, and the one that brings the count to zero
 * sends. A query must succeed before any submit, and a submit whose success dialog is confirmed
 * clears the form and appoint, so the next filing needs a new query.
 */
package com.peldetro.electrombile.merchant.activity.reservation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.App;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.PhotoChooseDialog;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.activity.home.CredentialsTypeActivity;
import com.peldetro.electrombile.merchant.activity.home.VehicleTypeActivity;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.FileUploader;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.Appoint;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.utils.log.LogUtils;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;
import com.peldetro.electrombile.merchant.utils.ImageUtils;
import com.peldetro.electrombile.merchant.utils.ToastUtils;
import com.peldetro.electrombile.merchant.zxing.CaptureActivity;
import com.google.gson.Gson;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen where a merchant looks up a reservation by keyword or scanned code, completes the vehicle
 * details, attaches images and submits the filing. Each of the three image views keeps its state
 * in its tag: the loaded image URL, the type code (the Integer 1, 2 or 3) while a picked image
 * uploads, then the uploaded URL. A pick that was given up keeps the tag; a code left by a failed
 * upload counts as no image once no upload is pending (imageUrl).
 */
public class ReservationMainActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in initContent, looked up by id; none may be used before that
     * call.
     */
    @BindView(R.id.tv_ownerName)
    TextView mTv_ownerName;
    @BindView(R.id.tv_idType)
    TextView mTv_idType;
    @BindView(R.id.tv_ownerId)
    TextView mTvOwnerId;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.edt_cardId)
    EditText mEdt_cardId;
    @BindView(R.id.edt_bicycleId)
    EditText edt_bicycleId;
    @BindView(R.id.edt_bicycleBrand)
    EditText edt_bicycleBrand;
    @BindView(R.id.edt_bicycleType)
    EditText edt_bicycleType;
    @BindView(R.id.edt_bicycle_Color)
    EditText edt_bicycle_Color;
    @BindView(R.id.tv_vehicleType)
    TextView tv_vehicleType;
    @BindView(R.id.tv_orgName)
    TextView tv_orgName;
    @BindView(R.id.edt_vin)
    TextView edt_vin;
    @BindView(R.id.edt_machineNumber)
    TextView edt_machineNumber;
    @BindView(R.id.edt_menu_search)
    EditText mEdt_menu_search;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_commitment)
    ImageView mIv_commitment;
    @BindView(R.id.iv_invoice)
    ImageView mIv_invoice;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;


    /**
     * Image view that the next camera or gallery result is written to, and its type code 1, 2 or
     * 3. onClick sets both before the picker opens and onActivityResult reads them, so they must
     * not change in between.
     */
    ImageView currentImageView;
    int currentImageType;
    /**
     * Credential type ID sent to CredentialsTypeActivity as the current choice. The query and that
     * screen's result replace it, and a confirmed submit restores this default.
     */
    private String credentialsTypeId = "85052e6a-a1b1-49ef-ae41-f9ad36d75446";
    /**
     * Vehicle type code sent to VehicleTypeActivity as the current choice. validateForm does not
     * send it; it sends tv_vehicleType's tag, which the picker result and a confirmed submit set
     * to the same value.
     */
    private String vehicleTypeCode = "1";
    /**
     * Reservation being filed. It is set only when a queried reservation belongs to the logged-in
     * seller, and it is null at start and after a confirmed submit; while it is null, validateForm
     * refuses to run.
     */
    Appoint appoint;
    /**
     * One object is reused by every validateForm run. put replaces earlier values, so keys written
     * before a failed check stay until the next run overwrites them.
     */
    JSONObject requestParams = new JSONObject();
    /**
     * Count of uploads not yet answered. It rises when uploadImage starts and falls on both
     * success and failure, so it returns to zero once each upload has answered.
     */
    int pendingUploads = 0;
    /**
     * True from a passing validateForm until the save request answers. While it is true, each
     * successful upload reruns validateForm.
     */
    boolean submitting = false;

    //查询预约信息
    private void queryAppoint(String keyword) {
        // Loads the reservation matching the keyword and fills the form, but only when its seller
        // is the logged-in user. Otherwise a toast is shown and the form, and the reservation it
        // files, keep their previous content.
        LoadingDialog.create(activity, "").show();
        // Both callbacks below dismiss the dialog shown above.
        SellerApi.getInstance(activity).getAppoint(activity, "", keyword, new RequestErrorHandler() {

            @Override
            public void handleError(VolleyError volleyError, String code, String msg, Context context) {
                // The base handler runs first, then the server's message is shown.
                super.handleError(volleyError, code, msg, context);
                ToastUtils.showLong(activity, msg);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String code, String message, ResponseBean data) {
                Gson gson = new Gson();
                // getData holds the already parsed payload, so it is written back to JSON and read
                // again as an Appoint.
                Appoint found = gson.fromJson(gson.toJson(data.getData()), Appoint.class);
                // Dismissed before the seller check so both branches close the dialog.
                LoadingDialog.dismiss();
                if (found.getSellerId().equals(App.getUserInfo().getUserId())) {
                    appoint = found;
                    // The images of a reservation looked up before are cleared; the loads below
                    // bring this one's.
                    clearImages();

                    // The shop name comes from the logged-in user, not from the reservation.
                    tv_name.setText(App.getUserInfo().getShopName());
                    mTv_ownerName.setText(appoint.getOwnerName());
                    // A known credential ID sets both the label and the tag. An unknown or missing
                    // ID keeps the previous label; credentialsTypeId below takes an unknown one and
                    // keeps its value for a missing one.
                    switch (String.valueOf(appoint.getIdType())) {
                        case "85052e6a-a1b1-49ef-ae41-f9ad36d75446":
                            mTv_idType.setText("身份证");
                            mTv_idType.setTag("85052e6a-a1b1-49ef-ae41-f9ad36d75446");
                            break;
                        case "c80bd27b-76be-44e1-8245-ed557794ad1d":
                            mTv_idType.setText("户口簿");
                            mTv_idType.setTag("c80bd27b-76be-44e1-8245-ed557794ad1d");
                            break;
                        case "acfbb9c6-3f5a-4a2f-94d9-01934b6eb5be":
                            mTv_idType.setText("护照");
                            mTv_idType.setTag("acfbb9c6-3f5a-4a2f-94d9-01934b6eb5be");
                            break;

                    }
                    credentialsTypeId = appoint.getIdType() == null ? credentialsTypeId : appoint.getIdType();
                    // Codes outside 1 to 3 leave the label and tag as they were, while
                    // vehicleTypeCode below still takes the code. For example, with 4 the picker
                    // would open with "4", yet validateForm sends the earlier tag.
                    switch (appoint.getVehicleType()) {
                        case 1:
                            tv_vehicleType.setText("电动车");
                            tv_vehicleType.setTag("1");
                            break;
                        case 2:
                            tv_vehicleType.setText("摩托车");
                            tv_vehicleType.setTag("2");
                            break;
                        case 3:
                            tv_vehicleType.setText("其他");
                            tv_vehicleType.setTag("3");
                            break;
                    }
                    vehicleTypeCode = String.valueOf(appoint.getVehicleType());

                    // The remaining fields are overwritten from the reservation, replacing
                    // whatever the user had typed.
                    tv_orgName.setText(appoint.getOrgName());
                    mTvOwnerId.setText(appoint.getOwnerId());
                    mTvPhone.setText(appoint.getOwnerPhone());
                    mTvAddress.setText(appoint.getOwnerAddress());
                    mEdt_cardId.setText(appoint.getCardId());

                    edt_bicycleId.setText(appoint.getBicycleId());

                    edt_bicycleBrand.setText(appoint.getBicycleBrand());
                    edt_bicycleType.setText(appoint.getBicycleType());


                    edt_bicycle_Color.setText(appoint.getBicycleColor());
                    edt_vin.setText(appoint.getVin());
                    edt_machineNumber.setText(appoint.getMachineNumber());
                    // Each image loads at 330 by 215. Only a non-null bitmap sets the picture and
                    // stores the URL as the tag, so an image that fails to load keeps the
                    // placeholder and null tag from clearImages and must be picked again. The URL
                    // is read from appoint when the answer arrives.
                    SellerApi.getInstance(activity).loadImage(activity, appoint.getPhotoUrl(), 330, 215, new SellerApi.Callback<Bitmap>() {
                        @Override
                        public void onResult(Bitmap result) {
                            if (result != null) {
                                iv_photo.setImageBitmap(result);
                                iv_photo.setTag(appoint.getPhotoUrl());
                            }
                        }
                    });
                    // The same for the invoice image, tagged with the invoice URL.
                    SellerApi.getInstance(activity).loadImage(activity, appoint.getInvoiceUrl(), 330, 215, new SellerApi.Callback<Bitmap>() {
                        @Override
                        public void onResult(Bitmap result) {
                            if (result != null) {
                                mIv_invoice.setImageBitmap(result);
                                mIv_invoice.setTag(appoint.getInvoiceUrl());
                            }
                        }
                    });
                    // The same for the commitment image.
                    SellerApi.getInstance(activity).loadImage(activity, appoint.getCommitmentUrl(), 330, 215, new SellerApi.Callback<Bitmap>() {
                        @Override
                        public void onResult(Bitmap result) {

                            if (result != null) {
                                mIv_commitment.setImageBitmap(result);
                                mIv_commitment.setTag(appoint.getCommitmentUrl());
                            }
                        }
                    });

                } else {
                    // appoint and the form stay as they were, so a submit still files the earlier
                    // reservation if one was loaded.
                    ToastUtils.show(activity, "您无权限操作该订单");
                }
            }
        });
    }

    /**
     * type is "1", "2" or "3" and picks the view whose tag receives the URL; any other value
     * uploads but stores nothing. The counter rises before the request, so a submit made meanwhile
     * sees the upload as pending.
     */
    private void uploadImage(final String type, final String path) {
        pendingUploads++;
        // The callback reports the URL and whether the upload succeeded; both branches lower the
        // counter.
        FileUploader.upload(new File(path)
                , "fileName"
                , "filePath"
                , new FileUploader.UploadCallback() {

                    public void onResult(String url, boolean success) {
                        if (success) {
                            // Lowered before the resume below so that, when this was the last
                            // upload, the rerun of validateForm reaches submitReservation with a
                            // count of zero.
                            pendingUploads--;
                            switch (type) {
                                case "1":
                                    iv_photo.setTag(url);//将url地址存放在ImageView中
                                    break;
                                case "2":
                                    mIv_invoice.setTag(url);//将url地址存放在ImageView中
                                    break;
                                case "3":
                                    mIv_commitment.setTag(url);//将url地址存放在ImageView中
                                    break;
                            }
                            // Resumes a submit that validateForm deferred because uploads were
                            // still running. It reads the form again on the UI thread (the upload
                            // answers on its own thread), so the uploaded URL is what is sent.
                            if (submitting) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            validateForm();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } else {
                            // Failure lowers the count too, so it cannot hold back later submits.
                            // The tag keeps its type code, and no rerun happens here, so a submit
                            // waiting on this upload is not resumed by it.
                            pendingUploads--;
                            ToastUtils.showLong(activity, "图片上传失败");
                            LogUtils.log(url.toString());
                        }
                    }
                });
    }

    //验证提交的表单
    private void validateForm() throws JSONException {

        // Null until a query for the logged-in seller succeeds, and again after a confirmed
        // submit.
        if (appoint == null) {

            ToastUtils.show(ReservationMainActivity.this, "请先查询一条数据");

        } else {

            // These identity values are put before any check, so they are written even when a
            // later check stops the run.
            requestParams.put("uid", appoint.getUid());
            requestParams.put("sellerId", App.getUserInfo().getUserId());
            requestParams.put("sessionCode", SharedPrefs.get(this, "sessionCode", ""));

            // Trimmed, so text made only of spaces counts as missing.
            String bicycleId = edt_bicycleId.getText().toString().trim();
            if (TextUtils.isEmpty(bicycleId)) {
                ToastUtils.show(ReservationMainActivity.this, "请输入车牌号");
                return;
            } else {
                requestParams.put("bicycleId", bicycleId);

            }

            String cardId = mEdt_cardId.getText().toString().trim();
            if (TextUtils.isEmpty(cardId)) {
                ToastUtils.show(ReservationMainActivity.this, "请输入登记车牌");
                return;
            } else {
                requestParams.put("cardId", cardId);
            }
            // The photo URL comes from the tag. A null tag, an empty one and a type code that no
            // pending upload will replace count as missing.
            String photoUrl = imageUrl(iv_photo) == null ? "" : iv_photo.getTag().toString();
            if (TextUtils.isEmpty(photoUrl)) {
                ToastUtils.show(ReservationMainActivity.this, "请选择车辆照片");
                return;
            }

            // While the photo upload is pending, the tag is the Integer code and its string "1" is
            // put here. The rerun after the upload puts the URL over it before anything is sent.
            requestParams.put("photoUrl", iv_photo.getTag().toString());

            String bicycleColor = edt_bicycle_Color.getText().toString().trim();
            if (TextUtils.isEmpty(bicycleColor)) {
                ToastUtils.show(ReservationMainActivity.this, "请输入车辆颜色");
                return;
            } else {
                requestParams.put("bicycleColor", bicycleColor);

            }

            // The vehicle type comes from the label's tag, not from vehicleTypeCode.
            String vehicleType = tv_vehicleType.getTag().toString().trim();
            if (TextUtils.isEmpty(vehicleType)) {
                ToastUtils.show(ReservationMainActivity.this, "请选择车辆类型");
                return;
            } else {
                requestParams.put("vehicleType", vehicleType);
            }

            // At least one of the invoice and commitment images is required; either one may be
            // missing.
            if (imageUrl(mIv_invoice) == null && imageUrl(mIv_commitment) == null) {
                ToastUtils.show(ReservationMainActivity.this, "请上传发票或者承诺书照片");
                return;
            }

            // The tag object is put as it is: a URL string, or the Integer code while uploads are
            // pending, which the rerun after the upload replaces. A missing image is sent as "".
            requestParams.put("invoiceUrl", imageUrl(mIv_invoice) == null ? "" : mIv_invoice.getTag());
            requestParams.put("commitmentUrl", imageUrl(mIv_commitment) == null ? "" : mIv_commitment.getTag());

            // vin is trimmed, while machineNumber, bicycleBrand and bicycleType below are sent as
            // typed; all four may be empty.
            requestParams.put("vin", edt_vin.getText().toString().trim());
            requestParams.put("machineNumber", edt_machineNumber.getText().toString());
            requestParams.put("bicycleBrand", edt_bicycleBrand.getText().toString());

            requestParams.put("bicycleType", edt_bicycleType.getText().toString());

            // Set before submitReservation, which sends nothing while uploads are pending, so the
            // upload that lowers the count to zero can resume the submit. Example: with the photo
            // upload running, submit is tapped; the checks pass because imageUrl counts the
            // pending code, and submitReservation returns at count 1. The upload's success then
            // reruns this method at count 0, and it sends.
            submitting = true;

            submitReservation();
        }
    }

    /**
     * Shows the camera placeholder on the three images. Null tags make the photo check in
     * validateForm fail until a new image is picked.
     */
    private void clearImages() {
        iv_photo.setImageResource(R.drawable.img_home_camera);
        iv_photo.setTag(null);
        mIv_invoice.setImageResource(R.drawable.img_home_camera);
        mIv_invoice.setTag(null);
        mIv_commitment.setImageResource(R.drawable.img_home_camera);
        mIv_commitment.setTag(null);
    }

    /**
     * The view's image URL, or null when there is none. A type code still in the tag counts as
     * none once no upload is pending; while one is, it stands for the URL that upload brings.
     */
    private Object imageUrl(ImageView view) {
        // Examples: an Integer tag 2 with one upload pending returns 2, and the same tag with none
        // pending returns null. A String URL or a null tag is returned as it is.
        return view.getTag() instanceof Integer && pendingUploads == 0 ? null : view.getTag();
    }

    //提交预约备案，图片全部上传完成后才提交
    private void submitReservation() {

        // With uploads pending, nothing is sent and no message is shown; the upload callback
        // reruns validateForm because submitting is set.
        if (pendingUploads == 0)

        {
            LoadingDialog.create(activity, "").show();
            // Sends requestParams as validateForm left it.
            SellerApi.getInstance(activity).saveAppoint(activity, requestParams, new RequestErrorHandler() {

                @Override
                public void handleError(VolleyError error, String code, String msg, Context context) {
                    super.handleError(error, code, msg, context);
                    ToastUtils.showLong(activity, msg);
                    LoadingDialog.dismiss();
                    // Cleared so uploads finishing later do not resubmit; the form keeps its
                    // values for another try.
                    submitting = false;
                }

                @Override
                public void handleResult(String code, String message, ResponseBean result) {
                    LoadingDialog.dismiss();
                    ToastUtils.showLong(activity, message);
                    // Cleared on success too; the form is only reset when the dialog's button is
                    // tapped.
                    submitting = false;
                    // The dialog cannot be cancelled, so its single button is the way out and
                    // always resets the form.
                    new AlertDialog.Builder(activity)
                            .setTitle("提示")
                            .setMessage("预约备案提交成功")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //清空数据
                                    appoint = null;
                                    // With appoint null, submit is refused until a new query
                                    // succeeds. The type fields below return to the same defaults
                                    // as the field initializers.
                                    mTv_ownerName.setText("");
                                    mEdt_menu_search.setText("");
                                    tv_orgName.setText("");
                                    mTvOwnerId.setText("");
                                    mTvPhone.setText("");
                                    mTvAddress.setText("");
                                    mEdt_cardId.setText("");
                                    edt_bicycleId.setText("");
                                    edt_bicycleBrand.setText("");
                                    edt_bicycleType.setText("");
                                    edt_bicycle_Color.setText("");
                                    edt_vin.setText("");
                                    edt_machineNumber.setText("");
                                    tv_vehicleType.setText("电动车");
                                    tv_vehicleType.setTag("1");
                                    // Only the label is reset here; credentialsTypeId carries the
                                    // default ID into the next picker call.
                                    mTv_idType.setText("身份证");
                                    credentialsTypeId = "85052e6a-a1b1-49ef-ae41-f9ad36d75446";
                                    vehicleTypeCode = "1";
                                    clearImages();
                                    dialog.dismiss();

                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            });
        }

    }

    /**
     * Either choice leaves the activity for the camera or the gallery. The answer comes back to
     * onActivityResult, which writes into the currentImageView that onClick set before this call.
     */
    private void showPhotoPicker() {
        new PhotoChooseDialog(this, new PhotoChooseDialog.PhotoChooseListener() {
            @Override
            public void onTakePhoto() {
                ImageUtils.takePhoto(ReservationMainActivity.this);
            }

            @Override
            public void onPickPhoto() {
                ImageUtils.pickPhoto(ReservationMainActivity.this);
            }
        }).show();
    }


    @Override
    public void initContent(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks every bound view up in it.
        setContentView(R.layout.activity_reservation_main);
        setStatusBarColor(R.color.color_actionbar);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled screen is ignored, so every field and tag stays as before.
        if (resultCode == RESULT_OK) {
            // The camera, writing to the file it was given, may answer without an intent.
            Bundle bundle = data == null ? null : data.getExtras();

            // Request codes match those set in onClick: 0 is the card-ID scan, 1 the credential
            // type, 5 the search scan and 24 the vehicle type; 2 and 1004 are the image branches.
            switch (requestCode) {
                case 0:
                    // The scanned text arrives in the "result" extra and replaces the card ID.
                    mEdt_cardId.setText(bundle.getString("result"));
                    break;
                case 1:
                    if (requestCode == 1) {
                        mTv_idType.setText(data.getExtras().getString("CredentialsTitle"));
                        // Only the label and credentialsTypeId change; the label's tag keeps its
                        // earlier value.
                        credentialsTypeId = data.getExtras().getString("CredentialsType");
                    }
                    break;
                case 5:
                    mEdt_menu_search.setText(bundle.getString("result"));
                    // A scanned code runs the query at once, while a typed keyword waits for the
                    // search tap.
                    queryAppoint(mEdt_menu_search.getText().toString().trim());
                    break;

                case 24:
                    if (requestCode == 24) {
                        tv_vehicleType.setText(data.getExtras().getString("vehicleTypeTitle"));
                        vehicleTypeCode = data.getExtras().getString("vehicleType");
                        // The tag must follow the code because validateForm reads the tag.
                        tv_vehicleType.setTag(vehicleTypeCode);

                    }

                    break;
                //拍照
                case 2:
                    // The picture is decoded and shown first. Then ImageUtils.compressImage runs
                    // on the same path before the upload reads it.
                    currentImageView.setImageBitmap(ImageUtils.scaleBitmap(ImageUtils.decodeFile(new File(ImageUtils.imagePath))));
                    ImageUtils.compressImage(ImageUtils.imagePath, 30);
                    // The tag takes the type code set in onClick until uploadImage replaces it with
                    // the URL.
                    currentImageView.setTag(currentImageType);
                    uploadImage(currentImageView.getTag().toString(), ImageUtils.imagePath);
                    break;
                //图片选取器
                case 1004:
                    if (data != null) {
                        Uri uri = data.getData();
                        String path = null;
                        // The "_data" column yields a file path. When the provider gives none (no
                        // cursor, no row or no such column), the else branch below asks the user to
                        // pick from the gallery.
                        String[] projection = {"_data"};
                        // A null uri gives no cursor, which leads to the message below.
                        Cursor cursor = uri == null ? null : getContentResolver().query(uri, projection, null, null, null);
                        if (cursor != null) {
                            int columnIndex = cursor.getColumnIndex(projection[0]);
                            if (cursor.moveToFirst() && columnIndex >= 0) {
                                path = cursor.getString(columnIndex);
                            }
                            // Closed whether or not a path was found.
                            cursor.close();
                        }

                        if (path != null) {
                            // Here the file is compressed before it is decoded for display, the
                            // reverse of the camera branch.
                            ImageUtils.compressImage(path, 30);
                            currentImageView.setImageBitmap(ImageUtils.scaleBitmap(ImageUtils.decodeFile(new File(path))));
                            currentImageView.setTag(currentImageType);
                            uploadImage(currentImageView.getTag().toString(), path);
                        } else {
                            ToastUtils.showLong(activity, "无法识别此路径下的图片,请从图库中选取");
                        }
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.btn_submit, R.id.ll_credentialsType, R.id.ll_vehicleType, R.id.iv_photo, R.id.iv_invoice,
            R.id.iv_commitment, R.id.iv_menu_back, R.id.tv_menu_right, R.id.iv_menu_scan, R.id.tv_menu_search, R.id.iv_card_id_scan})
    @Override
    public void onClick(View v) {
        // One handler serves every id in the annotation; the view binder attaches it to these
        // eleven views.
        switch (v.getId()) {
            case R.id.btn_submit:
                try {
                    validateForm();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_credentialsType:
                // The current ID goes out under "CredentialsType", the same key the result is read
                // from.
                startActivityForResult(new Intent(activity, CredentialsTypeActivity.class).putExtra("CredentialsType", credentialsTypeId), 1);
                break;
            case R.id.ll_vehicleType:
                // Likewise, "vehicleType" carries the current code out and the chosen one back.
                startActivityForResult(new Intent(activity, VehicleTypeActivity.class).putExtra("vehicleType", vehicleTypeCode), 24);
                break;
            case R.id.iv_photo:
                currentImageView = iv_photo;
                // The tag keeps the image's URL until a picked image is uploaded. Then the Integer
                // 1 turns into "1" through toString in onActivityResult, matching the cases in
                // uploadImage.
                currentImageType = 1;
                showPhotoPicker();
                break;
            case R.id.iv_invoice:
                currentImageView = mIv_invoice;
                // Code 2 makes uploadImage store the URL in this view's tag.
                currentImageType = 2;
                showPhotoPicker();
                break;
            case R.id.iv_commitment:
                currentImageView = mIv_commitment;
                currentImageType = 3;
                showPhotoPicker();
                break;
            case R.id.iv_menu_back:
                finish();
                break;
            case R.id.tv_menu_right:
                // Opened without a result; this screen's state is kept.
                startActivity(new Intent(activity, HistoricalReservationActivity.class));
                break;
            case R.id.iv_menu_scan:
                // Request code 5: the scanned text fills the search box and runs the query.
                startActivityForResult(new Intent(activity, CaptureActivity.class), 5);
                break;
            case R.id.tv_menu_search:

                // The trimmed keyword is sent even when empty.
                queryAppoint(mEdt_menu_search.getText().toString().trim());
                break;
            case R.id.iv_card_id_scan:
                // Request code 0: the scanned text fills the card ID field.
                startActivityForResult(new Intent(activity, CaptureActivity.class), 0);
                break;
        }
    }
}
