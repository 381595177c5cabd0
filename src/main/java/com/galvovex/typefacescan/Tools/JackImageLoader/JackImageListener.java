/*
 * Callback pair that reports, per view and URL, whether an image load produced a bitmap.
 */
package com.galvovex.typefacescan.Tools.JackImageLoader;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface JackImageListener {
    void onSuccess(ImageView view, String url, Bitmap bitmap);

    void onFailed(ImageView view, String url);
}
