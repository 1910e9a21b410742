/*
 * Lists sale orders and lets the user pay or delete each one from its row. Each inflated row gets
 * its own pay and delete click listeners, stored in the holder and re-pointed at the row's current
 * order on every getView, so a click acts on the order the row shows. Paying opens
 * RecordPayActivity with the order id. Deleting asks for confirmation, sends a delete request
 * through SellerApi and, on success, removes the order from the shared list and refreshes the
 * adapter. The order's status decides whether the pay button is visible.
 */
package com.peldetro.electrombile.merchant.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.activity.record.RecordPayActivity;
import com.peldetro.electrombile.merchant.api.RequestErrorHandler;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.bean.SaleOrder;
import com.peldetro.electrombile.merchant.dialog.LoadingDialog;
import com.peldetro.electrombile.merchant.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SaleOrderAdapter extends BaseAdapter {
    /**
     * The same list object the caller passed in; a successful delete removes from it directly, so
     * the caller's list shrinks too.
     */
    List<SaleOrder> orders;

    public SaleOrderAdapter(List<SaleOrder> orders) {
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        OrderViewHolder holder;
        if (view == null) {
            holder = new OrderViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_order,
                    null);
            holder.payButton = (TextView) view.findViewById(R.id.tv_pay_immediately);
            holder.deleteButton = (TextView) view.findViewById(R.id.tv_deleteOrder);
            holder.orderNoView = (TextView) view.findViewById(R.id.tv_orderNo);
            holder.amountView = (TextView) view.findViewById(R.id.tv_amount);
            holder.depositView = (TextView) view.findViewById(R.id.tv_deposit);
            holder.createTimeView = (TextView) view.findViewById(R.id.tv_createTime);
            holder.statusView = (TextView) view.findViewById(R.id.tv_orderStatus);
            // Listeners are created with the parent's context once per inflated row and then
            // reused; the setOrder calls below re-target them on each bind.
            holder.payListener = new PayOrderListener(parent.getContext());
            holder.payButton.setOnClickListener(holder.payListener);
            holder.deleteListener = new DeleteOrderListener(parent.getContext());
            holder.deleteButton.setOnClickListener(holder.deleteListener);
            view.setTag(holder);
        } else {
            holder = (OrderViewHolder) view.getTag();
        }
        SaleOrder order = orders.get(position);
        holder.orderNoView.setText("" + order.getOrderNo());
        holder.amountView.setText(order.getAmount() + "");
        holder.depositView.setText("" + order.getPrice());
        // Re-binding both listeners here keeps a recycled row from acting on the order it showed
        // before.
        holder.deleteListener.setOrder(order);
        holder.payListener.setOrder(order);
        holder.createTimeView.setText("" + order.getCreateTime());
        // A null or empty status shows the pay button, as does 1; 2 and 3 hide it; any other value
        // leaves the visibility from the row's previous use.
        if (TextUtils.isEmpty(order.getOrderStatus())) {
            holder.statusView.setText("");
            holder.payButton.setVisibility(View.VISIBLE);
        } else {
            switch (order.getOrderStatus()) {
                case "1":
                    holder.statusView.setText("");
                    holder.payButton.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    holder.statusView.setText("");
                    holder.payButton.setVisibility(View.GONE);
                    break;
                case "3":
                    holder.statusView.setText("");
                    holder.payButton.setVisibility(View.GONE);
                    break;
            }
        }
        holder.createTimeView.setText("" + order.getCreateTime());
        return view;
    }

    /**
     * Caches a row's views and its two listeners, so each recycled row carries listeners that can
     * be re-targeted instead of re-created.
     */
    class OrderViewHolder {
        TextView orderNoView;
        TextView amountView;
        TextView depositView;
        TextView createTimeView;
        TextView statusView;
        TextView payButton;
        TextView deleteButton;
        PayOrderListener payListener;
        DeleteOrderListener deleteListener;
    }

    class PayOrderListener implements View.OnClickListener {

        SaleOrder order;
        boolean enabled = true;
        Context context;

        public PayOrderListener(Context context) {
            this.context = context;
        }

        public void setOrder(SaleOrder order) {
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            // The order id travels as a string extra named order_id, next to an empty ArrayList
            // under date, which goes in as a Serializable extra.
            context.startActivity(new Intent(context, RecordPayActivity.class)
                    .putExtra("date", new ArrayList<Object>())
                    .putExtra("order_id", String.valueOf(order.getOrderId())));
        }
    }

    /**
     * Holds the order bound to its row and, on click, confirms and deletes it remotely before
     * dropping it from the local list.
     */
    class DeleteOrderListener implements View.OnClickListener {

        SaleOrder order;
        Context context;

        public DeleteOrderListener(Context context) {
            this.context = context;
        }

        public void setOrder(SaleOrder order) {
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            // An id of 0 is rejected with a toast before any dialog opens, so no request is sent
            // for it.
            if (order.getOrderId() == 0) {
                ToastUtils.show(context, "");
                return;
            } else {
                // Confirmation dialog: the positive button starts the delete, the negative one
                // only closes the dialog.
                new AlertDialog.Builder(context)
                        .setTitle("")
                        .setMessage("")
                        .setPositiveButton("", new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The loading dialog is shown before the request and dismissed in
                                // both the error and the result callback, so it closes whichever
                                // way the request ends.
                                LoadingDialog.create(context, "").show();
                                SellerApi.getInstance(context)
                                        .deleteSaleOrder(context, order.getOrderId() + "", new
                                                RequestErrorHandler() {
                                                    @Override
                                                    public void handleError(VolleyError error,
                                                                            String errorCode,
                                                                            String errorMsg,
                                                                            Context sContext) {
                                                        // Base error handling runs first, then the loading
                                                        // dialog is closed; the order stays in the list.
                                                        super.handleError(error, errorCode,
                                                                errorMsg, sContext);
                                                        LoadingDialog.dismiss();
                                                    }

                                                    @Override
                                                    public void handleResult(String returnCode, String
                                                            returnMsg, ResponseBean result) {
                                                        ToastUtils.show(context, "");
                                                        // List.remove(Object) removes the first element
                                                        // equal to this order; notifyDataSetChanged then
                                                        // makes the list view rebuild its rows from the
                                                        // shorter list.
                                                        orders.remove(order);
                                                        notifyDataSetChanged();
                                                        LoadingDialog.dismiss();
                                                    }
                                                });
                            }
                        }).setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        }
    }
}
