/*
 * Shows a merchant's bill entries in a list, one row per SellerBills.PayListBean, with the
 * formatted time, an expense or income label, the amount and the balance offset. Rows are inflated
 * once, and their views are reached through a ButterKnife-bound ViewHolder stored in the view tag,
 * which later binds reuse.
 */
package com.peldetro.electrombile.merchant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.bean.SellerBills;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyBillAdapter extends BaseAdapter {
    
    public MyBillAdapter(List<SellerBills.PayListBean> bills) {
        this.bills = bills;
    }
    
    List<SellerBills.PayListBean> bills;
    
    
    /**
     * Swaps the backing list without calling notifyDataSetChanged, so the caller has to trigger
     * the refresh.
     */
    public void setBills(List<SellerBills.PayListBean> bills) {
        this.bills = bills;
    }
    
    @Override
    public int getCount() {
        return bills.size();
    }
    
    @Override
    public Object getItem(int position) {
        return bills.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_bill, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SellerBills.PayListBean payListBean = bills.get(position);
        // createTime is a string of epoch milliseconds; Long.valueOf parses it and
        // SimpleDateFormat formats it in the device's default time zone, and a non-numeric value
        // throws NumberFormatException.
        holder.mTv_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(payListBean.getCreateTime())));
        //1,支出;2,收入
        switch (payListBean.getPayStatus()) {
            case "1":
                holder.mTv_pay_status.setText("支出");
                holder.mTv_money.setText("实付金额 - " + payListBean.getPrice());
                holder.tv_offset.setText("余额抵扣 - " + payListBean.getOffset());
                holder.mTv_money.setTextColor(parent.getResources().getColor(R.color.lite_blue));
                break;
            case "2":
                holder.mTv_pay_status.setText("收入");
                holder.mTv_money.setText("收入金额 + " + payListBean.getPrice());
                holder.tv_offset.setText("余额退款 + " + payListBean.getOffset());
                holder.mTv_money.setTextColor(parent.getResources().getColor(R.color.cube_holo_orange_light));
                break;
        }
        // Only the exact string "0.00" hides the offset line; a value such as "0" or "0.0" still
        // shows it.
        if (!"0.00".equals(payListBean.getOffset())) {
            holder.tv_offset.setVisibility(View.VISIBLE);
        } else {
            holder.tv_offset.setVisibility(View.GONE);
        }
        
        
        return convertView;
    }
    
    class ViewHolder {
        
        @BindView(R.id.tv_pay_status)
        TextView mTv_pay_status;
        @BindView(R.id.tv_time)
        TextView mTv_time;
        @BindView(R.id.tv_money)
        TextView mTv_money;
        @BindView(R.id.tv_offset)
        TextView tv_offset;
        
        /**
         * Binding happens once per inflated row, and the fields stay valid for as long as that row
         * view is reused.
         */
        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
