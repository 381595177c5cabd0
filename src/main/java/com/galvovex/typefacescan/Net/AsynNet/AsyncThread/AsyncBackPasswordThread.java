/*
 * Sends a password-reset request made of phone number, SMS code and new password as a form POST
 * and reports the outcome to a FontCenterLoginListener. The constructor only stores the inputs.
 * run() on the new thread builds the JSON body and queues a Volley StringRequest through
 * AppController, after which the thread ends. Volley later calls getParams, which reads the
 * jsonObject field, and each listener path ends in one onSuccess or onFailed call.
 */
package com.galvovex.typefacescan.Net.AsynNet.AsyncThread;

import android.content.Context;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterLoginListener;
import com.galvovex.typefacescan.Net.JSONCenter.JSONBuidler;
import com.galvovex.typefacescan.Net.JSONCenter.JSONParser;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.ConnectSecret;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUser;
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
 * 异步请求找回密码
 */
public class AsyncBackPasswordThread extends Thread {

    Context context;
    FontCenterLoginListener callback;
    /**
     * Set in resetPassword before queueing and read by getParams when Volley builds the body, so
     * reassigning it while the request is pending changes what is sent.
     */
    JSONObject jsonObject;
    String phone;
    String smsCode;
    String passWord;

    public AsyncBackPasswordThread(Context context, String phone, String smsCode,
                                   String passWord, FontCenterLoginListener callback) {

        this.callback = callback;
        this.context = context;
        this.phone = phone;
        this.smsCode = smsCode;
        this.passWord = passWord;
    }

    @Override
    public synchronized void start() {
        super.start();
    }

    @Override
    public void run() {
        // With no Runnable passed to the constructor, super.run() does nothing, so resetPassword() is
        // all this thread does.
        super.run();
        resetPassword();
    }

    private void resetPassword() {

        // A null JSON means no request can be built; the else branch then reports netError without
        // any network call.
        jsonObject = JSONBuidler.buildBackPasswordInfo(phone, smsCode, passWord);
        if (null != jsonObject) {
            StringRequest strReq = new StringRequest(Request.Method.POST, Constants.IMAGE_GETBACK_PW_URL,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // Only error code 0 counts as success; any other code reaches onFailed
                            // together with the parsed message.
                            FontContactBase reply = JSONParser.parseInfomation(Constants.JSON_TAG_CHANGEPW, response, context);
                            if (reply.getErrorCode() == 0) {
                                FontContactUser u = null;
                                // A reply that is not a FontContactUser makes the cast throw, so
                                // onFailed gets code 0 and the reply's message, and the return
                                // stops onSuccess from also running.
                                try {
                                    u = (FontContactUser) reply;
                                } catch (Exception e) {
                                    callback.onFailed(reply.getErrorCode(), reply.getMessage());
                                    return;
                                }
                                callback.onSuccess(u);

                            } else {
                                callback.onFailed(reply.getErrorCode(), reply.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Both branches report the same netError; only a response whose HTTP status is
                    // not 200 is also logged.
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
                    // Each top-level key becomes a form field through optString, so non-string
                    // values go out as text: {"a":"1","b":2} gives a=1 and b=2.
                    Iterator iterator = jsonObject.keys();
                    while (iterator.hasNext()) {

                        String key = iterator.next().toString();
                        String value = jsonObject.optString(key);
                        params.put(key, value);
                    }
                    // The secret is computed from the whole JSON object and put last, so it
                    // replaces any JSON key with the same name.
                    params.put(Constants.JSON_SECRET, ConnectSecret.secretInfo(jsonObject));

                    // 只记录参数名，不记录密码、验证码等参数值
                    for (String key : params.keySet()) {
                        FontLog.i(AsyncInitThread.class, "手机注册发送数据-->" + key);
                    }
                    return params;
                }
            };
            // Adding request to request queue
            strReq.setRetryPolicy(new DefaultRetryPolicy());
            AppController.getInstance(context).addToRequestQueue(strReq, "string_req");
        } else {
            callback.onFailed(FontErrorCode.netError, "网络通讯失败");
        }
    }
}
