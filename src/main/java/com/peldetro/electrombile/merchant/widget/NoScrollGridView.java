/*
 * GridView that measures itself as tall as all its rows, so inside a scrolling parent it shows
 * every item rather than a clipped strip and leaves scrolling to the parent.
 */
package com.peldetro.electrombile.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * @Description: 自定义GridView完整解决GridView嵌套在ScrollView或ListView中的冲突问题
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its size in the low 30 bits, so Integer.MAX_VALUE>>2 is the largest
        // size that fits. With AT_MOST this lets the grid take its full content height, and the
        // width spec passes through unchanged.
        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpec);

    }
}
