/*
 * Asks the update endpoint for update information for a data version and a tag version. It posts
 * the builder's fields as a form, decrypts the reply and passes a FontGetUpdeteType to the
 * listener. The thread only builds and enqueues. Volley later calls getParams, which reads the
 * shared jsonObject field, and then one of the two listeners. It shares the endpoint, decryption
 * and form layout with the update-list request and differs only in the builder used and the parser
 * tag.
 */
package com.galvovex.typefacescan.Net.AsynNet.AsyncThread;

import android.content.Context;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterListener;
import com.galvovex.typefacescan.Net.JSONCenter.JSONBuidler;
import com.galvovex.typefacescan.Net.JSONCenter.JSONParser;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontGetUpdeteType;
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

public class AsyncGetUpdeteType extends Thread {

    /**
     * Set in getUpdateInfo and read later from getParams on a Volley thread, so it has to hold the
     * built object until the body is serialized.
     */
    private JSONObject jsonObject;
    private String tag_version;
    private String data_version;
    private FontCenterListener callback;
    private Context context;

    /**
     * Argument order matters: version is stored as data_version and tag_version as tag_version,
     * and getUpdateInfo passes them to the builder in that order.
     */
    public AsyncGetUpdeteType(Context context, String version, String tag_version, FontCenterListener callback) {
        this.context = context;
        data_version = version;
        this.tag_version = tag_version;
        this.callback = callback;
    }

    @Override
    public void run() {
        // No Runnable was given to the Thread constructor, so this call does nothing before
        // getUpdateInfo runs.
        super.run();
        getUpdateInfo();
    }

    public void getUpdateInfo() {
        // A null result means the request could not be built; the else branch then reports a net
        // error without touching the network.
        jsonObject = JSONBuidler.buildGetUpdateInfo(data_version, tag_version);

        if (jsonObject != null) {
            FontLog.i(getClass(), Constants.DB_UPDETE);
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    Constants.DB_UPDETE, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    // The reply body is AES-encrypted, so it is decrypted with fixed key and IV
                    // strings before the parser sees it.
                    String jsonstr = AesUtils.decrypt("TfsUpdateKey2026",response.toString(), "TfsUpdateIv20261");
                    FontContactBase entiy = JSONParser.parseInfomation(Constants.JSON_TAG_GET_UPDETE_VERSION, jsonstr, context);
                    // Inside the anonymous listener, getClass() returns the listener's own class,
                    // so this line logs under that tag rather than AsyncGetUpdeteType.
                    FontLog.i(getClass(), entiy.toString());
                    // Only error code 0 reaches the cast; other codes are reported with the
                    // parser's code and message.
                    if (entiy.getErrorCode() == 0) {
                        // The cast is tried on its own first. A wrong subtype calls onFailed with
                        // code 0 and returns. Exceptions thrown from the onSuccess call below are
                        // not caught here and propagate to Volley's delivery code.
                        try {
                            // type check only
                            FontGetUpdeteType infoEntiy = (FontGetUpdeteType) entiy;
                        } catch (Exception e) {
                            callback.onFailed(entiy.getErrorCode(), entiy.getMessage());
                            return;
                        }
                        callback.onSuccess((FontGetUpdeteType) entiy);
                    } else {
                        callback.onFailed(entiy.getErrorCode(), entiy.getMessage());
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Both branches send the same code and message; a non-200 network response
                    // only adds a Volley log line.
                    if (error.networkResponse != null && error.networkResponse.statusCode != 200) {
                        VolleyLog.d("i", "Error: " + error.getMessage());

                        callback.onFailed(FontErrorCode.netError, "网络通讯失败");
                    } else {

                        callback.onFailed(FontErrorCode.netError, "网络通讯失败");
                    }
                }
            }) {
                // Called by Volley when the POST body is built. Each key of jsonObject becomes a
                // form field with its optString value, and no secret field is added.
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

                    // Logs the finished map, pair by pair, under the AsyncInitThread tag.
                    Iterator<String> iterator = params.keySet().iterator();
                    String key;

                    while (iterator.hasNext()) {
                        key = iterator.next();
                        String value = params.get(key);
                        FontLog.i(AsyncInitThread.class, "检测版本数据-->" + key + ":" + value);
                    }

                    return params;
                }
            };

            // Library-default timeout and retry count; a retry resends the same params.
            strReq.setRetryPolicy(new DefaultRetryPolicy());

            // After enqueuing, run returns and the thread ends; the reply is handled on Volley's
            // threads.
            AppController.getInstance(context).addToRequestQueue(strReq,
                    "string_req");
        } else {

            callback.onFailed(FontErrorCode.netError, "网络通讯失败");
        }
    }
}
