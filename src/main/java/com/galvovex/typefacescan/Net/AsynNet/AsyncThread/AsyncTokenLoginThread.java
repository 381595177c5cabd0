/*
 * Sends a token-based login on a worker thread. run asks JSONBuidler for a token-login JSON body,
 * passing no arguments. If one is returned, it queues a Volley POST to Constants.TOKEN_LOGIN_URL
 * via AppController with Volley's default timeout and retry settings. When Volley sends the
 * request, getParams flattens that JSON into form fields and adds a Constants.JSON_SECRET entry
 * derived from it. The reply is parsed with the token-login tag, and onSuccess receives a
 * FontContactUser only when the error code is zero and the cast succeeds; the shown failure paths
 * all end in onFailed.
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

public class AsyncTokenLoginThread extends Thread{
	Context context;
	FontCenterLoginListener callback;
	JSONObject jsonObject;
	String token;

	/**
	 * Only the context and listener are taken; the request content comes entirely from
	 * JSONBuidler.buildTokenLoginInfo.
	 */
	public AsyncTokenLoginThread(Context context,FontCenterLoginListener callback){
		this.callback = callback;
		this.context = context;
	}

	@Override
	public synchronized void start() {
		super.start();
	}

	@Override
	public void run() {
		// With no Runnable target given to Thread, super.run() does nothing, so tokenLogin carries
		// all the work.
		super.run();
		tokenLogin();
	}

	private void tokenLogin() {
		// Stored in the field because getParams reads it later on the request path; a null result
		// sends netError without making any request.
		jsonObject = JSONBuidler.buildTokenLoginInfo();
		if(jsonObject != null){
			final StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.TOKEN_LOGIN_URL,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							FontContactBase fontContactBase = JSONParser.parseInfomation(Constants.JSON_TAG_TOKEN_LOGIN,  response,  context);
							if(fontContactBase.getErrorCode() == 0){
								FontContactUser fontContactUser = null;
								try{
									fontContactUser = (FontContactUser)fontContactBase;
								}catch (Exception e){
									callback.onFailed(fontContactBase.getErrorCode(),fontContactBase.getMessage());
									return;
								}
								callback.onSuccess(fontContactUser);
							}else{
								callback.onFailed(fontContactBase.getErrorCode(),fontContactBase.getMessage());
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// A missing network response or a 200 status fails at once; any other status
					// is first logged with its code, so a 401 shows up as a log line ending in 401
					// before the same netError failure is reported.
					if (error.networkResponse == null
							|| error.networkResponse.statusCode == 200) {
						callback.onFailed(FontErrorCode.netError,"网络通讯失败");
						return;
					}
					int status = error.networkResponse.statusCode;
					FontLog.i(AsyncTokenLoginThread.class,"token登录异常--->"+status);
					VolleyLog.d("i", "Error: " + error.getMessage());
					callback.onFailed(FontErrorCode.netError,"网络通讯失败");
				};
			}) {

				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					// Each top-level key is copied as a string via optString, so a JSON with two
					// keys yields those two entries plus the secret entry, three in total unless
					// one of them already is the secret key.
					Iterator iterator = jsonObject.keys();
					while(iterator.hasNext()){
						String key = iterator.next().toString();
						String value = jsonObject.optString(key);
						map.put(key, value);
					}
					map.put(Constants.JSON_SECRET, ConnectSecret.secretInfo(jsonObject));
					// Only the key names are logged here, not their values.
					for(String key:map.keySet()){
						FontLog.i(AsyncInitThread.class,"用户登录发送数据-->"+key);
					}
					return map;
				}
			};
			stringRequest.setRetryPolicy(new DefaultRetryPolicy());
			AppController.getInstance(context).addToRequestQueue(stringRequest,
					"string_req");
		}else{
			callback.onFailed(FontErrorCode.netError,"网络通讯失败");
		}

	}

}
