/*
 * Generic callback receiving a value of type T, or an error code and message.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

public interface FontCenterGetUpdeteType<T> {
    void onSuccess(T values);
    void onFailed(int code, String info);
}
