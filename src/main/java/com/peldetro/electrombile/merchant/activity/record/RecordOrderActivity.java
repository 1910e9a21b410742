/*
 * Lists the merchant's sale orders under three tabs (all, unpaid, paid), with pull to refresh and
 * load more. A tab change, a pull and a load-more each end in loadOrders. It requests page
 * pageIndex of orderType and, when the result arrives, either replaces or extends orders, the list
 * the adapter shows. pageIndex, orderType and currentTab are shared by all these paths: a tab
 * change or a pull resets pageIndex to 0, and only a full page advances it. onResume re-selects
 * the tab stored in currentTab through tabHelper, so initContent must have built tabHelper first.
 */
package com.peldetro.electrombile.merchant.activity.record;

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
import com.peldetro.electrombile.merchant.adapter.SaleOrderAdapter;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.bean.SaleOrder;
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

public class RecordOrderActivity extends BaseActivity {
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
    TabIndicator tabHelper;
    /**
     * Zero-based page that the next request asks for.
     */
    int pageIndex=0;
    /**
     * A page that holds fewer rows than this is treated as the last one.
     */
    int pageSize=10;
    /**
     * Filter sent with every request. The tab listener sets it to position + 1.
     */
    int orderType=1;
    /**
     * Zero-based tab index that onResume uses to re-select a tab.
     */
    int currentTab=0;
    /**
     * Backing list shared with orderAdapter. loadOrders changes it in place, so
     * notifyDataSetChanged is enough to refresh the list.
     */
    List<SaleOrder> orders;
    SaleOrderAdapter orderAdapter;

    private void loadOrders(){
        LoadingDialog.create(this,"").show();
        SellerApi.getInstance(activity).getSaleOrderList(activity, pageIndex, orderType, new RequestErrorHandler(){
            @Override
            public void handleError(VolleyError error, String code, String message, Context context) {
                super.handleError(error, code, message, context);
                LoadingDialog.dismiss();
                // Ends both indicators; the page is kept, so the next pull or load-more asks again.
                pullContent.refreshComplete();
                mLoadMore.loadMoreFinish(false, true);
            }

            @Override
            public void handleResult(String code, String message, ResponseBean response) {
                Gson gson = new Gson();
                // getData() is untyped, so it is serialized back to JSON and parsed again. The
                // TypeToken keeps the element type SaleOrder.
                List<SaleOrder> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<SaleOrder>>() {
                }.getType());
                LoadingDialog.dismiss();
                // Page 0 means a fresh query (a tab change or a pull), so earlier rows are dropped
                // before the new ones are added.
                if(pageIndex==0){
                    orders.clear();
                }
                orders.addAll(list);
                orderAdapter.notifyDataSetChanged();

                // There are three outcomes. An empty page calls loadMoreFinish(true, false), which
                // marks the result empty with nothing more to load. A partial page, such as 7 of
                // 10, marks that nothing more is left. A full page of 10 leaves load-more open and
                // moves pageIndex from 0 to 1, so the next load-more fetches the second page. The
                // pull indicator is ended in every case.
                if (list.size() <= 0) {
                    mLoadMore.loadMoreFinish(true, false);
                    pullContent.refreshComplete();
                } else {
                    if (list.size() < pageSize) {
                        mLoadMore.loadMoreFinish(false, false);
                    } else {
                        mLoadMore.loadMoreFinish(false, true);
                        ++pageIndex;
                    }
                    pullContent.refreshComplete();
                }
            }
        });
    }

    private void initPullAndLoadMore(){
        pullContent.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when mLv_record is scrolled to its top. The list is
                // checked here, not the content view that is passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLv_record, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts from the first page and also puts pageSize back to 10.
                pageIndex = 0;
                pageSize = 10;
                loadOrders();
            }
        });
        // Ties the header's last-updated label to this activity.
        pullContent.setLastUpdateTimeRelateObject(this);

        // The footer is 80dp tall and hidden at first. It is registered both as the load-more view
        // and as its UI handler, so it shows the loading state itself.
        final ILoadMoreFooterView footerView = new ILoadMoreFooterView(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, LocalDisplay.dp2px(80)));
        footerView.setVisibility(View.GONE);
        mLoadMore.setLoadMoreView(footerView);
        mLoadMore.setLoadMoreUIHandler(footerView);
        mLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                loadOrders();
            }
        });
        // Resets both indicators and marks more data as available, so load-more can fire once the
        // list reaches its end.
        pullContent.refreshComplete();
        mLoadMore.loadMoreFinish(false,true);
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

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenW = displayMetrics.widthPixels; // 获得屏幕宽度
        // The extra defaults to 0 when absent. currentTab takes the same value and is read as a
        // tab index in onResume, so a value outside 0 to 2 selects no tab there.
        orderType=getIntent().getIntExtra("order_type",0);
        currentTab=orderType;
        // The tabs are passed in order, so position 0 is all, 1 is unpaid and 2 is paid. The
        // cursor image is moved across the screen width.
        tabHelper = new TabIndicator(views, (ImageView) findViewById(R.id.cursor), screenW, R.color.color_actionbar, R.color.gray);
        tabHelper.setListener(new TabIndicator.OnTabSelectListener() {
            @Override
            public void onTabSelected(View v, int position) {
                orderType= position+1; //当前选中类型，1：全部， 2：未付款，3：已付款
                currentTab=position;
                pageIndex=0;
                loadOrders();
            }
        });

        initPullAndLoadMore();
        // orders is created after the handlers are registered. Those handlers only read it when a
        // load finishes.
        orders=new ArrayList<>();
        orderAdapter=new SaleOrderAdapter(orders);
        mLv_record.setAdapter(orderAdapter);
        orderAdapter.notifyDataSetChanged();
        mLv_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header view, so position indexes orders directly. The id is
                // passed on as a string.
                startActivity(new Intent(activity,RecordOrderDetailActivity.class).putExtra("orderId",orders.get(position).getOrderId()+""));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the detail screen. For example,
        // currentTab 1 clicks the unpaid tab again.
        switch (currentTab){
            case 0:
                tabHelper.onClick(mTv_All);
                break;
            case 1:
                tabHelper.onClick(mTv_Unpaid);
                break;
            case 2:
                tabHelper.onClick(mTv_AlreadyPaid);
                break;
        }
    }
}
