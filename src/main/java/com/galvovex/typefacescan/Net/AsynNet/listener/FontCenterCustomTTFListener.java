/*
 * Callback receiving a path string, or an error code and message.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

public interface FontCenterCustomTTFListener {
    void onSuccess(String path);
    void onFailed(int code, String info);
}
