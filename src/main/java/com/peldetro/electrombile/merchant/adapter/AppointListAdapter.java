/*
 * Binds a list of appointment records to list rows, reusing inflated rows through a holder kept in
 * each view's tag. getView fills owner name, phone, time and a status label from the record at the
 * given position, then asks SellerApi for the record's photo asynchronously. The photo answer can
 * arrive after the row has been recycled for another record, so the image view's tag is set to the
 * current record and checked again in the callback before the bitmap is applied.
 */
package com.peldetro.electrombile.merchant.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.bean.AppointList;

import java.util.List;

public class AppointListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so the adapter reads the caller's list directly; changes to
     * it appear only once the list view redraws.
     */
    private List<AppointList> appointList;
    private boolean selected = false;

    public AppointListAdapter(List<AppointList> appointList) {
        this.appointList = appointList;
    }

    /**
     * The same lookup getItem uses, but typed, so callers avoid a cast; an out-of-range position
     * throws from List.get.
     */
    public AppointList getAppointListAt(int position) {
        return appointList.get(position);
    }

    @Override
    public int getCount() {
        return appointList.size();
    }

    @Override
    public Object getItem(int position) {
        return getAppointListAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AppointViewHolder holder;
        // A null view means no recycled row is available, so the layout is inflated and its child
        // views are looked up once and cached in the holder.
        if (view == null) {
            holder = new AppointViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .item_reservation, null);
            holder.ownerNameView = (TextView) view.findViewById(R.id.tv_ownerName);
            holder.ownerPhoneView = (TextView) view.findViewById(R.id.tv_ownerPhone);
            holder.statusView = (TextView) view.findViewById(R.id.tv_status);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            holder.statusView = (TextView) view.findViewById(R.id.tv_status);
            holder.photoView = (ImageView) view.findViewById(R.id.iv_img);
            view.setTag(holder);
        } else {
            holder = (AppointViewHolder) view.getTag();
        }
        AppointList list = appointList.get(position);
        holder.ownerNameView.setText("" + list.getOwnerName());
        holder.ownerPhoneView.setText("" + list.getOwnerPhone());
        holder.timeView.setText(list.getAppointmentTime());
        // Only registration status 1 and 2 set the status label; any other value leaves whatever
        // text the recycled row already had.
        switch (list.getRegStatus()) {
            case 1:
                holder.statusView.setText("");
                break;
            case 2:
                holder.statusView.setText("");
                break;
        }

        // A recycled row first drops the previous photo; a late answer for another row is ignored.
        holder.photoView.setImageDrawable(null);
        holder.photoView.setTag(list);
        // The photo is requested at 186 by 186 with the parent's context; the callback captures
        // this row's holder and record for the later check.
        SellerApi.getInstance(parent.getContext()).loadImage(parent.getContext(), list
                .getPhotoUrl(), 186, 186, new SellerApi.Callback<Bitmap>() {

            @Override
            public void onResult(Bitmap result) {
                if (result != null && holder.photoView.getTag() == list) {
                    holder.photoView.setImageBitmap(result);
                }
            }

        });
        return view;
    }

     /**
      * Caches one row's child views so that findViewById runs only when a row is inflated, not on
      * every bind.
      */
     class AppointViewHolder {
        TextView ownerNameView;
        TextView ownerPhoneView;
        TextView timeView;
        TextView statusView;
        ImageView photoView;

    }
}
