/*
 * ListView that measures itself to the full height of its items, so inside a scrolling parent
 * every row is shown rather than only one, and the parent does the scrolling.
 */
package com.peldetro.electrombile.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * @Description: 自定义ListView解决ListView在ScrollView中的显示问题，避免只显示一行
 */
public class NoScrollListView extends ListView{

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE>>2 is the largest size a MeasureSpec's 30-bit size field holds. Paired
        // with AT_MOST it lets the list grow to its content height while the width spec is left
        // unchanged.
        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec,measureSpec);

    }
}
