/*
 * Edits one seller field chosen by the int extra "activity_info_model". Values 1 to 5 each set
 * their own title and hint, 3 also prefills the current shop address, and any other value leaves
 * the layout defaults. The right action-bar button calls saveInfo in every mode. saveInfo sends
 * the trimmed input to updateSellerInfo with the stored user id and the current shop coordinates.
 * On success it stores the input as the shop address in App's user info and closes.
 */
package com.peldetro.electrombile.merchant.activity.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.App;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;
import com.peldetro.electrombile.merchant.utils.ToastUtils;

public class ModifyInfoAtivity extends BaseActivity {

    private TextView tvInfo;
    private EditText edtInfo;


    private void saveInfo() {
        // Trimmed, so input made only of spaces counts as empty and is refused with a toast before
        // any request is made.
        final String input = edtInfo.getText().toString().trim();
        if (TextUtils.isEmpty(input)){
            ToastUtils.show(activity,"请填写地址");
            return;
        }
        // The user id comes from prefs, where login writes it, with an empty default when absent.
        String userId = (String) SharedPrefs.get(activity,"userId","");
        LoadingDialog.create(activity,"").show();
        SellerApi.getInstance(activity).updateSellerInfo(activity, userId, input, App.getUserInfo().getShopLonlat(), new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String errorCode, String errorMsg, Context context) {
                super.handleError(error, errorCode, errorMsg, context);
                ToastUtils.showLong(activity, errorMsg);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String statusCode, String msg, ResponseBean data) {
                ToastUtils.show(activity, "保存成功");
                // The cached user info changes only after the server accepts, so after an error it
                // still holds the old address.
                App.getUserInfo().setShopAddress(input);
                LoadingDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_info_ativity);
        initActionBar();
        setLeftClickListener(this);
        setStatusBarColor(R.color.color_actionbar);
        // 要修改代信息类型代码
        int infoModel = getIntent().getIntExtra("activity_info_model", 0);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        edtInfo = (EditText) findViewById(R.id.edt_info);
        switch (infoModel) {
            case 1:
                setTitle("修改用户名");
                tvInfo.setHint("请输入您新的用户名");
                break;
            case 2:
                setTitle("修改店铺名称");
                tvInfo.setHint("请输入您新的店铺名称");
                break;
            case 3:
                // Only this mode prefills the input with the current value.
                edtInfo.setText(App.getUserInfo().getShopAddress());
                setTitle("修改店铺地址");
                tvInfo.setHint("请输入您新的店铺地址");
                break;
            case 4:
                setTitle("修改经纬度");
                tvInfo.setHint("请输入您新的经纬度");
                break;
            case 5:
                setTitle("修改营业执照");
                tvInfo.setHint("请输入您新的营业执照编号");
                break;
        }
        actionBar.setRightText("保存");
        actionBar.setTvRightColor(Color.WHITE);
        actionBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        });
    }
}
