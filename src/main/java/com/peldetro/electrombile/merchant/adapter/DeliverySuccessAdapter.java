package com.peldetro.electrombile.merchant.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetro.electrombile.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Paid equipment apply shown as groups (the shop name) with one labelled row per child value. The
 * child values are positional, in the order PaySuccesActivity puts them in, and LABELS names them.
 */
public class DeliverySuccessAdapter extends BaseExpandableListAdapter {

    private static final String[] LABELS = {"收货地址", "商户名称", "联系电话", "商户地址", "电子车牌", "电动车牌"};

    private List<String> groups = new ArrayList<>();
    private List<List<String>> children = new ArrayList<>();

    public DeliverySuccessAdapter() {
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
    }

    public void setChildren(List<List<String>> children) {
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition >= children.size() || children.get(groupPosition) == null) {
            return 0;
        }
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView groupView;
        if (convertView instanceof TextView) {
            groupView = (TextView) convertView;
        } else {
            Context context = parent.getContext();
            groupView = new TextView(context);
            int padding = dp(context, 12);
            groupView.setPadding(dp(context, 36), padding, padding, padding);
            groupView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            groupView.setTextColor(context.getResources().getColor(R.color.black));
        }
        groupView.setText(groups.get(groupPosition));
        return groupView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            int padding = dp(context, 8);
            row.setPadding(dp(context, 36), padding, dp(context, 12), padding);
            holder = new ChildHolder();
            holder.labelView = new TextView(context);
            holder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.labelView.setTextColor(context.getResources().getColor(R.color.gray));
            holder.valueView = new TextView(context);
            holder.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.valueView.setTextColor(context.getResources().getColor(R.color.black));
            holder.valueView.setPadding(dp(context, 12), 0, 0, 0);
            row.addView(holder.labelView, new LinearLayout.LayoutParams(dp(context, 96),
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            row.addView(holder.valueView, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        holder.labelView.setText(childPosition < LABELS.length ? LABELS[childPosition] : "");
        holder.valueView.setText(children.get(groupPosition).get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static class ChildHolder {
        TextView labelView;
        TextView valueView;
    }
}
