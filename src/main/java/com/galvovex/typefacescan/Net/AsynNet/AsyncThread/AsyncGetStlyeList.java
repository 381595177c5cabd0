/*
 * Fetches the font style tags for a given tags version and returns the parsed list to the
 * listener. run builds the payload from tag_version, queues an unsigned form POST on the shared
 * Volley queue and returns. The reply text is AES-decrypted with a fixed key and IV before it is
 * parsed. Server results arrive on Volley's delivery thread, while a failed payload build is
 * reported on this worker thread.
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
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterListener;
import com.galvovex.typefacescan.Net.JSONCenter.JSONBuidler;
import com.galvovex.typefacescan.Net.JSONCenter.JSONParser;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontStylesList;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontErrorCode;
import com.galvovex.typefacescan.Tools.aesEncrypt.AesUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取分类标签：与更新版本、更新列表同一地址，请求与回复都经 AES 加密，不带签名。
 */
public class AsyncGetStlyeList extends Thread {
    /**
     * Not final because run assigns it; getParams reads it once Volley builds the body.
     */
    JSONObject jsonObject;
    private final String tag_version;
    private final FontCenterListener callback;
    private final Context context;

    public AsyncGetStlyeList(Context context, String tag_version, FontCenterListener callback) {
        this.context = context;
        this.tag_version = tag_version;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        jsonObject = JSONBuidler.buildGetSylteInfo(tag_version);
        if (jsonObject == null) {
            callback.onFailed(FontErrorCode.netError, "网络通讯失败");
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, Constants.DB_UPDETE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Decryption comes first: the parser receives the decrypted text, never
                        // the raw body.
                        String jsonstr = AesUtils.decrypt("TfsUpdateKey2026", response, "TfsUpdateIv20261");
                        FontContactBase base = JSONParser.parseInfomation(Constants.JSON_TAG_GET_STYLE_LIST, jsonstr, context);
                        if (base.getErrorCode() == 0 && base instanceof FontStylesList) {
                            // The whole parsed object is passed on, so the listener casts it to
                            // FontStylesList itself.
                            callback.onSuccess(base);
                        } else {
                            callback.onFailed(base.getErrorCode(), base.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("i", "Error: " + error.getMessage());
                // Non-2xx statuses, timeouts and connection errors all become the same network
                // error.
                callback.onFailed(FontErrorCode.netError, "网络通讯失败");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    // Unlike the other Volley request threads, no signature field is added, so the
                    // body carries exactly the payload's top-level keys.
                    String key = iterator.next();
                    params.put(key, jsonObject.optString(key));
                }
                return params;
            }
        };
        // Volley's default timeout and single retry apply.
        request.setRetryPolicy(new DefaultRetryPolicy());
        AppController.getInstance(context).addToRequestQueue(request, "string_req");
    }
}
