/*
 * Shows the seller's bills for one month. initContent binds the views, sets month to the current
 * month as "yyyy-MM", attaches MyBillAdapter to the list and calls loadBills. loadBills requests
 * that month's bills from SellerApi, converts the response data through Gson into SellerBills,
 * hands its pay list to the adapter and shows the total. The right action-bar refresh button
 * reloads the same month, and tapping tv_date opens a month picker whose choice replaces month and
 * reloads.
 */
package com.peldetro.electrombile.merchant.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.DatePickerDialog;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.adapter.MyBillAdapter;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.bean.SellerBills;
import com.peldetro.electrombile.merchant.utils.ToastUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyBillActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @BindView(R.id.tv_money)
    TextView mTv_money;
    @BindView(R.id.lv_bill)
    ListView mLv_bill;
    /**
     * The list passed to the adapter at construction. loadBills clears it before handing the
     * adapter the new pay list through setBills.
     */
    List<SellerBills.PayListBean> payList;
    MyBillAdapter adapter;
    /**
     * Replaced in initContent with the current month before the first request, and later by each
     * month chosen in the picker.
     */
    String month = "2016-11";

    private void loadBills() {

        LoadingDialog.create(activity, "").show();
        SellerApi.getInstance(activity).getSellerBills(activity, month, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError e, String errorCode, String info, Context context) {
                super.handleError(e, errorCode, info, context);

                ToastUtils.showLong(activity, info);
                LoadingDialog.dismiss();

            }

            @Override
            public void handleResult(String resultCode, String info, ResponseBean data) {
                LoadingDialog.dismiss();

                Gson gson = new Gson();
                // data.getData() is serialized back to JSON and parsed again as SellerBills,
                // turning the generic response payload into the typed bean.
                SellerBills bills = gson.fromJson(gson.toJson(data.getData()), SellerBills.class);
                payList.clear();
                adapter.setBills(bills.getPayList());
                adapter.notifyDataSetChanged();

                mTv_money.setText(bills.getMoney());

            }
        });

    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_bill);
        ButterKnife.bind(this);
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);
        onReady();
        setLeftClickListener(this);

        actionBar.setRightText("刷新");
        actionBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadBills();
            }
        });
        payList = new ArrayList<>();
        // yyyy-MM gives a four-digit year and a zero-padded month joined by a dash, the same key
        // that picker choices later supply.
        month = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));
        // payList and the adapter must exist before loadBills, because its success callback uses
        // both.
        adapter = new MyBillAdapter(payList);
        mLv_bill.setAdapter(adapter);

        loadBills();
    }


    DatePickerDialog datePickerDialog;

    /**
     * Reached through the ButterKnife binding on tv_date (with debouncing) rather than a listener
     * set here; super.onClick still runs first.
     */
    @OnClick(R.id.tv_date)
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_date:
                // The picker is built once on the first tap and reused afterwards. The window
                // feature is requested before the first show, and the isShowing check keeps it
                // from being shown twice.
                if (datePickerDialog == null) {
                    datePickerDialog = new DatePickerDialog(this, "日期选择", DatePickerDialog.MODE_MONTH, new DatePickerDialog.DateSelectListener() {
                        @Override
                        public void onDateSelected(String date) {
                            month = date;
                            loadBills();
                        }
                    });
                    datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
                if (!datePickerDialog.isShowing()) {
                    datePickerDialog.show();
                }
                break;
        }
    }
}
