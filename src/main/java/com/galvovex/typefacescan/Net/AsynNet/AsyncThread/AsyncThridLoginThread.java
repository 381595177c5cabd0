/*
 * Performs a third-party login request on a worker thread. run builds a JSON body from the login
 * type, open id, union id, nick name and access token. If that body is not null, it queues a
 * Volley POST to Constants.THRID_LOGIN_URL through AppController. When Volley sends the request,
 * it calls getParams, which turns the JSON's top-level keys into form fields and adds a
 * Constants.JSON_SECRET value. The jsonObject field is therefore shared between the thread that
 * sets it and the code that reads it at send time. The reply is parsed with the other-login tag: a
 * zero error code that yields a FontContactUser goes to onSuccess, and the other shown branches
 * report through onFailed.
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

public class AsyncThridLoginThread extends Thread{
	Context context;
	FontCenterLoginListener callback;
	String loginType;
	String openId;
	String unionId;
	String nickName;
	String accessToken;
	JSONObject jsonObject;
	
	public AsyncThridLoginThread(Context context,String loginType,String openId,String unionId,String nickName,String accessToken,FontCenterLoginListener callback){
		this.callback = callback;
		this.context = context;
		this.loginType = loginType;
		this.openId = openId;
		this.unionId = unionId;
		this.nickName = nickName;
		this.accessToken = accessToken;
	}

	@Override
	public synchronized void start() {
		super.start();
	}

	@Override
	public void run() {
		// Thread.run only forwards to a Runnable passed to a Thread constructor; none is passed
		// here, so this call does nothing and thirdLogin does the work.
		super.run();
		thirdLogin();
	}

	private void thirdLogin() {
		// The result is kept in the field rather than a local because getParams below reads it
		// later, when Volley builds the request body; a null result skips the request and goes
		// straight to the failure branch at the end.
		jsonObject = JSONBuidler.buildThridLoginInfo(loginType,openId,unionId,nickName,accessToken);
		if(jsonObject != null){
			final StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.THRID_LOGIN_URL,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							FontContactBase fontContactBase = JSONParser.parseInfomation(Constants.JSON_TAG_OTHER_LOGIN,  response,  context);
							// Zero is treated as success; any other code is forwarded to onFailed
							// unchanged, together with the parsed message.
							if(fontContactBase.getErrorCode() == 0){
								FontContactUser fontContactUser = null;
								// If the parser returned some other FontContactBase subtype with
								// code zero, the cast throws and the code and message are reported
								// as a failure instead.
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
					// Both branches report the same netError code and fixed message; the only
					// difference is that a missing response or a 200 status returns before the
					// Volley debug log.
					if (error.networkResponse == null
							|| error.networkResponse.statusCode == 200) {
						callback.onFailed(FontErrorCode.netError,"网络通讯失败");
						return;
					}
					VolleyLog.d("i", "Error: " + error.getMessage());
					callback.onFailed(FontErrorCode.netError,"网络通讯失败");
				};
			}) {

				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					Iterator iterator = jsonObject.keys();
					while(iterator.hasNext()){
						String key = iterator.next().toString();
						String value = jsonObject.optString(key);
						map.put(key, value);
					}
					// The value under Constants.JSON_SECRET is computed from the same jsonObject
					// and put after the copy loop, so it replaces a same-named key if the JSON
					// holds one.
					map.put(Constants.JSON_SECRET, ConnectSecret.secretInfo(jsonObject));
					for(String key:map.keySet()){
						FontLog.i(AsyncInitThread.class,"第三方登录发送数据-->"+key);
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
