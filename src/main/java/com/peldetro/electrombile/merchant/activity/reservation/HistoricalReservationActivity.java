/*
 * Shows the shop's reservation history as a paged list with three status tabs, pull-to-refresh,
 * load-more paging and a search screen. Tab changes, refreshes, load-more, a returning search and
 * the first start all end in loadReservations. It sends the shared state statusFilter, pageIndex,
 * pageSize and search to SellerApi. Its result handler replaces the list when pageIndex is 0,
 * appends otherwise, and advances pageIndex only after a full page, so callers reset pageIndex to
 * 0 before asking for a fresh list. Tapping a row opens the detail screen with that row's uid.
 */
package com.peldetro.electrombile.merchant.activity.reservation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.adapter.AppointListAdapter;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.AppointList;
import com.peldetro.electrombile.merchant.bean.ReservationSearch;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.utils.ToastUtils;
import com.peldetro.electrombile.merchant.utils.log.LogUtils;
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

public class HistoricalReservationActivity extends BaseActivity {
    @BindView(R.id.tv_all)
    TextView mTv_All; //全部
    @BindView(R.id.tv_Unpaid)
    TextView mTv_Unpaid; //未付款
    @BindView(R.id.tv_Already_paid)
    TextView mTv_AlreadyPaid; //已付款
    @BindView(R.id.parent_pull_content)
    PtrClassicFrameLayout pullContent; //下拉刷新布局
    @BindView(R.id.lv_record)
    ListView mLv_Record; //listview
    @BindView(R.id.all_orser_load_more)
    LoadMoreListViewContainer mLoadMore; //上拉加载
    ReservationSearch search; //查询条件
    private AppointListAdapter adapter; //适配器
    private List<AppointList> appointList; //集合
    /**
     * Zero-based page to request next; only a full page in handleResult moves it forward.
     */
    int pageIndex = 0; //页数
    int pageSize = 10; //条数
    String statusFilter = ""; //状态过滤（空为全部，1未支付，2已支付）

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_historical_reservation);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.color_actionbar);
        List<View> views = new ArrayList<>();
        views.add(mTv_All);
        views.add(mTv_Unpaid);
        views.add(mTv_AlreadyPaid);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The order of views in the list sets the positions passed to onTabSelected: 0 all, 1
        // unpaid, 2 paid.
        TabIndicator mTabIndicator = new TabIndicator(views, (ImageView) findViewById(R.id.cursor), dm.widthPixels, R.color.color_actionbar, R.color.gray);
        mTabIndicator.setListener(new TabIndicator.OnTabSelectListener() {
            @Override
            public void onTabSelected(View v, int position) {
                // Each tab resets to page 0, so the handler clears the list instead of appending
                // the new filter's rows to the old ones.
                switch (position) {
                    case 0:
                        statusFilter = "";
                        pageIndex = 0;
                        loadReservations();
                        break;
                    case 1:
                        statusFilter = "1";
                        pageIndex = 0;
                        loadReservations();
                        break;
                    case 2:
                        statusFilter = "2";
                        pageIndex = 0;
                        loadReservations();
                        break;
                    default:
                        break;
                }
            }
        });
        initRefreshAndLoadMore();
        search = new ReservationSearch(); //实例化查询对象
        appointList = new ArrayList<>(); //实例化集合
        adapter = new AppointListAdapter(appointList); //实例化适配器
        mLv_Record.setAdapter(adapter);
        mLv_Record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The uid is sent as a string; the detail screen parses it with Integer.valueOf,
                // so it must be a decimal integer.
                startActivity(new Intent(activity, ReservationDetailActivity.class)
                        .putExtra("uid",""+adapter.getAppointListAt(position).getUid()));
            }
        });
        loadReservations();
    }

    @OnClick({R.id.btn_menu_left, R.id.btn_menu_right})
    @Override
    public void onClick(View v) {
        // BaseActivity's handling runs first; the switch then handles the two menu buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_menu_left:
                finish();
                break;
            case R.id.btn_menu_right: //跳转查询预约单
                // The current search is sent under "date" so the search screen can start from it,
                // and request code 5 lets onActivityResult recognise the reply.
                startActivityForResult(new Intent(activity,SearchReservationActivity.class)
                        .putExtra("date",search),5);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted reply from the search screen counts; the returned criteria replace
        // search, and the list reloads from page 0 with the status filter set back to all.
        if(requestCode==5&&resultCode==RESULT_OK){
            search=(ReservationSearch)data.getSerializableExtra("date");
            LogUtils.log(search);
            pageIndex=0;
            statusFilter="";
            loadReservations();
        }
    }

    /**
     * 加载相关预约信息
     */
    private void loadReservations() {
        // A loading dialog is shown for every request, refresh and load-more included, and both
        // callbacks dismiss it.
        LoadingDialog.create(activity, "").show();
        SellerApi.getInstance(activity).getAppointList(activity, statusFilter, pageIndex, pageSize, search, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String code, String msg, Context context) {
                // On error both the pull-to-refresh and the load-more state are ended. pageIndex
                // is left alone, so a retry, by load-more too, asks for the same page.
                pullContent.refreshComplete();
                mLoadMore.loadMoreFinish(false, true);
                super.handleError(error, code, msg, context);
                ToastUtils.show(activity, msg);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String code, String message, ResponseBean responseBean) {
                //解析网络回调数据
                Gson gson = new Gson();
                // getData is turned back into JSON so Gson can rebuild it as a typed list; the
                // anonymous TypeToken subclass keeps the AppointList element type.
                List<AppointList> list = gson.fromJson(gson.toJson(responseBean.getData()),
                        new TypeToken<List<AppointList>>() {
                        }.getType());
                LoadingDialog.dismiss();
                // Page 0 means a fresh query, so the old rows are dropped before the new ones are
                // added.
                if (pageIndex == 0) {
                    appointList.clear();
                }
                appointList.addAll(list);
                adapter.notifyDataSetChanged();
                // An empty page marks the result empty with nothing more to load, and returns
                // before pageIndex can move.
                if (list.size() <= 0) {
                    mLoadMore.loadMoreFinish(true, false);
                    pullContent.refreshComplete();
                    return;
                }
                // Example with pageSize 10: page 0 returns 10 rows, so more may remain and
                // pageIndex becomes 1. Page 1 then returns 4, the list holds 14, load-more stops
                // and pageIndex stays 1.
                if (list.size() < pageSize) {
                    mLoadMore.loadMoreFinish(false, false);
                } else {
                    mLoadMore.loadMoreFinish(false, true);
                    pageIndex++;
                }
                pullContent.refreshComplete();
            }
        });
    }

    /**
     * 下拉刷新，上拉加载相关
     */
    private void initRefreshAndLoadMore() {
        pullContent.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the list can no longer scroll up, judged on
                // mLv_Record rather than the frame's content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLv_Record, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh restarts paging at page 0 with 10 rows, so the handler replaces the
                // list rather than appending.
                pageIndex = 0;
                pageSize = 10;
                loadReservations();
            }
        });
        pullContent.setLastUpdateTimeRelateObject(this);
        ILoadMoreFooterView view = new ILoadMoreFooterView(this);
        // The footer is 80 dp tall, converted to pixels, and starts hidden; as both load-more view
        // and UI handler it shows the loading state.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LocalDisplay.dp2px(80)));
        view.setVisibility(View.GONE);
        mLoadMore.setLoadMoreView(view);
        mLoadMore.setLoadMoreUIHandler(view);
        mLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Load-more reuses the current pageIndex, which the last full page has already
                // advanced.
                loadReservations();
            }
        });
    }
}
