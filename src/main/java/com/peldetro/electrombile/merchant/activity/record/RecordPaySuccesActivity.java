/*
 * Shows the outcome of a sale order. It reads the order number from the launching intent, queries
 * the server for the result and, on success, fills the order label, a fixed success message and an
 * expandable list with one group per bicycle and that bicycle's owner details as children. On
 * failure the status icon switches to the failure image, and the server message replaces the
 * title. Both callbacks dismiss the loading dialog shown by queryOrder. Group-click behaviour
 * depends on childItems, which only showBicycleInfo builds.
 */
package com.peldetro.electrombile.merchant.activity.record;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.adapter.SuccessExpandableAdapter;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.RecordPaySuccess;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RecordPaySuccesActivity extends BaseActivity {

    @BindView(R.id.elv_pay)
    ExpandableListView mElv_pay;
    @BindView(R.id.tv_orderNo)
    TextView mTv_orderNo;
    @BindView(R.id.icon_status)
    ImageView mIcon_status;
    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.tv_msg)
    TextView mTv_msg;

    private String orderNo = "";
    SuccessExpandableAdapter expandAdapter;
    List<List<String>> childItems;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_succes);
        ButterKnife.bind(this);
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);
        setLeftClickListener(this);
        orderNo = getIntent().getStringExtra("order_no");
        queryOrder(orderNo);
        // Returning true consumes the group click so the group does not expand; this happens while
        // no child lists have been built. For a single bicycle, showBicycleInfo later replaces
        // this listener.
        mElv_pay.setOnGroupClickListener((ExpandableListView parent, View v, int groupPosition, long id) ->{
            return childItems.size() == 0;
        });
    }

    private void queryOrder(String orderNo) {
        LoadingDialog.create(this, "").show();
        SellerApi.getInstance(activity).resultSaleOrder(activity, orderNo, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String tag, String msg, Context context) {
                super.handleError(error, tag, msg, context);
                mIcon_status.setImageResource(R.mipmap.icon_success_fail);
                mTv_title.setText(msg);
                mTv_msg.setVisibility(View.GONE);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String tag, String msg, ResponseBean responseBean) {
                Gson gson = new Gson();
                // The untyped data payload is turned back into JSON and parsed again to map it
                // onto RecordPaySuccess.
                RecordPaySuccess recordPaySuccess = gson.fromJson(gson.toJson(responseBean.getData()), RecordPaySuccess.class);
                mTv_orderNo.setText("订单号" + recordPaySuccess.getOrderNo());
                mTv_msg.setText("车辆成功购买三年骑行卫士电子车牌~");
                showBicycleInfo(recordPaySuccess.getBicycleInfo());
                LoadingDialog.dismiss();
            }
        });
    }


    public void showBicycleInfo(List<RecordPaySuccess.BicycleInfoBean> bicycleInfo) {
        // A null or empty list only shows a toast; the adapter and the listeners are left as they
        // were.
        if (bicycleInfo == null || bicycleInfo.size() == 0) {
            ToastUtils.show(activity, "没有接到数据");
            return;
        }
        List<String> groups = new ArrayList<>();
        childItems = new ArrayList<>();
        for (RecordPaySuccess.BicycleInfoBean bean : bicycleInfo) {
            // Each bicycle becomes one group labelled by its id. Its child list holds five strings
            // in a fixed order (owner name, id type, owner id, phone, card id), so position n
            // means the same field in every group.
            groups.add("" + bean.getBicycleId());
            List<String> item = new ArrayList<>();
            item.add(bean.getOwnerName());
            item.add(bean.getIdType());
            item.add(bean.getOwnerId());
            item.add(bean.getOwnerPhone());
            item.add(bean.getCardId());
            childItems.add(item);
        }
        expandAdapter = new SuccessExpandableAdapter(groups, childItems);
        mElv_pay.setAdapter(expandAdapter);
        // With exactly one bicycle, the single group is expanded, and a listener that always
        // returns true replaces the earlier one, so tapping the header can never collapse it.
        if (bicycleInfo.size() == 1) {
            mElv_pay.setVisibility(View.VISIBLE);
            mElv_pay.expandGroup(0);
            mElv_pay.setOnGroupClickListener((ExpandableListView parent, View v, int groupPosition, long id) ->{
                return true;
            });
        } else {
            // keep only one group expanded at a time
            mElv_pay.setOnGroupExpandListener((int groupPosition)-> {
                // For example, with three groups, expanding group 2 collapses groups 0 and 1.
                for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        mElv_pay.collapseGroup(i);
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

    }
}
