/*
 * Shows sale records as a paged list with pull-to-refresh, scroll-to-load-more and a text search,
 * and opens a record's detail on tap. Every trigger goes through loadRecords, which sends the
 * trimmed search text with pageIndex and pageSize and merges the reply into the shared records
 * list that SaleListAdapter displays. Resume, refresh and search first reset pageIndex to 0, so
 * the reply replaces the list. Load-more keeps the current index, which loadRecords advances only
 * after a full page. initContent must build the list, adapter and search field before
 * initRefreshAndLoadMore and onResume use them.
 */
package com.peldetro.electrombile.merchant.activity.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.bean.SaleList;
import com.peldetro.electrombile.merchant.utils.log.LogUtils;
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

/**
 * 描    述：历史记录
 */
public class HistoricalRecordActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private ListView listView;
    private PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;
    private EditText searchInput;
    //当前页
    int pageIndex = 0;
    //页面大小
    int pageSize = 10;
    /**
     * Sent with every request but never reassigned in this class.
     */
    String keyword = "";
    //历史记录列表
    private List<SaleList> records;
    //列表适配器
    private SaleListAdapter adapter;

    /**
     * Wires both gestures to loadRecords; it reads listView and searchInput, so it must run after
     * initContent has found them.
     */
    private void initRefreshAndLoadMore() {
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.all_orser_load_more);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.parent_pull_content);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                    View header) {
                // A pull may start only when listView is scrolled to its top, checked on listView
                // itself rather than on the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override public void onRefreshBegin(PtrFrameLayout frame) {
                //刷新时应清空搜索框内文本
                searchInput.setText("");
                //刷新重置点数并随后滑动加载直至加载后没有缓存数据继续
                pageIndex = 0;
                pageSize = 10;
                // Because the field was cleared first, loadRecords reads an empty plate filter, so
                // a refresh fetches the unfiltered first page.
                loadRecords();
            }
        });
        refreshLayout.setLastUpdateTimeRelateObject(this);

        // The footer serves as both the load-more view and its UI handler; it is 80 dp tall and
        // starts hidden.
        ILoadMoreFooterView view = new ILoadMoreFooterView(this);
        view.setLayoutParams(
                new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LocalDisplay.dp2px(80)));
        view.setVisibility(View.GONE);
        loadMoreContainer.setLoadMoreView(view);
        loadMoreContainer.setLoadMoreUIHandler(view);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {

            @Override public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadRecords();
            }
        });
    }

    /**
     * Fetches page pageIndex of size pageSize, filtered by the trimmed search text, and shows a
     * loading dialog that both callbacks dismiss.
     */
    private void loadRecords() {
        String licensePlate = searchInput.getText().toString().trim();


        LoadingDialog.create(activity, "").show();
        SellerApi.getInstance(activity).getSaleList(activity,licensePlate,keyword,pageIndex, pageSize, new RequestErrorHandler() {
            @Override public void handleError(VolleyError e, String errorCode, String message,
                    Context context) {
                refreshLayout.refreshComplete();
                // After an error, load-more keeps the page, so the next load-more asks again.
                loadMoreContainer.loadMoreFinish(false, true);
                super.handleError(e, errorCode, message, context);
                ToastUtils.show(activity, message);
                LoadingDialog.dismiss();
            }

            @Override public void handleResult(String flag, String message, final ResponseBean body) {
                Gson gson = new Gson();
                // body.getData() is serialized back to JSON and parsed with a TypeToken to obtain
                // a typed List<SaleList>.
                List<SaleList> saleList = gson.fromJson(gson.toJson(body.getData()),
                        new TypeToken<List<SaleList>>() {
                        }.getType());
                LoadingDialog.dismiss();
                // Page 0 replaces the list, so a resume or refresh does not append duplicates of
                // rows already shown.
                if (pageIndex == 0) {
                    records.clear();
                }
                records.addAll(saleList);
                adapter.notifyDataSetChanged();
                // An empty reply marks the list as empty with no more pages. A short reply, such
                // as 4 rows when pageSize is 10, ends load-more without advancing. A full page of
                // 10 keeps load-more on and moves pageIndex from 0 to 1, so the next scroll asks
                // for the second page.
                if (saleList.size() <= 0) {
                    loadMoreContainer.loadMoreFinish(true, false);
                    refreshLayout.refreshComplete();
                } else {
                    if (saleList.size() < pageSize) {
                        loadMoreContainer.loadMoreFinish(false, false);
                    } else {
                        loadMoreContainer.loadMoreFinish(false, true);
                        pageIndex++;
                    }
                    refreshLayout.refreshComplete();
                }
            }
        });
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_historical_record);
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);
        onReady();
        setLeftClickListener(this);

        listView = (ListView) findViewById(R.id.lv_record);
        records = new ArrayList<>();
        adapter = new SaleListAdapter(records);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        searchInput = (EditText) findViewById(R.id.et_search);
        // Search clears the rows at once, so the list stays blank while the filtered first page
        // loads.
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索时搜索条件发生变化重置点数并随后滑动加载直至加载后没有缓存数据继续
                pageIndex = 0;
                pageSize = 10;
                records.clear();
                adapter.notifyDataSetChanged();
                loadRecords();
            }
        });
        initRefreshAndLoadMore();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.log(adapter.getRecord(position).getUid());
        // The uid is appended to an empty string so the detail screen receives it as a String
        // extra named uid.
        startActivity(new Intent(activity, RecordDetailActivity.class).putExtra("uid", adapter.getRecord(position).getUid()+""));
    }


    /**
     * 列表数据适配器
     */
    class SaleListAdapter extends BaseAdapter {
        private List<SaleList> items;

        /**
         * The adapter holds the activity's own records list, so changes to records appear after
         * notifyDataSetChanged.
         */
        SaleListAdapter(List<SaleList> items) {
            this.items = items;
        }

        public SaleList getRecord(int position){
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getRecord(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Fills each freshly inflated row from items at position; the photo is requested at 186 by
         * 186 and set only when the callback delivers a non-null bitmap.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;

            // 每次都重新创建条目视图，不复用convertView
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
                convertView =
                        LayoutInflater.from(activity).inflate(R.layout.item_record, null);
                viewHolder.plateText = (TextView) convertView.findViewById(R.id.tv_bicycleId);
                viewHolder.ownerNameText =
                        (TextView) convertView.findViewById(R.id.tv_ownerName);
                viewHolder.ownerPhoneText = (TextView) convertView.findViewById(R.id.tv_ownerPhone);
                viewHolder.photoView = (ImageView) convertView.findViewById(R.id.iv_img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final SaleList saleList = items.get(position);
            viewHolder.plateText.setText(saleList.getBicycleId());
            viewHolder.ownerNameText.setText(saleList.getOwnerName());
            viewHolder.ownerPhoneText.setText(saleList.getOwnerPhone());
            // A final copy of the holder is needed so the anonymous callback can reach photoView.
            final ViewHolder holder = viewHolder;
            SellerApi.getInstance(activity)
                    .loadImage(activity, saleList.getPhoneUrl(), 186, 186,
                            new SellerApi.Callback<Bitmap>() {
                                @Override public void onResult(Bitmap result) {
                                    if (result != null) {
                                        holder.photoView.setImageBitmap(result);
                                    }
                                }
                            });
            return convertView;
        }
    }

    class ViewHolder {
        TextView plateText;
        TextView ownerNameText;
        TextView ownerPhoneText;
        //照片
        ImageView photoView;
    }

    /**
     * Each resume, including a return from the detail screen, reloads from page 0 with whatever
     * search text is still in the field.
     */
    @Override protected void onResume() {
        super.onResume();
        pageIndex=0;
        loadRecords();
    }
}
