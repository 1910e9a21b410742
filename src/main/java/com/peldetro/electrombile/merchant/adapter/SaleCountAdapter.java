/*
 * Shows sale records as list rows, each with the bike id, the owner's name and phone joined by a
 * dash, a formatted date and an hour-and-minute time. Rows are recycled through a holder stored in
 * the view tag. The date comes from DateUtils, while the time is parsed here from the same record
 * time string.
 */
package com.peldetro.electrombile.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.bean.SaleCount;
import com.peldetro.electrombile.merchant.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SaleCountAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; counts and positions come straight from this list.
     */
    private List<SaleCount.InfoBean> infoList;

    public SaleCountAdapter(Context context, List<SaleCount.InfoBean> infoList) {
        this.context = context;
        this.infoList = infoList;
    }

    @Override
    public int getCount() {
        return infoList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatisticsViewHolder statisticsViewHolder = null;
        if (convertView == null) {
            statisticsViewHolder = new StatisticsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_statistics, null);
            statisticsViewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_statistics_date);
            statisticsViewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_statistics_time);
            statisticsViewHolder.bikeNumberView = (TextView) convertView.findViewById(R.id.tv_statistics_bike_number);
            statisticsViewHolder.mobileView = (TextView) convertView.findViewById(R.id.tv_statistics_mobile);
            convertView.setTag(statisticsViewHolder);
        } else {
            statisticsViewHolder = (StatisticsViewHolder) convertView.getTag();
        }
        SaleCount.InfoBean infoBean = infoList.get(position);
        statisticsViewHolder.bikeNumberView.setText("" + infoBean.getBicycleId());
        statisticsViewHolder.mobileView.setText(infoBean.getOwnerName() + "-" + infoBean.getOwnerPhone());
        // The date text comes from DateUtils.formatDate with its default pattern, applied to the
        // raw record time string.
        statisticsViewHolder.dateView.setText(DateUtils.formatDate(DateUtils.defaultPattern(), infoBean.getRecordTime(), ""));
        Date date = null;
        try {
            // The record time must match yyyy-MM-dd HH:mm:ss; a time part of 14:05:30 gives hour
            // 14 and minute 5, which are passed to String.format as arguments.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(infoBean.getRecordTime());
            statisticsViewHolder.timeView.setText(String.format("", date.getHours(), date.getMinutes()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches the row's four text views so they are found only when the row is inflated.
     */
    class StatisticsViewHolder {
        TextView dateView;
        TextView timeView;
        TextView bikeNumberView;
        TextView mobileView;
    }
}
