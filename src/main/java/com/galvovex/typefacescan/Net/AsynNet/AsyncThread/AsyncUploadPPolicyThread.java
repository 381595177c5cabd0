/*
 * Uploads privacy-policy information on a worker thread. run builds a JSON body with JSONBuidler
 * and, if one is returned, queues a Volley POST to Constants.BASE_PRIVACY_POLICY_URL through
 * AppController. getParams, called by Volley when it sends the request, copies the JSON's keys
 * into form fields, adds a Constants.JSON_SECRET entry and logs every key with its value. On a
 * zero error code the raw response text is stored in shared preferences, and then the parsed reply
 * is passed to the BaseNetListener. Other codes and network errors go to onFailed.
 */
package com.galvovex.typefacescan.Net.AsynNet.AsyncThread;

import android.content.Context;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.listener.BaseNetListener;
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
import com.galvovex.typefacescan.Tools.SharedPreferencesTools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AsyncUploadPPolicyThread extends Thread{
	private Context context;
	private BaseNetListener callback;
	private JSONObject jsonObject;

	public AsyncUploadPPolicyThread(Context context,BaseNetListener callback){
		this.context = context;
		this.callback = callback;
	}

	@Override
	public synchronized void start() {
		super.start();
	}

	@Override
	public void run() {
		// No Runnable target was supplied, so super.run() is a no-op and uploadPPolicyInfo does
		// the work.
		super.run();
		uploadPPolicyInfo();
	}

	private void uploadPPolicyInfo() {
		// getParams reads this field later, on the request path; a null body skips the request and
		// reports netError.
		jsonObject = JSONBuidler.buildPrivacyPolicyUploadInfo();
		if(jsonObject != null){
			final StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.BASE_PRIVACY_POLICY_URL,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							FontContactBase reply = JSONParser
									.parseInfomation(Constants.JSON_TAG_GET_PRIVACY_POLICY_UPLOAD, response, context);
							if (reply.getErrorCode() == 0) {
								// The whole response string is saved, not the parsed object.
								// Saving happens only on a zero code and before onSuccess, so a
								// failed reply does not touch the stored value.
								SharedPreferencesTools.saveInfo(context,Constants.SHAREDPREFERENCES_DATA_PPOLICY,response);
								callback.onSuccess(reply);
							} else {
								callback.onFailed(reply.getErrorCode(),
										reply.getMessage());
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Either branch sends the same netError code and message; a missing response
					// or a 200 status only skips the debug log.
					if (error.networkResponse == null
							|| error.networkResponse.statusCode == 200) {
						callback.onFailed(FontErrorCode.netError,"网络通讯失败");
						return;
					}
					VolleyLog.d("i", "Error: " + error.getMessage());
					callback.onFailed(FontErrorCode.netError, "网络通讯失败");
				};
			}) {

				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					Iterator iterator = jsonObject.keys();
					while (iterator.hasNext()) {
						String key = iterator.next().toString();
						String value = jsonObject.optString(key);
						map.put(key, value);
					}
					// Added after the copy loop, so this entry replaces any same-named key copied
					// from the JSON.
					map.put(Constants.JSON_SECRET,
							ConnectSecret.secretInfo(jsonObject));
					// Unlike the login threads, this loop logs each value as well as its key, the
					// secret entry included.
					for(String key:map.keySet()){
						String value = map.get(key);
						FontLog.i(AsyncInitThread.class,"请求手机验证码发送数据-->"+key + ":" + value);
					}
					return map;
				}
			};
			stringRequest.setRetryPolicy(new DefaultRetryPolicy());
			AppController.getInstance(context).addToRequestQueue(stringRequest, "string_req");
		}else{
			callback.onFailed(FontErrorCode.netError,"网络通讯失败");
		}

	}
}
