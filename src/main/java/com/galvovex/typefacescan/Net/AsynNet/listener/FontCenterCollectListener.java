/*
 * Callback receiving a FontContactBase on success, or an integer error code and message.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;

public interface FontCenterCollectListener {
    void onSuccess(FontContactBase base);
    void onFailed(int code, String info);
}
