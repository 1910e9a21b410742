/*
 * Signs a seller in. On start it fills the account field from the saved user name and the password
 * field from the saved password, which this screen and the reset screen both store as empty. The
 * login button checks for empty fields and a valid phone number, then login validates again and
 * sends the phone and the encrypted password. A success parses the user id and session code from
 * the response, saves them with the user name and opens MainActivity. The register and
 * forgot-password links open their own screens.
 */
package com.peldetro.electrombile.merchant.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.MainActivity;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.utils.AppUtils;
import com.peldetro.electrombile.merchant.utils.FormValidator;
import com.peldetro.electrombile.merchant.utils.log.LogUtils;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;
import com.peldetro.electrombile.merchant.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private EditText edtAccount;
    private EditText edtPassword;
    private TextView tvRegister;
    private TextView tvForgetPwd;
    private Button btnLogin;

    private String userName;
    private String password;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);

        edtAccount = (EditText) findViewById(R.id.edt_login_account);
        edtPassword = (EditText) findViewById(R.id.edt_login_pwd);
        tvRegister = (TextView) findViewById(R.id.tv_login_register);
        tvForgetPwd = (TextView) findViewById(R.id.tv_login_forget_pwd);
        btnLogin = (Button) findViewById(R.id.btn_login_ok);

        // onReady is overridden below to set the click listeners, so it must run after the views
        // are looked up.
        onReady();

        userName = (String) SharedPrefs.get(this, "userName", "");
        password = (String) SharedPrefs.get(this, "password", "");
        edtAccount.setText(userName);
        edtPassword.setText(password);
    }


    @Override
    protected void onReady() {
        super.onReady();
        tvRegister.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    /**
     * 登录
     */
    private void login() {
        // The user name is read again here without trimming, replacing the trimmed value from
        // onClick; the password is still the trimmed value onClick set.
        if (!FormValidator.validateMobile(userName = edtAccount.getText().toString(), edtAccount, activity))
            return;
        if (!FormValidator.validatePassword(password, edtPassword, activity))
            return;
        LoadingDialog.create(this, "登录中").show();
        // The server gets AppUtils.encrypt(password, "MD5"), not the typed text.
        SellerApi.getInstance(activity).sellerLogin(this, userName, AppUtils.encrypt(password, "MD5"), new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String errorCode, String errorMsg, Context context) {
                super.handleError(error, errorCode, errorMsg, context);
                // Shows the server's message in a long toast and hides the loading dialog, and the
                // screen stays open.
                ToastUtils.showLong(activity, errorMsg);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String statusCode, String msg, ResponseBean data) {
                try {
                    // The payload is turned into text and parsed as JSON; a missing userId or
                    // sessionCode key throws JSONException and lands in the catch below.
                    JSONObject itemJSON = new JSONObject(data.getData().toString());
                    SharedPrefs.put(activity, "userId", itemJSON.getString("userId"));
                    SharedPrefs.put(activity, "sessionCode", itemJSON.getString("sessionCode"));
                    SharedPrefs.put(activity, "userName", userName);
                    SharedPrefs.put(activity, "password", ""); // no password is kept: this clears one saved before
                    startActivity(new Intent(activity, MainActivity.class));
                    finish();
                    LoadingDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.logError("" + e.toString());
                    // On a bad payload the user stays here, but any key saved before the failing
                    // one stays saved.
                    ToastUtils.show(activity, "登录失败");
                    LoadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_register:
                //注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_login_forget_pwd:
                //忘记密码
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.btn_login_ok:
                // Both fields are trimmed before the checks. Each check below ends the handler on
                // failure: account emptiness first, then password, then phone format.
                userName = edtAccount.getText().toString().trim();
                password = edtPassword.getText().toString().trim();
                //登录
                if (AppUtils.checkEmpty(this, edtAccount, "手机号不能为空")) {
                    return;
                }
                if (AppUtils.checkEmpty(this, edtPassword, "登录密码不能为空")) {
                    return;
                }
                // The phone format is checked here and again by FormValidator inside login, so
                // both checks must accept the number.
                if (!AppUtils.isPhoneNumber(userName)) {
                    ToastUtils.show(LoginActivity.this, "手机号码不正确");
                    return;
                }
                login();
                break;
        }
    }

}
