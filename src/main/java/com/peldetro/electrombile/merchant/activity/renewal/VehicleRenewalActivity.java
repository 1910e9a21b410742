/*
 * Lists sale records page by page, with pull to refresh, load more and a search box, and opens
 * RenewalDetailActivity for a tapped row. initContent binds the views, creates the shared saleList
 * and its adapter, and wires refresh and load more. loadSaleList is the only request path, called
 * from pull refresh, load more, the search button and onResume. pageIndex, pageSize and bycicleId
 * are shared state. A request with pageIndex 0 takes the current search text and replaces the
 * list, later pages are appended, and a full page advances pageIndex.
 */
package com.peldetro.electrombile.merchant.activity.renewal;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class VehicleRenewalActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_record)
    ListView mLv_record;

    @BindView(R.id.edt_actionbar_search)
    EditText mEt_search;

    /**
     * The adapter holds this same list instance, so changes made here show after
     * notifyDataSetChanged.
     */
    private List<SaleList> saleList;
    private SaleListAdapter saleAdapter;
    private PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;

    /**
     * The next page to request, starting at 0. It advances only after a full page arrives.
     */
    int pageIndex = 0;
    /**
     * Also the full-page threshold: a reply shorter than this turns load more off.
     */
    int pageSize = 10;
    /**
     * The search text of the first page, which the pages that load more appends keep.
     */
    String bycicleId = "";

    /**
     * Must run after ButterKnife.bind, because the refresh check below reads mLv_record.
     */
    private void initRefreshAndLoadMore() {
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.all_orser_load_more);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.parent_pull_content);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLv_record, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //当前界面可能会被加载更多修改，所以复位当前界面
                mEt_search.setText("");
                // pageIndex 0 makes loadSaleList read the now empty search box and replace the
                // list instead of appending.
                pageIndex = 0;
                pageSize = 10;
                loadSaleList();
            }
        });
        refreshLayout.setLastUpdateTimeRelateObject(this);

        final ILoadMoreFooterView footerView = new ILoadMoreFooterView(this);
        // The footer is 80 dp tall, converted to pixels for the current screen, and it starts
        // hidden.
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, LocalDisplay.dp2px(80)));
        footerView.setVisibility(View.GONE);

        loadMoreContainer.setLoadMoreView(footerView);
        loadMoreContainer.setLoadMoreUIHandler(footerView);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Load more reuses pageIndex and bycicleId as the last full page left them.
                loadSaleList();
            }
        });
    }

    // 分页加载数据
    private void loadSaleList() {
        // The search text is read for the first page only, so load more keeps its filter; blank
        // input is sent as an empty string.
        if (pageIndex == 0) {
            bycicleId = mEt_search.getText().toString().trim();
        }
        LoadingDialog.create(activity, "").show();
        SellerApi.getInstance(activity).getSaleList(activity, bycicleId, "", pageIndex, pageSize, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String code, String message, Context context) {
                // A failure ends both indicators but keeps the page, so the next load more asks
                // again.
                refreshLayout.refreshComplete();
                loadMoreContainer.loadMoreFinish(false, true);
                super.handleError(error, code, message, context);
                ToastUtils.show(activity, message);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String code, String message, ResponseBean response) {
                Gson gson = new Gson();
                // The TypeToken keeps the List<SaleList> element type, which a plain class literal
                // cannot express.
                List<SaleList> saleLists = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<SaleList>>() {
                }.getType());
                LoadingDialog.dismiss();
                // The list is cleared only when the reply arrives, so old rows stay visible during
                // a pull refresh.
                if (pageIndex == 0) {
                    saleList.clear();
                }
                saleList.addAll(saleLists);
                saleAdapter.notifyDataSetChanged();
                // Example with pageSize 10: a first reply of 10 rows keeps load more on and moves
                // pageIndex from 0 to 1. A second reply of 7 rows appends them, turns load more
                // off and leaves pageIndex at 1. An empty reply marks the result empty.
                if (saleLists.size() <= 0) {
                    loadMoreContainer.loadMoreFinish(true, false);
                    refreshLayout.refreshComplete();
                } else {
                    if (saleLists.size() < pageSize) {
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
        setContentView(R.layout.activity_vehicle_renewal);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.color_actionbar);
        saleList = new ArrayList<>();
        saleAdapter = new SaleListAdapter(saleList);
        mLv_record.setAdapter(saleAdapter);
        mLv_record.setOnItemClickListener(this);
        initRefreshAndLoadMore();
    }

    @OnClick(R.id.btn_menu_right)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_menu_right:
                pageIndex = 0;
                pageSize = 10;
                saleList.clear();
                saleAdapter.notifyDataSetChanged();
                loadSaleList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.log(saleAdapter.getSale(position).getUid());
        // Concatenating with "" turns the uid into a String for the "uid" extra that
        // RenewalDetailActivity reads.
        startActivity(new Intent(activity, RenewalDetailActivity.class).putExtra("uid", "" + saleAdapter.getSale(position).getUid()));
    }

    class SaleListAdapter extends BaseAdapter {
        private List<SaleList> saleList;

        SaleListAdapter(List<SaleList> saleList) {
            this.saleList = saleList;
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside the list.
         */
        public SaleList getSale(int position) {
            return saleList.get(position);
        }

        @Override
        public int getCount() {
            return saleList.size();
        }

        @Override
        public Object getItem(int position) {
            return getSale(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final SaleViewHolder holder;
            // a new row is inflated every time; the recycled view is not reused
            if (true) {
                holder = new SaleViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_renewal, null);
                holder.bicycleId = (TextView) convertView.findViewById(R.id.tv_bicycleId);
                holder.ownerName = (TextView) convertView.findViewById(R.id.tv_ownerName);
                holder.ownerPhone = (TextView) convertView.findViewById(R.id.tv_ownerPhone);
                holder.photoView = (ImageView) convertView.findViewById(R.id.iv_img);
                convertView.setTag(holder);
            } else {
                holder = (SaleViewHolder) convertView.getTag();
            }
            // Data comes from the adapter's own list reference, which is the activity's saleList.
            SaleList detail = saleList.get(position);
            holder.bicycleId.setText(detail.getBicycleId());
            holder.ownerName.setText(detail.getOwnerName());
            //加载数据
            SellerApi.getInstance(activity).loadImage(activity, detail.getPhoneUrl(), 186, 186, new SellerApi.Callback<Bitmap>() {
                @Override
                public void onResult(Bitmap bitmap) {
                    if (bitmap != null) {
                        holder.photoView.setImageBitmap(bitmap);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Holds one row's views. ownerPhone is looked up in getView but never given text.
     */
    class SaleViewHolder {
        TextView bicycleId;
        TextView ownerName;
        TextView ownerPhone;
        ImageView photoView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //当前界面可能会被加载更多修改，所以复位当前界面
        pageIndex = 0;
        loadSaleList();
    }
}
