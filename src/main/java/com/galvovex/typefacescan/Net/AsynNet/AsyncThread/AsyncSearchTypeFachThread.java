/*
 * Runs a search request on a one-shot worker thread and reports a SearchFindFont result. run
 * builds the request fields from the work and id strings with JSONBuidler.buildSearchInfo, queues
 * them as a Volley form POST to Constants.SEARCH_URL through AppController, and the thread then
 * ends. The reply is parsed by JSONParser under the search tag. Error code 0 goes to onSuccess as
 * a SearchFindFont and any other code goes to onFailed; network errors and a null request object
 * report FontErrorCode.netError.
 */
package com.galvovex.typefacescan.Net.AsynNet.AsyncThread;

import android.content.Context;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterSearchTypeFechListener;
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
import com.galvovex.typefacescan.ViewCenter.PageScan.Enity.SearchFindFont;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AsyncSearchTypeFachThread extends Thread {
    String id;
    String work;
    Context context;
    FontCenterSearchTypeFechListener callback;
    /**
     * Read later by the anonymous getParams override, so it must be set before the request is
     * queued.
     */
    JSONObject jsonObject;

    /**
     * Note the argument order: work comes before id, the same order buildSearchInfo receives them
     * in.
     */
    public AsyncSearchTypeFachThread(Context context,
                                     String work, String id, FontCenterSearchTypeFechListener callback) {

        this.callback = callback;
        this.context = context;
        this.work = work;
        this.id = id;
    }

    @Override
    public void run() {
        super.run();
        SearchData();
    }

    private void SearchData() {

        // A null result skips the request and reports netError from the else branch.
        jsonObject = JSONBuidler.buildSearchInfo(work, id);
        if (jsonObject != null) {
            FontLog.i(getClass(), Constants.SEARCH_URL);
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    Constants.SEARCH_URL, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    // Prints the raw response to standard output before it is parsed.
                    System.out.println("response=" + response);
                    FontContactBase obj = JSONParser
                            .parseInfomation(
                                    Constants.JSON_TAG_SEAECH,
                                    response, context);

                    // Code 0 means success; the parsed object is then handed to onSuccess as a
                    // SearchFindFont.
                    if (obj.getErrorCode() == 0) {
                        SearchFindFont paramInfo = (SearchFindFont) obj;
                        callback.onSuccess(paramInfo);
                    } else {
                        callback.onFailed(obj.getErrorCode(), obj.getMessage());
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Both branches report the same netError and message; a non-200 status only
                    // adds a debug log.
                    if (error.networkResponse != null && error.networkResponse.statusCode != 200) {
                        VolleyLog.d("i", "Error: " + error.getMessage());
                        callback.onFailed(FontErrorCode.netError, "网络通讯失败");
                    } else {
                        // 网络连接异常
                        callback.onFailed(FontErrorCode.netError, "网络通讯失败");

                    }
                }

            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    // Volley reads these as the form body: each top-level JSON key becomes a
                    // string field, then the ConnectSecret value from the same object is added
                    // last, so it overrides any field with the same key.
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
                        FontLog.i(AsyncInitThread.class, "检测版本数据-->" + key + ":"
                                + value);
                    }
                    return messages;
                }

            };
            stringRequest
                    .setRetryPolicy(new DefaultRetryPolicy());
            // Shares the "string_req" tag with the other request threads.
            AppController.getInstance(context)
                    .addToRequestQueue(stringRequest, "string_req");
        } else {
            // Reported at once on this worker thread, since no request was queued.
            callback.onFailed(FontErrorCode.netError, "网络通讯失败");
        }

    }
}
