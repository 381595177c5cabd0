/*
 * Sends a font-scan request for an image on a one-shot worker thread and reports the matched
 * fonts. The constructor converts the font name with Transcoder.string2Unicode. scan then builds
 * the request fields from the name, the converted name and the image name, queues them as a Volley
 * form POST to Constants.BASE_IMAGE_URL through AppController, and returns. The reply is parsed by
 * JSONParser under the scan-image tag: error code 0 with a FontContactScan gives onSuccess with
 * its match fonts, and everything else goes to onFailed. Network errors and a null request object
 * map to FontErrorCode.netError.
 */
package com.galvovex.typefacescan.Net.AsynNet.AsyncThread;

import android.content.Context;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterScanListener;
import com.galvovex.typefacescan.Net.JSONCenter.JSONBuidler;
import com.galvovex.typefacescan.Net.JSONCenter.JSONParser;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.ConnectSecret;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactScan;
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
import com.galvovex.typefacescan.Tools.Transcoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AsyncScanThread extends Thread {

    String fontName;
    String imageName;
    String unicode;
    /**
     * Kept as a field so the anonymous getParams override can read it when Volley builds the body.
     */
    JSONObject jsonObject;

    Context context;
    FontCenterScanListener callback;


    public AsyncScanThread(Context context, String fontName, String imageName,
                           FontCenterScanListener callback) {

        this.callback = callback;
        this.context = context;
        this.imageName = imageName;
        this.fontName = fontName;
        // Converted once here, so the log below and the request both use the same value.
        this.unicode = Transcoder.string2Unicode(fontName);
        FontLog.i(getClass(), "-------------->" + unicode);
    }

    @Override
    public synchronized void start() {
        super.start();
    }

    @Override
    public void run() {
        super.run();
        scan();
    }

    private void scan() {
        jsonObject = JSONBuidler.buildScanInfo(fontName, unicode, imageName);
        // String.valueOf turns a null object into "null", so this log runs without throwing before
        // the null check.
        String requestJson = String.valueOf(jsonObject);
        FontLog.i(AsyncScanThread.class, "tag 103 send--->" + requestJson);
        if (jsonObject != null) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    Constants.BASE_IMAGE_URL, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    FontLog.i(AsyncScanThread.class, "tag 103 response--->" + response);
                    FontContactBase obj = JSONParser
                            .parseInfomation(
                                    Constants.JSON_TAG_SCANIMAGE,
                                    response, context);

                    if (obj.getErrorCode() == 0) {
                        FontContactScan scanInfo = null;
                        // Only the cast is guarded: a result of another type reports onFailed with
                        // code 0 and returns, while an exception from onSuccess below is not
                        // caught here.
                        try {
                            scanInfo = (FontContactScan) obj;
                        } catch (Exception e) {
                            callback.onFailed(obj.getErrorCode(), obj.getMessage());
                            return;
                        }
                        // Passes on only the match-font list, not the whole FontContactScan.
                        callback.onSuccess(scanInfo.getMatchFonts());
                    } else {
                        callback.onFailed(obj.getErrorCode(), obj.getMessage());
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Both branches log the error text and report the same netError; only the
                    // first adds a Volley debug log, when a non-200 status came back.
                    if (error.networkResponse != null && error.networkResponse.statusCode != 200) {
                        String str = error.toString();
                        FontLog.i(AsyncInitThread.class, "responseCode:" + str);
                        VolleyLog.d("i", "Error: " + error.getMessage());
                        // 网络连接异常
                        callback.onFailed(FontErrorCode.netError, "网络通讯失败");
                    } else {
                        String str = error.toString();
                        FontLog.i(AsyncInitThread.class, "responseCode:" + str);
                        // 网络连接异常
                        callback.onFailed(FontErrorCode.netError, "网络通讯失败");
                    }
                }

            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    // Called by Volley for the form body: top-level JSON keys become string fields
                    // through optString, then the ConnectSecret value computed from the same
                    // object is added under Constants.JSON_SECRET, replacing any field of that
                    // name.
                    Map<String, String> messages = new HashMap<String, String>();
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        messages.put(key, jsonObject.optString(key));
                    }
                    messages.put(Constants.JSON_SECRET,
                            ConnectSecret.secretInfo(jsonObject));

                    for (String key : messages.keySet()) {
                        String value = messages.get(key);
                        FontLog.i(AsyncInitThread.class, "发送数据-->" + key + ":"
                                + value);
                    }
                    return messages;
                }

            };
            stringRequest
                    .setRetryPolicy(new DefaultRetryPolicy());
            // Queued under the shared "string_req" tag; the thread ends right after this call.
            AppController.getInstance(context)
                    .addToRequestQueue(stringRequest, "string_req");
        } else {
            // buildScanInfo returned null, so no request is sent and the failure is reported at
            // once on this thread.
            callback.onFailed(FontErrorCode.netError, "网络通讯失败");
        }
    }
}
