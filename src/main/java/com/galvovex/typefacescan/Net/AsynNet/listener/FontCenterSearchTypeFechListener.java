/*
 * Callback receiving a SearchFindFont on success, or an integer error code and message.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

import com.galvovex.typefacescan.ViewCenter.PageScan.Enity.SearchFindFont;

public interface FontCenterSearchTypeFechListener {
    void onSuccess(SearchFindFont font);
    void onFailed(int code, String info);
}
