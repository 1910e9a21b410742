/*
 * Lists payment options, each with an icon, a title, a message and a radio button. The selection
 * lives only in checkedPosition. getView draws every radio from it. A row tap stores the row's
 * position and calls notifyDataSetChanged, so all visible rows redraw and the old check clears.
 * Callers read the choice with getCheckedPosition after selectFirst or a tap.
 */
package com.peldetro.electrombile.merchant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.bean.PayManner;

import java.util.List;

/**
 * Payment options with at most one checked row. Nothing is checked at first; tapping a row checks
 * it and unchecks the others.
 */
public class PayMannerAdapter extends BaseAdapter {

    private List<PayManner> payManners;
    /**
     * This holds a position, not an item, so it is not moved when the list changes underneath it.
     */
    private int checkedPosition = -1;

    public PayMannerAdapter(List<PayManner> payManners) {
        this.payManners = payManners;
    }

    /**
     * Checks the first option (when there is one). The caller refreshes the list.
     */
    public void selectFirst() {
        // With a null or empty list this stays at -1, so the result never points at a missing row.
        checkedPosition = getCount() > 0 ? 0 : -1;
    }

    /**
     * The checked row, or -1 when none is checked.
     */
    public int getCheckedPosition() {
        return checkedPosition;
    }

    @Override
    public int getCount() {
        return payManners == null ? 0 : payManners.size();
    }

    @Override
    public Object getItem(int position) {
        return payManners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_manner, parent, false);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_pay_manner_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_pay_manner_title);
            holder.msgView = (TextView) convertView.findViewById(R.id.tv_pay_manner_msg);
            holder.checkView = (RadioButton) convertView.findViewById(R.id.rb_pay_manner_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PayManner payManner = payManners.get(position);
        // An icon id of 0 means there is no icon. Clearing the drawable keeps a recycled row from
        // showing the previous option's icon.
        if (payManner.getImgIcon() != 0) {
            holder.iconView.setImageResource(payManner.getImgIcon());
        } else {
            holder.iconView.setImageDrawable(null);
        }
        holder.titleView.setText(payManner.getTitle());
        holder.msgView.setText(payManner.getMsgContext());
        holder.checkView.setChecked(position == checkedPosition);
        // The listener is replaced on every bind so that it holds the current position. Otherwise
        // a recycled row would check the position it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedPosition = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView msgView;
        RadioButton checkView;
    }
}
