/*
 * Fetches an update list for a given version. It builds a request object, posts its fields as a
 * form to the update endpoint, decrypts the reply and hands a parsed FontUpdeteListEntiy to the
 * listener. The thread only builds and enqueues the request. The reply and any network error
 * arrive later through Volley listeners, and getParams reads the shared jsonObject field when the
 * body is built. A null request object fails at once without any network call.
 */
package com.galvovex.typefacescan.Net.AsynNet.AsyncThread;

import android.content.Context;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterListener;
import com.galvovex.typefacescan.Net.JSONCenter.JSONBuidler;
import com.galvovex.typefacescan.Net.JSONCenter.JSONParser;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontUpdeteListEntiy;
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
import com.galvovex.typefacescan.Tools.aesEncrypt.AesUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AsyncGetUpdeteList extends Thread {
    private FontCenterListener mCallback;
    private Context mContext;
    private String mVersion;
    /**
     * Built in getUpdeteList and read again by getParams when Volley serializes the POST body, so
     * it must still hold the built object when the request is sent.
     */
    private JSONObject jsonObject;

    public AsyncGetUpdeteList(Context context, String version, FontCenterListener callback) {
        mContext = context;
        this.mCallback = callback;
        mVersion = version;
    }

    @Override
    public void run() {
        // Thread.run only runs a Runnable passed to the Thread constructor; none is passed here,
        // so this call does nothing.
        super.run();
        System.out.println("tag=132");
        getUpdeteList();
    }

    public void getUpdeteList() {
        // A null result means the request could not be built; the else branch then reports a net
        // error without touching the network.
        jsonObject = JSONBuidler.buildGetUpdeteListInfo(mVersion);

        if (jsonObject != null) {
            FontLog.i(getClass(), Constants.DB_UPDETE);

            StringRequest strReq = new StringRequest(Request.Method.POST,
                    Constants.DB_UPDETE, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    // The update endpoint replies with an AES-encrypted body, so it is decrypted
                    // with fixed key and IV strings before parsing; the home, image-code and init
                    // requests parse the raw reply.
                    String jsonstr = AesUtils.decrypt("TfsUpdateKey2026",response.toString(), "TfsUpdateIv20261");
                    FontContactBase entiy = JSONParser.parseInfomation(Constants.JSON_TAG_GET_UPDETE_LIST, jsonstr, mContext);
                    // Error code 0 means the server accepted the request; any other code goes
                    // straight to onFailed with the parser's code and message.
                    if (entiy.getErrorCode() == 0) {

                        // The cast and the onSuccess call share this try. A ClassCastException
                        // (the parser returned a different subtype) and any exception thrown
                        // inside the listener's onSuccess both end in onFailed with code 0.
                        try {
                            FontUpdeteListEntiy infoEntiy = (FontUpdeteListEntiy) entiy;
                            mCallback.onSuccess(infoEntiy);
                        } catch (Exception e) {

                            mCallback.onFailed(entiy.getErrorCode(), entiy.getMessage());
                        }
                    } else {

                        mCallback.onFailed(entiy.getErrorCode(), entiy.getMessage());
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Both branches report the same net error code and message; the status check
                    // only decides whether the Volley error message is logged.
                    if (error.networkResponse != null && error.networkResponse.statusCode != 200) {
                        VolleyLog.d("i", "Error: " + error.getMessage());

                        mCallback.onFailed(FontErrorCode.netError, "网络通讯失败");
                    } else {

                        mCallback.onFailed(FontErrorCode.netError, "网络通讯失败");
                    }
                }
            }) {
                // Volley calls this while building the POST body, copying every key of jsonObject
                // into a form map with its optString value. Unlike the init, home and image-code
                // requests, no secret entry is added.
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

                    // Logging pass only; it runs after the map is complete, so it shows exactly
                    // what is sent, under the AsyncInitThread log tag.
                    Iterator<String> iterator = params.keySet().iterator();
                    String key;

                    while (iterator.hasNext()) {
                        key = iterator.next();
                        String value = params.get(key);
                        FontLog.i(AsyncInitThread.class, "检测版本数据--->" + key + ":" + value);
                    }

                    return params;
                }
            };

            // Library-default timeout and retry count; a retry resends the same params.
            strReq.setRetryPolicy(new DefaultRetryPolicy());

            // Enqueuing is the last work this thread does; the thread ends right after, while the
            // request runs and replies on Volley's own threads.
            AppController.getInstance(mContext).addToRequestQueue(strReq,
                    "string_req");
        } else {

            mCallback.onFailed(FontErrorCode.netError, "网络通讯失败");
        }
    }
}
