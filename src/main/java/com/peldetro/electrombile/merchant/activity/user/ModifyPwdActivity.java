/*
 * Lets a logged-in seller change the login password. initContent inflates the form and wires the
 * submit button. onClick reads the three fields in order and stops at the first one FormValidator
 * rejects. When the new and confirmation values match, the old and new passwords are MD5-hashed
 * with AppUtils.encrypt and sent with the stored userId through SellerApi while a loading dialog
 * is shown. On success the saved password preference is cleared and the task restarts at
 * LoginActivity; on error the dialog is dismissed and the base handler reports the failure.
 */
package com.peldetro.electrombile.merchant.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.peldetro.electrombile.merchant.utils.FormValidator;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;

/**
 * 修改登录密码
 */
public class ModifyPwdActivity
        extends BaseActivity {

    /**
     * Bound in initContent; onClick relies on initContent having run, so these are non-null by the
     * time submit is tapped.
     */
    private EditText oldPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;

    /**
     * Overwritten on every submit click. confirmPwd, not newPwd, is the value hashed and sent,
     * which is the same string once the equality check below passes.
     */
    private String oldPwd;
    private String newPwd;
    private String confirmPwd;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_pwd);
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);
        // onReady registers this activity as the left action-bar click listener, so those clicks
        // also reach onClick.
        onReady();

        findViewById(R.id.btn_modify_submit).setOnClickListener(this);
        oldPwdInput = (EditText) findViewById(R.id.edt_modify_old_pwd);
        newPwdInput = (EditText) findViewById(R.id.edt_modify_new_pwd);
        confirmPwdInput = (EditText) findViewById(R.id.edt_modify_new_pwd_again);
    }


    @Override
    protected void onReady() {
        super.onReady();

        setLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's own click handling runs first; only the submit button has a case here.
        super.onClick(v);

        //修改密码
        switch (v.getId()) {
            case R.id.btn_modify_submit:
                oldPwd = oldPwdInput.getText().toString();
                // Each field is validated before the next one is read. A false result returns at
                // once, so no toast for later fields and no request.
                if (!FormValidator.validatePassword(oldPwd, oldPwdInput, activity)) {
                    return;
                }

                newPwd = newPwdInput.getText().toString();
                if (!FormValidator.validatePassword(newPwd, newPwdInput, activity)) {
                    return;
                }

                confirmPwd = confirmPwdInput.getText().toString();
                if (!FormValidator.validatePassword(confirmPwd, confirmPwdInput,activity)) {
                    return;
                }

                // Falls back to an empty string when no userId is stored; this path still goes on
                // to send the request.
                String sellerId = (String) SharedPrefs.get(this, "userId", "");

                // A mismatch shows a toast and breaks out of the switch before any dialog or
                // request. For example, "abc123" against "abc124" stops here.
                if (!confirmPwd.equals(newPwd)){
                    Toast.makeText(activity,"两次密码不一样,请重新输入",Toast.LENGTH_SHORT).show();
                    break;
                }
                LoadingDialog.create(this, "请稍后").show();

                // Both passwords are sent as MD5 digests. Each callback must dismiss the loading
                // dialog shown just above.
                SellerApi.getInstance(this).updateSellerPassword(activity, sellerId,
                        AppUtils.encrypt(oldPwd, "MD5"),
                        AppUtils.encrypt(confirmPwd, "MD5"), new RequestErrorHandler() {

                            @Override
                            public void handleError(VolleyError e, String errorCode, String info, Context context) {

                                super.handleError(e, errorCode, info, context);
                                LoadingDialog.dismiss();

                            }

                            @Override
                            public void handleResult(String resultCode, String info, ResponseBean data) {

                                LoadingDialog.dismiss();
                                SharedPrefs.put(activity,"password",""); // no password is kept: this clears one saved before
                                Toast.makeText(activity,"密码已修改，请登录",Toast.LENGTH_LONG).show();
                                Intent intent =new Intent(activity,LoginActivity.class);
                                // NEW_TASK with CLEAR_TASK removes every activity in the current
                                // task, so Back from LoginActivity cannot return to this screen or
                                // the ones behind it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                                finish();
                            }
                        });

                break;

        }
    }


}
