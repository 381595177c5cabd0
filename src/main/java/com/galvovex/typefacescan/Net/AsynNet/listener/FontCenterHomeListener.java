/*
 * Callback receiving a FontContactHome on success, or an integer error code and message.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactHome;

public interface FontCenterHomeListener {
    void onSuccess(FontContactHome homes);
    void onFailed(int code, String info);
}
