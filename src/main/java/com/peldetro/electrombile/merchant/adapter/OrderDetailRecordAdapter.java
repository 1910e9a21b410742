/*
 * Lists the bicycles of a sale order, showing the plate number, the owner's name and phone, and a
 * refund control whose text comes from each record's refund status. getView copies the record's
 * plate id, its status, the position and the parent context into the ButterKnife-bound ViewHolder.
 * This lets the holder's click handler ask for confirmation and send a refund request through
 * SellerApi. The refundable flag decides whether records with no refund status offer a refund
 * button at all.
 */
package com.peldetro.electrombile.merchant.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.bean.SaleOrderDetail;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.utils.ToastUtils;

import java.util.List;

public class OrderDetailRecordAdapter extends BaseAdapter {
    
    /**
     * Held by reference; getCount and getView read the caller's list directly.
     */
    List<SaleOrderDetail.BicycleListBean> records;
    
    public OrderDetailRecordAdapter(List<SaleOrderDetail.BicycleListBean> records) {
        this.records = records;
    }
    
    public SaleOrderDetail.BicycleListBean getRecord(int position) {
        return records.get(position);
    }
    
    /**
     * Defaults to false, so until setRefundable(true) is called, rows without a recognised refund
     * status hide the refund view.
     */
    boolean refundable = false;
    
    /**
     * Does not refresh the list by itself; the caller must call notifyDataSetChanged for existing
     * rows to change.
     */
    public void setRefundable(boolean refundable) {
        this.refundable = refundable;
    }
    
    @Override
    public int getCount() {
        return records.size();
    }
    
    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_order_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SaleOrderDetail.BicycleListBean record = records.get(position);
        holder.tv_bicycleId.setText("车牌号" + record.getBicycleId());
        holder.tv_ownerName.setText(record.getOwnerName());
        holder.tv_ownerPhone.setText(record.getOwnerPhone());
        // These setters store per-bind state on the holder for the click handler to read later;
        // without them a recycled row would refund the bicycle it showed before.
        holder.setBicycleId(record.getBicycleId());
        holder.setContext(parent.getContext());
        holder.setPosition(position);
        holder.setRefundStatus(record.getRefundStatus());
        // Visibility is reset on every bind because the default branch may have hidden the view
        // during an earlier use of this row.
        holder.mTv_Refund.setVisibility(View.VISIBLE);
        // Status "1" shows a refund in progress, "2" and "3" both show a completed refund, and any
        // other value falls through to the refundable check.
        switch (record.getRefundStatus()) {
            case "1":
                holder.mTv_Refund.setText("退款中");
                break;
            case "2":
                holder.mTv_Refund.setText("退款成功");
                break;
            case "3":
                holder.mTv_Refund.setText("退款成功");
                break;
            default:
                if (refundable) {
                    holder.mTv_Refund.setText("申请退款");
                } else {
                    holder.mTv_Refund.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }
    
    class ViewHolder {
        
        @BindView(R.id.tv_bicycleId)
        TextView tv_bicycleId;
        @BindView(R.id.tv_ownerName)
        TextView tv_ownerName;
        @BindView(R.id.tv_ownerPhone)
        TextView tv_ownerPhone;
        @BindView(R.id.tv_Refund)
        TextView mTv_Refund;
        Context context;
        int position;
        /**
         * Starts empty and is replaced on every bind by the record's status.
         */
        String refundStatus = "";
        String bicycleId;
        
        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
        
        public void setPosition(int position) {
            this.position = position;
        }
        
        public void setContext(Context context) {
            this.context = context;
        }
        
        public void setRefundStatus(String refundStatus) {
            this.refundStatus = refundStatus;
        }
        
        public void setBicycleId(String bicycleId) {
            this.bicycleId = bicycleId;
        }
        
        @OnClick(R.id.tv_Refund)
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_Refund:
                    // Only an empty or null status opens the confirmation dialog; a click on a row
                    // with any other status does nothing.
                    if (TextUtils.isEmpty(refundStatus))
                        new AlertDialog.Builder(context).setTitle("提示").setMessage("是否申请退款")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        LoadingDialog.create(context, "").show();
                                        // The refund request is keyed by the plate id stored at
                                        // the last bind.
                                        SellerApi.getInstance(context).refundSale(context, bicycleId, new RequestErrorHandler() {
                                            @Override
                                            public void handleError(VolleyError error, String returnCode, String returnMsg, Context context) {
                                                super.handleError(error, returnCode, returnMsg, context);
                                                LoadingDialog.dismiss();
                                            }
                                            
                                            @Override
                                            public void handleResult(String returnCode, String returnMsg, ResponseBean responseBean) {
                                                // On success only a toast is shown, and the row's
                                                // text stays as it was until the row is bound again
                                                // with new data.
                                                ToastUtils.show(ViewHolder.this.context, "申请中");
                                                LoadingDialog.dismiss();
                                            }
                                            
                                            
                                        });
                                    }
                                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    break;
            }
        }
    }
    
}
