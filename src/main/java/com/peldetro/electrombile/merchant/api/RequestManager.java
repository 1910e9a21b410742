/*
 * Sends the app's network traffic through one Volley queue: JSON POSTs and image loads. Posted
 * replies are parsed by Gson into a ResponseBean and sorted by return code, so callers get
 * handleResult only for the success code and handleError for both server-side failures and
 * transport errors. Images go through NetworkImageLoader backed by the shared BitmapCache, and the
 * callback receives a bitmap, or null on error.
 */
package com.peldetro.electrombile.merchant.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.peldetro.electrombile.merchant.bean.ResponseBean;
import com.peldetro.electrombile.merchant.utils.log.LogUtils;
import com.google.gson.Gson;

import java.io.File;

import org.json.JSONObject;

public class RequestManager {

    private NetworkImageLoader imageLoader;
    private DefaultRetryPolicy retryPolicy;
    private RequestQueue queue;
    private Gson gson;

    public RequestManager(Context context, int timeout) {
        this.queue = createQueue(context);
        this.gson = new Gson();
        // timeout is the per-attempt timeout in milliseconds; Volley's defaults add one retry and
        // a backoff multiplier of 1, so with 5000 ms the retry waits up to 10000 ms before the
        // request fails.
        this.retryPolicy = new DefaultRetryPolicy(timeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        // Every RequestManager shares the single BitmapCache, so bitmaps loaded through one are
        // visible to all.
        this.imageLoader = new NetworkImageLoader(queue, BitmapCache.getInstance());
    }

    /**
     * 创建请求队列
     */
    private static RequestQueue createQueue(Context context) {
        // An empty child name makes this the cache directory itself.
        File cacheDir = new File(context.getCacheDir(), "");
        // Five network dispatcher threads run requests in parallel; start must be called before
        // added requests are dispatched.
        RequestQueue newRequestQueue = new RequestQueue(new DiskBasedCache(cacheDir),//
                new BasicNetwork(new HurlStack()), 5);
        newRequestQueue.start();
        return newRequestQueue;
    }

    public void loadImage(Context context, final String url, int maxWidth, int maxHeight,
            final SellerApi.Callback callback) {
        imageLoader.get(url, new ImageLoader.ImageListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures reach the caller as a null result.
                callback.onResult(null);
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // An image not yet in the cache first answers at once without a bitmap.
                if (response != null && response.getBitmap() != null) {
                    callback.onResult(response.getBitmap());
                } else {
                    // Here only the URL is logged; the caller hears nothing until the bitmap
                    // arrives or the load fails.
                    LogUtils.log("" + url);
                }
            }
        }, maxWidth, maxHeight);
    }


    public void postJson(final Context context, final String url, final JSONObject jsonBody,
            final RequestErrorHandler handler) {
        // jsonBody must not be null, since it is logged before the request is built.
        LogUtils.log("" + url + "" + jsonBody.toString());
        JsonObjectRequest request =
                new HeaderJsonRequest(Request.Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.log(response.toString());
                        /**解析json数据并且包装成对象**/
                        ResponseBean returnBean = gson.fromJson(response.toString(), ResponseBean.class);
                        String returnCode = returnBean.getReturnCode();
                        // Only this return code counts as success; any other code goes to
                        // handleError with a null VolleyError plus the server's code and message.
                        if ("000000".equals(returnCode)) {
                            handler.handleResult(returnBean.getReturnCode(), returnBean.getReturnMsg(),
                                    returnBean);
                        } else {
                            LogUtils.log("" + url + jsonBody.toString()
                                    + "" + returnBean.getReturnCode() + "" + returnBean.getReturnMsg());
                            handler.handleError(null, returnBean.getReturnCode(),
                                    returnBean.getReturnMsg(), context);
                        }
                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null && error.getMessage() != null) {
                            LogUtils.log(error.getMessage().toString());
                        }
                        // Transport and parse errors carry empty code and message strings, which
                        // tells them apart from server-side failures.
                        handler.handleError(error, "", "", context);
                    }
                });
        //设置相关属性
        request.setRetryPolicy(retryPolicy);
        request.setShouldCache(true);
        // Tagging with the context lets all of that context's requests be cancelled at once
        // through the queue.
        request.setTag(context);
        queue.add(request);
    }
}
