/*
 * Shows a paged list of sale records filtered by a four-tab indicator, with pull-to-refresh,
 * load-more and a selection mode for paying several records together. Every load goes through
 * loadRecords, which reads the shared fields pageIndex, pageSize and saleType. Tab changes,
 * pull-down and resume reset pageIndex to 0 first, while load-more reuses whatever page the
 * previous result left. handleResult clears the list on page 0 and appends otherwise, and it
 * advances pageIndex only after a full page. Selection mode toggles the pay bar and the adapter's
 * select flag, and the checked items are passed on to the pay screen.
 */
package com.peldetro.electrombile.merchant.activity.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoricalRecordActivityV2 extends BaseActivity {
	
	@BindView(R.id.btn_menu_left)
	ImageView       mIv_MenuLeft;
	@BindView(R.id.tv_title)
	TextView        mTv_Title;
	@BindView(R.id.btn_menu_right)
	ImageView       mBtn_MenuRight;
	@BindView(R.id.tv_right)
	TextView        mTv_Right;
	@BindView(R.id.tv_all)
	TextView        mTv_All;
	@BindView(R.id.tv_Unpaid)
	TextView        mTv_Unpaid;
	@BindView(R.id.tv_Already_paid)
	TextView        mTv_AlreadyPaid;
	@BindView(R.id.tv_Refund)
	TextView        mTv_Refund;
	@BindView(R.id.ll_pay)
	LinearLayout    mLl_Pay;
	@BindView(R.id.lv_record)
	ListView        mLv_Record;
	@BindView(R.id.parent_pull_content)
	PtrClassicFrameLayout pullContent;
	@BindView(R.id.all_orser_load_more)
	LoadMoreListViewContainer mLoadMore;
	@BindView(R.id.tv_immediately_pay)
	TextView        mTv_immediately_pay;
	@BindView(R.id.cb_select_all)
	CheckBox        mCb_select_all;
	
	/**
	 * Created in initContent together with saleList; the loadRecords callbacks dereference both,
	 * so no load may start before initContent has run.
	 */
	private RecordListAdapter adapter;
	private            List<SaleList> saleList;
	/**
	 * Zero-based page that the next request asks for; refresh, tab switches and load-more all
	 * share it.
	 */
	int pageIndex = 0;
	int pageSize  = 10;
	/**
	 * An empty string requests every type; tabs 1 to 3 set "1", "2" or "3".
	 */
	String saleType = "";
	
	/**
	 * 切换列表显示模式
	 *
	 * @param doToggle 是否同时切换编辑模式
	 */
	private void toggleEditMode(boolean doToggle) {
		// Only leaving the mode reloads, from page 0; the doToggle branch keeps the loaded pages
		// and the next page for load-more.
		if (doToggle) { // 切换编辑模式
			// The pay bar's visibility doubles as the mode flag, so no separate boolean is kept.
			if (mLl_Pay.getVisibility() == View.VISIBLE) { // 切换到浏览模式
				mLl_Pay.setVisibility(View.GONE);
				mTv_Right.setText("统一付");
				adapter.setSelectMode(false);
				adapter.notifyDataSetChanged();
			} else { // 切换到编辑模式
				// Also shows the right text, which other tabs hide, so that editing can be
				// cancelled from the same control.
				mTv_Right.setVisibility(View.VISIBLE);
				mLl_Pay.setVisibility(View.VISIBLE);
				mTv_Right.setText("取消");
				adapter.setSelectMode(true);
				adapter.notifyDataSetChanged();
			}
		} else { // 退出编辑模式并刷新列表
			mTv_Right.setVisibility(View.GONE);
			mTv_Right.setText("统一付");
			mLl_Pay.setVisibility(View.GONE);
			adapter.setSelectMode(false);
			adapter.notifyDataSetChanged();
			pageIndex = 0;
			loadRecords();
		}
	}

	@Override
	@OnClick({R.id.btn_menu_left, R.id.btn_menu_right, R.id.tv_right, R.id.cb_select_all, R.id.tv_immediately_pay})
	public void onClick(View view) {
		super.onClick(view);
		// The ids are those listed in @OnClick and passed on by the binder; any other id does
		// nothing beyond the superclass call.
		switch (view.getId()) {
			case R.id.btn_menu_left:
				finish();
				break;
			case R.id.btn_menu_right:
				startActivity(new Intent(activity, RecordSearchActivity.class));
				break;
			case R.id.tv_right:
				toggleEditMode(true);
				break;
			case R.id.cb_select_all:
				// Reads the checkbox after the click has toggled it, so the adapter receives the
				// new state.
				adapter.selectAll(mCb_select_all.isChecked());
				break;
			case R.id.tv_immediately_pay:
				List<SaleList> checkedItems = adapter.getCheckedItems();
				// An empty selection only shows a toast, and no screen is started.
				if (checkedItems.size() == 0) {
					ToastUtils.show(activity, "至少选择一条数据");
				}else{
					// The cast throws ClassCastException unless the list returned by
					// getCheckedItems is serializable.
					startActivity(new Intent(activity, RecordPayActivity.class).putExtra("date", (Serializable) checkedItems)
							.putExtra("order_id", ""));
				}
				break;
		}
	}
	
	private void loadRecords() {
		// Both callbacks, error and result, dismiss the dialog, so each request opens and closes
		// one.
		LoadingDialog.create(activity, "").show();
		SellerApi.getInstance(activity).getSaleList(activity, "", saleType, pageIndex, pageSize,
				new RequestErrorHandler() {
			@Override
			public void handleError(VolleyError error, String code, String message, Context context) {
				pullContent.refreshComplete();
				// An error ends load-more but keeps the page, so the next load-more asks again.
				mLoadMore.loadMoreFinish(false, true);
				super.handleError(error, code, message, context);
				ToastUtils.showLong(activity, message);
				LoadingDialog.dismiss();
			}

			@Override
			public void handleResult(String code, String message, ResponseBean data) {
				Gson gson = new Gson();
				// Round-trips data.getData() through JSON so Gson can rebuild it as typed SaleList
				// objects, whatever generic form it arrived in.
				List<SaleList> tmp = gson.fromJson(gson.toJson(data.getData()),
						new TypeToken<List<SaleList>>() {
				}.getType());
				LoadingDialog.dismiss();
				// Page 0 replaces the list and later pages append, so resetting pageIndex to 0
				// before a load is what turns that load into a refresh.
				if (pageIndex == 0) {
					saleList.clear();
				}
				saleList.addAll(tmp);
				adapter.notifyDataSetChanged();
				// An empty page ends load-more with the empty flag set and leaves pageIndex
				// unchanged.
				if (tmp.size() <= 0) {
					// 标记已加载全部
					mLoadMore.loadMoreFinish(true, false);
					pullContent.refreshComplete();
				} else {
					// 满一页时还有更多，否则结束加载
					if (tmp.size() < pageSize) {
						mLoadMore.loadMoreFinish(false, false);
					} else {
						mLoadMore.loadMoreFinish(false, true);
						// Only a full page advances the index: with pageSize 10, a result of 10
						// rows moves pageIndex from 0 to 1 for the next load-more, while 7 rows
						// close load-more and leave the index at 0.
						pageIndex++;
					}
					pullContent.refreshComplete();
				}
			}
		});
	}

	private void initPullToRefresh() {
		// 下拉刷新
		pullContent.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Checks mLv_Record rather than the content argument, so the pull-down starts only
				// when the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLv_Record,
						header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Restores pageSize as well as the page, so a refresh always asks for the first 10
				// rows.
				pageIndex = 0;
				pageSize = 10;
				loadRecords();
			}
		});
		// Lets the header store and show its last-update time keyed to this activity.
		pullContent.setLastUpdateTimeRelateObject(this);

		// 底部加载
		final ILoadMoreFooterView footerView = new ILoadMoreFooterView(this);
		footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				LocalDisplay.dp2px(80)));
		// Hidden at first; the load-more container drives it through the UI handler registered
		// below.
		footerView.setVisibility(View.GONE);
		mLoadMore.setLoadMoreView(footerView);
		mLoadMore.setLoadMoreUIHandler(footerView);
		mLoadMore.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				// Requests whatever pageIndex the last full page left, without resetting it.
				loadRecords();
			}
		});
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_historical_record_v2);
		ButterKnife.bind(this);
        setStatusBarColor(R.color.color_actionbar);
		List<View> textViewList = new ArrayList<>();
		// 将标签控件添加到列表当中
		textViewList.add(mTv_All);
		textViewList.add(mTv_Unpaid);
		textViewList.add(mTv_AlreadyPaid);
		textViewList.add(mTv_Refund);
		DisplayMetrics dpMetrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		// 屏幕宽度
		int screenWidth = dpMetrics.widthPixels;
		TabIndicator tabIndicator = new TabIndicator(textViewList,
				(ImageView) findViewById(R.id.cursor), screenWidth, R.color.color_actionbar,
				R.color.gray);
		tabIndicator.setListener(new TabIndicator.OnTabSelectListener() {
			@Override
			public void onTabSelected(View v, int position) {
				switch (position) {
					case 0:
						saleType = "";
						// toggleEditMode(false) also resets pageIndex and reloads, so tabs 0, 2
						// and 3 each get a fresh first page of their type.
						toggleEditMode(false);
						break;
					case 1:
						saleType = "1";
						// Tab 1 resets and reloads directly rather than through toggleEditMode,
						// and keeps the right text visible so that selection mode can be entered.
						pageIndex = 0;
						mTv_Right.setVisibility(View.VISIBLE);
						mTv_Right.setText("统一付");
						mTv_immediately_pay.setText("立即付款");
						loadRecords();
						break;
					case 2:
						saleType = "2";
						toggleEditMode(false);
						break;
					case 3:
						saleType = "3";
						toggleEditMode(false);
						break;
				}
			}
		});

		initPullToRefresh();
		// Created after initPullToRefresh, which only registers handlers, and before any load can
		// deliver results.
		saleList = new ArrayList<>();
		adapter = new RecordListAdapter(saleList);
		mLv_Record.setAdapter(adapter);
		mLv_Record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The uid comes from adapter.getSaleAt(position) and is passed as a string extra.
				startActivity(new Intent(activity, RecordDetailActivity.class).putExtra("uid", "" +
						adapter.getSaleAt(position).getUid()));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the first page on every resume.
		pageIndex = 0;
		// Because onResume also runs on returning from the search, pay or detail screens started
		// here, the list reloads from the start afterwards.
		loadRecords();
	}
}
