/*
 * Runs the merchant home screen, where a vehicle sale record is entered, checked and posted to the
 * server. A photo pick starts when the tapped ImageView gets a numeric type tag and becomes
 * currentImageView. onActivityResult then shows and compresses the picture and calls uploadImage,
 * which replaces the tag with the returned URL. submit reads those tags, fills requestParams and
 * hands off to submitRecord, which posts the record and resets the form. If the "add to pay"
 * button was used, submitRecord also opens the payment screen. uploadingCount is shared between
 * uploads and submit so that a form cannot be sent while an upload is still running.
 */
package com.peldetro.electrombile.merchant.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.App;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.dialog.OrgSelectDialog;
import com.peldetro.electrombile.merchant.dialog.PhotoChooseDialog;
import com.peldetro.electrombile.merchant.activity.deliveries.DeliveryApplicationActivity;
import com.peldetro.electrombile.merchant.activity.record.HistoricalRecordActivityV2;
import com.peldetro.electrombile.merchant.activity.record.RecordPayActivity;
import com.peldetro.electrombile.merchant.activity.renewal.VehicleRenewalActivity;
import com.peldetro.electrombile.merchant.activity.reservation.ReservationMainActivity;
import com.peldetro.electrombile.merchant.api.FileUploader;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.bean.Org;
import com.peldetro.electrombile.merchant.bean.OrgList;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.bean.SaleInfo;
import com.peldetro.electrombile.merchant.bean.SaleList;
import com.peldetro.electrombile.merchant.bean.UserInfo;
import com.peldetro.electrombile.merchant.utils.AppUtils;
import com.peldetro.electrombile.merchant.utils.FormValidator;
import com.peldetro.electrombile.merchant.utils.ImageUtils;
import com.peldetro.electrombile.merchant.utils.log.LogUtils;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;
import com.peldetro.electrombile.merchant.utils.ToastUtils;
import com.peldetro.electrombile.merchant.zxing.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private View statusBarView;
    private TextView shopNameView;
    private TextView shopAddressView;
    private TextView shopLocationView;
    private EditText ownerNameEdit;
    private TextView credentialsTypeView; // 产权人证件描述
    /**
     * Stays empty until CredentialsTypeActivity returns a value for request 1, and submit refuses
     * an empty value.
     */
    private String credentialsType = "";  // 产权人证件类型
    private EditText idCardEdit;
    private EditText phoneEdit; // 产权人手机号
    private EditText cardIdEdit; // 电子车牌编号
    private EditText bicycleIdEdit; // 车身编号
    /**
     * Sent unchanged unless VehicleTypeActivity returns another value for request 24.
     */
    private String vehicleType ="1" ;
    private ImageView photoView; // 车辆照片
    /**
     * Rebuilt on every submit call, and submitRecord sends whatever the last complete submit put
     * into it.
     */
    JSONObject requestParams;
    /**
     * Set by whichever submit button was tapped, and read after a successful post to decide
     * whether to open RecordPayActivity.
     */
    boolean addToPay = false;
    /**
     * Set by the org dialog and reset to null after a successful post, so each new record needs an
     * org chosen again.
     */
    Org selectedOrg;

    /**
     * The ImageView whose tap started the latest photo pick. onActivityResult draws the picture
     * into it and reads its type tag.
     */
    ImageView currentImageView;
    /**
     * Counts uploads that have started but not finished. It goes up before each upload and down on
     * both success and failure.
     */
    int uploadingCount = 0;


    /**
     * type is the view's Integer tag as a string. For example, tapping the invoice sets tag 2,
     * onActivityResult passes "2", and on success the URL becomes mIv_invoice's tag. The switch
     * names each view directly, so the URL lands on the right view even if another image was
     * tapped meanwhile.
     */
    private void uploadImage(String type, String path) {
        uploadingCount++;
        FileUploader.upload(new File(path), "fileName", "filePath", new FileUploader.UploadCallback() {
            @Override
            public void onResult(String result, boolean success) {
                if (success) {
                    uploadingCount--;
                    switch (type) {
                        case "1":
                            photoView.setTag(result); //将图片URL设为ImageView的tag,提交表单时读取
                            break;
                        case "2":
                            mIv_invoice.setTag(result);
                            break;

                        case "3":
                            mIv_commitment.setTag(result);
                            break;
                    }

                } else {
                    // The count is still decreased on failure so submit is not blocked. The view
                    // keeps its Integer tag, which imageUrl then reports as no image.
                    uploadingCount--;
                    ToastUtils.showLong(getActivity(), "图片上传失败");
                    LogUtils.log(result.toString());
                }
            }
        });


    }
    OrgSelectDialog orgDialog;
    /**
     * The dialog is built on first use with the names from OrgList at that moment, and the same
     * instance is shown on every later call.
     */
    private void showOrgDialog() {
        if (orgDialog == null) {
            orgDialog = new OrgSelectDialog(getActivity(), OrgList.getmOrgListName(), new OrgSelectDialog.OrgSelectListener() {
                @Override
                public void onSelected(String Name) {
                    mTv_org.setText(Name);
                    LogUtils.log(Name);
                    // The whole list is scanned, so with duplicate names the last match wins. If
                    // no name matches, the previous selectedOrg is kept.
                    for (Org org : OrgList.getOrgList()) {
                        if (Name.equals(org.getName())) {
                            selectedOrg = org;
                        }
                    }
                }
            });
        }
        orgDialog.show();
    }

    /**
     * Shows a loading dialog, fetches the org list, caches it in OrgList and then opens the
     * picker. On error the dialog is only dismissed, and the next tap on the org field tries
     * again.
     */
    private void loadOrgList() {
        LoadingDialog.create(getContext(), "").show();
        SellerApi.getInstance(getContext()).getOrgList(getContext(), new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String code, String message, Context context) {
                super.handleError(error, code, message, context);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String code, String message, ResponseBean data) {
                LoadingDialog.dismiss();
                Gson gson = new Gson();
                // data.getData() is serialized back to JSON and parsed again so Gson can turn the
                // generic payload into a List<Org>.
                OrgList.setOrgList(gson.fromJson(gson.toJson(data.getData()), new TypeToken<List<Org>>() {
                }.getType()));
                showOrgDialog();
            }
        });
    }
    @BindView(R.id.tv_org)
    TextView mTv_org;
    @BindView(R.id.edt_bicycle_Brand)
    EditText mEdt_bicycle_Brand;
    @BindView(R.id.tv_vehicle_Type)
    TextView mTv_vehicle_Type;
    @BindView(R.id.edt_bicycle_Type)
    EditText mEdt_bicycle_Type;
    @BindView(R.id.edt_vin)
    EditText mEdt_vin;
    @BindView(R.id.edt_machine_Number)
    EditText mEdt_machine_Number;
    @BindView(R.id.edt_bicycle_Color)
    EditText mEdt_bicycle_Color;
    @BindView(R.id.iv_invoice)
    ImageView mIv_invoice;
    @BindView(R.id.iv_commitment)
    ImageView mIv_commitment;
    @BindView(R.id.edt_ownerAddress)
    EditText mEdt_ownerAddress;
    /**
     * ButterKnife routes the six annotated ids here. The other ids reach this method through
     * listeners set in onCreateView. Request codes 1, 0 and 24 are answered in onActivityResult.
     */
    @OnClick({R.id.tv_org,R.id.ll_credentialsType, R.id.ll_vehicleType, R.id.iv_invoice, R.id.iv_commitment, R.id.ll_reservation})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_credentialsType:
                startActivityForResult(new Intent(getContext(),CredentialsTypeActivity.class).putExtra("CredentialsType",credentialsType),1);
                break;
            case R.id.iv_home_scan:
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 0);
                break;
                //车辆类型
            case R.id.ll_vehicleType:
                startActivityForResult(new Intent(getContext(),VehicleTypeActivity.class).putExtra("vehicleType",vehicleType),24);
                break;
            case R.id.iv_photo:
                currentImageView = photoView;
                // The Integer tag marks a pick in progress and replaces any URL from an earlier
                // upload. If the pick is then cancelled, imageUrl reports this photo as missing.
                photoView.setTag(1);
                showPhotoChooser();
                break;

            case R.id.iv_invoice:
                currentImageView = mIv_invoice;
                mIv_invoice.setTag(2);
                showPhotoChooser();
                break;
            case R.id.iv_commitment:
                currentImageView = mIv_commitment;
                mIv_commitment.setTag(3);
                showPhotoChooser();
                break;
            case R.id.btn_add:
                try {
                    // With addToPay false, a successful submit only saves the record and resets
                    // the form.
                    addToPay = false;
                    submit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_Delivery: //送货申请
                startActivity(new Intent(getContext(), DeliveryApplicationActivity.class));
                break;
            case R.id.ll_Renewals:
                startActivity(new Intent(getContext(), VehicleRenewalActivity.class));
                break;
            case R.id.ll_record: //销售记录
                startActivity(new Intent(getContext(), HistoricalRecordActivityV2.class));
                break;
            case R.id.ll_reservation: //预约登记入口
                startActivity(new Intent(getContext(), ReservationMainActivity.class));
                break;
            case R.id.tv_org:
                // The org list is loaded lazily on the first tap, and later taps reuse the cached
                // list.
                if (OrgList.getOrgList() == null || OrgList.getOrgList().size() == 0) {
                    loadOrgList();
                } else {
                    showOrgDialog();
                }
                break;
            case R.id.btn_add_to_pay:
                try {
                    addToPay = true;
                    submit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }
    


    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast. Each value
     * that passes is put into a fresh requestParams, and the method only reaches submitRecord when
     * every check passes. A JSONException from put goes to the caller.
     */
    private void submit() throws JSONException {
        requestParams = new JSONObject();
        if (selectedOrg==null) {//机构名称
            ToastUtils.show(getContext(), "");
            return;
        }
         requestParams.put("orgId", selectedOrg.getId());

        String ownerName = ownerNameEdit.getText().toString().trim();//姓名
        if (TextUtils.isEmpty(ownerName)) {
            ToastUtils.show(getContext(), "");
            return;
        }


        requestParams.put("ownerName",ownerName);

        if(TextUtils.isEmpty(credentialsType)){// 证件类型
            ToastUtils.show(getContext(),"");
            return;
        }
        requestParams.put("idType",credentialsType);

        String ownerId = idCardEdit.getText().toString().trim().toUpperCase();//证件号码
        // Only the three listed type codes get a format check through FormValidator, which decides
        // on its own whether to show an error. Any other type sends the upper-cased text
        // unchecked.
        switch (credentialsType){
            case "85052e6a-a1b1-49ef-ae41-f9ad36d75446"://身份证类型
                    if(!FormValidator.checkIdNumber(ownerId,idCardEdit,getContext())){
                        return;
                    };
                break;
            case "c80bd27b-76be-44e1-8245-ed557794ad1d"://港澳通行证
                    if(!FormValidator.isHkMacaoPassValid(ownerId,idCardEdit,getContext())){
                        return;
                    };

                break;
            case "acfbb9c6-3f5a-4a2f-94d9-01934b6eb5be"://台湾居民来往通行证
                if(!FormValidator.isTaiwanPassValid(ownerId,idCardEdit,getContext())){
                    return;
                };
                break;
        }
        requestParams.put("ownerId",ownerId);



        String ownerPhone = phoneEdit.getText().toString().trim();
        if(TextUtils.isEmpty(ownerPhone)){
            ToastUtils.show(getContext(),"");
            return;
        }
        // Only the length is checked, so any 11-character value passes.
        if(ownerPhone.length()!=11){
            ToastUtils.show(getContext(),"");
            return;
        }
        requestParams.put("ownerPhone",ownerPhone);//手机号

        String ownerAddress=mEdt_ownerAddress.getText().toString().trim(); //家庭地址
        if(TextUtils.isEmpty(ownerAddress)){
            ToastUtils.show(getContext(), "");
            return;
        }
        requestParams.put("ownerAddress",ownerAddress==null?"":ownerAddress);

        String cardId = cardIdEdit.getText().toString().trim(); //电子车牌编号
        if (TextUtils.isEmpty(cardId)) {
            ToastUtils.show(getContext(), "请输入电子车牌号");
            return;
        }

        requestParams.put("cardId",cardId);

        String bicycleId = bicycleIdEdit.getText().toString().trim(); //车身编号
        if(TextUtils.isEmpty(bicycleId)){
            ToastUtils.show(getContext(),"");
            return;
        }

        requestParams.put("bicycleId",bicycleId);



        // vehicleType is not validated and always has at least its default.
        requestParams.put("vehicleType",vehicleType);  //车辆类型

        // VIN, motor number, brand and model are optional and are sent as empty strings when
        // blank.
        String vin=mEdt_vin.getText().toString().trim(); //VIN码
         requestParams.put("vin",TextUtils.isEmpty(vin)?"":vin);

        String machineNumber= mEdt_machine_Number.getText().toString().trim(); //电机号
         requestParams.put("machineNumber",TextUtils.isEmpty(machineNumber)?"":machineNumber);

        String bicycleBrand =mEdt_bicycle_Brand.getText().toString().trim(); //车辆品牌
        requestParams.put("bicycleBrand",TextUtils.isEmpty(bicycleBrand)?"":bicycleBrand);

        String bicycleType=mEdt_bicycle_Type.getText().toString().trim(); //车辆型号
         requestParams.put("bicycleType",TextUtils.isEmpty(bicycleType)?"":bicycleType);


        String bicycleColor =mEdt_bicycle_Color.getText().toString().trim();//车辆颜色
        if(TextUtils.isEmpty(bicycleColor)){
            ToastUtils.show(getContext(),"");
            return;
        }
        requestParams.put("bicycleColor",bicycleColor);





        // The vehicle photo is required, and at least one of the invoice and commitment photos is
        // also required.
        if(imageUrl(photoView)==null){//车辆照片
            ToastUtils.show(getContext(),"请上传车辆照片");
            return;
        }

        requestParams.put("photoUrl",photoView.getTag());

        if(imageUrl(mIv_invoice)==null&&imageUrl(mIv_commitment)==null){
            ToastUtils.show(getContext(),"请上传发票或者承诺书照片");
            return;
        }
        // A missing photo is sent as an empty string, and one that is present sends its tag, which
        // is the uploaded URL.
        requestParams.put("invoiceUrl",imageUrl(mIv_invoice)==null?"":mIv_invoice.getTag());
        requestParams.put("commitmentUrl",imageUrl(mIv_commitment)==null?"":mIv_commitment.getTag());


        // This check comes last. While an upload is running, imageUrl returns even Integer tags,
        // so the photo checks above pass and the form is stopped only here.
        if ( uploadingCount != 0) {
            ToastUtils.show(getContext(), "图片正在上传中");
            return;
        }
        submitRecord();
    }


    // 图片的URL；选图取消或上传失败后tag仍是点击时设的类型码(Integer)，没有图片在上传时视为未上传
    private Object imageUrl(ImageView view) {
        // A null tag, which is how a never-tapped or reset view starts, falls through and returns
        // null. An Integer tag counts as missing only when no upload is running. For example, with
        // tag 2 and a count of 1 the method returns 2.
        return view.getTag() instanceof Integer && uploadingCount == 0 ? null : view.getTag();
    }

    // 提交营销记录
    private void submitRecord() {

        // Posts requestParams through SellerApi. On error it only dismisses the loading dialog and
        // keeps the form as it is.
        LoadingDialog.create(getContext(), "").show();
        SellerApi.getInstance(getContext()).addSaleInfo(getContext(), requestParams, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String code, String message, Context context) {
                super.handleError(error, code, message, context);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String code, String message, ResponseBean data) {

                LoadingDialog.dismiss();
                ToastUtils.showLong(getContext(), "");
                // On success the org, all text fields and the three image tags and pictures are
                // cleared. Null tags make the photos count as missing again. The credential type,
                // the vehicle type and their labels are kept for the next record.
                mTv_org.setText("");
                selectedOrg = null;
                //将界面重置
                ownerNameEdit.setText("");
                idCardEdit.setText("");
                phoneEdit.setText("");
                mEdt_ownerAddress.setText("");
                bicycleIdEdit.setText("");
                mEdt_vin.setText("");
                cardIdEdit.setText("");
                mEdt_machine_Number.setText("");
                mEdt_bicycle_Brand.setText("");
                mEdt_bicycle_Type.setText("");
                mEdt_bicycle_Color.setText("");

                photoView.setTag(null);
                mIv_invoice.setTag(null);
                mIv_commitment.setTag(null);

                photoView.setImageResource(R.drawable.img_home_camera);
                mIv_invoice.setImageResource(R.drawable.img_home_camera);
                mIv_commitment.setImageResource(R.drawable.img_home_camera);

                ImageUtils.init(getActivity());
                if (addToPay) {
                    // Builds a one-item SaleList from the server's response and passes it as the
                    // serializable extra "date" to RecordPayActivity.
                    List<SaleList> selectedList = new ArrayList<>();
                    Gson gson=new Gson();
                    SaleInfo result=gson.fromJson(gson.toJson(data.getData()),SaleInfo.class);
                    SaleList saleList = new SaleList();
                    saleList.setUid(result.getUid());
                    saleList.setOwnerName(result.getOwnerName());
                    saleList.setPhoneUrl(result.getPhotoUrl());
                    saleList.setBicycleId(result.getBicycleId());
                    saleList.setOwnerPhone(result.getOwnerPhone());
                    saleList.setIdType(result.getIdType());
                    saleList.setOwnerId(result.getOwnerId());
                    saleList.setCardId(result.getCardId());
                    saleList.setRecordTime(result.getRecordTime());
                    selectedList.add(saleList);
                    startActivity(new Intent(getContext(), RecordPayActivity.class).putExtra("date", (Serializable) selectedList).putExtra("order_id", ""));

                }
            }


        });
    }


    private void showPhotoChooser() {
        // Starts a camera or gallery pick through ImageUtils. The result is read in
        // onActivityResult under code 2, which uses ImageUtils.imagePath, or code 1004, which uses
        // the returned Uri.
        new PhotoChooseDialog(getContext(), new PhotoChooseDialog.PhotoChooseListener() {
            @Override
            public void onTakePhoto() {
                                ImageUtils.takePhoto(getActivity());

            }

            @Override
            public void onPickPhoto() {
                                ImageUtils.pickPhoto(getActivity());

            }
        }).show();
    }


    // 获取个人信息
    public void loadUserInfo() {

        // The user id comes from SharedPrefs with an empty default. If it is empty, only a toast
        // is shown and no request is sent.
        String userId = (String) SharedPrefs.get(getContext(), "userId", "");
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showLong(getContext(), "没有用户ID 请重新登录");
        } else {
            LoadingDialog.create(getContext(), "").show();
            SellerApi.getInstance(getContext()).getSellerInfo(getContext(), userId, new RequestErrorHandler() {
                @Override
                public void handleError(VolleyError error, String code, String message, Context context) {
                    super.handleError(error, code, message, context);
                    LoadingDialog.dismiss();
                }

                @Override
                public void handleResult(String code, String message, ResponseBean data) {
                    Gson gson = new Gson();
                    // The user info is converted with Gson, shown on screen and cached in App,
                    // where onResume reads it later.
                    UserInfo info = gson.fromJson(gson.toJson(data.getData()), UserInfo.class);
                    shopNameView.setText(info.getShopName());
                    shopAddressView.setText(info.getShopAddress());
                    shopLocationView.setText(info.getShopLonlat());
                    App.setUserInfo(info);
                    LogUtils.log(info.toString());
                    LoadingDialog.dismiss();
                }
            });
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored. After a cancelled pick, the tapped view keeps its
        // Integer tag.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // For code 2 the image at ImageUtils.imagePath is decoded, scaled and shown
                    // first. The file is then compressed and uploaded.
                    currentImageView.setImageBitmap(ImageUtils.scaleBitmap(ImageUtils.decodeFile(new File(ImageUtils.imagePath))));
                    ImageUtils.compressImage(ImageUtils.imagePath, 30);
                    // toString turns the Integer tag into "1", "2" or "3", the keys that
                    // uploadImage switches on.
                    uploadImage(currentImageView.getTag().toString(), ImageUtils.imagePath);

                    break;
                case 1004:
                    if (data != null) {
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        //从媒体库查询所选图片
                        Cursor cursor = uri == null ? null : getActivity().getContentResolver().query(uri, proj, null, null, null);
                        //图片路径所在列的索引，没有cursor或没有该列时为-1
                        int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        //将光标移至开头 ，这个很重要，不小心很容易引起越界
                        boolean found = columnIndex >= 0 && cursor.moveToFirst();
                        //最后根据索引值获取图片路径，取不到时为null
                        String path = found ? cursor.getString(columnIndex) : null;
                        if (cursor != null) {
                            cursor.close();
                        }
                        // path is null when there is no Uri, no cursor, no DATA column or no first
                        // row. In that case nothing is uploaded and the user is asked to pick from
                        // the gallery.
                        if (path != null) {
                            ImageUtils.compressImage(path, 30);
                            // For a gallery pick the file is compressed before it is decoded for
                            // display, the opposite order to the camera branch.
                            currentImageView.setImageBitmap(ImageUtils.scaleBitmap(ImageUtils.decodeFile(new File(path))));
                            uploadImage(currentImageView.getTag().toString(), path);
                        } else {
                            ToastUtils.showLong(getActivity(), "无法识别此路径下的图片,请从图库中选取");
                        }
                    }

                    break;
                case 0:
                    // The scan result from CaptureActivity fills the electronic plate number
                    // field.
                    cardIdEdit.setText(data.getExtras().getString("result"));
                    break;
                case 7:
                    ToastUtils.show(getContext(), "没有获取到SD写入权限");
                    break;
                case 8:
                    ToastUtils.show(getContext(), "没有获取到拍照权限");
                    break;
                // The position of default does not matter to the switch, so codes 1 and 24 below
                // still match their own cases.
                default:
                    break;
                    //证件类型
                case 1:
                    if (requestCode == 1) {
                        credentialsTypeView.setText(data.getExtras().getString("CredentialsTitle"));
                        // The returned type code later picks which FormValidator check submit
                        // runs.
                        credentialsType=data.getExtras().getString("CredentialsType");
                    }
                    break;
                    //车辆类型
                case 24:
                    if (requestCode == 24) {
                        mTv_vehicle_Type.setText(data.getExtras().getString("vehicleTypeTitle"));
                        // This replaces the default vehicle type "1" with the value returned by
                        // VehicleTypeActivity.
                        vehicleType=data.getExtras().getString("vehicleType");
                    }
                    break;
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, rootView);
        statusBarView = rootView.findViewById(R.id.view_status_bar);
        // The placeholder view is given the status bar's height so the content starts below the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 设置沉浸式状态栏时需要设置其头高度
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = AppUtils.getStatusBarHeight(getActivity());
            statusBarView.setLayoutParams(params);
        }
        // These ids are outside the @OnClick list, so plain listeners send them to the same
        // onClick.
        rootView.findViewById(R.id.ll_record).setOnClickListener(this);
        rootView.findViewById(R.id.ll_Delivery).setOnClickListener(this);
        shopNameView = (TextView) rootView.findViewById(R.id.tv_home_merchant);
        shopAddressView = (TextView) rootView.findViewById(R.id.tv_home_address);
        shopLocationView = (TextView) rootView.findViewById(R.id.tv_home_location);
        ownerNameEdit = (EditText) rootView.findViewById(R.id.tv_name);
        credentialsTypeView = (TextView) rootView.findViewById(R.id.tv_card_type);
        credentialsTypeView.setText("");
        mTv_vehicle_Type.setText("");//车辆类型默认值
        idCardEdit = (EditText) rootView.findViewById(R.id.id_card);
        phoneEdit = (EditText) rootView.findViewById(R.id.edt_phone);
        cardIdEdit = (EditText) rootView.findViewById(R.id.tv_cardId);
        bicycleIdEdit = (EditText) rootView.findViewById(R.id.tv_bicycleId);

        photoView = (ImageView) rootView.findViewById(R.id.iv_photo);
        photoView.setOnClickListener(this);

        rootView.findViewById(R.id.btn_add).setOnClickListener(this);
        rootView.findViewById(R.id.iv_home_scan).setOnClickListener(this);
        rootView.findViewById(R.id.btn_add_to_pay).setOnClickListener(this);
        rootView.findViewById(R.id.ll_Renewals).setOnClickListener(this);


        // The request is asynchronous, and until it returns onResume shows whatever App already
        // holds.
        loadUserInfo();
        ImageUtils.init(getActivity()); //保证开启页面时图片路径存在
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The returned object's getters are called directly, so this expects App.getUserInfo() to
        // return an object.
        UserInfo info = App.getUserInfo();
        shopNameView.setText(info.getShopName());
        shopAddressView.setText(info.getShopAddress());
        shopLocationView.setText(info.getShopLonlat());
    }


}
