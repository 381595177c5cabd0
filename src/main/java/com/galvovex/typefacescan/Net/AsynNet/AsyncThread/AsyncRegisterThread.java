/*
 * Registers an account from a phone number, SMS code and password with a Volley POST, and returns
 * the created user to a FontCenterLoginListener. register builds the JSON body and queues the
 * request. getParams later converts the body into form fields plus a computed secret. The response
 * listener sends a FontContactUser to onSuccess. A parse mismatch, a non-zero server code or a
 * transport error goes to onFailed.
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

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注册接口调用
 */
public class AsyncRegisterThread extends Thread {

    Context context;
    FontCenterLoginListener callback ;//外部调用者所传入数据的接口
    /**
     * Built in register and read again by getParams on Volley's side, so it must exist before the
     * request is queued.
     */
    JSONObject jsonObject;
    String phone;
    String smsCode;
    String passWord;

    /**
     * Keeps the inputs for run; nothing is validated or sent here.
     */
    public AsyncRegisterThread(Context mContext, String phone, String smsCode, String passWord, FontCenterLoginListener callback) {
        this.callback = callback;
        this.context = mContext;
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
        // With no Runnable given, super.run does nothing.
        super.run();
        register();
    }

    /**
     * Returns once the request is queued; the reply arrives through callback.
     */
    private void register(){
        jsonObject = JSONBuidler.buildRegisterInfo(phone, smsCode, passWord);
        // A null body sends nothing and reports netError.
        if(null != jsonObject){
            // 1 = POST
            StringRequest mRequest = new StringRequest(Request.Method.POST, Constants.REGISTER_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            FontContactBase fontContactBase =
                                    JSONParser.parseInfomation(Constants.JSON_TAG_REGISTER, response, context);
                            // Code 0 means the server created the account; any other code and its
                            // message pass to onFailed.
                            if(fontContactBase.getErrorCode() == 0){
                                FontContactUser data = null;
                                // Guards only the cast. If it fails, onFailed gets code 0 and the
                                // return keeps onSuccess from seeing a null user.
                                try{
                                    data = (FontContactUser)fontContactBase;
                                }catch (Exception e){
                                    callback.onFailed(fontContactBase.getErrorCode(), fontContactBase.getMessage());
                                    return;
                                }
                                callback.onSuccess(data);
                            }else {
                                callback.onFailed(fontContactBase.getErrorCode(), fontContactBase.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Both branches send the same netError; the branch only decides whether the
                    // error is logged, which happens for a non-200 status.
                    if(error.networkResponse != null && error.networkResponse.statusCode != HttpURLConnection.HTTP_OK){
                        VolleyLog.d("i", "Error: " + error.getMessage());
                        callback.onFailed(FontErrorCode.netError,"网络通讯失败");
                    }else{
                        callback.onFailed(FontErrorCode.netError, "网络通讯失败");
                    }
                }
            }){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Each top-level JSON key becomes one string form field.
                    Map<String, String> mMap = new HashMap<>();
                    Iterator iterator = jsonObject.keys();
                    while (iterator.hasNext()){
                        String key = iterator.next().toString();
                        String value = jsonObject.optString(key);
                        mMap.put(key, value);
                    }
                    // The secret covers the whole JSON object and is put in last, so it overwrites
                    // any same-named field.
                    mMap.put(Constants.JSON_SECRET, ConnectSecret.secretInfo(jsonObject));
                    // only keys are logged, values carry the password and SMS code
                    for (String key : mMap.keySet()) {
                        FontLog.i(AsyncInitThread.class, "手机注册发送数据-->"+key);
                    }
                    return mMap;
                }
            };
            // Volley's default timeout and retry settings.
            mRequest.setRetryPolicy(new DefaultRetryPolicy());
            // Queued on the shared AppController queue with the tag "string_req".
            AppController.getInstance(context).addToRequestQueue(mRequest,"string_req");
        }else {
            // Uses the same code and message as a network failure, so callers see one error for
            // both cases.
            callback.onFailed(FontErrorCode.netError, "网络通讯失败");
        }
    }
}
