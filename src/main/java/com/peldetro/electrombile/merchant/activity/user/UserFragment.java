/*
 * Merchant account tab that inflates the user layout, binds its views through ButterKnife and
 * shows the shop name from the app's user info. It also opens a different activity for each of
 * nine tappable entries. The three order-record entries all open RecordOrderActivity and differ
 * only in the order_type extra.
 */
package com.peldetro.electrombile.merchant.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldetro.electrombile.merchant.App;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.activity.deliveries.DeliveryApplicationActivity;
import com.peldetro.electrombile.merchant.activity.deliveries.DeliveryOrderActivity;
import com.peldetro.electrombile.merchant.activity.record.RecordOrderActivity;

public class UserFragment extends Fragment {

    private View rootView;

    /**
     * Filled in by ButterKnife.bind in onCreateView and null before that.
     */
    @BindView(R.id.tv_user_name)
    TextView mTv_user_name;


    /**
     * These ids mirror the listeners wired in UserFragment$$ViewBinder.
     */
    @OnClick({R.id.tv_user_setting, R.id.tv_modify_info, R.id.tv_statistics, R.id.tv_my_bill,
            R.id.tv_Delivery, R.id.tv_record_order_all, R.id.tv_record_order_complete,
            R.id.tv_record_order_undone,R.id.tv_delivery_order})
    public void onClick(View view) {
        // Ids outside these cases do nothing.
        switch (view.getId()) {
            case R.id.tv_user_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tv_record_order_all:
                // order_type is 0 for all records, 1 for undone and 2 for complete, chosen by the
                // tapped view's id.
                startActivity(new Intent(getContext(), RecordOrderActivity.class).putExtra("order_type", 0));
                break;
            case R.id.tv_record_order_undone:
                startActivity(new Intent(getContext(), RecordOrderActivity.class).putExtra("order_type", 1));
                break;
            case R.id.tv_record_order_complete:
                startActivity(new Intent(getContext(), RecordOrderActivity.class).putExtra("order_type", 2));
                break;
            case R.id.tv_modify_info:
                startActivity(new Intent(getActivity(), ModifyUserInfoActivity.class));
                break;
            case R.id.tv_statistics:
                startActivity(new Intent(getActivity(), SalesStatisticActivity.class));
                break;
            case R.id.tv_my_bill:
                startActivity(new Intent(getActivity(), MyBillActivity.class));
                break;
            case R.id.tv_Delivery:
                startActivity(new Intent(getContext(), DeliveryApplicationActivity.class));
                break;
            case R.id.tv_delivery_order:
                startActivity(new Intent(getContext(), DeliveryOrderActivity.class));
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and kept in rootView, which is returned.
        rootView = inflater.inflate(R.layout.fragment_user, null);
        // Binding must come before the setText below, otherwise mTv_user_name is still null.
        ButterKnife.bind(this, rootView);
        mTv_user_name.setText(App.getUserInfo().getShopName());
        return rootView;
    }
}
