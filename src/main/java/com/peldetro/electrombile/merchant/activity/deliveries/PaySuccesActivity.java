/*
 * Shows the outcome of an equipment apply order whose id arrives in the OrderDelivery_apply_id
 * extra. It requests the order's result and shows a loading dialog until the answer comes back. On
 * success it fills the order number and an expandable list with one group, the shop name, and shop
 * details as its children, then expands that group. On failure it shows the server message as the
 * title, switches to the failure icon and hides the message text. Group clicks are consumed, so
 * the list cannot be collapsed by the user.
 */
package com.peldetro.electrombile.merchant.activity.deliveries;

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
import com.peldetro.electrombile.merchant.adapter.DeliverySuccessAdapter;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.DeliveryPaySuccess;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PaySuccesActivity extends BaseActivity {

    private String orderId = "";


    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_succes);
        ButterKnife.bind(this);
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);
        setLeftClickListener(this);
        // The order id comes only from the intent. A missing extra passes null on to the request.
        orderId = getIntent().getStringExtra("OrderDelivery_apply_id");
        loadOrderDetail(orderId);
        // Returning true marks the group click as handled, so the expanded group stays open.
        mElv_pay.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    DeliverySuccessAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @BindView(R.id.elv_pay)
    ExpandableListView mElv_pay;
    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.icon_status)
    ImageView mIconStatus;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.tv_orderNo)
    TextView mTv_orderNo;

    private void loadOrderDetail(String orderId) {
        LoadingDialog.create(this, "").show();

        SellerApi.getInstance(activity).resultEquipmentApplyOrder(activity, orderId, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String api, String message, Context context) {
                // The base handler runs first. Then the dialog is closed and the screen switches
                // to its failure state.
                super.handleError(error, api, message, context);
                LoadingDialog.dismiss();
                mTv_title.setText(message);
                mIconStatus.setImageResource(R.mipmap.icon_success_fail);
                mTvMsg.setVisibility(View.GONE);
            }

            @Override
            public void handleResult(String api, String message, ResponseBean result) {
                Gson gson = new Gson();
                // Converts the loosely typed response data into a DeliveryPaySuccess by writing it
                // out to JSON and reading it back into that class.
                DeliveryPaySuccess detail = gson.fromJson(gson.toJson(result.getData()), DeliveryPaySuccess.class);
                mTv_orderNo.setText(detail.getOrderNo());
                adapter = new DeliverySuccessAdapter();
                List<String> groups = new ArrayList<>();
                // One group holds the shop name. Its single child list holds six strings in a
                // fixed order: address, name, telephone, address again, digcard amount and card
                // amount.
                groups.add(detail.getShopName());
                adapter.setGroups(groups);
                List<List<String>> children = new ArrayList<>();
                List<String> groupChildone = new ArrayList<>();
                groupChildone.add(detail.getShopAddress());
                groupChildone.add(detail.getShopName());
                groupChildone.add(detail.getTelephone());
                groupChildone.add(detail.getShopAddress());
                groupChildone.add(detail.getDigcardAmount() + "");
                groupChildone.add(detail.getCardAmount() + "");
                children.add(groupChildone);
                adapter.setChildren(children);
                mElv_pay.setAdapter(adapter);
                // 展开所有分组
                int groupCount = mElv_pay.getCount();
                // groupCount is read before any expansion and, while every group is collapsed,
                // equals the number of groups (here one). Reading it once keeps the child rows
                // added by expandGroup out of the loop bound.
                for (int i = 0; i < groupCount; i++) {
                    mElv_pay.expandGroup(i);
                }
                LoadingDialog.dismiss();
            }
        });
    }


    /**
     * Clicks, including those from the left action-bar button registered in initContent, are
     * passed to the base handler unchanged.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
