/*
 * Reports a logout to the server and clears the local user only when the server accepts it.
 * upLoadLogOutInfo reads the stored auth token, builds the JSON body from it and queues a Volley
 * POST. getParams later turns that body into form fields plus a secret. The listeners then either
 * clear the user through the application object and call onSuccess, or report onFailed.
 */
package com.galvovex.typefacescan.Net.AsynNet.AsyncThread;

import android.content.Context;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.listener.BaseNetListener;
import com.galvovex.typefacescan.Net.JSONCenter.JSONBuidler;
import com.galvovex.typefacescan.Net.JSONCenter.JSONParser;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.ConnectSecret;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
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
import com.galvovex.typefacescan.Tools.SharedPreferencesTools;
import com.galvovex.typefacescan.TypeFaceApplication;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户退出时，上传退出信息
 */
public class AsyncLogOutThread extends Thread {
    private Context context;
    private BaseNetListener callback;
    /**
     * Built from the stored token in upLoadLogOutInfo and read later by getParams on Volley's
     * side, so it must be set before the request is queued.
     */
    private JSONObject jsonObject;

    /**
     * Keeps the context because the request, the token lookup and clearUser all need it.
     */
    public AsyncLogOutThread(Context mContext, BaseNetListener callback) {
        this.context = mContext;
        this.callback = callback;
    }

    @Override
    public synchronized void start() {
        super.start();
    }

    @Override
    public void run() {
        // No Runnable was given, so super.run is a no-op.
        super.run();
        upLoadLogOutInfo();
    }

    /**
     * Returns as soon as the request is queued; the result comes through callback.
     */
    private void upLoadLogOutInfo() {
        // The token stored under SHAREDPREFERENCES_TOKEN is what identifies the session being
        // ended.
        String authToken = SharedPreferencesTools.readInfo(context, Constants.SHAREDPREFERENCES_TOKEN);
        jsonObject = JSONBuidler.buildLogOutUploadInfo(authToken);
        // If no body could be built, nothing is sent and the local user stays in place.
        if (null != jsonObject) {
            // 1 = POST
            StringRequest mRequest = new StringRequest(Request.Method.POST, Constants.LOGIN_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            FontContactBase fontContactBase = JSONParser.parseInfomation(Constants.JSON_TAG_LOGOUT_UPLOAD,
                                    response, context);
                            // The local user is cleared before onSuccess, so the listener already
                            // sees the logged-out state. This requires the application context to
                            // be a TypeFaceApplication, otherwise the cast throws. On any failure
                            // the user is kept.
                            if (fontContactBase.getErrorCode() == 0) {
                                ((TypeFaceApplication)context.getApplicationContext()).clearUser();
                                callback.onSuccess(fontContactBase);
                            } else {
                                callback.onFailed(fontContactBase.getErrorCode(), fontContactBase.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Either branch ends in the same netError; only a non-200 status is logged.
                    if (error.networkResponse != null && error.networkResponse.statusCode != HttpURLConnection.HTTP_OK) {
                        VolleyLog.d("i", "Error: " + error.getMessage());
                        callback.onFailed(FontErrorCode.netError, "网络通讯失败");
                    } else {
                        callback.onFailed(FontErrorCode.netError, "网络通讯失败");
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Copies each top-level JSON key as a string field.
                    Map<String, String> mMap = new HashMap<>();
                    Iterator iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        String value = jsonObject.optString(key);
                        mMap.put(key, value);
                    }
                    // The secret is derived from the full JSON object and added after the copied
                    // fields, replacing any field with the same key.
                    mMap.put(Constants.JSON_SECRET, ConnectSecret.secretInfo(jsonObject));
                    // only keys are logged, values carry the token
                    for (String key : mMap.keySet()) {
                        FontLog.i(AsyncInitThread.class, "请求手机验证码发送数据-->" + key);
                    }
                    return mMap;
                }
            };
            // Volley's default timeout and retry settings apply.
            mRequest.setRetryPolicy(new DefaultRetryPolicy());
            // Queued on the shared AppController queue with the tag "string_req".
            AppController.getInstance(context).addToRequestQueue(mRequest, "string_req");
        } else {
            callback.onFailed(FontErrorCode.netError, "网络通讯失败");
        }
    }
}
