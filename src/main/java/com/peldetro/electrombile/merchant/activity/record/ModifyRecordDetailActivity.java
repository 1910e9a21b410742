/*
 * Lets a merchant edit an existing sale record passed in as the SaleInfo extra. initContent fills
 * the form, the image tags and the images from that record; the user then edits fields, picks an
 * org, a credential type or a vehicle type, scans a card id, or replaces one of three photos, and
 * btn_add runs submitForm. Each image view's tag holds the URL that will be sent for it: the
 * record's URL at first, replaced when an upload through uploadImage succeeds, with uploadingCount
 * tracking uploads still running. Picker, scanner and photo results return through
 * onActivityResult, keyed by request code. submitForm checks fields in order and stops at the
 * first failure; submitModification sends the result and closes the screen on success.
 */
package com.peldetro.electrombile.merchant.activity.record;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.OrgSelectDialog;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.dialog.PhotoChooseDialog;
import com.peldetro.electrombile.merchant.activity.home.CredentialsTypeActivity;
import com.peldetro.electrombile.merchant.activity.home.VehicleTypeActivity;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.api.FileUploader;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.Org;
import com.peldetro.electrombile.merchant.bean.OrgList;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.bean.SaleInfo;
import com.peldetro.electrombile.merchant.utils.log.LogUtils;
import com.peldetro.electrombile.merchant.utils.FormValidator;
import com.peldetro.electrombile.merchant.utils.ImageUtils;
import com.peldetro.electrombile.merchant.utils.ToastUtils;
import com.peldetro.electrombile.merchant.zxing.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 修改记录详情
 */
public class ModifyRecordDetailActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in initContent and nulled on unbind; each of these ids must exist
     * in activity_modify_record_detail.
     */
    @BindView(R.id.tv_name)
    EditText mEdt_ownerName;
    @BindView(R.id.tv_card_type)
    TextView mEdt_idType;
    @BindView(R.id.tv_vehicle_Type)
    TextView mTv_vehicle_Type;
    @BindView(R.id.edt_ownerId)
    EditText mEdt_ownerId;
    @BindView(R.id.edt_ownerAddress)
    EditText mEdt_ownerAddress;
    @BindView(R.id.tv_phone)
    EditText mEdt_ownerPhone;
    @BindView(R.id.tv_cardId)
    EditText mEdt_cardId;
    @BindView(R.id.tv_bicycleId)
    EditText mEdt_bicycleId;
    @BindView(R.id.edt_vin)
    EditText mEdt_vin;

    @BindView(R.id.edt_machine_Number)
    EditText mEdt_machine_Number;
    @BindView(R.id.edt_bicycle_Brand)
    EditText mEdt_bicycle_Brand;
    @BindView(R.id.edt_bicycle_Type)
    EditText mEdt_bicycle_Type;
    @BindView(R.id.edt_bicycle_Color)
    EditText mEdt_bicycle_Color;
    @BindView(R.id.iv_photo)
    ImageView mIv_photo;
    @BindView(R.id.iv_invoice)
    ImageView mIv_invoice;
    @BindView(R.id.iv_commitment)
    ImageView mIv_commitment;
    @BindView(R.id.tv_org)
    TextView mTv_org;
    /**
     * Rebuilt from scratch on every submitForm call and read by submitModification. After a failed
     * check it holds only the keys put before that check, and nothing sends it.
     */
    JSONObject requestParams;
    /**
     * Id of the chosen credential type, seeded from the record in initContent and replaced by a
     * result for request code 1. submitForm switches on it to choose the id number check.
     */
    String credentialsType;
    /**
     * Vehicle type code as text. initContent converts the record's number, using "3" when that
     * number is 0, and a result for request code 24 replaces it.
     */
    String   vehicleType;
    String photoUrl;
    /**
     * The image view that the next camera or album result is shown in and uploaded for, and its
     * image type marker 1, 2 or 3. onClick sets both before opening the photo source dialog.
     */
    ImageView currentImageView;
    String currentImageType;
    /**
     * uploadImage raises it before each upload, and its callback lowers it on success or failure;
     * 0 means no upload is pending.
     */
    int uploadingCount = 0;
    /**
     * Built on the first showOrgPicker call and reused afterwards, so it keeps the list of names
     * that OrgList held at that moment.
     */
    OrgSelectDialog orgDialog;
    /**
     * Org sent as orgId. initContent builds it from the record's id and name, and a pick in the
     * org dialog replaces it only when the picked name matches an entry in OrgList.
     */
    Org selectedOrg;
    /**
     * Record being edited, read from the intent; its uid identifies the record in the update
     * request.
     */
    SaleInfo saleInfo;

    /**
     * 上传图片
     *
     * @param imageType 图片类型标记,主要用于显示图片的时候对应的控件
     * @param filePath  文件路径
     */
    private void uploadImage(final String imageType, String filePath) {
        // Uploads the file and, on success, stores the returned URL as the tag of the view that
        // imageType names. submitForm later reads those tags as the image URLs. An imageType other
        // than "1", "2" or "3" leaves every tag unchanged. On failure there is only a toast and a
        // log line, and the tag keeps its previous value. submitForm saves nothing while
        // uploadingCount is not 0.
        uploadingCount++;
        // imageType is captured as a final value, so changing currentImageType later does not
        // redirect where this upload's URL is stored.
        FileUploader.upload(new File(filePath), "fileName", "filePath", new FileUploader.UploadCallback() {
            @Override
            public void onResult(String url, boolean success) {
                // The count is lowered before the success check, so a failed upload does not leave
                // submitForm blocked.
                uploadingCount--;
                if (success) {
                    switch (imageType) {
                        case "1":
                            mIv_photo.setTag(url);
                            break;
                        case "2":
                            mIv_invoice.setTag(url);//凭据
                            break;
                        case "3":
                            mIv_commitment.setTag(url);//承诺书
                            break;
                    }
                } else {
                    ToastUtils.showLong(activity, "图片上传失败");
                    LogUtils.log(url.toString());
                }
            }
        });
    }

    /**
     * Sends requestParams through updateSaleInfo behind a loading dialog. Both callbacks dismiss
     * the dialog. An error shows the server message and leaves the screen open for another try;
     * success shows a toast and finishes the activity.
     */
    private void submitModification() {
        LoadingDialog.create(activity, "").show();
        SellerApi.getInstance(activity).updateSaleInfo(activity, requestParams, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String errorCode, String msg, Context context) {
                super.handleError(error, errorCode, msg, context);
                ToastUtils.showLong(activity, msg);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String code, String message, ResponseBean response) {
                LoadingDialog.dismiss();

                ToastUtils.showLong(activity, "修改成功");
                finish();
            }
        });
    }


    /**
     * Shows the org chooser. The listener checks every org in OrgList against the picked name
     * without stopping at a match, so if names repeat, the last matching org is kept.
     */
    private void showOrgPicker() {
        if (orgDialog == null) {
            orgDialog = new OrgSelectDialog(activity, OrgList.getmOrgListName(), new OrgSelectDialog.OrgSelectListener() {

                @Override
                public void onSelected(String data) {
                    mTv_org.setText(data);
                    LogUtils.log(data);
                    for (Org org : OrgList.getOrgList()) {
                        if (data.equals(org.getName())) {
                            selectedOrg = org;
                        }
                    }
                }
            });
        }
        orgDialog.show();
    }

    /**
     * Runs when OrgList has no entries: it fetches the orgs, stores them in OrgList and then opens
     * the picker. On error only the loading dialog closes, and no picker appears.
     */
    private void loadOrgsAndShowPicker() {
        LoadingDialog.create(activity, "").show();
        SellerApi.getInstance(activity).getOrgList(activity, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String errorCode, String msg, Context context) {
                super.handleError(error, errorCode, msg, context);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String code, String message, ResponseBean response) {
                LoadingDialog.dismiss();
                // The response data is written back to JSON and parsed again with a TypeToken, so
                // Gson yields a List<Org> rather than generic maps.
                Gson gson = new Gson();
                OrgList.setOrgList((List<Org>) gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<Org>>() {
                }.getType()));
                showOrgPicker();
            }
        });
    }


    /**
     * Offers camera or album. onActivityResult handles a camera photo under request code 2 and an
     * album pick under 1004, both drawn into currentImageView.
     */
    private void showPhotoSourceDialog() {
        new PhotoChooseDialog(activity, new PhotoChooseDialog.PhotoChooseListener() {
            @Override
            public void onTakePhoto() {
                ImageUtils.takePhoto(ModifyRecordDetailActivity.this);
            }

            @Override
            public void onPickPhoto() {
                ImageUtils.pickPhoto(ModifyRecordDetailActivity.this);
            }
        }).show();
    }


    /**
     * Checks the form from top to bottom and builds requestParams along the way. Required: a name,
     * a credential type, an id number check for the three types in the switch, phone, address,
     * card id, bicycle id, color, a photo URL, and at least one invoice or commitment URL. vin,
     * machine number, brand and model may be empty and are sent as "". vehicleType is sent
     * unchecked. The pending-upload check comes last, so a tag that still holds the old URL passes
     * the image checks while its replacement is uploading.
     */
    void submitForm() throws JSONException {
        requestParams = new JSONObject();
        // uid is put before any check; every later put happens only after its own field has
        // passed.
        requestParams.put("uid", saleInfo.getUid());
        //地区
        if (selectedOrg == null) {
            ToastUtils.show(activity, "请选择地区");
            return;
        }
        requestParams.put("orgId", selectedOrg.getId());
        //姓名
        String name = mEdt_ownerName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(activity, "请输入客户真实姓名");
            return;
        }
        requestParams.put("ownerName", name);
        //证件类型
        if (TextUtils.isEmpty(credentialsType)) {
            ToastUtils.show(activity, "请选择证件类型");
            return;
        }
        requestParams.put("idType", credentialsType);
        //证件号码
        String idNumber = mEdt_ownerId.getText().toString().trim().toUpperCase();
        // Only these three ids are checked: the first two through FormValidator, the third only
        // for being non-empty. Any other credential type passes with whatever was typed, even
        // nothing.
        switch (credentialsType) {
            case "85052e6a-a1b1-49ef-ae41-f9ad36d75446"://身份证
                if (!FormValidator.checkIdNumber(idNumber, mEdt_idType, activity)) {
                    return;
                }
                break;
            case "c80bd27b-76be-44e1-8245-ed557794ad1d"://户口簿
                if (!FormValidator.checkIdNumber(idNumber, mEdt_idType, activity)) {
                    return;
                }
                break;
            case "acfbb9c6-3f5a-4a2f-94d9-01934b6eb5be"://护照
                if (TextUtils.isEmpty(idNumber)) {
                    ToastUtils.show(activity, "证件号码不能为空");
                    return;
                }
                break;
        }

        requestParams.put("ownerId", idNumber);
        //电话
        String phone = mEdt_ownerPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity, "请输入联系电话");
            return;
        }
        requestParams.put("ownerPhone", phone);
        //家庭住址
        String address = mEdt_ownerAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show(activity, "请填写地址");
            return;
        }
        requestParams.put("ownerAddress", address == null ? "" : address);
        //电子车牌
        String cardId = mEdt_cardId.getText().toString().trim();
        if (TextUtils.isEmpty(cardId)) {
            ToastUtils.show(activity, "请输入电子车牌号");
            return;
        }
        requestParams.put("cardId", cardId);
        //客户自编车牌号码
        String bicycleId = mEdt_bicycleId.getText().toString().trim();
        if (TextUtils.isEmpty(bicycleId)) {
            ToastUtils.show(activity, "请输入客户登记车牌号");
            return;
        }
        requestParams.put("bicycleId", bicycleId);
        //车辆类型
        requestParams.put("vehicleType", vehicleType);

        //车识别代号
        String vin = mEdt_vin.getText().toString().trim();
        requestParams.put("vin", TextUtils.isEmpty(vin) ? "" : vin);
        //电机号
        String Machine_Number = mEdt_machine_Number.getText().toString().trim();
        requestParams.put("machineNumber", TextUtils.isEmpty(Machine_Number) ? "" : Machine_Number);
        //自行车品牌
        String bicycle_Brand = mEdt_bicycle_Brand.getText().toString().trim();
        requestParams.put("bicycleBrand", TextUtils.isEmpty(bicycle_Brand) ? "" : bicycle_Brand);
        //自行车型号
        String bicycle_Type = mEdt_bicycle_Type.getText().toString().trim();
        requestParams.put("bicycleType", TextUtils.isEmpty(bicycle_Type) ? "" : bicycle_Type);
        //车辆颜色
        String color = mEdt_bicycle_Color.getText().toString().trim();
        if (TextUtils.isEmpty(color)) {
            ToastUtils.show(activity, "请填车辆颜色");
            return;
        }
        requestParams.put("bicycleColor", color);
        //车辆图片
        if (mIv_photo.getTag() == null) {
            ToastUtils.show(activity, "请上传车辆照片");
            return;
        }
        requestParams.put("photoUrl", mIv_photo.getTag());
        //发票url
        if (mIv_invoice.getTag() == null && mIv_commitment.getTag() == null) {
            ToastUtils.show(activity, "请上传发票或者承诺书照片");
            return;
        }
        requestParams.put("invoiceUrl", mIv_invoice.getTag() == null ? "" : mIv_invoice.getTag());
        //承诺书url
        requestParams.put("commitmentUrl", mIv_commitment.getTag() == null ? "" : mIv_commitment.getTag());

        if (uploadingCount != 0) {
            ToastUtils.show(activity, "图片正在上传中");
            return;
        }
        submitModification();
    }

    /**
     * Sets up the screen and fills it from the SaleInfo extra. The extra must be present, because
     * its getters are called without a null check.
     */
    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_record_detail);
        // Binding has to happen before the field accesses that follow.
        ButterKnife.bind(this);
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);
        onReady();
        setLeftClickListener(this);
        saleInfo = (SaleInfo) getIntent().getSerializableExtra("SaleInfo");
        //设置地区
        selectedOrg = new Org();
        selectedOrg.setId(saleInfo.getOrgId());
        selectedOrg.setName(saleInfo.getOrgName());
        mTv_org.setText(saleInfo.getOrgName());
        //设置姓名
        mEdt_ownerName.setText(saleInfo.getOwnerName());
        //设置证件类型和证件号码
        credentialsType = saleInfo.getIdType() == null ? "85052e6a-a1b1-49ef-ae41-f9ad36d75446" : saleInfo.getIdType();
        switch (credentialsType) {
            case "85052e6a-a1b1-49ef-ae41-f9ad36d75446"://身份证
                mEdt_idType.setText("身份证");
                break;
            case "c80bd27b-76be-44e1-8245-ed557794ad1d"://户口簿
                mEdt_idType.setText("户口簿");
                break;
            case "acfbb9c6-3f5a-4a2f-94d9-01934b6eb5be"://护照
                mEdt_idType.setText("护照");
                break;
        }
        //设置车辆类型
        vehicleType = saleInfo.getVehicleType()==0?"3":(saleInfo.getVehicleType()+"");
        switch (vehicleType) {
            case "1"://电动车
                mTv_vehicle_Type.setText("电动车");
                break;
            case "2"://摩托车
                mTv_vehicle_Type.setText("摩托车");
                break;
            case "3"://其他
                mTv_vehicle_Type.setText("其他");
                break;
        }

        //证件类型选择点击事件
        findViewById(R.id.ll_credentialsType).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1; onActivityResult reads CredentialsTitle and CredentialsType from
                // the result.
                startActivityForResult(new Intent(activity, CredentialsTypeActivity.class).putExtra("CredentialsType", credentialsType), 1);
            }
        });
        //车辆类型选择点击事件
        findViewById(R.id.ll_vehicleType).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 24. onActivityResult reads vehicleTypeTitle and vehicleType from the
                // result.
                startActivityForResult(new Intent(activity, VehicleTypeActivity.class).putExtra("vehicleType", vehicleType), 24);
            }
        });
        //设置证件号码
        mEdt_ownerId.setText(saleInfo.getOwnerId() == null ? "" : saleInfo.getOwnerId());
        // Moves the cursor to the end of the prefilled id number.
        mEdt_ownerId.setSelection(mEdt_ownerId.getText().length());
        //设置电话
        mEdt_ownerPhone.setText(saleInfo.getOwnerPhone() == null ? "" : saleInfo.getOwnerPhone());
        //设置电子车牌
        mEdt_cardId.setText(saleInfo.getCardId() == null ? "" : saleInfo.getCardId());
        //设置客户自编车牌号
        mEdt_bicycleId.setText(saleInfo.getBicycleId() == null ? "" : saleInfo.getBicycleId());
        //设置家庭住址
        mEdt_ownerAddress.setText(saleInfo.getOwnerAddress() == null ? "" : saleInfo.getOwnerAddress());
        //设置车识别代号
        mEdt_vin.setText(saleInfo.getVin() == null ? "" : saleInfo.getVin());
        //设置电机号
        mEdt_machine_Number.setText(saleInfo.getMachineNumber() == null ? "" : saleInfo.getMachineNumber());
        //设置自行车品牌
        mEdt_bicycle_Brand.setText(saleInfo.getBicycleBrand() == null ? "" : saleInfo.getBicycleBrand());
        //设置自行车型号
        mEdt_bicycle_Type.setText(saleInfo.getBicycleType() == null ? "" : saleInfo.getBicycleType());
        //设置车辆颜色
        mEdt_bicycle_Color.setText(saleInfo.getBicycleColor() == null ? "" : saleInfo.getBicycleColor());
        photoUrl = saleInfo.getPhotoUrl();
        // Seeding the tags with the record's URLs lets submitForm resend unchanged images; only a
        // successful upload replaces a tag.
        mIv_invoice.setTag(saleInfo.getInvoiceUrl());
        mIv_photo.setTag(saleInfo.getPhotoUrl());
        mIv_commitment.setTag(saleInfo.getCommitmentUrl());
        // Default target for an image result before any image has been tapped.
        currentImageView = mIv_photo;
        //获取车辆图片
        SellerApi.getInstance(activity).loadImage(activity, saleInfo.getPhotoUrl(), 330, 215,new SellerApi.Callback<Bitmap>() {
            @Override
            public void onResult(Bitmap result) {
                if (result!=null) {
                    mIv_photo.setImageBitmap(result);

                }

            }
        });
        //获取凭据图片
        SellerApi.getInstance(activity).loadImage(activity, saleInfo.getInvoiceUrl(), 330, 215,new SellerApi.Callback<Bitmap>() {
            @Override
            public void onResult(Bitmap result) {
                if (result!=null) {
                    mIv_invoice.setImageBitmap(result);

                }
            }
        });
        //获取承诺书图片
        SellerApi.getInstance(activity).loadImage(activity, saleInfo.getCommitmentUrl(), 330, 215,new SellerApi.Callback<Bitmap>() {
            @Override
            public void onResult(Bitmap result) {
                if (result!=null) {
                    mIv_commitment.setImageBitmap(result);

                }
            }
        });

        // Runs at the end of setup, before any tap can start a camera or album request.
        ImageUtils.init(activity);
    }

    /**
     * Acts only on RESULT_OK, so a cancelled picker, scan or photo leaves the form unchanged.
     * Codes: 1 is credential type, 24 is vehicle type, 0 is the scanner result, 2 is a camera
     * photo and 1004 is an album photo; 7 and 8 only show a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (requestCode == 1) {
                        mEdt_idType.setText(data.getExtras().getString("CredentialsTitle"));
                        credentialsType = data.getExtras().getString("CredentialsType");
                    }
                    break;
                case 24:
                    if (requestCode == 24) {
                        mTv_vehicle_Type.setText(data.getExtras().getString("vehicleTypeTitle"));
                        vehicleType = data.getExtras().getString("vehicleType");
                    }
                    break;
                case 7:
                    ToastUtils.show(activity, "没有获取到SD写入权限");
                    break;
                case 8:
                    ToastUtils.show(activity, "没有获取到拍照权限");
                    break;
                case 0:
                    // The scanned text replaces the card id field. It is checked only by
                    // submitForm's non-empty test.
                    mEdt_cardId.setText(data.getExtras().getString("result"));
                    break;

                case 2://拍照获得图片
                    // The camera photo at ImageUtils.imagePath is shown scaled first;
                    // compressImage with 30 then runs on the same path before that path is
                    // uploaded.
                    currentImageView.setImageBitmap(ImageUtils.scaleBitmap(ImageUtils.decodeFile(new File(ImageUtils.imagePath))));
                    ImageUtils.compressImage(ImageUtils.imagePath, 30);
                    // The marker 1, 2 or 3 set in onClick, which uploadImage maps back to a view.
                    uploadImage(currentImageType, ImageUtils.imagePath);
                    break;

                case 1004: {//从图库选取图片
                    // The album branch runs only when an intent came back; the camera branch reads
                    // the fixed imagePath instead.
                    if (data != null) {
                        // Resolves the picked content Uri to a file path through the DATA column.
                        // A null path (no cursor, no row or no such column) gets a toast instead of
                        // an upload.
                        Uri mImageCaptureUri = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(mImageCaptureUri, filePathColumn, null, null,
                                null);
                        String imagePath = null;
                        if (cursor != null) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (cursor.moveToFirst() && columnIndex >= 0) {
                                imagePath = cursor.getString(columnIndex);
                            }
                            cursor.close();
                        }
                        // Here compression runs before decoding, so the view shows the compressed
                        // file, unlike the camera branch.
                        if (imagePath != null) {
                            //自定义图片处理
                            ImageUtils.compressImage(imagePath, 30);
                            currentImageView.setImageBitmap(ImageUtils.scaleBitmap(ImageUtils.decodeFile(new File(imagePath))));
                            uploadImage(currentImageType, imagePath);

                        } else {
                            ToastUtils.showLong(activity, "无法识别此路径下的图片,请从图库中选取");
                        }
                    }
                }

            }

        }
    }


    /**
     * One handler for the six views ButterKnife wires. super.onClick runs for every click before
     * the switch, including clicks from the left action bar button registered with
     * setLeftClickListener(this).
     */
    @OnClick({R.id.tv_org, R.id.iv_home_scan, R.id.iv_photo, R.id.iv_invoice, R.id.iv_commitment, R.id.btn_add})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_org:
                // Uses the cached OrgList when it has entries, otherwise loads it first; an empty
                // list counts as not loaded.
                if (OrgList.getOrgList() == null || OrgList.getOrgList().size() == 0) {
                    loadOrgsAndShowPicker();
                } else {
                    showOrgPicker();
                }
                break;
            case R.id.iv_home_scan://启动扫描二维码
                // Request code 0; the scanned text comes back in the result extra.
                startActivityForResult(new Intent(activity, CaptureActivity.class), 0);
                break;
            case R.id.iv_photo:
                currentImageView = mIv_photo;
                // The marker names the view for uploadImage; the tag keeps the URL until a
                // successful upload replaces it.
                currentImageType = "1";
                showPhotoSourceDialog();
                break;
            case R.id.iv_invoice:
                currentImageView = mIv_invoice;
                currentImageType = "2";
                showPhotoSourceDialog();
                break;
            case R.id.iv_commitment:
                currentImageView = mIv_commitment;
                currentImageType = "3";
                showPhotoSourceDialog();
                break;
            case R.id.btn_add:
                // A JSONException from a put is only printed; the form stays open and no toast is
                // shown.
                try {
                    submitForm();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
