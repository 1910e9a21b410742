/*
 * Expandable list of text-only rows. Each group shows one string. Each child shows the label at
 * the same index in the label array, a full-width colon, then the value. Both row kinds are
 * TextViews built in code, so any recycled TextView is reused as it is. Every child value first
 * passes through idTypeName. Subclasses such as DeliverySuccessAdapter pass their own label array
 * and can swap the groups and children lists.
 */
package com.peldetro.electrombile.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.peldetro.electrombile.merchant.R;

import java.util.List;

/**
 * One group per bicycle (the group text is its plate or card number), with the owner details as
 * child rows. Each child list is positional: owner name, id type, owner id, phone, plate number.
 */
public class SuccessExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Default labels for the five positional values. The order must match the order in which
     * callers fill each child list.
     */
    private static final String[] CHILD_LABELS = {"姓名", "证件类型", "证件号码", "联系电话", "车牌号"};

    /**
     * Protected so that a subclass can replace the lists. The adapter keeps the caller's
     * references, so changes to those lists show after a refresh.
     */
    protected List<String> groups;
    protected List<List<String>> children;
    private final String[] childLabels;

    public SuccessExpandableAdapter(List<String> groups, List<List<String>> children) {
        this(groups, children, CHILD_LABELS);
    }

    protected SuccessExpandableAdapter(List<String> groups, List<List<String>> children, String[] childLabels) {
        this.groups = groups;
        this.children = children;
        this.childLabels = childLabels;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no child list, either because the outer list is shorter than groups or
        // because its entry is null, reports no children instead of failing.
        if (children == null || groupPosition >= children.size() || children.get(groupPosition) == null) {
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
        // Child ids repeat across groups. Because hasStableIds returns false, the list view does
        // not rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows use a 40dp left indent, 12dp vertical padding and 16sp text. Child rows below
        // use 48dp, 6dp and 14sp, so children sit deeper and smaller.
        TextView textView = convertView instanceof TextView ? (TextView) convertView
                : createTextView(parent.getContext(), 40, 12, 16);
        textView.setText(groups.get(groupPosition));
        return textView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView
                : createTextView(parent.getContext(), 48, 6, 14);
        // idTypeName runs on every value, not only the id-type row. Any value equal to a known
        // code therefore shows as its name, and a null value shows as empty text.
        String value = idTypeName(children.get(groupPosition).get(childPosition));
        // Positions past the label array get no label. With five labels, child position 5 shows
        // the bare value.
        String label = childPosition < childLabels.length ? childLabels[childPosition] + "：" : "";
        textView.setText(label + value);
        return textView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * The server sends the id type as a UUID; known ones are shown by name, other values as they are.
     */
    private static String idTypeName(String value) {
        if (value == null) {
            return "";
        }
        switch (value) {
            case "85052e6a-a1b1-49ef-ae41-f9ad36d75446":
                return "身份证";
            case "c80bd27b-76be-44e1-8245-ed557794ad1d":
                return "户口簿";
            case "acfbb9c6-3f5a-4a2f-94d9-01934b6eb5be":
                return "护照";
            default:
                return value;
        }
    }

    /**
     * Converts dp to pixels with the display density; for example, 40dp at density 2.0 gives 80px.
     * The right padding is fixed at 12dp. AbsListView.LayoutParams is the params type that list
     * rows take.
     */
    private static TextView createTextView(Context context, int leftDp, int verticalDp, int textSp) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding((int) (leftDp * density), (int) (verticalDp * density), (int) (12 * density),
                (int) (verticalDp * density));
        textView.setTextSize(textSp);
        textView.setTextColor(context.getResources().getColor(R.color.black));
        return textView;
    }
}
