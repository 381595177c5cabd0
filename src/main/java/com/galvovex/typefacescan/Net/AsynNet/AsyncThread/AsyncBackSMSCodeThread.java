/*
 * Asks the server to send a password-recovery SMS code to a phone number and reports the result to
 * a FontCenterSMSListener. run() on the new thread builds the JSON body and queues a Volley POST
 * through AppController. getParams reads the jsonObject field at the time the body is built. The
 * listeners turn the reply or a network error into onSuccess or onFailed.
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

/**
 * 异步请求找回密码验证码
 */
public class AsyncBackSMSCodeThread extends Thread {

    Context context;
    FontCenterSMSListener callback;
    /**
     * Written by getSMSCode just before queueing; getParams reads whatever it holds at the moment
     * Volley builds the body.
     */
    JSONObject jsonObject;

    String phone;

    public AsyncBackSMSCodeThread(Context context, String phone, FontCenterSMSListener callback) {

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
        // The thread was created without a Runnable, so super.run() does nothing and getSMSCode is
        // the whole job.
        super.run();
        getSMSCode();
    }

    private void getSMSCode() {

        // If the builder returns null, the else branch reports netError and nothing is queued.
        jsonObject = JSONBuidler.buildBackSMSCodeInfo(phone);
        if (null != jsonObject) {
            StringRequest strReq = new StringRequest(Request.Method.POST, Constants.IMAGE_GETBACK_CODE_URL,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // The reply is parsed under the get-back-SMS-code tag; a code other
                            // than 0 goes straight to onFailed.
                            FontContactBase fontContactSMS = JSONParser.parseInfomation(Constants.JSON_TAG_GETBACK_SMSCODE, response, context);
                            if (fontContactSMS.getErrorCode() == 0) {
                                FontContactSMS u = null;
                                // The cast and onSuccess share one try block, so a reply that is
                                // not a FontContactSMS and an exception thrown inside onSuccess
                                // both end in onFailed with code 0; in the second case the
                                // listener sees onSuccess begin and then onFailed.
                                try {
                                    u = (FontContactSMS) fontContactSMS;
                                    callback.onSuccess(u);
                                } catch (Exception e) {
                                    callback.onFailed(fontContactSMS.getErrorCode(), fontContactSMS.getMessage());
                                }

                            } else {
                                callback.onFailed(fontContactSMS.getErrorCode(), fontContactSMS.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Either branch reports netError; the first also logs when an HTTP response
                    // with a status other than 200 arrived.
                    if (error.networkResponse != null && error.networkResponse.statusCode != 200) {//服务器通讯异常
                        VolleyLog.d("i", "Error: " + error.getMessage());
                        callback.onFailed(FontErrorCode.netError, "网络通讯失败");
                    } else {
                        callback.onFailed(FontErrorCode.netError, "网络通讯失败");
                    }
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // Every key of the JSON object is copied with optString, which turns numbers
                    // or booleans into text, e.g. true becomes "true".
                    Iterator iterator = jsonObject.keys();
                    while (iterator.hasNext()) {

                        String key = iterator.next().toString();
                        String value = jsonObject.optString(key);
                        params.put(key, value);
                    }
                    // Added after the copy, the secret overrides any JSON field with the same key.
                    params.put(Constants.JSON_SECRET, ConnectSecret.secretInfo(jsonObject));

                    // Logs each outgoing field as key:value, the secret included.
                    for (String key : params.keySet()) {
                        String value = params.get(key);
                        FontLog.i(AsyncInitThread.class, "请求找回密码证码发送数据-->" + key + ":" + value);
                    }
                    return params;
                }
            };
            // Adding request to request queue
            strReq.setRetryPolicy(new DefaultRetryPolicy());
            AppController.getInstance(context).addToRequestQueue(strReq, "string_req");
        } else {
            callback.onFailed(FontErrorCode.netError, "网络通讯失败");
        }
    }
}
