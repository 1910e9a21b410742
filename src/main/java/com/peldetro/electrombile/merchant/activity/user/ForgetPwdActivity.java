/*
 * Resets a seller's password using an SMS code. The captcha button validates the phone number,
 * disables itself and requests a code; on success it starts the countdown tied to that button, and
 * on failure it runs the timer's finish step at once. Submit validates the phone, the code, the
 * password and its repeat in that order, stopping at the first failure. It then sends the phone,
 * the encrypted new password and the code, and on success clears any saved password and closes the
 * screen.
 */
package com.peldetro.electrombile.merchant.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.utils.AppUtils;
import com.peldetro.electrombile.merchant.utils.CaptchaCountDownTimer;
import com.peldetro.electrombile.merchant.utils.FormValidator;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;
import com.peldetro.electrombile.merchant.utils.ToastUtils;

public class ForgetPwdActivity extends BaseActivity {

    /**
     * Values last read from the form; each click reads them again, so they only hold the inputs of
     * the latest attempt.
     */
    private String mobile;
    private String newPwd;
    private String newPwdAgain;
    private String captcha;

    private EditText edtMobile;
    private EditText edtNewPwd;
    private EditText edtNewPwdAgain;
    private EditText edtCaptcha;
    private Button btnCaptcha;
    private Button btnSubmit;
    private CaptchaCountDownTimer countDownTimer;


    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_pwd);

        initActionBar();

        setStatusBarColor(R.color.color_actionbar);

        setLeftClickListener(this);

        edtMobile = (EditText) findViewById(R.id.edt_forget_pwd_mobile);
        edtCaptcha = (EditText) findViewById(R.id.edt_forget_pwd_captcha);
        edtNewPwd = (EditText) findViewById(R.id.edt_forget_new_pwd);
        edtNewPwdAgain = (EditText) findViewById(R.id.edt_forget_new_pwd_again);
        btnCaptcha = (Button) findViewById(R.id.btn_forget_pwd_captcha);
        btnSubmit = (Button) findViewById(R.id.btn_forget_pwd_submit);

        onReady();

        // The timer is bound to the captcha button and is built before the listeners are set, so
        // neither a click nor onDestroy finds it null.
        countDownTimer = new CaptchaCountDownTimer(60000L, 1000L, btnCaptcha);

        btnCaptcha.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }


    public void sendCaptcha(String mobile) {
        SellerApi.getInstance(activity).getPhoneCode(activity, mobile, "2", "2", new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String errorCode, String errorMsg, Context context) {
                super.handleError(error, errorCode, errorMsg, context);
                // Calls the finish step directly instead of starting the countdown, so the captcha
                // button gets its finished-state handling right after a failed request.
                countDownTimer.onFinish();
            }

            @Override
            public void handleResult(String statusCode, String msg, ResponseBean data) {
                countDownTimer.start();
                ToastUtils.show(activity, "短信已发送至手机");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so that no tick reaches the button after the screen is gone.
        countDownTimer.cancel();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_forget_pwd_captcha:
                mobile = edtMobile.getText().toString();
                if (FormValidator.validateMobile(mobile, edtMobile, activity)) {
                    // Disabled before the request to stop repeat sends; nothing in this class
                    // makes it clickable again.
                    btnCaptcha.setClickable(false);
                    sendCaptcha(mobile);
                }
                break;
            case R.id.btn_forget_pwd_submit:
                mobile = edtMobile.getText().toString();
                if (!FormValidator.validateMobile(mobile, edtMobile, activity))
                    break;

                captcha = edtCaptcha.getText().toString();
                if (!FormValidator.validateCaptcha(captcha, edtCaptcha, activity))
                    break;

                newPwd = edtNewPwd.getText().toString();
                if (!FormValidator.validatePassword(newPwd, edtNewPwd, activity))
                    break;

                // Only the repeat is trimmed, so a trailing space typed in the first password
                // field makes the two differ and the mismatch toast shows.
                newPwdAgain = edtNewPwdAgain.getText().toString().trim();
                if (!FormValidator.validatePassword(newPwdAgain, edtNewPwdAgain, activity))
                    break;
                if (!newPwd.equals(newPwdAgain)) {
                    Toast.makeText(activity, "两次密码不一样,请重新输入", Toast.LENGTH_SHORT).show();
                    break;
                }
                LoadingDialog.create(this, "请稍后").show();
                // The new password goes out as AppUtils.encrypt(newPwd, "MD5"), the same form the
                // login request uses.
                SellerApi.getInstance(this).backSellerPassword(activity, mobile, AppUtils.encrypt(newPwd, "MD5"), captcha, new RequestErrorHandler() {
                    @Override
                    public void handleError(VolleyError error, String errorCode, String errorMsg, Context context) {
                        super.handleError(error, errorCode, errorMsg, context);
                        // On failure only the loading dialog is dismissed, so the form stays open
                        // for another try.
                        LoadingDialog.dismiss();
                    }

                    @Override
                    public void handleResult(String statusCode, String msg, ResponseBean data) {

                        SharedPrefs.put(activity, "password", ""); // no password is kept: this clears one saved before
                        LoadingDialog.dismiss();
                        Toast.makeText(ForgetPwdActivity.this, "密码已找回，请登录", Toast.LENGTH_LONG).show();
                        finish();

                    }
                });
                break;
        }
    }
}
