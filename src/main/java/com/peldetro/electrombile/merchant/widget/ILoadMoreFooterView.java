/*
 * Footer view for a load-more list container. It inflates a layout holding a progress bar and a
 * message text, and the container drives it through the LoadMoreUIHandler callbacks. Each callback
 * sets the visibility of the footer and of its two children, so the last callback received decides
 * what is shown. The children are looked up once at construction and reused by every callback.
 */
package com.peldetro.electrombile.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldetro.electrombile.merchant.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

/**
 * @Description: 自定义加载尾部视图
 */
public class ILoadMoreFooterView  extends RelativeLayout implements LoadMoreUIHandler {
    TextView messageText;
    ProgressBar progressBar;

    public ILoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ILoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ILoadMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor chains to this one, so initView always runs before any callback can
        // touch messageText or progressBar.
        initView();
    }

    private void initView() {
        LayoutInflater inflate = LayoutInflater.from(getContext());
        // Inflating with this as the root attaches the layout's views as children of the footer,
        // which is why findViewById on this finds them next.
        inflate.inflate(R.layout.custom_loadmore_footer, this);
        messageText = (TextView)findViewById(R.id.load_more_message);
        progressBar = (ProgressBar) findViewById(R.id.load__more_progbar);

    }

    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText("加载失败");
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        // When no more data can load, the footer stays VISIBLE and keeps its space while both
        // children are hidden. When more data exists, INVISIBLE also keeps the footer's space,
        // unlike GONE.
        if (!hasMore){
            setVisibility(View.VISIBLE);
            if (empty){
                messageText.setText("加载完毕");
            }else {
                messageText.setText("加载完毕");
            }
            progressBar.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
        }else {
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText("正在加载中");
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText("等待加载中");
    }
}
