/*
 * Callback receiving a FontContactUpload on success, or an integer error code and message.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUpload;

public interface FontCenterUploadListener {
    void onSuccess(FontContactUpload upload);
    void onFailed(int code, String info);
}
