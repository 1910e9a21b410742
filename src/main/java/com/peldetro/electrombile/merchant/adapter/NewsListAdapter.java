/*
 * Binds each NewsInfo to a row from item_news, showing its title and creation time. Row views are
 * inflated once and then recycled through a holder kept in the view tag.
 */
package com.peldetro.electrombile.merchant.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.bean.NewsInfo;

import java.util.List;

/**
 * Rows of the news list: the title and the time of each item. The list is kept by reference, so
 * the caller's changes show after notifyDataSetChanged.
 */
public class NewsListAdapter extends BaseAdapter {
    private Activity activity;
    private List<NewsInfo> newsList;

    public NewsListAdapter(Activity activity, List<NewsInfo> newsList) {
        this.activity = activity;
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        // The list must not be null, because the count is read from it directly.
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so a row's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder holder;
        // A new row caches its two text views in a holder. A recycled row reuses the holder and
        // only gets new text.
        if (convertView == null) {
            holder = new NewsViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_news, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_news_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_news_time);
            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }
        NewsInfo info = newsList.get(position);
        holder.titleView.setText(info.getNewsTitle());
        holder.timeView.setText(info.getCreateTime());
        return convertView;
    }

    class NewsViewHolder {
        TextView titleView;
        TextView timeView;
    }
}
