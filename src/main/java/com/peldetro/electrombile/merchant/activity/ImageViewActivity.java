/*
 * Shows one image full screen on a black background and closes on a tap. The view is built in code
 * instead of from a layout. The image is requested through SellerApi.loadImage at the screen's
 * pixel size, and the callback sets it only when a bitmap arrives.
 */
package com.peldetro.electrombile.merchant.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.peldetro.electrombile.merchant.api.SellerApi;
import com.peldetro.electrombile.merchant.base.BaseActivity;

/**
 * 查看大图：显示extra "img_url"指定的图片，点击关闭
 */
public class ImageViewActivity extends BaseActivity {

    @Override
    public void initContent(Bundle savedInstanceState) {
        final ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(this);
        setContentView(imageView);

        // The screen size in pixels is the size requested from loadImage.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        SellerApi.getInstance(this).loadImage(this, getIntent().getStringExtra("img_url"), width, height,
                new SellerApi.Callback<Bitmap>() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        // A null bitmap leaves the plain black background.
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
