/*
 * Shows the merchant's equipment-application orders in a paged list with three status tabs,
 * pull-to-refresh and load-more. loadOrders is the single fetch path: it requests page pageIndex
 * for orderStatus, replaces the list on page 0 and appends otherwise. It moves pageIndex on only
 * when a full page arrives. Tab changes, pull-down and onResume set pageIndex to 0 before loading,
 * while load-more reuses the current index. Tapping a row opens that order's detail.
 */
package com.peldetro.electrombile.merchant.activity.deliveries;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.adapter.DeliveryOrderAdapter;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.OrderDelivery;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.widget.ILoadMoreFooterView;
import com.peldetro.electrombile.merchant.widget.TabIndicator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 投放订单
 */

public class DeliveryOrderActivity extends BaseActivity {
    @BindView(R.id.tv_all)
    TextView mTv_All;
    @BindView(R.id.tv_Unpaid)
    TextView mTv_Unpaid;
    @BindView(R.id.tv_Already_paid)
    TextView mTv_AlreadyPaid;
    @BindView(R.id.parent_pull_content)
    PtrClassicFrameLayout pullContent;
    @BindView(R.id.all_orser_load_more)
    LoadMoreListViewContainer mLoadMore;
    @BindView(R.id.lv_record)
    ListView mLv_record;
    /**
     * Shared with orderAdapter, so loadOrders changes it in place with clear and addAll and never
     * replaces it.
     */
    List<OrderDelivery> orders;
    DeliveryOrderAdapter orderAdapter;
    /**
     * The next page to request, starting at 0.
     */
    int pageIndex = 0;
    /**
     * Only compared with the size of each returned page, and never sent in the request.
     */
    int pageSize = 10;
    /**
     * The selected tab's status, where tab index 0 gives "1", 1 gives "2" and 2 gives "3".
     */
    String orderStatus = "1";

    private void loadOrders() {

        LoadingDialog.create(this, "").show();

        SellerApi.getInstance(activity).getEquipmentApplyList(activity, pageIndex, orderStatus, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String url, String tag, Context context) {
                super.handleError(error, url, tag, context);
                LoadingDialog.dismiss();
                // On error pageIndex is unchanged and load-more stays enabled, so the next
                // load-more asks for the same page again.
                mLoadMore.loadMoreFinish(false, true);
                pullContent.refreshComplete();
            }

            @Override
            public void handleResult(String url, String tag, ResponseBean responseBean) {
                Gson gson = new Gson();
                // The response data is written back to JSON and read as a typed list so that Gson
                // builds OrderDelivery objects.
                String json = gson.toJson(responseBean.getData());
                TypeToken<List<OrderDelivery>> typeToken = new TypeToken<List<OrderDelivery>>() {
                };
                List<OrderDelivery> pageOrders = gson.fromJson(json, typeToken.getType());
                LoadingDialog.dismiss();

                // Page 0 comes from a tab change, pull-down or resume, so it replaces the old rows
                // instead of adding to them.
                if (pageIndex == 0) {
                    orders.clear();
                }
                orders.addAll(pageOrders);
                orderAdapter.notifyDataSetChanged();

                // An empty page ends loading. On page 0 this also leaves the list empty after the
                // clear above.
                if (pageOrders.size() <= 0) {
                    mLoadMore.loadMoreFinish(true, false);
                    pullContent.refreshComplete();

                } else {
                    // With pageSize 10, a page of 7 rows means there are no more pages. A page of
                    // 10 keeps load-more on and moves pageIndex to the next page.
                    if (pageOrders.size() < pageSize) {
                        mLoadMore.loadMoreFinish(false, false);
                    } else {
                        mLoadMore.loadMoreFinish(false, true);
                        pageIndex++;
                    }
                    pullContent.refreshComplete();
                }

            }
        });
    }

    private void initRefreshAndLoadMore() {
        // 下啦刷新
        pullContent.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {

                // A refresh may start only when the list is scrolled to the top, so pulling down
                // mid-list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        mLv_record, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh starts again from page 0, which loadOrders then replaces.
                pageIndex = 0;
                loadOrders();
            }
        });
        pullContent.setLastUpdateTimeRelateObject(this);

        ILoadMoreFooterView mILoadMoreFooterView = new ILoadMoreFooterView(this);
        mILoadMoreFooterView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT, LocalDisplay.dp2px(80)));
        // Hidden until the load-more container shows it.
        mILoadMoreFooterView.setVisibility(View.GONE);

        mLoadMore.setLoadMoreView(mILoadMoreFooterView);
        mLoadMore.setLoadMoreUIHandler(mILoadMoreFooterView);
        mLoadMore.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer container) {
                // Load-more fetches the current pageIndex, which loadOrders already moved on after
                // the last full page.
                loadOrders();
            }
        });
        // Starts in the "empty, no more" state, so load-more does not fire before the first page
        // has loaded.
        mLoadMore.loadMoreFinish(true, false);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_delivery_order);
        ButterKnife.bind(this);
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);
        onReady();
        setLeftClickListener(this);
        List<View> views = new ArrayList<>();
        views.add(mTv_All);
        views.add(mTv_Unpaid);
        views.add(mTv_AlreadyPaid);
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The three status labels act as tabs, with the cursor image sized from the screen width.
        TabIndicator tab = new TabIndicator(views, (ImageView) findViewById(R.id.cursor), dm.widthPixels, R.color.color_actionbar, R.color.gray);
        tab.setListener(new TabIndicator.OnTabSelectListener() {
            @Override
            public void onTabSelected(View view, int index) {
                // Switching tab changes the status filter and loads its first page.
                orderStatus = String.valueOf(index + 1);
                pageIndex = 0;
                loadOrders();
            }
        });
        // 刷新和加载更多
        initRefreshAndLoadMore();
        // Both orders and orderAdapter must exist before loadOrders runs, because it uses both of
        // them.
        orders = new ArrayList<>();
        orderAdapter = new DeliveryOrderAdapter(orders);
        mLv_record.setAdapter(orderAdapter);
        orderAdapter.notifyDataSetChanged();
        mLv_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes orders directly, and the order's apply id is passed as a string
                // in "APPLY_ID".
                startActivity(new Intent(activity,DeliveryOrderDetailActivity.class).putExtra("APPLY_ID",orders.get(position).getApplyId()+""));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page on every resume.
        pageIndex = 0;
        loadOrders();
    }
}
