/*
 * Feeds a city list to a list view and groups it by the first character of each item's sort
 * letters. getSectionForPosition maps an item to that character's code, and getPositionForSection
 * scans for the first item whose upper-cased first character has that code. getView uses the pair
 * to show the letter header only on a section's first row. Every item needs non-empty sort
 * letters, since both methods read charAt(0).
 */
package com.peldetro.electrombile.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.peldetro.electrombile.merchant.R;
import com.peldetro.electrombile.merchant.bean.CitySortModel;

import java.util.List;

public class CitySortAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    /**
     * Headers fall on the first item of each letter in list order, so items sharing a letter
     * appear grouped under one header only if the list keeps them next to each other.
     */
    private List<CitySortModel> sortModels = null;

    public CitySortAdapter(Context context, List<CitySortModel> sortModels) {
        this.context = context;
        this.sortModels = sortModels;
    }

    @Override
    public int getCount() {
        return sortModels.size();
    }

    @Override
    public Object getItem(int position) {
        return sortModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan from the start on every call; for sort letters "A","A","B", section 66 ('B')
        // returns 2, and a code no item starts with returns -1.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = sortModels.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw first character as an int without upper-casing it, unlike the comparison
        // in the scan above.
        return sortModels.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CitySortModel mContent = sortModels.get(position);
        CityViewHolder cityViewHolder = null;

        if (convertView == null) {
            cityViewHolder = new CityViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_select_city, null);
            cityViewHolder.cityNameView = (TextView) convertView.findViewById(R.id.tv_city_name);
            convertView.setTag(cityViewHolder);
            cityViewHolder.categoryView = (TextView) convertView.findViewById(R.id.tv_catagory);

        } else {
            cityViewHolder = (CityViewHolder) convertView.getTag();
        }

        // Example: at position 1 with letters "A","A","B", the section is 65, its first position
        // is 0, so position 1 hides the header.
        int sectionForPosition = getSectionForPosition(position);
        int positionForSection = getPositionForSection(sectionForPosition);

        // Show the letter header only on the first item of each section
        if (position == positionForSection) {
            cityViewHolder.categoryView.setVisibility(View.VISIBLE);
            cityViewHolder.categoryView.setText(mContent.getSortLetters());
        } else {
            cityViewHolder.categoryView.setVisibility(View.GONE);
        }
        cityViewHolder.cityNameView.setText(sortModels.get(position).getName());

        return convertView;

    }

    /**
     * Static, so holders keep no reference to the adapter; it caches the name and header views of
     * one row.
     */
    static final class CityViewHolder {
        TextView cityNameView;
        TextView categoryView;
    }
}
