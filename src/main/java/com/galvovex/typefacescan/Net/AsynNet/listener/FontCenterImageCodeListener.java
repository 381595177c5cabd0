/*
 * Callback receiving a FontContactImageCode on success, or an integer error code and message.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactImageCode;

public interface FontCenterImageCodeListener {
    void onSuccess(FontContactImageCode code);
    void onFailed(int code, String info);
}
