/*
 * Callback receiving an Android Typeface, or an error code and message.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

import android.graphics.Typeface;

public interface FontCenterDownloadListener {
    void onSuccess(Typeface typeface);
    void onFailed(int code,String info);
}
