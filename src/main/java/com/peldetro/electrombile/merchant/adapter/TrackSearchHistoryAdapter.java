/*
 * Shows past track searches in a list, one row per TrackSearchHistory displaying its search
 * message. Each row's single TextView is found once when the row is inflated and kept in a
 * TrackViewHolder tag for reuse.
 */
package com.peldetro.electrombile.merchant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.bean.TrackSearchHistory;

import java.util.List;

public class TrackSearchHistoryAdapter extends BaseAdapter {
    
    /**
     * Held by reference, so the caller's later changes show after notifyDataSetChanged.
     */
    private List<TrackSearchHistory> histories;
    
    public TrackSearchHistoryAdapter(List<TrackSearchHistory> histories) {
        this.histories = histories;
    }
    
    @Override
    public int getCount() {
        return histories.size();
    }
    
    @Override
    public Object getItem(int position) {
        return histories.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // Ids are plain positions and are not stable if the list changes.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrackViewHolder holder;
        if (null == convertView) {
            holder = new TrackViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bile_track, null);
            // The message goes into the view with id tv_bile_track_start_time in the
            // item_bile_track layout.
            holder.searchMsgView = (TextView) convertView.findViewById(R.id.tv_bile_track_start_time);
            convertView.setTag(holder);
        } else {
            holder = (TrackViewHolder) convertView.getTag();
        }
        TrackSearchHistory history = histories.get(position);
        holder.searchMsgView.setText(history.getSearchMsg());
        return convertView;
    }
    
    class TrackViewHolder {
        TextView searchMsgView;
    }
}
