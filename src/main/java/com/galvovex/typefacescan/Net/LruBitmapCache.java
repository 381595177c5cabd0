/*
 * In-memory Volley image cache keyed by string, with both the limit and each entry measured in
 * kilobytes so LruCache evicts least recently used bitmaps once the total passes the limit.
 */
package com.galvovex.typefacescan.Net;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public static int getDefaultLruCacheSiza() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // One eighth of the heap limit in KB: a 256 MB heap gives 262144 KB and so a 32768 KB
        // cache.
        final int cacheSizea = maxMemory / 8;
        return cacheSizea;
    }

    public LruBitmapCache() {
        this(getDefaultLruCacheSiza());
    }

    public LruBitmapCache(int sieze) {
        super(sieze);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {

        // Row bytes times rows, in KB: a 1000×1000 ARGB_8888 bitmap gives 4000×1000/1024 = 3906,
        // and anything under 1 KB counts as 0.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String paramString) {
        return get(paramString);
    }

    @Override
    public void putBitmap(String paramString, Bitmap paramBitmap) {
        put(paramString, paramBitmap);
    }
}
