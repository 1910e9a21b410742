/*
 * Keeps decoded bitmaps for Volley's ImageLoader in one process-wide LRU cache, created lazily by
 * getInstance. Its budget is an eighth of the heap limit, counted in bytes: each entry weighs its
 * row bytes times its height, and the least recently used entries are dropped once the total
 * passes the budget.
 */
package com.peldetro.electrombile.merchant.api;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache implements ImageLoader.ImageCache {

    private LruCache<String, Bitmap> cache;
    private static BitmapCache instance = null;

    private BitmapCache() {
        // With a 256 MB heap limit the budget is 33,554,432 bytes.
        int maxSize = (int) Runtime.getRuntime().maxMemory() / 8;

        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String k, Bitmap v) {
                return bitmapSize(k, v);
            }
        };
    }

    protected int bitmapSize(String key, Bitmap bitmap) {
        return bitmap.getHeight() * bitmap.getRowBytes();
    }

    public static BitmapCache getInstance() {
        if (instance == null)
            instance = new BitmapCache();
        return instance;
    }

    @Override
    public Bitmap getBitmap(String key) {
        return cache.get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap value) {
        cache.put(key, value);
    }
}
