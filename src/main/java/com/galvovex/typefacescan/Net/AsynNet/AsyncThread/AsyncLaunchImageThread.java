/*
 * Fetches launch-page information with one Volley POST and passes the parsed result to a
 * FontCenterLaunchListener. run builds the JSON body, wraps it in a StringRequest whose getParams
 * turns it into form fields plus a computed secret, and queues it through AppController. The
 * thread only builds and queues the request. The reply arrives later through Volley's listeners,
 * so the caller hears back only through callback.
 */
package com.galvovex.typefacescan.Net.AsynNet.AsyncThread;

import android.content.Context;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterLaunchListener;
import com.galvovex.typefacescan.Net.JSONCenter.JSONBuidler;
import com.galvovex.typefacescan.Net.JSONCenter.JSONParser;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.ConnectSecret;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactLaunchImage;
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
 * 获取启动页信息
 */
public class AsyncLaunchImageThread extends Thread {

    FontCenterLaunchListener callback ;//外部调用者所传入数据的接口
    Context context;
    /**
     * Set in getLaunchImage before the request is queued and read again by getParams once Volley
     * builds the body, after run has already returned.
     */
    JSONObject jsonObject;
    /**
     * Only stores its arguments; nothing is sent until start is called.
     */
    public AsyncLaunchImageThread(Context mContext, FontCenterLaunchListener callback) {
        this.callback = callback;
        this.context = mContext;
    }

    @Override
    public synchronized void start() {
        super.start();
    }

    @Override
    public void run() {
        // This Thread was created without a Runnable, so super.run does nothing; getLaunchImage
        // does the work.
        super.run();
        getLaunchImage();
    }
    private void getLaunchImage(){
        jsonObject = JSONBuidler.buildLaunchImageInfo();
        // A null body means nothing is sent and the caller gets netError at once.
        if(null != jsonObject){
            // 1 = POST
            StringRequest mRequest = new StringRequest(Request.Method.POST, Constants.LAUNCH_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The tag picks which response type the parser builds; an error code
                            // of 0 marks success.
                            FontContactBase fontContactBase =
                                    JSONParser.parseInfomation(Constants.JSON_TAG_LAUNCH_IMAGE, response,context);
                            if(fontContactBase.getErrorCode() == 0){
                                // If the parser returned another subtype, the cast throws and the
                                // catch reports onFailed with code 0. Because onSuccess sits
                                // inside the try, an exception from the listener also ends in
                                // onFailed.
                                try{
                                    FontContactLaunchImage data = (FontContactLaunchImage)fontContactBase;
                                    callback.onSuccess(data);
                                }catch (Exception e){
                                    callback.onFailed(fontContactBase.getErrorCode(), fontContactBase.getMessage());
                                }
                            }else {
                                callback.onFailed(fontContactBase.getErrorCode(), fontContactBase.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Both branches report the same netError; the only difference is that a
                    // non-200 status gets logged, while errors with no networkResponse, such as
                    // timeouts, go straight to the else.
                    if(error.networkResponse != null && error.networkResponse.statusCode != HttpURLConnection.HTTP_OK){
                        VolleyLog.d("i", "Error: " + error.getMessage());
                        callback.onFailed(FontErrorCode.netError, "网络通讯失败");
                    }else{
                        callback.onFailed(FontErrorCode.netError, "网络通讯失败");
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley calls this while writing the POST body, so it depends on jsonObject
                    // already being set.
                    Map<String, String> mMap = new HashMap<>();
                    Iterator iterator = jsonObject.keys();
                    while (iterator.hasNext()){
                        String key = iterator.next().toString();
                        // Each top-level key is copied as text, so numbers or nested objects are
                        // sent in string form.
                        String value = jsonObject.optString(key);
                        mMap.put(key, value);
                    }
                    // The secret is computed from the whole JSON object and added last, so it is
                    // not part of its own input, and it replaces any JSON field with the same key.
                    mMap.put(Constants.JSON_SECRET, ConnectSecret.secretInfo(jsonObject));
                    for (String key : mMap.keySet()) {
                        String value = mMap.get(key);
                        FontLog.i(AsyncInitThread.class, "请求手机验证码发送数据-->"+key+":" + value);
                    }
                    return mMap;
                }
            };
            // Uses Volley's default timeout and retry settings.
            mRequest.setRetryPolicy(new DefaultRetryPolicy());
            AppController.getInstance(context).addToRequestQueue(mRequest,"string_req");
        }else{
            callback.onFailed(FontErrorCode.netError, "网络通讯失败");
        }
    }
}
