/*
 * Runs the init request. It reads a saved token, builds the init request object from it, and posts
 * its fields with a derived secret to the init URL. On success it stores the raw reply in shared
 * preferences before notifying the FontCenterInitListener. Parsing and saving run through
 * ThreadPollUtil.runOnWorkThread, and the success or parse-failure callbacks are handed over with
 * ThreadPollUtil.post. Network errors call the listener directly from Volley's error listener. The
 * shared jsonObject field is read again by getParams when Volley builds the body.
 */
package com.galvovex.typefacescan.Net.AsynNet.AsyncThread;

import android.content.Context;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterInitListener;
import com.galvovex.typefacescan.Net.JSONCenter.JSONBuidler;
import com.galvovex.typefacescan.Net.JSONCenter.JSONParser;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.ConnectSecret;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactInit;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontErrorCode;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.SharedPreferencesTools;
import com.galvovex.typefacescan.Tools.ThreadPollUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AsyncInitThread extends Thread {

    FontCenterInitListener callback;
    Context context;

    /**
     * Read later by getParams, after init has returned.
     */
    JSONObject jsonObject;

    public AsyncInitThread(Context context, FontCenterInitListener callback) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public synchronized void start() {
        super.start();
    }

    @Override
    public void run() {
        // No Runnable was given to the constructor, so this does nothing.
        super.run();
        init();
    }

    private void init() {
        // The token comes from shared preferences; whatever readInfo returns when none is saved is
        // passed to the builder as-is.
        String token = SharedPreferencesTools.readInfo(context, Constants.SHAREDPREFERENCES_TOKEN);
        jsonObject = JSONBuidler.buildInitInfo(token);
        if (jsonObject != null) {
            // The parse and save are moved off Volley's delivery thread onto a work thread.
            StringRequest strReq = new StringRequest(Request.Method.POST, Constants.INIT_URL, response -> ThreadPollUtil.runOnWorkThread(() -> {
                FontContactBase entiy = JSONParser.parseInfomation(Constants.JSON_TAG_INIT, response, context);
                // Non-zero codes are reported through post with the parser's code and message.
                if (entiy.getErrorCode() == 0) {
                    // The try covers the cast and the save, so a wrong subtype or a failing save
                    // reports onFailed with code 0. The save is done before onSuccess is posted.
                    try {
                        FontContactInit infoEntiy = (FontContactInit) entiy;
                        // Stores the raw reply text, not the parsed object.
                        SharedPreferencesTools.saveInfo(context, Constants.SHAREDPREFERENCES_DATAS, response);
                        ThreadPollUtil.post(() -> callback.onSuccess(infoEntiy));
                    } catch (Exception e) {
                        ThreadPollUtil.post(() -> callback.onFailed(entiy.getErrorCode(), entiy.getMessage()));
                    }
                } else {
                    ThreadPollUtil.post(() -> callback.onFailed(entiy.getErrorCode(), entiy.getMessage()));
                }
            }), error -> {
                // Unlike the success path, this calls the listener directly on the error
                // listener's thread, not through ThreadPollUtil.post; both branches send the same
                // code and message.
                if (error.networkResponse != null && error.networkResponse.statusCode != 200) {
                    VolleyLog.d("i", "Error: " + error.getMessage());
                    callback.onFailed(FontErrorCode.netError, "网络通讯失败");
                } else {
                    callback.onFailed(FontErrorCode.netError, "网络通讯失败");
                }
            }) {
                // Copies each key of jsonObject into the form with its optString value, then adds
                // the secret.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();

                    Iterator<String> it = jsonObject.keys();
                    String tempKey;

                    while (it.hasNext()) {
                        tempKey = it.next().toString();
                        params.put(tempKey, jsonObject.optString(tempKey));
                    }

                    // Derived from jsonObject alone; it overwrites any entry under the same key
                    // and is included in the log pass below.
                    params.put(Constants.JSON_SECRET, ConnectSecret.secretInfo(jsonObject));

                    Iterator<String> iterator = params.keySet().iterator();
                    String key;

                    while (iterator.hasNext()) {
                        key = iterator.next();
                        String value = params.get(key);
                        FontLog.i(AsyncInitThread.class, "发送数据-->" + key + ":" + value);
                    }

                    return params;
                }
            };

            // Library-default timeout and retry count; a retry resends the same params.
            strReq.setRetryPolicy(new DefaultRetryPolicy());

            // Last step of the thread; the reply is handled later on Volley's and ThreadPollUtil's
            // threads.
            AppController.getInstance(context).addToRequestQueue(strReq, "string_req");
        } else {

            callback.onFailed(FontErrorCode.netError, "网络通讯失败");
        }
    }
}
