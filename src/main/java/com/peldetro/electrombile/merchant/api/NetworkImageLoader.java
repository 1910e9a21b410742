/*
 * An ImageLoader whose network fetches use HeaderImageRequest, so image downloads carry that
 * request's headers; caching and sharing of results stay in the ImageLoader base class.
 */
package com.peldetro.electrombile.merchant.api;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;

public class NetworkImageLoader extends ImageLoader {

    public NetworkImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }

    /**
     * Both callbacks report under cacheKey so the base class can store the bitmap and notify each
     * listener waiting on that key. RGB_565 keeps two bytes per pixel, so a 100 by 100 image costs
     * about 20,000 bytes in the cache.
     */
    @Override
    protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth,
                                               int maxHeight, ImageView.ScaleType scaleType, final String cacheKey) {
        return new HeaderImageRequest(requestUrl, new Response.Listener<Bitmap>() {

            @Override
            public void onResponse(Bitmap response) {
                onGetImageSuccess(cacheKey, response);
            }
        }, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onGetImageError(cacheKey, error);
            }
        });
    }
}
