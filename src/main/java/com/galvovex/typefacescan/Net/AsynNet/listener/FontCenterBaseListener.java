/*
 * Callback with an argument-free success signal, or an error code and message.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

public interface FontCenterBaseListener {
    void onSuccess();
    void onFailed(int code, String info);
}
