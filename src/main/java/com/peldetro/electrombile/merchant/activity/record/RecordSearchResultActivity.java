/*
 * Shows the sale records found by a search, starting from the list passed in by the search screen,
 * and pages further results from the server with the same keyword. Pull-to-refresh resets paging
 * to page 0 and replaces the list, while scrolling to the end appends the next page. Both run
 * through loadRecords, which reads the shared pageIndex and pageSize fields and moves pageIndex
 * forward only after a full page. Tapping a row opens its detail screen with the row's uid.
 */
package com.peldetro.electrombile.merchant.activity.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.adapter.RecordListAdapter;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.bean.SaleList;
import com.peldetro.electrombile.merchant.utils.ToastUtils;
import com.peldetro.electrombile.merchant.widget.ILoadMoreFooterView;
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

public class RecordSearchResultActivity extends BaseActivity {

    @BindView(R.id.lv_record)
    ListView mLv_record;
    @BindView(R.id.all_orser_load_more)
    LoadMoreListViewContainer mLoadMore;
    @BindView(R.id.parent_pull_content)
    PtrClassicFrameLayout pullContent;

    private List<SaleList> saleList;
    private RecordListAdapter saleAdapter;

    /**
     * Starts at 1 because page 0, fetched by the search screen, is already shown when the activity
     * opens.
     */
    int pageIndex = 1;
    int pageSize = 10;
    private String recordCriteria = "";


    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record_search_result);
        ButterKnife.bind(this);
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);
        setLeftClickListener(this);
        saleList = new ArrayList<>();
        saleAdapter = new RecordListAdapter(saleList);
        mLv_record.setAdapter(saleAdapter);
        mLv_record.setOnItemClickListener((parent, view, position, id) -> {
                    startActivity(new Intent(activity, RecordDetailActivity.class)
                            .putExtra("uid", "" + saleAdapter.getSaleAt(position).getUid()));
                }
        );
        initPullRefresh();
        recordCriteria = getIntent().getExtras().getString("recordCriteria");
        // saleList is replaced by the list from the intent, so later loads clear and append to
        // that list, which setSaleList hands to the adapter.
        saleList = (List<SaleList>) getIntent().getSerializableExtra("result");
        saleAdapter.setSaleList(saleList);
        saleAdapter.notifyDataSetChanged();
    }


    private void initPullRefresh() {
        pullContent.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks mLv_record rather than the content view, so a pull only starts a refresh
                // when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLv_record, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Page 0 tells handleResult to clear the list before adding the fresh results.
                pageIndex = 0;
                pageSize = 10;
                loadRecords();
            }
        });
        pullContent.setLastUpdateTimeRelateObject(this);
        ILoadMoreFooterView footerView = new ILoadMoreFooterView(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                LocalDisplay.dp2px(80)));
        // The footer is created hidden and registered both as the load-more view and as its UI
        // handler, so the container drives its state.
        footerView.setVisibility(View.GONE);
        mLoadMore.setLoadMoreView(footerView);
        mLoadMore.setLoadMoreUIHandler(footerView);
        mLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadRecords();
            }
        });
    }

    private void loadRecords() {
        LoadingDialog.create(activity, "").show();
        SellerApi.getInstance(activity).getSaleList(activity, recordCriteria, "", pageIndex, pageSize, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String tag, String msg, Context context) {
                // Both indicators are ended on error so that neither the refresh header nor the
                // load-more footer keeps spinning; the page is kept, so load-more asks again.
                pullContent.refreshComplete();
                mLoadMore.loadMoreFinish(false, true);
                super.handleError(error, tag, msg, context);
                ToastUtils.show(activity, msg);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String tag, String msg, ResponseBean responseBean) {
                Gson gson = new Gson();
                List<SaleList> records = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<List<SaleList>>() {
                }.getType());
                LoadingDialog.dismiss();
                // Only a refresh (page 0) clears the list; a load-more appends the new page below
                // the existing rows.
                if (pageIndex == 0) {
                    saleList.clear();
                }
                saleList.addAll(records);
                saleAdapter.notifyDataSetChanged();
                // An empty page is reported as an empty result with nothing more to load.
                if (records.size() <= 0) {
                    mLoadMore.loadMoreFinish(true, false);
                    pullContent.refreshComplete();
                } else {
                    // a full page means more data may follow
                    if (records.size() < pageSize) {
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


}
