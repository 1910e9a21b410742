/*
 * Builds the top bar by inflating layout_actionbar into itself and keeping its back image, title
 * and right text views. A screen either calls attachActivity, which copies the activity title and
 * makes the back button finish the activity, or sets the title, icons and click listeners itself.
 */
package com.peldetro.electrombile.merchant.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldetro.electrombile.merchant.R;

/**
 * @Description: 页面顶部的标题栏：左侧返回按钮、居中标题、右侧文字按钮
 */
public class ActionBar extends RelativeLayout {
    private ImageView leftView;
    private TextView titleView;
    private TextView rightView;

    public ActionBar(Context context) {
        // Delegates with null attributes so both constructors run the same inflation.
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the views here, so the findViewById calls below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.layout_actionbar, this);
        setBackgroundResource(R.color.color_actionbar);
        leftView = (ImageView) findViewById(R.id.btn_menu_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightView = (TextView) findViewById(R.id.tv_menu_right);
    }

    /**
     * 绑定所在的页面：标题取页面的title，返回按钮关闭页面
     */
    public void attachActivity(final Activity activity) {
        // String.valueOf turns a null title into the text "null".
        setTitle(String.valueOf(activity.getTitle()));
        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftDrawable(int resId) {
        leftView.setImageResource(resId);
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    /**
     * Takes a color value, not a color resource id.
     */
    public void setTvRightColor(int color) {
        rightView.setTextColor(color);
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }
}
