/*
 * Shows the seller's profile and lets the shop address and coordinates be updated. onResume fills
 * the views from App.getUserInfo and loads the licence image. Tapping the address opens
 * ModifyInfoAtivity for editing, and the edited text comes back through onActivityResult. A
 * LocationClient started in initContent reports fixes to LocationReceiver, which writes
 * "latitude,longitude" into lonlatText and stops the client. The finish button submits address and
 * lonlat through SellerApi, then copies both into the cached UserInfo and closes the screen.
 */
package com.peldetro.electrombile.merchant.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.peldetro.electrombile.merchant.App;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.bean.UserInfo;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;
import com.peldetro.electrombile.merchant.utils.ToastUtils;

import java.util.List;

/**
 * 完善店家资料
 */

public class ModifyUserInfoActivity
        extends BaseActivity {


    /**
     * Plain findViewById views set in initContent. Only mTv_org is injected by ButterKnife, so
     * bind must run before refreshInfo touches it.
     */
    private TextView regNameText;
    private TextView shopNameText;
    private TextView shopAddressText;
    private TextView lonlatText;
    private TextView yyzzIdText;
    private ImageView yyzzImage;
    @BindView(R.id.tv_org)
    TextView mTv_org;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_user_info);
        // Must follow setContentView, because the generated binder looks up tv_org in the inflated
        // layout and throws if it is missing.
        ButterKnife.bind(this);
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);
        onReady();

        regNameText = (TextView) findViewById(R.id.tv_regName);
        shopNameText = (TextView) findViewById(R.id.tv_shopName);
        shopAddressText = (TextView) findViewById(R.id.tv_shopAddress);
        lonlatText = (TextView) findViewById(R.id.tv_shopLonlat);
        yyzzIdText = (TextView) findViewById(R.id.tv_yyzzId);
        yyzzImage = (ImageView) findViewById(R.id.img_yyzz);

        shopAddressText.setOnClickListener(this);
        // Both this view and the action bar's right button (wired in onReady) route to onClick;
        // the tv_menu_right case submits.
        findViewById(R.id.tv_menu_right).setOnClickListener(this);

        // Created with the application context and started at once, so a fix can arrive at any
        // time while the screen is open; LocationReceiver fills lonlatText when it does.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    @Override
    protected void onReady() {
        setLeftClickListener(this);
        // The right button's text comes from pub_finish, and its clicks reach onClick through this
        // activity.
        actionBar.setRightText(getString(R.string.pub_finish));
        actionBar.setRightOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are used, and requestCode is not checked. The edited address is
        // read from the "date" extra and shown through its toString.
        if (resultCode == RESULT_OK) {

            shopAddressText.setText(data.getExtras().get("date").toString());
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_shopAddress:

                // Passes the current trimmed address and model 3 to the editor; request code 1 is
                // sent but not checked on return.
                Intent intentAddress = new Intent(activity, ModifyInfoAtivity.class);
                intentAddress.putExtra("activity_info_value", shopAddressText.getText().toString().trim());
                intentAddress.putExtra("activity_info_model", 3);
                startActivityForResult(intentAddress, 1);
                break;
            case R.id.tv_menu_right:
                submitAddress();

                break;

        }

    }

    private void submitAddress() {
        // Without a stored userId the user is told to log in again and nothing is sent.
        String sellerId = (String) SharedPrefs.get(activity, "userId", "");
        if (TextUtils.isEmpty(sellerId)) {
            ToastUtils.showLong(activity, "没有用户ID 请重新登录");
            return;
        }
        final String address = shopAddressText.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show(activity, "请输入地址");
            return;
        }
        // An empty lonlat only triggers a toast; the submit still continues and sends the empty
        // string.
        final String lonlat = lonlatText.getText().toString().trim();

        if (TextUtils.isEmpty(lonlat)) {
            ToastUtils.show(activity, "正在获取定位");
        }
        LoadingDialog.create(activity, "").show();
        // address and lonlat are final so the success callback can store exactly the values that
        // were submitted.
        SellerApi.getInstance(activity).updateSellerInfo(activity, sellerId, address, lonlat, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError e, String errorCode, String info, Context context) {
                super.handleError(e, errorCode, info, context);
                ToastUtils.showLong(activity, info);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String resultCode, String info, ResponseBean data) {

                ToastUtils.show(activity, "更新成功");
                // Updating the cached UserInfo lets refreshInfo on a later resume show the new
                // values without a reload.
                App.getUserInfo().setShopAddress(address);
                App.getUserInfo().setShopLonlat(lonlat);
                LoadingDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Created in initContent and set to null in onDestroy; LocationReceiver calls stop on it once
     * a fix has been written.
     */
    public LocationClient locationClient = null;

    public BDLocationListener locationListener = new LocationReceiver();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient = null;
    }

    /**
     * Runs on every onResume and fills all fields from App.getUserInfo, including the address and
     * coordinates.
     */
    private void refreshInfo() {
        UserInfo userInfo = App.getUserInfo();
        shopNameText.setText(userInfo.getShopName());
        regNameText.setText(userInfo.getRegName());
        shopAddressText.setText(userInfo.getShopAddress());
        lonlatText.setText(userInfo.getShopLonlat());
        yyzzIdText.setText(userInfo.getYyzzId());

        mTv_org.setText(userInfo.getOrgName());
        // Requests the licence image at 186 by 186; a null bitmap leaves the image view unchanged.
        SellerApi.getInstance(activity).loadImage(activity, userInfo.getYyzzUrl(), 186, 186, new SellerApi.Callback<Bitmap>() {
            @Override
            public void onResult(Bitmap t) {
                if (t != null) {
                    yyzzImage.setImageBitmap(t);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshInfo();
    }


    /**
     * Builds a diagnostic text for each fix and logs it under a fixed tag. getLocType only decides
     * which extra details are appended; the coordinate write below is separate from that
     * branching.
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

            // Writes the latitude and longitude joined by a comma, for example 30.5 and 114.3
            // become "30.5,114.3". The client is stopped first, so no further fixes update the
            // field.
            if (!TextUtils.isEmpty("" + location.getLatitude()) && !TextUtils.isEmpty("" + location.getLongitude())) {
                locationClient.stop();
                lonlatText.setText(location.getLatitude() + "," + location.getLongitude());
            }

            // The POI list can be null; when present, its size and each entry's id, name and rank
            // are appended to the log text.
            List<Poi> list = location.getPoiList();
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }
            Log.i("BaiduLocationApiDem", sb.toString());
        }
    }
}
