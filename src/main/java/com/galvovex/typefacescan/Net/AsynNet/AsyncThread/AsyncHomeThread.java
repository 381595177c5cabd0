/*
 * Requests the home data. It builds a request object, posts its fields plus a secret computed from
 * them to the home URL, and passes the parsed FontContactHome to a FontCenterHomeListener. The
 * reply is parsed as received, without decryption. The thread only builds and enqueues. The shared
 * jsonObject field is read again by getParams when Volley builds the body, and the outcome reaches
 * the listener through Volley's success or error listener.
 */
package com.galvovex.typefacescan.Net.AsynNet.AsyncThread;

import android.content.Context;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterHomeListener;
import com.galvovex.typefacescan.Net.JSONCenter.JSONBuidler;
import com.galvovex.typefacescan.Net.JSONCenter.JSONParser;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.ConnectSecret;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactHome;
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

public class AsyncHomeThread extends Thread {
    FontCenterHomeListener callback;
    Context context;
    /**
     * Kept as a field because getParams reads it after getHome has returned.
     */
    JSONObject jsonObject;

    public AsyncHomeThread(Context context, FontCenterHomeListener callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public synchronized void start() {
        super.start();
    }

    @Override
    public void run() {
        // No Runnable was passed to the Thread constructor, so this does nothing before getHome
        // runs.
        super.run();
        getHome();
    }

    private void getHome() {
        jsonObject = JSONBuidler.buildHomeInfo();
        // Logs the whole request object, including a null result, before the null check.
        FontLog.i(getClass(), "AsyncHomeThread JsonObj=" + jsonObject);
        if (jsonObject != null) {
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    Constants.HOME_URL, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    FontContactBase entiy = JSONParser.parseInfomation(Constants.JSON_TAG_HOME, response, context);
                    // Non-zero codes go straight to onFailed with the parser's code and message.
                    if (entiy.getErrorCode() == 0) {
                        // The try covers both the cast and onSuccess, so a wrong subtype or an
                        // exception thrown by the listener leads to onFailed with code 0.
                        try {
                            FontContactHome infoEntiy = (FontContactHome) entiy;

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
                    // Both branches report the same net error; the status test only adds a log
                    // line for a non-200 response.
                    if (error.networkResponse != null && error.networkResponse.statusCode != 200) {
                        VolleyLog.d("i", "Error: " + error.getMessage());

                        callback.onFailed(FontErrorCode.netError, "网络通讯失败");
                    } else {

                        callback.onFailed(FontErrorCode.netError, "网络通讯失败");
                    }
                }
            }) {
                // Copies every key of jsonObject into the form with its optString value, then adds
                // the secret field.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    Iterator<String> it = jsonObject.keys();
                    String tempKey;
                    while (it.hasNext()) {
                        tempKey = it.next().toString();
                        params.put(tempKey, jsonObject.optString(tempKey));
                    }

                    // The secret is computed from jsonObject, not from this map, so it never
                    // covers itself. If jsonObject already had a key equal to JSON_SECRET, that
                    // entry is replaced here.
                    params.put(Constants.JSON_SECRET, ConnectSecret.secretInfo(jsonObject));

                    // Runs after the secret is added, so the logged pairs include it; the log text
                    // is the same one the image-code request uses.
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

            // Library-default timeout and retry count; a retry resends the same form.
            strReq.setRetryPolicy(new DefaultRetryPolicy());

            // Last step of the thread; the request runs and answers on Volley's threads.
            AppController.getInstance(context).addToRequestQueue(strReq,
                    "string_req");
        } else {

            callback.onFailed(FontErrorCode.netError, "网络通讯失败");
        }
    }
}
