/*
 * Shows one sale record's owner, ID and vehicle details, fetched by the uid in the launching
 * intent, above a fixed list of renewal type rows. initContent binds the views, fills typeList
 * with four empty maps, attaches the adapter and calls loadRenewalDetail. That method shows a
 * loading dialog and requests the sale info. On success it fills the text fields, requests the
 * photo and makes a tap on it open ImageViewActivity. Both the error and the success callback
 * dismiss the dialog, and every type row opens DeliveryPayActivity.
 */
package com.peldetro.electrombile.merchant.activity.renewal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.activity.ImageViewActivity;
import com.peldetro.electrombile.merchant.activity.deliveries.DeliveryPayActivity;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.bean.SaleInfo;
import com.peldetro.electrombile.merchant.utils.ToastUtils;
import com.peldetro.electrombile.merchant.widget.NoScrollListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RenewalDetailActivity extends BaseActivity {

    @BindView(R.id.lv_nslv_reneal_type)
    NoScrollListView mLv_nslv_reneal_type;
    @BindView(R.id.iv_photo)
    ImageView mIv_photo;
    @BindView(R.id.tv_ownerName)
    TextView mTv_ownerName;
    @BindView(R.id.tv_idType)
    TextView mTv_idType;
    @BindView(R.id.tv_ownerId)
    TextView mTv_ownerId;
    @BindView(R.id.tv_ownerPhone)
    TextView mTv_ownerPhone;
    @BindView(R.id.tv_cardId)
    TextView mTv_cardId;
    @BindView(R.id.tv_bicycleId)
    TextView mTv_bicycleId;
    /**
     * Each map becomes one list row. getView never reads the map contents, so only the count of
     * four matters.
     */
    List<Map<String, String>> typeList = new ArrayList<>();
    RenewalTypeAdapter typeAdapter;
    /**
     * Set in handleResult. The photo click listener is attached only after this assignment, so it
     * never reads a null saleInfo.
     */
    SaleInfo saleInfo;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_renewal_detail);
        // Must follow setContentView because the ids are looked up in the content just set. The
        // setAdapter call below needs mLv_nslv_reneal_type already bound.
        ButterKnife.bind(this);
        initActionBar();
        setStatusBarColor(R.color.color_actionbar);
        onReady();
        setLeftClickListener(this);
        typeList.add(new HashMap<String, String>());
        typeList.add(new HashMap<String, String>());
        typeList.add(new HashMap<String, String>());
        typeList.add(new HashMap<String, String>());
        typeAdapter = new RenewalTypeAdapter();
        mLv_nslv_reneal_type.setAdapter(typeAdapter);
        // String.valueOf turns a missing "uid" extra into the text "null", and that text is then
        // sent as the uid.
        loadRenewalDetail(String.valueOf(getIntent().getStringExtra("uid")));
    }

    private void loadRenewalDetail(String uid) {
        // Every path out of the request must reach LoadingDialog.dismiss, which both callbacks
        // below call.
        LoadingDialog.create(activity, "").show();
        SellerApi.getInstance(activity).getSaleInfo(activity, uid, new RequestErrorHandler() {
            @Override
            public void handleError(VolleyError error, String code, String message, Context context) {
                super.handleError(error, code, message, context);
                ToastUtils.show(activity, message);
                LoadingDialog.dismiss();
            }

            @Override
            public void handleResult(String code, String message, ResponseBean response) {
                Gson gson = new Gson();
                // getData returns an untyped object, so it is written back to JSON and parsed
                // again to map it onto SaleInfo.
                saleInfo = gson.fromJson(gson.toJson(response.getData()), SaleInfo.class);
                mTv_ownerName.setText(saleInfo.getOwnerName());
                //所有人证件类型
                switch (String.valueOf(saleInfo.getIdType())) {
                    // An idType outside these three cases, or none, leaves the label text
                    // unchanged.
                    case "acfbb9c6-3f5a-4a2f-94d9-01934b6eb5be":
                        mTv_idType.setText("护照");
                        break;
                    case "85052e6a-a1b1-49ef-ae41-f9ad36d75446":
                        mTv_idType.setText("身份证");
                        break;
                    case "c80bd27b-76be-44e1-8245-ed557794ad1d":
                        mTv_idType.setText("户口簿");
                        break;
                }
                mTv_ownerId.setText(saleInfo.getOwnerId());
                mTv_ownerPhone.setText(saleInfo.getOwnerPhone());
                mTv_cardId.setText(saleInfo.getCardId());
                mTv_bicycleId.setText(saleInfo.getBicycleId());
                //加载图片
                SellerApi.getInstance(activity).loadImage(activity, saleInfo.getPhotoUrl(), 330, 215, new SellerApi.Callback<Bitmap>() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        if (bitmap != null) {
                            mIv_photo.setImageBitmap(bitmap);
                        }
                    }
                });

                mIv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the same photo URL under the "img_url" extra for
                        // ImageViewActivity to show.
                        startActivity(new Intent(activity, ImageViewActivity.class).putExtra("img_url", saleInfo.getPhotoUrl()));
                    }
                });
                // The dialog closes here whether or not the image callback above has run yet.
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Backed by the activity's typeList, so the row count is that list's size, which is four.
     */
    class RenewalTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return typeList.size();
        }

        @Override
        public Object getItem(int position) {
            return typeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled row is reused through the holder stored in its tag. The click listener is set
         * on every call, replacing the one from the row's earlier use.
         */
        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            RenewalTypeHolder holder;
            if (convertView == null) {
                holder = new RenewalTypeHolder();
                // With a null root, the parent's layout params are not applied to the item's root
                // view.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_renal_type, null);
                holder.renewalTypeView = (TextView) convertView.findViewById(R.id.tv_renewal);
                convertView.setTag(holder);
            } else {
                holder = (RenewalTypeHolder) convertView.getTag();
            }

            holder.renewalTypeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No extras are passed, so every row starts the same DeliveryPayActivity
                    // screen.
                    parent.getContext().startActivity(new Intent(parent.getContext(), DeliveryPayActivity.class));
                }
            });
            return convertView;
        }

        class RenewalTypeHolder {
            TextView renewalTypeView;
        }
    }

}
