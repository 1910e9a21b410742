/*
 * Lets the user pick one of three document types and hands the choice back to the calling screen
 * as an activity result. The caller passes the current type under the CredentialsType extra, and
 * initContent checks the matching radio button. It then attaches a listener, so the next change in
 * the group returns the chosen button's tag and label and closes the screen. Leaving by the action
 * bar's left button sets no result, so the caller receives the platform default, RESULT_CANCELED.
 */
package com.peldetro.electrombile.merchant.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.base.BaseActivity;

/**
 * 描    述：选择证件类型
 */
public class CredentialsTypeActivity extends BaseActivity {
    private RadioButton rb_IDcard;
    private RadioButton rb_householdRegister;
    private RadioButton rb_passport;
    RadioGroup gp_credentials;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_credentials_type);
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);
        setLeftClickListener(this);

        gp_credentials = (RadioGroup) findViewById(R.id.gp_credentials);
        // The extra must be present, because switching on a null string throws
        // NullPointerException; any value other than the three case labels below leaves every
        // button unchecked.
        String ownerCredentialsType = getIntent().getStringExtra("CredentialsType");
        rb_IDcard = (RadioButton) findViewById(R.id.rb_IDcard);
        rb_householdRegister = (RadioButton) findViewById(R.id.rb_Account_of_the);
        rb_passport = (RadioButton) findViewById(R.id.rb_passport);

        switch (ownerCredentialsType){
            case "c80bd27b-76be-44e1-8245-ed557794ad1d" :
                rb_householdRegister.setChecked(true);
                break;
            case "acfbb9c6-3f5a-4a2f-94d9-01934b6eb5be":
                rb_passport.setChecked(true);
                break;
            case "85052e6a-a1b1-49ef-ae41-f9ad36d75446" :
                rb_IDcard.setChecked(true);
                break;
        }

        // Attached only after the preselection above, so that setChecked does not fire it and
        // finish the screen before the user has chosen anything.
        gp_credentials.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                setResult(Activity.RESULT_OK, new Intent()
                        .putExtra("CredentialsType", radioButton.getTag().toString())
                        .putExtra("CredentialsTitle", radioButton.getText()));
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_menu_left:
                finish();
                break;
            default:
                break;
        }
    }
}
