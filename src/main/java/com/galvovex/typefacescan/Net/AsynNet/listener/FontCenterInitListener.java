/*
 * Callback receiving a FontContactInit on success, or an integer error code and message.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactInit;

public interface FontCenterInitListener {
    void onSuccess(FontContactInit init);
    void onFailed(int code, String info);
}
