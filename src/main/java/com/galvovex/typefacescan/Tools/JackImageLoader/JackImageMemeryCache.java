/*
 * Keeps decoded bitmaps by URL in an LRU map bounded by total size.
 */
package com.galvovex.typefacescan.Tools.JackImageLoader;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 内存缓存：最近用过的图片，共占堆上限的八分之一。
 */
public class JackImageMemeryCache {
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Sizes are in KB to match the limit. For example, a 256 MB heap gives 32768 KB, and a
            // bitmap under 1 KB counts as zero.
            return value.getRowBytes() * value.getHeight() / 1024;
        }
    };

    public Bitmap get(String url) {
        return cache.get(url);
    }

    public void put(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
