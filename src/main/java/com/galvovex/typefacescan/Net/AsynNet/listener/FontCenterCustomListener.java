/*
 * Callback receiving a String-to-String map, or an error code and message.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

import java.util.HashMap;

public interface FontCenterCustomListener {
    void onSuccess(HashMap<String, String> fonts);
    void onFailed(int code, String info);
}
