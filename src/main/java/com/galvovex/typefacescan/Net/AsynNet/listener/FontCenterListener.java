/*
 * Generic callback receiving a bean of type T, or an error code and message.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

public interface FontCenterListener<T> {
    void onSuccess(T bean);
    void onFailed(int code, String info);
}
