/*
 * Callback receiving a list of FontContactScan.FontObj entries on success, or an integer error
 * code and message.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactScan;

import java.util.ArrayList;

public interface FontCenterScanListener {
    void onSuccess(ArrayList<FontContactScan.FontObj> fonts);
    void onFailed(int code, String info);
}
