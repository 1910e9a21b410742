/*
 * Lists the sales records of the stored user within a begin/end date range, paged with
 * pull-to-refresh and load-more, and shows the total record count. Both date views start at
 * today's date. Tapping one opens a date picker, created on first use, that checks the choice
 * against the other date and reloads from page 0. onResume and a broadcast with a fixed refresh
 * action both go through reloadData, which rereads userId from shared preferences before fetching,
 * so the first fetch happens on resume, not in onCreateView. The receiver is registered when the
 * view is created and unregistered in onDestroy.
 */
package com.peldetro.electrombile.merchant.activity.statistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.DatePickerDialog;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.adapter.SaleCountAdapter;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.bean.SaleCount;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;
import com.peldetro.electrombile.merchant.utils.ToastUtils;
import com.peldetro.electrombile.merchant.widget.ActionBar;
import com.peldetro.electrombile.merchant.widget.ILoadMoreFooterView;
import com.google.gson.Gson;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StatisticsFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private ActionBar actionBar;
    TextView beginTimeView;
    TextView endTimeView;
    TextView countView;
    private ListView listView;
    private PtrClassicFrameLayout ptrFrame;
    private LoadMoreListViewContainer loadMoreContainer;
    private List<SaleCount.InfoBean> infoList;
    private SaleCountAdapter adapter;

    /**
     * Needs rootView already inflated. Must run before any response arrives, because the request
     * callbacks call ptrFrame and loadMoreContainer.
     */
    private void initLoadMore() {
        loadMoreContainer = (LoadMoreListViewContainer) rootView.findViewById(R.id.all_orser_load_more);
        ptrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.parent_pull_content);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh starts only when listView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Also restores pageSize to 10. Page 0 makes the result replace the rows. userId
                // is not reread here, so the value from the last reloadData is used.
                page = 0;
                pageSize = 10;
                loadStatistics();
            }
        });
        ILoadMoreFooterView footerView = new ILoadMoreFooterView(getContext());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LocalDisplay.dp2px(80));
        footerView.setLayoutParams(params);
        footerView.setVisibility(View.GONE);
        loadMoreContainer.setLoadMoreView(footerView);
        loadMoreContainer.setLoadMoreUIHandler(footerView);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadStatistics();
            }
        });
    }

    /**
     * The intent's contents are ignored; any matching broadcast triggers a full reload from page
     * 0.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            reloadData();
        }
    };
    int page = 0;
    int pageSize = 10;

    private DatePickerDialog beginPicker;
    private DatePickerDialog endPicker;

    /**
     * Parses the text of the date views; it matches the format used to fill them in onCreateView,
     * so the initial values parse.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Assigned only in reloadData, with an empty string when nothing is stored under "userId".
     */
    private String userId;

    private void reloadData() {
        page = 0;
        userId = (String) SharedPrefs.get(getContext(), "userId", "");
        loadStatistics();
    }

    private void loadStatistics() {
        LoadingDialog.create(getContext(), "").show();
        // The date range is sent as the text shown in the two views, in yyyy-MM-dd form.
        SellerApi.getInstance(getContext()).getSaleCount(getContext(), userId, beginTimeView.getText().toString(), endTimeView.getText().toString(), page, pageSize, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String responseCode, String message, Context context) {
                // The server message is shown as a long toast. Both the refresh and load-more
                // states are closed because either may have started the request, and load-more
                // stays open for another try.
                ptrFrame.refreshComplete();
                loadMoreContainer.loadMoreFinish(false, true);
                ToastUtils.showLong(getContext(), message);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String returnCode, String message, ResponseBean responseData) {
                Gson gson = new Gson();
                // The generic data object is turned back into JSON and parsed as a SaleCount.
                SaleCount saleCount = gson.fromJson(gson.toJson(responseData.getData()), SaleCount.class);
                List<SaleCount.InfoBean> info = saleCount.getInfo();
                // Shows the total count reported by the server, not the number of rows loaded so
                // far.
                countView.setText("共" + saleCount.getCount() + "个记录");
                LoadingDialog.dismiss();
                // Same paging rule as the news list: page 0 replaces the rows, and a full page
                // advances page.
                if (page == 0) {
                    infoList.clear();
                }
                infoList.addAll(info);
                adapter.notifyDataSetChanged();
                // With pageSize 10: no rows marks the result empty; 4 rows ends load-more without
                // moving page; 10 rows allows more and moves page to 1.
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

    /**
     * 注册广播，收到刷新消息时重新加载数据
     **/
    public void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        // The receiver is registered on the fragment's context, so getContext must be non-null
        // when this runs.
        filter.addAction("com.peldetro.electrombile.customer.message.refresh");

        getContext().registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recordTimeBegin:
                // Each picker is built once and reused. Its listener reads the other view's text
                // at selection time, so it always compares against the current end date.
                if (beginPicker == null) {
                    beginPicker = new DatePickerDialog(getActivity(), "开始时间", 2, new DatePickerDialog.DateSelectListener() {
                        @Override
                        public void onDateSelected(String date) {
                            try {
                                Date dateTime = dateFormat.parse(date);
                                // Both dates parse to midnight. diff is the end minus the chosen
                                // begin, in milliseconds, then reduced to whole seconds.
                                long diff = dateFormat.parse(endTimeView.getText().toString()).getTime() - dateTime.getTime();
                                long seconds = (diff / 1000);
                                long differenceInTime = dateTime.getTime() - System.currentTimeMillis();
                                // Picking today gives midnight today, which is earlier than now,
                                // so the value is negative and passes. Tomorrow's date is positive
                                // and is rejected.
                                if (differenceInTime / 1000 > 0) {
                                    ToastUtils.show(getContext(), "开始时间必须小于当前时间");
                                    return;
                                }
                                // A begin date equal to the end date gives 0 and is accepted.
                                if (seconds < 0) {
                                    ToastUtils.show(getContext(), "开始时间必须小于结束时间");
                                    return;
                                }
                            } catch (ParseException e) {
                                // If either text fails to parse, the checks are skipped and the
                                // date below is still applied.
                                e.printStackTrace();
                            }
                            // The range changes, so paging restarts at 0 and the list reloads with
                            // the same userId.
                            beginTimeView.setText(date);
                            page = 0;
                            loadStatistics();
                        }
                    });
                    beginPicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
                beginPicker.show();
                break;
            case R.id.tv_recordTimeEnd:
                if (endPicker == null) {
                    endPicker = new DatePickerDialog(getActivity(), "结束时间", 2, new DatePickerDialog.DateSelectListener() {
                        @Override
                        public void onDateSelected(String date) {
                            try {
                                Date dateTime = dateFormat.parse(beginTimeView.getText().toString());
                                // The end date is checked only against the begin date, not against
                                // the current time. Equal dates give 0 and pass.
                                long diff2 = dateFormat.parse(date).getTime() - dateTime.getTime();
                                long seconds2 = (diff2 / 1000);
                                if (seconds2 < 0) {
                                    ToastUtils.show(getContext(), "结束时间必须大于开始时间");
                                    return;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            endTimeView.setText(date);
                            page = 0;
                            loadStatistics();
                        }
                    });
                    endPicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
                endPicker.show();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_statistics, null);
        actionBar = (ActionBar) rootView.findViewById(R.id.ab_actionbar);
        actionBar.setLeftDrawable(R.mipmap.ic_back_normal);
        actionBar.setTitle(getString(R.string.title_statistics));
        actionBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        listView = (ListView) rootView.findViewById(R.id.lv_statistics);
        endTimeView = (TextView) rootView.findViewById(R.id.tv_recordTimeEnd);
        endTimeView.setOnClickListener(this);
        beginTimeView = (TextView) rootView.findViewById(R.id.tv_recordTimeBegin);
        beginTimeView.setOnClickListener(this);
        // Both ends start at today, so the first reload asks for today's records only.
        String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        beginTimeView.setText(time);
        endTimeView.setText(time);
        countView = (TextView) rootView.findViewById(R.id.tv_count);
        infoList = new ArrayList<>();
        adapter = new SaleCountAdapter(getActivity(), infoList);
        listView.setAdapter(adapter);
        initLoadMore();
        // Registered each time the view is created; the matching unregister happens in onDestroy.
        registerRefreshReceiver();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same receiver instance that was passed to registerReceiver.
        getContext().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here. Each resume rereads userId and restarts from page 0.
        reloadData();
    }
}
