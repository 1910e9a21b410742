/*
 * Lets the user pick one of three vehicle types and returns the choice to the caller in the same
 * way as the document type screen, but under the vehicleType and vehicleTypeTitle extras. The
 * incoming vehicleType extra preselects a button, and the first change in the group returns the
 * chosen button's tag and text and finishes. The left action bar button finishes with no result.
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
 * 描    述：选择车辆类型
 */
public class VehicleTypeActivity extends BaseActivity {
    private RadioButton rb_electricBike;
    private RadioButton rb_motorcycle;
    private RadioButton rb_other;
    RadioGroup gp_vehicleType;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vehicle_type);
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);
        setLeftClickListener(this);

        // The layout keeps the view id names of the document type screen, so rb_IDcard is bound as
        // the electric bike button, rb_Account_of_the as motorcycle and rb_passport as other.
        gp_vehicleType = (RadioGroup) findViewById(R.id.gp_credentials);
        String vehicleType = getIntent().getStringExtra("vehicleType");
        rb_electricBike = (RadioButton) findViewById(R.id.rb_IDcard);
        rb_motorcycle = (RadioButton) findViewById(R.id.rb_Account_of_the);
        rb_other = (RadioButton) findViewById(R.id.rb_passport);

        // "1", "2" and "3" select electric bike, motorcycle and other; a missing extra makes this
        // switch throw NullPointerException, and any other value leaves nothing checked.
        switch (vehicleType){
            case "2" :
                rb_motorcycle.setChecked(true);
                break;
            case "3":
                rb_other.setChecked(true);
                break;
            case "1" :
                rb_electricBike.setChecked(true);
                break;
        }

        // Set after the preselection so that setChecked above does not return a result at once.
        gp_vehicleType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                setResult(Activity.RESULT_OK, new Intent()
                        .putExtra("vehicleType", radioButton.getTag().toString())
                        .putExtra("vehicleTypeTitle", radioButton.getText()));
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
