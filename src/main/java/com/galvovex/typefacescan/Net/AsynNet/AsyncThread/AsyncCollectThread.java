/*
 * Adds a font to the user's favourites or removes it by POSTing its id and an add/remove flag,
 * then reports to a FontCenterCollectListener. run() on the new thread builds the JSON body and
 * queues a Volley request via AppController. The isAdd field chosen at construction decides both
 * what the builder puts in the body and which tag the response is parsed with.
 */
package com.galvovex.typefacescan.Net.AsynNet.AsyncThread;

import android.content.Context;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCollectListener;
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

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 异步添加或删除收藏
 */
public class AsyncCollectThread extends Thread {

    Context context;
    FontCenterCollectListener callback;
    JSONObject jsonObject;

    String fontId;
    /**
     * true adds the font and false removes it; it is read again when the response arrives to pick
     * the parse tag.
     */
    boolean isAdd;

    public AsyncCollectThread(Context context, String fontId, boolean isAdd, FontCenterCollectListener callback) {

        this.callback = callback;
        this.context = context;
        this.fontId = fontId;
        this.isAdd = isAdd;
    }

    @Override
    public synchronized void start() {
        super.start();
    }

    @Override
    public void run() {
        super.run();
        sendCollect();
    }

    private void sendCollect() {

        // Null means no body could be built; the else branch reports netError without sending.
        jsonObject = JSONBuidler.buildADCollectInfo(fontId, isAdd);
        if (null != jsonObject) {
            StringRequest strReq = new StringRequest(Request.Method.POST, Constants.COLLECT_URL,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            FontContactBase fontContactBase;
                            // The tag follows the action that was sent, so an add request is
                            // parsed as an add reply and a delete request as a delete reply.
                            if (isAdd) {
                                fontContactBase = JSONParser.parseInfomation(Constants.JSON_TAG_ADD_COLLECT, response, context);
                            } else {
                                fontContactBase = JSONParser.parseInfomation(Constants.JSON_TAG_DELETE_COLLECT, response, context);
                            }
                            if (fontContactBase.getErrorCode() == 0) {
                                // No cast is needed because the listener takes the base reply. The
                                // try only catches exceptions thrown from inside onSuccess, which
                                // are then reported as onFailed with code 0 after onSuccess has
                                // already started.
                                try {
                                    callback.onSuccess(fontContactBase);
                                } catch (Exception e) {
                                    callback.onFailed(fontContactBase.getErrorCode(), fontContactBase.getMessage());
                                }

                            } else {
                                callback.onFailed(fontContactBase.getErrorCode(), fontContactBase.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // The same netError is reported either way; the log line is written only for
                    // an HTTP status other than 200.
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
                    // Each top-level key of the body becomes a form field, with its value
                    // converted to text by optString, e.g. the boolean true is sent as "true".
                    Iterator iterator = jsonObject.keys();
                    while (iterator.hasNext()) {

                        String key = iterator.next().toString();
                        String value = jsonObject.optString(key);
                        params.put(key, value);
                    }
                    // Put after the copy, the secret wins over a JSON key of the same name.
                    params.put(Constants.JSON_SECRET, ConnectSecret.secretInfo(jsonObject));

                    // Logs every field as key:value before the map is returned.
                    for (String key : params.keySet()) {
                        String value = params.get(key);
                        FontLog.i(AsyncInitThread.class, "请求添加删除收藏-->" + key + ":" + value);
                    }
                    return params;
                }
            };
            // Adding request to request queue
            strReq.setRetryPolicy(new DefaultRetryPolicy());
            // Uses Volley's default timeout and retries, and the request is tagged "string_req".
            AppController.getInstance(context).addToRequestQueue(strReq, "string_req");
        } else {
            callback.onFailed(FontErrorCode.netError, "网络通讯失败");
        }
    }
}
