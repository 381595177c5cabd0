/*
 * Callback receiving a PrivacyPolicyBean on success, or an integer error code and message text.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.PrivacyPolicyBean;

public interface PrivacyPolicyListener {
    void onSuccess(PrivacyPolicyBean ppBean);
    void onFailed(int code, String info);
}
