/*
 * Callback receiving a FontContactVersion on success, or an integer error code and message.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactVersion;

public interface FontCenterCheckVersionListener {
    void onSuccess(FontContactVersion base);
    void onFailed(int code, String info);
}
