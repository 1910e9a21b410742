/*
 * Binds a caller-owned list of OrderDelivery records to rows that show the order number, the two
 * card counts, the deposit, the creation time and the apply status. From a row, the user can open
 * the payment screen, confirm receipt or delete the application through SellerApi. getView
 * inflates a row only when there is no recycled view, wires one PayClickListener and one
 * DeleteClickListener to it and keeps them in a DeliveryViewHolder tag. Each later bind only
 * re-points those listeners at the current order and position. The apply status string decides
 * which buttons are visible and what the pay button does, and a successful delete removes the
 * entry from the list directly.
 */
package com.peldetro.electrombile.merchant.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.activity.deliveries.DeliveryPayActivity;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.bean.OrderDelivery;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.utils.AppUtils;
import com.peldetro.electrombile.merchant.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * Adapter over a list held by reference; getCount and getView read it directly, so changes the
 * caller makes show only after notifyDataSetChanged.
 */
public class DeliveryOrderAdapter extends BaseAdapter {

    List<OrderDelivery> orders;

    public DeliveryOrderAdapter(List<OrderDelivery> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when a row is deleted and are not stable across
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeliveryViewHolder holder;
        // The listeners are created only here and kept in the tag, so every later bind must reset
        // all the state they read.
        if (null == convertView) {
            holder = new DeliveryViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery_order, null);
            holder.payNowView = (TextView) convertView.findViewById(R.id.tv_pay_immediately);
            holder.orderNoView = (TextView) convertView.findViewById(R.id.tv_orderNo);
            holder.digCardAmountView = (TextView) convertView.findViewById(R.id.tv_digcardAmount);
            holder.cardAmountView = (TextView) convertView.findViewById(R.id.cardAmount);
            holder.depositView = (TextView) convertView.findViewById(R.id.tv_deposit);
            holder.applyStatusView = (TextView) convertView.findViewById(R.id.tv_applyStatus);
            holder.createTimeView = (TextView) convertView.findViewById(R.id.tv_createTime);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tv_deleteOrder);
            // Both listeners keep the parent's context, which they later use to start the
            // activity, show dialogs and call the API.
            holder.payClickListener = new PayClickListener(parent.getContext());
            holder.payNowView.setOnClickListener(holder.payClickListener);
            holder.deleteClickListener = new DeleteClickListener(parent.getContext());
            holder.deleteView.setOnClickListener(holder.deleteClickListener);
            convertView.setTag(holder);
        } else {
            holder = (DeliveryViewHolder) convertView.getTag();
        }
        OrderDelivery delivery = orders.get(position);
        holder.orderNoView.setText("订单号" + delivery.getOrderNo());
        holder.digCardAmountView.setText(delivery.getDigcardAmount() + "个电子车牌");
        holder.cardAmountView.setText(delivery.getCardAmount() + "个电动车牌");
        // Re-pointing the listener on every bind stops a recycled row from acting on the order it
        // showed before.
        holder.payClickListener.setDelivery(delivery);
        // The deposit is rounded to two decimals away from zero, so a deposit of 12.341 shows as
        // ¥12.35.
        holder.depositView.setText("¥" + new BigDecimal(delivery.getDeposit()).setScale(2, BigDecimal.ROUND_UP));
        holder.createTimeView.setText(delivery.getCreateTime() + "");
        holder.applyStatusView.setText(AppUtils.getApplyStatusText(delivery.getApplyStatus()) + "");
        // The delete listener captures applyId and position at bind time, and position is the
        // index removed from the list after a successful delete.
        holder.deleteClickListener.setApplyId(delivery.getApplyId());
        holder.deleteClickListener.setPosition(position);
        // Only the statuses "0" to "5" change button visibility, colors and listener mode here.
        switch (delivery.getApplyStatus()) {
            // Status "0" shows only the delete button; the pay listener is still set to open the
            // payment screen, though its button is hidden.
            case "0":
                holder.payClickListener.configure(true, null);
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.payNowView.setVisibility(View.GONE);
                holder.applyStatusView.setTextColor(parent.getContext().getResources().getColor(R.color.textBlue));
                break;
            case "1":
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.payNowView.setVisibility(View.GONE);
                holder.applyStatusView.setTextColor(parent.getContext().getResources().getColor(R.color.textBlue));
                break;
            // Status "2" shows the pay button, which opens DeliveryPayActivity for this order, and
            // hides delete.
            case "2":
                holder.deleteView.setVisibility(View.GONE);
                holder.payNowView.setVisibility(View.VISIBLE);
                holder.payNowView.setText("立即支付");
                holder.payClickListener.configure(true, null);
                holder.payNowView.setBackgroundResource(R.drawable.bg_text_pay);
                holder.payNowView.setTextColor(parent.getContext().getResources().getColor(R.color.textBlue));
                holder.applyStatusView.setTextColor(parent.getContext().getResources().getColor(R.color.lite_blue));
                break;
            case "3":
                holder.deleteView.setVisibility(View.GONE);
                holder.payNowView.setVisibility(View.GONE);
                holder.applyStatusView.setTextColor(parent.getContext().getResources().getColor(R.color.textBlue));
                break;
            // Status "4" turns the same button into a receipt confirmation: payNow is false, so a
            // click calls confirmReceipt, and onDone then switches this row to the received look
            // without reloading the list.
            case "4":
                holder.deleteView.setVisibility(View.GONE);
                holder.payNowView.setVisibility(View.VISIBLE);
                holder.payNowView.setText("确认收货");
                holder.payClickListener.configure(false, new ActionCallback() {
                    @Override
                    void onDone() {
                        holder.deleteView.setVisibility(View.VISIBLE);
                        holder.payNowView.setVisibility(View.GONE);
                        holder.applyStatusView.setTextColor(parent.getContext().getResources().getColor(R.color.gray));
                        holder.applyStatusView.setText("已收货");
                    }
                });
                holder.payNowView.setBackgroundResource(R.drawable.bg_text_pay2);
                holder.payNowView.setTextColor(parent.getContext().getResources().getColor(R.color.white));
                holder.applyStatusView.setTextColor(parent.getContext().getResources().getColor(R.color.lite_blue));
                break;
            case "5":
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.payNowView.setVisibility(View.GONE);
                holder.applyStatusView.setTextColor(parent.getContext().getResources().getColor(R.color.gray));
                break;
        }
        
        return convertView;
    }
    
    /**
     * Caches a row's views plus its two listeners, so each bind can update them without
     * findViewById.
     */
    class DeliveryViewHolder {
        TextView payNowView;
        TextView orderNoView;
        TextView digCardAmountView;
        TextView cardAmountView;
        TextView depositView;
        TextView applyStatusView;
        TextView createTimeView;
        TextView deleteView;
        PayClickListener payClickListener;
        DeleteClickListener deleteClickListener;
    }
    
    /**
     * Hook that runs after a receipt confirmation succeeds.
     */
    abstract class ActionCallback {
        abstract void onDone();
    }
    
    /**
     * One per row view; setDelivery and configure are called on binds, and onClick acts on
     * whatever they last set.
     */
    class PayClickListener implements View.OnClickListener {
        
        
        Context context;
        OrderDelivery delivery;
        /**
         * True opens the payment screen; false confirms receipt and needs a non-null callback,
         * because a successful result calls it.
         */
        boolean payNow;
        ActionCallback callback;
        
        public PayClickListener(Context context) {
            this.context = context;
        }
        
        public void setDelivery(OrderDelivery delivery) {
            this.delivery = delivery;
        }
        
        public void configure(boolean payNow, ActionCallback callback) {
            this.payNow = payNow;
            this.callback = callback;
        }
        
        @Override
        public void onClick(View v) {
            if (payNow) {
                // The apply id is passed as a string extra under the key "OrderDelivery_apply_id".
                context.startActivity(new Intent(context, DeliveryPayActivity.class).
                        putExtra("OrderDelivery_apply_id", delivery.getApplyId() + ""));
            } else {
                // The loading dialog is dismissed in both the error handler and the result
                // handler, so it closes however the request ends.
                LoadingDialog.create(context, "").show();
                SellerApi.getInstance(context).confirmReceipt(context, delivery.getApplyId(), new RequestErrorHandler() {
                    @Override
                    public void handleError(VolleyError error, String returnCode, String returnMsg, Context context) {
                        // The base error handling runs first, and then the dialog is closed.
                        super.handleError(error, returnCode, returnMsg, context);
                        LoadingDialog.dismiss();
                    }
                    
                    @Override
                    public void handleResult(String returnCode, String returnMsg, ResponseBean responseBean) {
                        LoadingDialog.dismiss();
                        callback.onDone();
                    }
                });
            }
        }
    }
    
    /**
     * Asks for confirmation, then deletes the application on the server and removes the row
     * locally.
     */
    class DeleteClickListener implements View.OnClickListener {
        
        
        Context context;
        int applyId;
        /**
         * Index into orders as of the last bind; notifyDataSetChanged after a removal rebinds the
         * rows, so the later positions are refreshed.
         */
        int position;
        
        
        public DeleteClickListener(Context context) {
            this.context = context;
        }
        
        public void setApplyId(int applyId) {
            this.applyId = applyId;
        }
        
        public void setPosition(int position) {
            this.position = position;
        }
        
        @Override
        public void onClick(View v) {
            new AlertDialog.Builder(context).setTitle("提示").setMessage("是否删除该提货信息")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoadingDialog.create(context, "").show();
                            SellerApi.getInstance(context).deleteEquipmentApply(context, applyId, new RequestErrorHandler() {
                                @Override
                                public void handleError(VolleyError error, String returnCode, String returnMsg, Context context) {
                                    super.handleError(error, returnCode, returnMsg, context);
                                    LoadingDialog.dismiss();
                                }
                                
                                @Override
                                public void handleResult(String returnCode, String returnMsg, ResponseBean responseBean) {
                                    LoadingDialog.dismiss();
                                    ToastUtils.show(DeleteClickListener.this.context, "删除成功");
                                    // Removes the entry from the list shared with the caller, by
                                    // position rather than by applyId.
                                    orders.remove(position);
                                    // Redraws the list so the count and the remaining rows reflect
                                    // the removal.
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Answering no only closes the dialog; no request is sent.
                    dialog.dismiss();
                }
            }).show();
        }
    }
    
}
