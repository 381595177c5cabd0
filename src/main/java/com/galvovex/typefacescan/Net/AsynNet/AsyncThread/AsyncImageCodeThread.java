/*
 * Requests an image verification code. It builds a request object, posts its fields with a secret
 * derived from them to the image-code URL, and hands the parsed FontContactImageCode to a
 * FontCenterImageCodeListener. The reply is parsed without decryption. The thread's work ends once
 * the request is queued. Volley later reads the shared jsonObject field through getParams and then
 * calls the success or error listener, each of which ends in onSuccess or onFailed.
 */
package com.galvovex.typefacescan.Net.AsynNet.AsyncThread;

import android.content.Context;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterImageCodeListener;
import com.galvovex.typefacescan.Net.JSONCenter.JSONBuidler;
import com.galvovex.typefacescan.Net.JSONCenter.JSONParser;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.ConnectSecret;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactImageCode;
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

public class AsyncImageCodeThread extends Thread {
    FontCenterImageCodeListener callback;
    Context context;
    /**
     * Read again by getParams on a Volley thread after getImageCode returns, so it must stay set.
     */
    JSONObject jsonObject;

    public AsyncImageCodeThread(Context context, FontCenterImageCodeListener callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public synchronized void start() {
        super.start();
    }

    @Override
    public void run() {
        // Does nothing, because the thread was created without a Runnable.
        super.run();
        getImageCode();
    }

    private void getImageCode() {
        // The builder takes no arguments here; a null result skips the request and reports a net
        // error.
        jsonObject = JSONBuidler.buildImageCodeInfo();
        if (jsonObject != null) {
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    Constants.IMAGE_CODE_URL, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    FontContactBase entiy = JSONParser.parseInfomation(Constants.JSON_TAG_IMAGECODE, response, context);
                    // Code 0 means success as far as the parser is concerned; any other code is
                    // forwarded unchanged with its message.
                    if (entiy.getErrorCode() == 0) {
                        // A ClassCastException from a wrong subtype, or any exception thrown by
                        // onSuccess, is caught here and reported as onFailed with code 0.
                        try {
                            FontContactImageCode infoEntiy = (FontContactImageCode) entiy;

                            callback.onSuccess(infoEntiy);
                        } catch (Exception e) {

                            callback.onFailed(entiy.getErrorCode(), entiy.getMessage());
                        }
                    } else {

                        callback.onFailed(entiy.getErrorCode(), entiy.getMessage());
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Same code and message on both branches; the status check only controls
                    // logging.
                    if (error.networkResponse != null && error.networkResponse.statusCode != 200) {
                        VolleyLog.d("i", "Error: " + error.getMessage());

                        callback.onFailed(FontErrorCode.netError, "网络通讯失败");
                    } else {

                        callback.onFailed(FontErrorCode.netError, "网络通讯失败");
                    }
                }
            }) {
                // Called by Volley while building the POST body; each jsonObject key becomes a
                // form field holding its optString value.
                @Override
                protected Map<String, String> getParams()
                        throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    Iterator<String> it = jsonObject.keys();
                    String tempKey;

                    while (it.hasNext()) {
                        tempKey = it.next().toString();
                        params.put(tempKey, jsonObject.optString(tempKey));
                    }

                    // The secret is derived from jsonObject alone, not from the map, and
                    // overwrites any existing entry under the same key.
                    params.put(Constants.JSON_SECRET, ConnectSecret.secretInfo(jsonObject));

                    // Logs every pair, including the secret, under the AsyncInitThread tag.
                    Iterator<String> iterator = params.keySet().iterator();
                    String key;

                    while (iterator.hasNext()) {
                        key = iterator.next();
                        String value = params.get(key);
                        FontLog.i(AsyncInitThread.class, "请求图片验证码发送数据-->" + key + ":" + value);
                    }

                    return params;
                }
            };

            // Default Volley timeout and retries; a retry resends the same form.
            strReq.setRetryPolicy(new DefaultRetryPolicy());

            // Enqueues on the shared queue; the thread ends after this.
            AppController.getInstance(context).addToRequestQueue(strReq,
                    "string_req");
        } else {

            callback.onFailed(FontErrorCode.netError, "网络通讯失败");
        }
    }
}
