/*
 * Callback receiving a FontContactLaunchImage on success, or an integer error code and message
 * text.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactLaunchImage;

public interface FontCenterLaunchListener {
    void onSuccess(FontContactLaunchImage launchImage);
    void onFailed(int code, String info);
}
