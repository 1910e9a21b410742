/*
 * Shows a paged list of news items fetched from the seller API. Pull-to-refresh restarts at page
 * 0, and the load-more footer requests the next page. onCreateView builds the list view over a
 * shared newsList and its adapter, fires the first request, then wires the listeners. loadNews is
 * the only fetch path: its callback replaces or appends rows depending on the shared page counter,
 * then closes whichever refresh or load-more UI is open. Tapping a row opens WebActivity on that
 * item's page.
 */
package com.peldetro.electrombile.merchant.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.WebActivity;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.adapter.NewsListAdapter;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.bean.NewsInfo;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.widget.ActionBar;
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

public class NewsListFragment extends Fragment {
    private View rootView;
    private ActionBar actionBar;
    private ListView listView;
    private List<NewsInfo> newsList;
    private NewsListAdapter adapter;
    private PtrClassicFrameLayout ptrFrame;
    private LoadMoreListViewContainer loadMoreContainer;

    /**
     * Index of the next page to request. A refresh sets it to 0, and only a full page of results
     * advances it, so a short, empty or failed response leaves it unchanged.
     */
    int page = 0;
    int pageSize = 10;

    private void setupListeners() {
        ptrFrame.setPullToRefresh(false);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list cannot scroll further up. The check uses
                // listView rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Setting page to 0 first makes handleResult clear the old rows instead of
                // appending to them.
                page = 0;
                loadNews();
            }
        });
        ptrFrame.setLastUpdateTimeRelateObject(this);

        // The footer starts hidden and is 80dp tall, converted to pixels for the layout params;
        // the container drives its state through the UI handler.
        ILoadMoreFooterView footerView = new ILoadMoreFooterView(getContext());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LocalDisplay.dp2px(80));
        footerView.setLayoutParams(params);
        footerView.setVisibility(View.GONE);
        loadMoreContainer.setLoadMoreView(footerView);
        loadMoreContainer.setLoadMoreUIHandler(footerView);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Uses the current page, which handleResult already moved past the last full page
                // received.
                loadNews();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes newsList directly because the adapter was built over this same
                // list.
                NewsInfo info = newsList.get(position);
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // The base comes from the system property seller.news, or the built-in default
                // when it is unset, and the item's news URL is appended unchanged.
                intent.putExtra("url", System.getProperty("seller.news", "http://203.0.113.3:7082/") + info.getNewsUrl());
                startActivity(intent);
            }
        });
    }


    private void loadNews() {
        // Shown for every request and dismissed in both the result and error callbacks.
        LoadingDialog.create(getActivity(), "").show();

        SellerApi.getInstance(getActivity()).getNewsList(getActivity(), 1, page, pageSize, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String responseCode, String message, Context context) {
                super.handleError(error, responseCode, message, context);
                // Either the refresh header or the load-more footer may have started the request,
                // so both are finished here; load-more keeps the page, so it asks again.
                ptrFrame.refreshComplete();
                loadMoreContainer.loadMoreFinish(false, true);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String returnCode, String message, ResponseBean responseData) {
                Gson gson = new Gson();
                // getData is serialized back to JSON so Gson can rebuild it as typed objects; the
                // TypeToken keeps the List<NewsInfo> element type that erasure would otherwise
                // lose.
                String newsData = gson.toJson(responseData.getData());
                List<NewsInfo> info = gson.fromJson(newsData, new TypeToken<List<NewsInfo>>() {
                }.getType());
                LoadingDialog.dismiss();
                // Page 0 means a first load or a refresh, so the list is replaced rather than
                // extended.
                if (page == 0) {
                    newsList.clear();
                }
                newsList.addAll(info);
                adapter.notifyDataSetChanged();
                // With pageSize 10: 0 items marks the result empty with nothing more; 7 items ends
                // load-more and keeps page; 10 items allows more and moves page from 0 to 1.
                if (info.size() <= 0) {
                    loadMoreContainer.loadMoreFinish(true, false);
                    ptrFrame.refreshComplete();
                } else {
                    if (info.size() < pageSize) {
                        loadMoreContainer.loadMoreFinish(false, false);
                    } else {
                        loadMoreContainer.loadMoreFinish(false, true);
                        page++;
                    }
                    ptrFrame.refreshComplete();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news, null);
        actionBar = (ActionBar) rootView.findViewById(R.id.ab_actionbar);
        actionBar.attachActivity(getActivity());
        actionBar.setTitle(getString(R.string.title_news));
        ptrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_news);
        loadMoreContainer = (LoadMoreListViewContainer) rootView.findViewById(R.id.load_more_news);
        listView = (ListView) rootView.findViewById(R.id.lv_news);
        newsList = new ArrayList<>();
        adapter = new NewsListAdapter(getActivity(), newsList);
        listView.setAdapter(adapter);
        // The first request starts before the listeners exist; its callbacks only touch fields
        // already assigned above.
        loadNews();
        setupListeners();
        return rootView;
    }
}
