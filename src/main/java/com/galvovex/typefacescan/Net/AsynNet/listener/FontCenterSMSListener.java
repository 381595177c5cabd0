/*
 * Callback receiving a FontContactSMS on success, or an error code and message.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactSMS;

public interface FontCenterSMSListener {
    void onSuccess(FontContactSMS sms);
    void onFailed(int code, String info);
}
