/*
 * Callback receiving a FontContactTypeface on success, or an integer error code and message.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactTypeface;

public interface FontCenterTypefaceListener {
    void onSuccess(FontContactTypeface typeface);
    void onFailed(int code, String info);
}
