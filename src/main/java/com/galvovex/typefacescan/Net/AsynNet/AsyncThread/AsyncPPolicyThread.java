/*
 * Downloads the privacy policy with a Volley POST, caches the raw reply and passes the parsed
 * PrivacyPolicyBean to a PrivacyPolicyListener. getPPolicyInfo builds the JSON body and queues the
 * request, and getParams turns the body into form fields plus a secret. A successful reply is
 * saved to SharedPreferences before the listener is called. Errors of any kind reach the listener
 * as onFailed.
 */
package com.galvovex.typefacescan.Net.AsynNet.AsyncThread;

import android.content.Context;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.listener.PrivacyPolicyListener;
import com.galvovex.typefacescan.Net.JSONCenter.JSONBuidler;
import com.galvovex.typefacescan.Net.JSONCenter.JSONParser;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.ConnectSecret;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.PrivacyPolicyBean;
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

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取隐私政策
 */
public class AsyncPPolicyThread extends Thread {

    private Context context;
    private PrivacyPolicyListener callback;
    /**
     * Assigned before queuing and read by getParams when Volley builds the POST body.
     */
    private JSONObject jsonObject;
    /**
     * Holds the last successfully parsed policy; it is set only on the success path.
     */
    private PrivacyPolicyBean privacyPolicyBean;

    /**
     * Only stores the context and listener; the request starts in run.
     */
    public AsyncPPolicyThread(Context mContext, PrivacyPolicyListener callback) {
        this.context = mContext;
        this.callback = callback;
    }

    @Override
    public synchronized void start() {
        super.start();
    }

    @Override
    public void run() {
        // super.run has no Runnable to call here, so it does nothing.
        super.run();
        getPPolicyInfo();
    }

    /**
     * Queues the request and returns; the outcome reaches callback asynchronously.
     */
    private void getPPolicyInfo() {
        jsonObject = JSONBuidler.buildPrivacyPolicyInfo();
        // With no body, nothing is sent and onFailed reports netError.
        if (null != jsonObject) {
            // 1 = POST
            StringRequest mRequest = new StringRequest(Request.Method.POST, Constants.BASE_PRIVACY_POLICY_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            FontContactBase fontContactBase = JSONParser.parseInfomation(Constants.JSON_TAG_GET_PRIVACY_POLICY,
                                    response, context);
                            // Error code 0 marks success; otherwise the server's code and message
                            // go to onFailed and the cache is left as it was.
                            if (fontContactBase.getErrorCode() == 0) {
                                // The cast assumes the parser returns a PrivacyPolicyBean for this
                                // tag; no catch surrounds it here.
                                privacyPolicyBean = (PrivacyPolicyBean) fontContactBase;
                                // The unparsed response text is stored, not the bean, so whoever
                                // reads the cache has to parse it again. It is written before
                                // onSuccess, so the listener can already read it.
                                SharedPreferencesTools.saveInfo(context,
                                        Constants.SHAREDPREFERENCES_DATA_PPOLICY, response);
                                callback.onSuccess(privacyPolicyBean);
                            } else {
                                callback.onFailed(fontContactBase.getErrorCode(), fontContactBase.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // The caller gets the same netError either way; only responses with a non-200
                    // status are logged.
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
                    // Copies each top-level JSON key into the form map as a string.
                    Map<String, String> mMap = new HashMap<>();
                    Iterator iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        String value = jsonObject.optString(key);
                        mMap.put(key, value);
                    }
                    // The secret is derived from the full JSON object and added last, replacing
                    // any field with the same key.
                    mMap.put(Constants.JSON_SECRET, ConnectSecret.secretInfo(jsonObject));
                    // Each field is logged together with its value.
                    for (String key : mMap.keySet()) {
                        String value = mMap.get(key);
                        FontLog.i(AsyncInitThread.class, "请求手机验证码发送数据-->" + key + ":" + value);
                    }
                    return mMap;
                }
            };
            // Uses Volley's default retry policy.
            mRequest.setRetryPolicy(new DefaultRetryPolicy());
            AppController.getInstance(context).addToRequestQueue(mRequest, "string_req");
        } else {
            callback.onFailed(FontErrorCode.netError, "网络通讯失败");
        }
    }
}
