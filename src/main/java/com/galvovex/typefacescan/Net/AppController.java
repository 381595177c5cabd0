/*
 * Keeps a single Volley request queue and a single image loader for the process, both created on
 * the first getInstance call. The Volley-based request threads queue their work through
 * addToRequestQueue, and the image loader sends its fetches through the same queue.
 */
package com.galvovex.typefacescan.Net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue and the image loader that caches in LruBitmapCache.
 */
public class AppController {
    private static AppController mInstance;
    private final RequestQueue mRequestQueue;
    private final ImageLoader mImageLoader;

    private AppController(Context context) {
        // The application context keeps the long-lived queue from holding on to an activity.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        mImageLoader = new ImageLoader(mRequestQueue, new LruBitmapCache());
    }

    /**
     * Synchronized so concurrent first calls still build one instance; after that the context
     * argument is ignored.
     */
    public static synchronized AppController getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppController(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        mRequestQueue.add(req);
    }

    public ImageLoader getmImageLoader() {
        return mImageLoader;
    }
}
