/*
 * Runs the merchant sign-up screen. The user picks a region from an organisation list, which is
 * fetched from the server once and then cached in OrgList. The store position field gets a
 * "latitude,longitude" value from the first successful Baidu location fix. The license photo comes
 * from the camera or the gallery, and its path is kept in ImageUtils.imagePath. On submit,
 * submitForm checks the fields in order, uploads the photo and only on upload success calls
 * doRegister. doRegister sends the values submitForm stored in the fields, saves the returned
 * session to SharedPrefs and opens MainActivity.
 */
package com.peldetro.electrombile.merchant.activity.user;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.peldetro.electrombile.merchant.MainActivity;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.dialog.OrgSelectDialog;
import com.peldetro.electrombile.merchant.dialog.PhotoChooseDialog;
import com.peldetro.electrombile.merchant.api.FileUploader;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.Org;
import com.peldetro.electrombile.merchant.bean.OrgList;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.utils.AppUtils;
import com.peldetro.electrombile.merchant.utils.CaptchaCountDownTimer;
import com.peldetro.electrombile.merchant.utils.FormValidator;
import com.peldetro.electrombile.merchant.utils.ImageUtils;
import com.peldetro.electrombile.merchant.utils.log.LogUtils;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;
import com.peldetro.electrombile.merchant.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    private EditText mobileInput;
    private EditText captchaInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText storeNameInput;
    private EditText storeAddressInput;
    private EditText storePositionInput;
    private EditText licenseInput;

    private Button captchaButton;
    private CaptchaCountDownTimer captchaTimer;

    // 营业执照图片
    private ImageView licenseImage;

    /**
     * Filled from the inputs by submitForm and read later by doRegister. licenseUrl is set only by
     * a successful upload, and mobile is also overwritten, untrimmed, when a captcha is requested.
     */
    private String mobile, captchaCode, password, storeName, storeAddress, storePosition, licenseNo, licenseUrl;

    /**
     * onRequestPermissionsResult matches this code to decide whether to restart location.
     */
    private int permissionRequestCode = 101;
    /**
     * 定位器
     */
    public LocationClient locationClient = null;
    /**
     * Created with the activity but registered with the client only in initContent, before the
     * client is started.
     */
    public BDLocationListener locationListener = new LocationReceiver();

    /**
     * The rationale check and its else branch make the same request for the same four permissions
     * under permissionRequestCode, so the answer always reaches onRequestPermissionsResult with
     * that code.
     */
    private void checkAndRequestPermissions() {
        // 获取定位权限
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_PHONE_STATE)) {
            // 申请权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                    permissionRequestCode);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                    permissionRequestCode);
        }
    }

    /**
     * Validates in a fixed order and returns at the first failure, so later fields are not read or
     * stored on that attempt. Only when every check passes is the license image uploaded. On
     * upload success doRegister is posted to the UI thread, because it starts a request and its
     * callbacks show a dialog and toasts, whatever thread the upload callback ran on.
     */
    private void submitForm(String licensePath) {
        // selectedOrg is set only by choosing a region in the org picker. doRegister dereferences
        // it, so this check has to come before any upload.
        if (selectedOrg == null) {
            ToastUtils.show(activity, "请选择地区");
            return;
        }
        // 验证手机号
        mobile = mobileInput.getText().toString().trim();
        if (!FormValidator.validateMobile(mobile, mobileInput, activity)) return;
        // 验证验证码
        captchaCode = captchaInput.getText().toString().trim();
        if (!FormValidator.validateCaptcha(captchaCode, captchaInput, activity)) return;
        // 验证密码
        password = passwordInput.getText().toString().trim();
        if (!FormValidator.validatePassword(password, passwordInput, activity)) return;
        // 验证确认密码
        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        // The confirmation goes through the same password rules before being compared exactly,
        // after trimming, with the first password.
        if (!FormValidator.validatePassword(confirmPassword, confirmPasswordInput, activity)) return;
        if (!password.equals(confirmPassword)) {
            Toast.makeText(this, "两次密码不一样,请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }
        // 验证店铺名称
        storeName = storeNameInput.getText().toString().trim();
        if (!FormValidator.checkStoreName(storeName, storeNameInput, activity)) return;
        // 验证店铺地址
        storeAddress = storeAddressInput.getText().toString().trim();
        if (!FormValidator.checkStoreAddress(storeAddress, storeAddressInput, activity)) return;
        // 验证店铺定位
        storePosition = storePositionInput.getText().toString().trim();
        if (!FormValidator.checkStorePosition(storePosition, storePositionInput, activity)) return;
        // 验证营业执照号
        licenseNo = licenseInput.getText().toString().trim();
        if (!FormValidator.checkLicenseNo(licenseNo, licenseInput, activity)) return;
        // 开始网络注册用户
        File licenseImageFile = new File(licensePath);
        if (!licenseImageFile.exists()) {
            ToastUtils.showLong(activity, "请拍照");
            return;
        }
        // This dialog is closed by the upload failure branch below or by either callback in
        // doRegister.
        LoadingDialog.create(this, "注册中").show();
        FileUploader.upload(licenseImageFile, "fileName", "filePath", new FileUploader.UploadCallback() {
            @Override
            public void onResult(String path, boolean success) {
                if (success) {
                    RegisterActivity.this.licenseUrl = path;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doRegister();
                        }
                    });
                } else {
                    // On a failed upload only the dialog is closed; licenseUrl stays empty and no
                    // registration request is made.
                    LoadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // 加载布局
        setContentView(R.layout.activity_register);
        // 初始化标题栏
        initActionBar();
        // 设置状态栏颜色
        setStatusBarColor(R.color.color_actionbar);
        // 设置标题栏左侧点击事件
        setLeftClickListener(this);
        // 验证码获取按钮并初始化验证码倒计时器
        captchaButton = (Button) findViewById(R.id.btn_register_captcha);
        captchaButton.setOnClickListener(this);
        // Counts 60000 ms in 1000 ms ticks, which gives 60 ticks for the captcha button.
        captchaTimer = new CaptchaCountDownTimer(60000, 1000, captchaButton);
        // 手机号输入框
        mobileInput = (EditText) findViewById(R.id.edt_register_mobile);
        // 密码输入框
        passwordInput = (EditText) findViewById(R.id.edt_register_pwd);
        // 确认密码输入框
        confirmPasswordInput = (EditText) findViewById(R.id.edt_register_pwd_again);
        // 店铺名称输入框
        storeNameInput = (EditText) findViewById(R.id.edt_register_store_name);
        // 店铺地址输入框
        storeAddressInput = (EditText) findViewById(R.id.edt_register_store_address);
        // 店铺定位输入框
        storePositionInput = (EditText) findViewById(R.id.edt_register_store_position);
        // 营业执照输入框
        licenseInput = (EditText) findViewById(R.id.edt_register_business_license);
        // 验证码输入框
        captchaInput = (EditText) findViewById(R.id.edt_register_captcha);
        // 营业执照图片
        licenseImage = (ImageView) findViewById(R.id.iv_business_license);
        licenseImage.setOnClickListener(this);

        // 注册按钮
        findViewById(R.id.btn_register_submit).setOnClickListener(this);

        addressView = (TextView) findViewById(R.id.tv_address);
        addressView.setOnClickListener(this);

        // 定位相关
        locationClient = new LocationClient(getApplicationContext());
        // The listener and the options have to be in place before start, or fixes would not arrive
        // or would use default settings.
        locationClient.registerLocationListener(locationListener);
        configureLocation();
        locationClient.start();

        ImageUtils.init(activity);
        // 请求权限并启动定位
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            checkAndRequestPermissions();
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            checkAndRequestPermissions();
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            checkAndRequestPermissions();
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            checkAndRequestPermissions();
        } else {
            locationClient.start();
        }
    }

    /**
     * The string arguments are passed through as they stand. On error, the timer's finish handler
     * is called directly instead of counting down. On success, the 60-second countdown starts and
     * a toast confirms the SMS.
     */
    public void sendCaptcha(String mobile) {
        SellerApi.getInstance(activity).getPhoneCode(activity, mobile, "2", "1", new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String errorCode, String desc, Context context) {
                super.handleError(error, errorCode, desc, context);
                captchaTimer.onFinish();
            }

            @Override
            public void handleResult(String errorCode, String desc, ResponseBean responseBean) {
                // 启动验证码倒计时
                captchaTimer.start();
                ToastUtils.show(activity, "短信已发送至手机");
            }
        });
    }

    /**
     * Only RESULT_OK results are handled. Case 2 shows the camera shot already saved at
     * ImageUtils.imagePath. Cases 7 and 8 only show a toast. Case 1004 resolves a gallery pick to
     * a file path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    LogUtils.log("文件地址 : " + ImageUtils.imagePath);
                    // FIT_XY stretches the scaled bitmap to fill the view whatever its aspect
                    // ratio.
                    licenseImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    licenseImage.setImageBitmap(ImageUtils.scaleBitmap(ImageUtils.decodeFile(new File(ImageUtils.imagePath))));
                    break;
                case 7:
                    ToastUtils.show(activity, "没有获取到SD写入权限");
                    break;
                case 8:
                    ToastUtils.show(activity, "没有获取到拍照权限");
                    break;
                case 1004:
                    if (data != null) {
                        Uri uri = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        // Asks MediaStore for the DATA column of the picked Uri to turn it into a
                        // file path. path stays null if the cursor is null, has no row or lacks
                        // the column.
                        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                        String path = null;
                        if (cursor != null) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (cursor.moveToFirst() && columnIndex >= 0) path = cursor.getString(columnIndex);
                            // The cursor is closed right after reading the first row, whether or
                            // not a path was found.
                            cursor.close();
                        }
                        if (null != path) {
                            ImageUtils.compressImage(path, 30);
                            // Storing the picked path here is what makes submitForm upload this
                            // image instead of an earlier camera shot.
                            ImageUtils.imagePath = path;
                            licenseImage.setImageBitmap(ImageUtils.scaleBitmap(ImageUtils.decodeFile(new File(path))));
                        } else {
                            ToastUtils.showLong(activity, "无法识别此路径下的图片,请从图库中选取");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Stays null until a region name is chosen in the org picker; submitForm refuses to continue
     * while it is null.
     */
    Org selectedOrg;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 请求验证码
            case R.id.btn_register_captcha:
                // Unlike submitForm, the number is not trimmed here before validation and sending.
                mobile = mobileInput.getText().toString();
                if (FormValidator.validateMobile(mobile, mobileInput, activity)) {
                    // Disabled so repeated taps cannot send several SMS requests while one is
                    // pending.
                    captchaButton.setClickable(false);
                    sendCaptcha(mobile);
                }
                break;
            // 选取营业执照图片
            case R.id.iv_business_license:
                PhotoChooseDialog.PhotoChooseListener licenseChooseListener
                        = new PhotoChooseDialog.PhotoChooseListener() {
                    @Override
                    public void onTakePhoto() {
                        ImageUtils.takePhoto(RegisterActivity.this);
                    }

                    @Override
                    public void onPickPhoto() {
                        ImageUtils.pickPhoto(RegisterActivity.this);
                    }
                };
                new PhotoChooseDialog(this, licenseChooseListener).show();
                break;
            case R.id.tv_address:
                // A cached, non-empty org list opens the picker at once. Otherwise loadOrgList
                // fetches the list and opens the picker when it arrives.
                if (OrgList.getOrgList() != null && OrgList.getOrgList().size() != 0) {
                    showOrgPicker();
                } else {
                    loadOrgList();
                }
                break;
            // 注册
            case R.id.btn_register_submit:
                // Cleared so that each submit gets its URL only from its own successful upload.
                licenseUrl = "";
                submitForm(ImageUtils.imagePath);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the captcha button after the screen is
        // gone.
        captchaTimer.cancel();
        locationClient.stop();
        locationClient = null;
    }

    /**
     * Location is restarted for any result carrying this code, whatever grantResults holds. Other
     * codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            locationClient.start();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Asks for high-accuracy fixes in bd09ll coordinates, one every 1000 ms, with address,
     * description and POI list. Fixes keep coming until LocationReceiver stops the client.
     */
    private void configureLocation() {
        final LocationClientOption mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mOption.setCoorType("bd09ll");
        mOption.setScanSpan(1000);
        mOption.setIsNeedAddress(true);
        mOption.setOpenGps(true);
        mOption.setLocationNotify(true);
        mOption.setIsNeedLocationDescribe(true);
        mOption.setIsNeedLocationPoiList(true);
        mOption.setIgnoreKillProcess(false);
        mOption.SetIgnoreCacheException(false);
        mOption.setEnableSimulateGps(false);
        locationClient.setLocOption(mOption);
    }

    /**
     * 定位监听类
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                //运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());
            // The first usable fix ends updates. For example, latitude 31.2 and longitude 121.4
            // fill the field with "31.2,121.4".
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation) {
                locationClient.stop();
                storePositionInput.setText(location.getLatitude() + "," + location.getLongitude());
            }
            //POI数据
            List<Poi> list = location.getPoiList();
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }

            // Logged for diagnostics only; nothing else reads this text.
            Log.i("BaiduLocationApiDem", sb.toString());
        }
    }

    OrgSelectDialog orgPicker;

    /**
     * The dialog is built once with the names held at that moment and reused afterwards. A choice
     * is matched to an Org by name. With duplicate names the last match wins, and with no match
     * the old selectedOrg is kept even though the address text changes.
     */
    private void showOrgPicker() {
        if (orgPicker == null) {
            orgPicker = new OrgSelectDialog(activity, OrgList.getmOrgListName(),
                    new OrgSelectDialog.OrgSelectListener() {
                        @Override
                        public void onSelected(String selected) {
                            addressView.setText(selected);
                            List<Org> orgList = OrgList.getOrgList();
                            for (Org org : orgList) {
                                if (selected.equals(org.getName())) {
                                    selectedOrg = org;
                                }
                            }
                        }
                    });
        }
        orgPicker.show();
    }

    private TextView addressView;

    /**
     * Shows a loading dialog, which either callback closes. On success the data is serialised back
     * to JSON and parsed as List<Org> to convert the generic payload, cached in OrgList, and the
     * picker is opened.
     */
    private void loadOrgList() {
        LoadingDialog.create(activity, "").show();
        SellerApi.getInstance(activity).getOrgList(activity, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String errorCode, String desc, Context context) {
                super.handleError(error, errorCode, desc, context);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String errorCode, String desc, ResponseBean responseBean) {
                LoadingDialog.dismiss();
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<List<Org>>() {
                }.getType();
                OrgList.setOrgList(gson.fromJson(gson.toJson(responseBean.getData()), type));
                showOrgPicker();
            }
        });
    }

    /**
     * Sends the region id as a string and the MD5 of the password along with the stored fields. On
     * error the server description is shown. On success the response data is parsed as JSON for
     * userId and sessionCode, which are saved with the mobile as userName before MainActivity
     * opens and this screen finishes. If parsing fails, the "success" toast has already appeared,
     * but the user stays here with an error toast.
     */
    private void doRegister() {

        SellerApi.getInstance(activity).sellerRegister(this, selectedOrg.getId() + "", mobile, AppUtils.encrypt(password, "MD5"), captchaCode,
                storeName, storeAddress, storePosition, licenseNo, licenseUrl, new RequestErrorHandler() {
                    @Override
                    public void handleError(VolleyError error, String errorCode, String desc, Context context) {
                        ToastUtils.showLong(activity, desc);
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void handleResult(String errorCode, String desc, ResponseBean responseBean) {
                        LoadingDialog.dismiss();
                        Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_LONG).show();
                        try {
                            JSONObject jsonObject = new JSONObject(responseBean.getData().toString());
                            SharedPrefs.put(activity, "userId", jsonObject.getString("userId"));
                            SharedPrefs.put(activity, "sessionCode", jsonObject.getString("sessionCode"));
                            SharedPrefs.put(activity, "userName", mobile);
                            SharedPrefs.put(activity, "password", ""); // no password is kept: this clears one saved before
                            startActivity(new Intent(activity, MainActivity.class));
                            RegisterActivity.this.finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.show(activity, "注册登录失败");
                        }

                    }
                });
    }

}
