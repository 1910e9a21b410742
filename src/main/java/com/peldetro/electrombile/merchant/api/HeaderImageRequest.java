/*
 * An image request that sends the headers held in its own map instead of Volley's default empty
 * header set; the map starts empty, sized for one entry, and every other step comes from
 * ImageRequest.
 */
package com.peldetro.electrombile.merchant.api;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import java.util.HashMap;
import java.util.Map;

public class HeaderImageRequest extends ImageRequest {

    private Map<String, String> headers = new HashMap<>(1);

    public HeaderImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
            ImageView.ScaleType scaleType, Bitmap.Config decodeConfig,
            Response.ErrorListener errorListener) {
        super(url, listener, maxWidth, maxHeight, scaleType, decodeConfig, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

}
