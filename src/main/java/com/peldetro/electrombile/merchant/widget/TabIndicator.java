/*
 * Ties a row of tab views to a sliding cursor image. Clicking a tab moves the cursor under it,
 * recolours the tab texts and notifies an optional listener. The constructor tags each view with
 * its position and registers itself as the click listener, and onClick reads that tag back as the
 * index. The cursor is a strip-wide bitmap with only the first segment painted, moved by translate
 * animations, while selectedIndex holds the current tab between calls.
 */
package com.peldetro.electrombile.merchant.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldetro.electrombile.merchant.utils.AppUtils;

import java.util.List;

public class TabIndicator implements View.OnClickListener  {

    private static String                TAG     = "ScrollViewMenu";

    public  List<View>                   tabViews;

    /**
     * 滚动条
     */
    public  ImageView                    cursor;

    /**
     * 滚动条的宽
     */
    public  int                          width;

    /**
     * Starts at 0 to match the cursor segment painted at the left edge.
     */
    private int                          selectedIndex       = 0;

    private OnTabSelectListener          listener               = null;

    /**
     * Both are colour resource ids, resolved through Resources.getColor each time they are used.
     */
    private int selectedColor;
    private int normalColor;

    /**
     * @param tabViews
     *            ,每个视图都添加了索引作为TAG
     */
    public TabIndicator(List<View> tabViews, ImageView cursor, int width, int selectedColor, int normalColor) {
        if (null != tabViews) {
            for (int i = 0; i < tabViews.size(); i++) {
                tabViews.get(i).setTag(Integer.valueOf(i));
                tabViews.get(i).setOnClickListener(this);
            }
        }

        this.tabViews = tabViews;
        this.cursor = cursor;
        this.width = width;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;

        drawCursor(selectedColor);
    }

    private void drawCursor(int color){
        if(cursor != null){
            int cursorHeight = AppUtils.dpToPx(cursor.getContext(),2.0F);
            // The cursor is 2dp high. A full-width bitmap carries the one-tab-wide segment b at
            // offset 0, and animation shifts it later. The division by tabViews.size() requires a
            // non-empty list whenever cursor is set.
            Bitmap bitmap = Bitmap.createBitmap(width,cursorHeight, Bitmap.Config.ARGB_8888);
            Bitmap b = Bitmap.createBitmap(width/tabViews.size(), cursorHeight, Bitmap.Config.ARGB_8888);
            Canvas canvasTemp = new Canvas(b);
            canvasTemp.drawColor(cursor.getContext().getResources().getColor(color));
            new Canvas(bitmap).drawBitmap(b , 0, 0, new Paint());
            cursor.setImageBitmap(bitmap);
        }
    }

    public void moveTo(int index) {
        if (selectedIndex != index) {
            // Offsets use integer division. With width 900 and 3 tabs the segment is 300, so
            // moving from tab 0 to tab 2 animates from x=0 to x=600. fillAfter holds the cursor
            // there after the 300 ms run, and the next move starts from the stored selectedIndex.
            TranslateAnimation animation = new TranslateAnimation(width
                    / tabViews.size() * (selectedIndex), width
                    / tabViews.size() * (index), 0, 0);
            selectedIndex = index;
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursor.startAnimation(animation);
        }

    }

    public void setListener(OnTabSelectListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set by the constructor. Every tab view is later cast to TextView,
        // so each one must be a TextView.
        int index = ((Integer) v.getTag()).intValue();

        moveTo(index);

        if(tabViews != null){
            for(int i = 0; i < tabViews.size(); i++){
                View view = tabViews.get(i);
                if(i == index){
                    ((TextView) view).setTextColor(v.getContext().getResources().getColor(selectedColor));
                }else{
                    ((TextView) view).setTextColor(v.getContext().getResources().getColor(normalColor));
                }
            }
        }

        // The listener still fires when the clicked tab was already selected, because only the
        // cursor move is skipped in that case.
        if (listener != null) {
            listener.onTabSelected(v, index);
        }
    }

    public interface OnTabSelectListener {
        /**
         * 由用户触发tabView点击的回调
         */
        void onTabSelected(View tabView, int index);
    }
}
