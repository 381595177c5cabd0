/*
 * Callback receiving a parsed FontContactBase, or an error code and message.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;

public interface BaseNetListener {
    void onSuccess(FontContactBase base);
    void onFailed(int code, String info);
}
