/*
 * Sends the user's feedback text to the server and reports only whether it was accepted. run
 * builds the payload, stops with a network-error failure if that fails, and otherwise queues a
 * signed form POST on the shared Volley queue and returns. The reply is handled on Volley's
 * delivery thread, the main thread for a queue from Volley.newRequestQueue, while the early
 * failure is reported on this worker thread.
 */
package com.galvovex.typefacescan.Net.AsynNet.AsyncThread;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterBaseListener;
import com.galvovex.typefacescan.Net.JSONCenter.JSONBuidler;
import com.galvovex.typefacescan.Net.JSONCenter.JSONParser;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.ConnectSecret;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontErrorCode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 意见反馈：提交用户写的反馈内容。
 */
public class AsyncFeedBackThread extends Thread {
    Context context;
    FontCenterBaseListener callback;
    /**
     * Kept as a field because getParams reads it on Volley's network thread after run has
     * returned.
     */
    JSONObject jsonObject;
    String text;

    public AsyncFeedBackThread(Context context, String text, FontCenterBaseListener callback) {
        this.context = context;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        jsonObject = JSONBuidler.buildFeedbackInfo(text);
        if (jsonObject == null) {
            callback.onFailed(FontErrorCode.netError, "网络通讯失败");
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, Constants.FEEDBACK_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        FontContactBase base = JSONParser.parseInfomation(Constants.JSON_TAG_FEEDBACK, response, context);
                        // Only the error code is checked, so any parsed reply with code 0 counts
                        // as success whatever its type.
                        if (base.getErrorCode() == 0) {
                            callback.onSuccess();
                        } else {
                            callback.onFailed(base.getErrorCode(), base.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("i", "Error: " + error.getMessage());
                // Connection failures, timeouts and non-2xx statuses all map to the same network
                // error; the Volley message is only logged.
                callback.onFailed(FontErrorCode.netError, "网络通讯失败");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    params.put(key, jsonObject.optString(key));
                }
                // Added after the payload fields, so it replaces any payload key with the same
                // name; its value is computed from the payload object, not from this map.
                params.put(Constants.JSON_SECRET, ConnectSecret.secretInfo(jsonObject));
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy());
        AppController.getInstance(context).addToRequestQueue(request, "string_req");
    }
}
