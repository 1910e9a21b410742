/*
 * Lets the user search sale records by keyword and keeps a list of past keywords that can be rerun
 * by tapping them. A search requests the first page of ten results. When any come back, the
 * keyword is added to the history and the result screen is opened with the keyword and the fetched
 * list. The history is stored as JSON in shared preferences. historyList is the single in-memory
 * copy that the adapter shows, and each change to it is written back to preferences and followed
 * by notifyDataSetChanged.
 */
package com.peldetro.electrombile.merchant.activity.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.ConfirmDialog;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.adapter.TrackSearchHistoryAdapter;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.bean.SaleList;
import com.peldetro.electrombile.merchant.bean.TrackSearchHistory;
import com.peldetro.electrombile.merchant.utils.prefs.SharedPrefs;
import com.peldetro.electrombile.merchant.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordSearchActivity extends BaseActivity {
    @BindView(R.id.edt_actionbar_search)
    EditText mEdt_actionbar_search;
    @BindView(R.id.lv_bile_track)
    ListView mLvTrack;

    private List<TrackSearchHistory> historyList;
    private TrackSearchHistoryAdapter historyAdapter;

    View footerView;
    ConfirmDialog clearDialog;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record_search);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.color_actionbar);
        historyList = new ArrayList<>();
        historyAdapter = new TrackSearchHistoryAdapter(historyList);
        // The footer carries the clear-history button, which is routed to onClick through this
        // activity.
        footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_track_history_footer, null);
        footerView.findViewById(R.id.btn_track_clear_history).setOnClickListener(this);
        // Added with isSelectable false, so the footer is not treated as a history row.
        mLvTrack.addFooterView(footerView, null, false);
        mLvTrack.setAdapter(historyAdapter);
        mLvTrack.setOnItemClickListener((adapterView, view, position, l) -> {
            // Tapping a history row reruns the search with its stored text, as if it had been
            // typed.
            TrackSearchHistory searchHistory = (TrackSearchHistory) adapterView.getItemAtPosition(position);
            search(searchHistory.getSearchMsg());
        });
        loadHistory();
    }

    private void search(String keyword){
        LoadingDialog.create(activity, "").show();
        // Always asks for page 0 with ten items; the result screen continues paging from there.
        SellerApi.getInstance(activity).getSaleList(activity, keyword, "", 0, 10, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError volleyError, String tag, String msg, Context context) {
                super.handleError(volleyError, tag, msg, context);
                ToastUtils.show(activity, msg);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String tag, String msg, ResponseBean responseBean) {
                Gson gson = new Gson();
                List<SaleList> saleLists = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<List<SaleList>>() {
                }.getType());
                LoadingDialog.dismiss();
                // A keyword that finds nothing is not added to the history.
                if( saleLists==null|| saleLists.size()==0){
                    ToastUtils.show(activity,"没有查询到数据");
                    return;
                }
                saveHistory(keyword);
                startActivity(new Intent(activity, RecordSearchResultActivity.class)
                        .putExtra("recordCriteria", keyword)
                        .putExtra("result", (Serializable) saleLists));
            }
        });
    }

    private void loadHistory() {
        String historyjson = (String) SharedPrefs.get(this, "track_search_history", "");
        // An empty string means no history was saved or it was cleared, so the list stays empty.
        if (TextUtils.isEmpty(historyjson)) {
            return;
        }
        Gson gson = new Gson();
        List<TrackSearchHistory> temps = gson.fromJson(historyjson, new TypeToken<List<TrackSearchHistory>>() {
        }.getType());
        if (temps != null) {
            historyList.addAll(temps);
            historyAdapter.notifyDataSetChanged();
        }
    }

    private void saveHistory(String msg) {
        boolean isExisted = false;
        // Duplicates are matched by exact text. With history [a, b], searching a again changes
        // nothing, while searching c appends it and rewrites the whole list [a, b, c] to
        // preferences.
        for (TrackSearchHistory t : historyList) {
            if (t.getSearchMsg().equals(msg)) {
                isExisted = true;
            }
        }
        if (!isExisted) {
            historyList.add(new TrackSearchHistory(msg));
            SharedPrefs.put(activity, "track_search_history", new Gson().toJson(historyList));
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @OnClick({R.id.img_menu_left, R.id.btn_menu_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_menu_left:
                finish();
                break;
            case R.id.btn_menu_right:
                submitSearch();
                break;
            case R.id.btn_track_clear_history:
                // The dialog is created once and reused; its listener is set again on every tap.
                if (clearDialog == null) {
                    clearDialog = new ConfirmDialog(activity, "确定清空全部历史记录？");
                }
                clearDialog.setOnDialogListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Storing an empty string makes loadHistory skip parsing on the next
                        // launch.
                        SharedPrefs.put(activity, "track_search_history", "");
                        historyList.clear();
                        historyAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                clearDialog.show();
                break;
        }
    }


    private void submitSearch() {
        // Surrounding spaces are trimmed, so input of only spaces counts as empty and is not sent.
        String temp = mEdt_actionbar_search.getText().toString().trim();
        if (!TextUtils.isEmpty(temp)) {
            search(temp);
        } else {
            ToastUtils.show(activity, "请输入搜索内容");
        }

    }
}
