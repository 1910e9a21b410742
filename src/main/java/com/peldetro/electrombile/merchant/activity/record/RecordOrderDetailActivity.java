/*
 * Shows one sale order: a shop info header, the order number and status, the creation time, the
 * totals, and the order's bicycles, five at a time, with more revealed through a footer.
 * initContent inflates the header and footer, sets the adapter over bicycles, fills the shop info
 * from the logged-in user, then calls loadDetail with the order id from the intent. Once
 * orderDetail arrives, it sets the status text, the pay button, the refundable flag and the first
 * page of bicycles. Delete and pay both read the order's id from it.
 */
package com.peldetro.electrombile.merchant.activity.record;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.App;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.adapter.OrderDetailRecordAdapter;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.bean.SaleOrderDetail;
import com.peldetro.electrombile.merchant.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RecordOrderDetailActivity extends BaseActivity {

    /**
     * Rows shown so far. The adapter reads this list directly.
     */
    List<SaleOrderDetail.BicycleListBean> bicycles;
    /**
     * Client-side page to add next. The value 0 clears the list and starts over.
     */
    int pageNumber = 0;
    int pageSize = 5;
    OrderDetailRecordAdapter bicycleAdapter;
    /**
     * Stays null until loadDetail succeeds. Every action that reads it checks for that first.
     */
    SaleOrderDetail orderDetail;
    TextView phoneText;
    TextView shopNameText;
    TextView addressText;
    TextView orderNoText;
    TextView orderStatusText;
    @BindView(R.id.lv_plate)
    ListView mLv_plate;
    @BindView(R.id.tv_createTime)
    TextView mTv_createTime;
    @BindView(R.id.tv_priceDetail)
    TextView mTv_priceDetail;
    @BindView(R.id.tv_pay_immediately)
    TextView mTv_pay_immediately;
    @BindView(R.id.tv_deleteOrder)
    TextView mTv_deleteOrder;
    View footerView;


    private void loadDetail(String orderId) {
        LoadingDialog.create(this, "").show();
        SellerApi.getInstance(activity).getSaleOrderDetail(activity, orderId, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String code, String message, Context context) {
                super.handleError(error, code, message, context);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String code, String message, ResponseBean response) {
                Gson gson = new Gson();
                // Serializes the untyped data and parses it again to turn it into a
                // SaleOrderDetail.
                orderDetail = gson.fromJson(gson.toJson(response.getData()), SaleOrderDetail.class);
                orderNoText.setText("订单号" + orderDetail.getOrderNo());
                // Status 1 keeps the pay button and sets its label. Statuses 2 and 3 hide it, and
                // only 2 allows refunds. Any other status leaves the status text and the button as
                // the layout set them.
                switch (orderDetail.getOrderStatus()) {
                    case "1":  //1：未付款, 2：已付款
                        orderStatusText.setText("未付款");
                        mTv_pay_immediately.setText("立即付款");
                        bicycleAdapter.setRefundable(false);
                        break;
                    case "2":
                        orderStatusText.setText("已付款");
                        mTv_pay_immediately.setVisibility(View.GONE);
                        bicycleAdapter.setRefundable(true);
                        break;
                    case "3":
                        orderStatusText.setText("交易关闭");
                        mTv_pay_immediately.setVisibility(View.GONE);
                        bicycleAdapter.setRefundable(false);
                        break;
                }

                mTv_createTime.setText(orderDetail.getCreateTime());
                // Builds HTML with the item count, then the total price wrapped in a font tag
                // coloured with textBlue, after a ¥ sign.
                mTv_priceDetail.setText(Html.fromHtml("共" + orderDetail.getAmount() + "件商品 合计  &nbsp;&nbsp;" + String.format("<font  color=\"" + getResources().getColor(R.color.textBlue) + "\"> ¥%s", orderDetail.getTotalPrice())));

                // On the first load pageNumber is still 0, so the bicycle list is cleared before
                // the first five are added.
                loadNextBicyclePage();
                LoadingDialog.dismiss();
            }
        });
    }

    private void showShopInfo() {
        // The header shows the cached user's shop, not data from the order, so it can be filled
        // before the request returns.
        shopNameText.setText(App.getUserInfo().getShopName());
        phoneText.setText(App.getUserInfo().getRegName());
        addressText.setText("商品地址: " + App.getUserInfo().getShopAddress());
    }

    /**
     * Pages client-side through the bicycle list already held in orderDetail, pageSize at a time.
     * With 12 bikes: the first call adds 0 to 4, the second 5 to 9, the third 10 and 11. After the
     * third, the sizes match and the footer is removed. Does nothing until orderDetail is loaded.
     */
    private void loadNextBicyclePage() {
        if (orderDetail == null) {
            return;
        }
        if (pageNumber == 0) {
            bicycles.clear();
            for (int i = 0; i < pageSize && i < orderDetail.getBicycleList().size(); i++) {
                bicycles.add(orderDetail.getBicycleList().get(i));
            }
        } else {
            for (int i = pageNumber * pageSize; i < (pageNumber + 1) * pageSize && i < orderDetail.getBicycleList().size(); i++) {
                bicycles.add(orderDetail.getBicycleList().get(i));
            }
        }
        // With exactly 5 bicycles the first call already shows them all, so the footer is removed
        // straight away.
        if (bicycles.size() == orderDetail.getBicycleList().size()) {
            mLv_plate.removeFooterView(footerView);
        }
        pageNumber++;
        bicycleAdapter.notifyDataSetChanged();
    }

    private void deleteOrder(){
        if (orderDetail == null) {
            return;
        }
        LoadingDialog.create(activity,"").show();
        // Uses the order id from the loaded detail, so this does nothing until loadDetail has
        // succeeded. On success it only shows a toast. The screen stays open.
        SellerApi.getInstance(activity).deleteSaleOrder(activity, String.valueOf(orderDetail.getOrderId()), new RequestErrorHandler(){
            @Override
            public void handleError(VolleyError error, String code, String message, Context context) {
                super.handleError(error, code, message, context);
                LoadingDialog.dismiss();

            }

            @Override
            public void handleResult(String code, String message, ResponseBean response) {
                ToastUtils.show(activity,"删除成功");
                LoadingDialog.dismiss();
            }
        });
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record_order_detail);
        ButterKnife.bind(this);
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);
        onReady();
        setLeftClickListener(this);
        // The header layout is separate from the content view that ButterKnife.bind scanned, so
        // its text views are looked up by hand.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_record_order_detail_top, null);
        phoneText = view.findViewById(R.id.tv_phone);
        shopNameText = view.findViewById(R.id.tv_name);
        addressText = view.findViewById(R.id.tv_address);
        orderNoText = view.findViewById(R.id.tv_orderNo);
        orderStatusText = view.findViewById(R.id.tv_orderStatus);

        footerView = LayoutInflater.from(this).inflate(R.layout.layout_record_order_detail_food, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextBicyclePage();
            }
        });
        bicycles = new ArrayList<>();
        bicycleAdapter = new OrderDetailRecordAdapter(bicycles);
        mLv_plate.setAdapter(bicycleAdapter);
        // The header takes list position 0, so adapter rows are shifted by one.
        mLv_plate.addHeaderView(view);
        mLv_plate.addFooterView(footerView);
        mLv_plate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // Position 0 is the header, so position - 1 gives the adapter row. For example,
                // tapping position 3 opens the record for bicycles.get(2).
                if (position != 0) {
                    startActivity(new Intent(activity, RecordDetailActivity.class)
                            .putExtra("uid", String.valueOf(bicycleAdapter.getRecord(position - 1).getUid())));
                }
            }
        });
        showShopInfo();
        loadDetail(getIntent().getStringExtra("orderId"));
    }

    /**
     * This is wired by the generated binder, which routes debounced clicks on both views here.
     */
    @OnClick({R.id.tv_deleteOrder, R.id.tv_pay_immediately})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_deleteOrder:
                // Asks for confirmation first. Only "yes" sends the delete request.
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("是否删除该备案")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteOrder();
                            }
                        })
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.tv_pay_immediately:
                // Until the detail has loaded, the order's status and id are unknown.
                if (orderDetail == null) {
                    break;
                }
                // An empty list is sent as the "date" extra along with the order id.
                ArrayList list = new ArrayList<>();
                startActivity(new Intent(activity, RecordPayActivity.class).putExtra("date", list)
                        .putExtra("order_id", String.valueOf(orderDetail.getOrderId())));
                break;
        }
    }


}
