/*
 * Callback receiving a FontContactUser on success, or an integer error code and message.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUser;

public interface FontCenterLoginListener {
    void onSuccess(FontContactUser user);
    void onFailed(int code, String info);
}
