/*
 * Binds sale records to rows that show the plate, the owner's name and phone, and a photo, with an
 * optional multi-select. The checked set is shared by the per-row check-box listeners, selectAll
 * and getCheckedItems, and setSelectMode and setSaleList clear it. Photos load asynchronously
 * through SellerApi.loadImage. A reference tag on each photo view keeps a late result from landing
 * on a row that has since been recycled.
 */
package com.peldetro.electrombile.merchant.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.bean.SaleList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Sale record rows. The list is kept by reference, so rows the caller adds show after
 * notifyDataSetChanged. In select mode every row shows a check box; the checked records are
 * remembered by identity, so a reload with new objects starts with nothing checked.
 */
public class RecordListAdapter extends BaseAdapter {

    private List<SaleList> saleList;
    private boolean selectMode = false;
    /**
     * Only membership is tested. getCheckedItems walks saleList, so a checked entry that is no
     * longer in the list is never returned.
     */
    private final Set<SaleList> checkedItems = new HashSet<>();

    public RecordListAdapter(List<SaleList> saleList) {
        this.saleList = saleList;
    }

    /**
     * Replaces the list and drops all checks, but does not call notifyDataSetChanged, so the
     * caller must refresh.
     */
    public void setSaleList(List<SaleList> saleList) {
        this.saleList = saleList;
        checkedItems.clear();
    }

    public SaleList getSaleAt(int position) {
        return saleList.get(position);
    }

    /**
     * Leaving select mode also clears the checks.
     */
    public void setSelectMode(boolean selectMode) {
        // Like setSaleList, this does not refresh the rows. The check boxes show or hide on the
        // next getView.
        this.selectMode = selectMode;
        if (!selectMode) {
            checkedItems.clear();
        }
    }

    public void selectAll(boolean checked) {
        checkedItems.clear();
        if (checked) {
            checkedItems.addAll(saleList);
        }
        notifyDataSetChanged();
    }

    /**
     * The checked records in list order, as a new ArrayList (Serializable).
     */
    public List<SaleList> getCheckedItems() {
        // Walking saleList instead of the set gives list order. For example, with rows A, B, C,
        // checking C and then A returns [A, C].
        ArrayList<SaleList> result = new ArrayList<>();
        for (SaleList sale : saleList) {
            if (checkedItems.contains(sale)) {
                result.add(sale);
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return saleList == null ? 0 : saleList.size();
    }

    @Override
    public Object getItem(int position) {
        return getSaleAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_record_check);
            holder.plateText = (TextView) convertView.findViewById(R.id.tv_bicycleId);
            holder.ownerNameText = (TextView) convertView.findViewById(R.id.tv_ownerName);
            holder.ownerPhoneText = (TextView) convertView.findViewById(R.id.tv_ownerPhone);
            holder.photoView = (ImageView) convertView.findViewById(R.id.iv_img);
            // The listener is attached once per new row and reads holder.sale at click time. After
            // recycling, it updates the record the row shows now.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SaleList sale = holder.sale;
                    if (((CheckBox) v).isChecked()) {
                        checkedItems.add(sale);
                    } else {
                        checkedItems.remove(sale);
                    }
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SaleList sale = saleList.get(position);
        // This must be stored before the listener can fire for the new position, because the
        // check-box listener depends on it.
        holder.sale = sale;
        holder.plateText.setText(sale.getBicycleId());
        holder.ownerNameText.setText(sale.getOwnerName());
        holder.ownerPhoneText.setText(sale.getOwnerPhone());
        holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // Outside select mode the box is also unchecked, so a row recycled from select mode shows
        // no stale check.
        holder.checkBox.setChecked(selectMode && checkedItems.contains(sale));

        // A recycled row first drops the previous photo; a late answer for another row is ignored.
        holder.photoView.setImageResource(R.drawable.img_home_camera);
        holder.photoView.setTag(sale);
        SellerApi.getInstance(parent.getContext()).loadImage(parent.getContext(), sale.getPhoneUrl(), 186, 186,
                new SellerApi.Callback<Bitmap>() {
                    @Override
                    public void onResult(Bitmap result) {
                        // The tag is compared by reference. A null result keeps the camera
                        // placeholder.
                        if (result != null && holder.photoView.getTag() == sale) {
                            holder.photoView.setImageBitmap(result);
                        }
                    }
                });
        return convertView;
    }

    static class ViewHolder {
        SaleList sale;
        CheckBox checkBox;
        TextView plateText;
        TextView ownerNameText;
        TextView ownerPhoneText;
        ImageView photoView;
    }
}
