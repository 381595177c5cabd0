/*
 * Callback receiving a FontContactUploadIdentify, or the raw Exception rather than an error code
 * and message.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUploadIdentify;

public interface FontCenterUploadIdentifyListener {
    void onSuccess(FontContactUploadIdentify identifyObj);
    void onFailed(Exception e);
}
