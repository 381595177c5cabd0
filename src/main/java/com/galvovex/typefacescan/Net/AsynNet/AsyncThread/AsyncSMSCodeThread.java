/*
 * Requests an SMS verification code for a phone number on a one-shot worker thread. run builds the
 * request fields with JSONBuidler.buildSMSCodeInfo, wraps them in a Volley form POST to
 * Constants.SMSCODE_URL and hands it to the AppController queue, so the thread ends before any
 * reply arrives. The reply is parsed by JSONParser under the SMS-code tag and goes to the
 * FontCenterSMSListener as onSuccess with a FontContactSMS or as onFailed with a code and message.
 * Network errors and a null request object both report FontErrorCode.netError.
 */
package com.galvovex.typefacescan.Net.AsynNet.AsyncThread;

import android.content.Context;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterSMSListener;
import com.galvovex.typefacescan.Net.JSONCenter.JSONBuidler;
import com.galvovex.typefacescan.Net.JSONCenter.JSONParser;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.ConnectSecret;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactSMS;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontErrorCode;
import com.galvovex.typefacescan.Tools.FontLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AsyncSMSCodeThread extends Thread {
    String phone;
    Context context;
    FontCenterSMSListener callback;
    /**
     * Request fields built in getSMSCode, kept as a field because the anonymous getParams override
     * reads it later, when Volley builds the body.
     */
    JSONObject jsonObject;

    /**
     * Only stores its arguments; no request is made until start runs run on the new thread.
     */
    public AsyncSMSCodeThread(Context context, String phone,
                              FontCenterSMSListener callback) {

        this.callback = callback;
        this.context = context;
        this.phone = phone;

    }

    @Override
    public synchronized void start() {
        super.start();
    }

    @Override
    public void run() {
        super.run();
        // 手机发送验证码
        getSMSCode();
    }

    private void getSMSCode() {

        // A null result skips the request entirely and goes to the else branch at the end.
        jsonObject = JSONBuidler.buildSMSCodeInfo(phone);
        if (jsonObject != null) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    Constants.SMSCODE_URL, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    FontContactBase smsCodeInfo = JSONParser
                            .parseInfomation(
                                    Constants.JSON_TAG_SMSCODE,
                                    response, context);
                    // Error code 0 means success; any other code is passed to onFailed with the
                    // parser's message.
                    if (smsCodeInfo.getErrorCode() == 0) {
                        // The cast and onSuccess are both inside the try, so a result that is not
                        // a FontContactSMS, or an exception thrown by the listener, ends in
                        // onFailed with code 0 and the parsed message.
                        try {
                            FontContactSMS smsCodeInfo2 = (FontContactSMS) smsCodeInfo;
                            callback.onSuccess(smsCodeInfo2);
                        } catch (Exception e) {
                            callback.onFailed(smsCodeInfo.getErrorCode(), smsCodeInfo.getMessage());
                        }

                    } else {
                        callback.onFailed(smsCodeInfo.getErrorCode(), smsCodeInfo.getMessage());
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Both branches report the same netError and message; the only difference is
                    // the debug log when the server sent a non-200 status.
                    if (error.networkResponse != null && error.networkResponse.statusCode != 200) {
                        VolleyLog.d("i", "Error: " + error.getMessage());
                        callback.onFailed(FontErrorCode.netError, "网络通讯失败");
                    } else {
                        // 网络连接异常
                        callback.onFailed(FontErrorCode.netError, "网络通讯失败");
                    }
                }

            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    // Volley calls getParams to build the form-encoded POST body: each top-level
                    // JSON key becomes a string field through optString, then the secret that
                    // ConnectSecret derives from the same object is added, replacing any field
                    // already under that key.
                    Map<String, String> messages = new HashMap<String, String>();
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        messages.put(key, jsonObject.optString(key));
                    }
                    messages.put(Constants.JSON_SECRET,
                            ConnectSecret.secretInfo(jsonObject));
                    // Logs every field, the secret included, under AsyncInitThread's tag.
                    for (String key : messages.keySet()) {
                        String value = messages.get(key);
                        FontLog.i(AsyncInitThread.class, "请求手机验证码发送数据-->" + key + ":"
                                + value);
                    }
                    return messages;
                }

            };
            stringRequest
                    .setRetryPolicy(new DefaultRetryPolicy());
            // Uses the same "string_req" tag as the other request threads.
            AppController.getInstance(context)
                    .addToRequestQueue(stringRequest, "string_req");
        } else {
            // Reached when buildSMSCodeInfo returns null; the failure is reported at once on this
            // worker thread, not through the request queue.
            callback.onFailed(FontErrorCode.netError, "网络通讯失败");
        }

    }
}
