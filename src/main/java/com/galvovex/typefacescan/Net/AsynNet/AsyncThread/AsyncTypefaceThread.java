/*
 * Fetches typeface data for one font id on a worker thread. run builds a request JSON from fontId
 * and, when that is not null, queues a Volley POST to Constants.FONT_URL through AppController.
 * When sending, Volley calls getParams, which converts the JSON into form fields and appends a
 * Constants.JSON_SECRET entry computed from the same JSON. The response is parsed with the
 * typeface tag. On a zero error code the FontCenterTypefaceListener receives a
 * FontContactTypeface; otherwise it receives a code and message through onFailed.
 */
package com.galvovex.typefacescan.Net.AsynNet.AsyncThread;

import android.content.Context;

import com.galvovex.typefacescan.Net.AppController;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterTypefaceListener;
import com.galvovex.typefacescan.Net.JSONCenter.JSONBuidler;
import com.galvovex.typefacescan.Net.JSONCenter.JSONParser;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.ConnectSecret;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactTypeface;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontErrorCode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AsyncTypefaceThread extends Thread{
	Context context;
	FontCenterTypefaceListener callback;
	JSONObject jsonObject;
	String fontId;

	public AsyncTypefaceThread(Context context, String fontId, FontCenterTypefaceListener callback){
		this.callback = callback;
		this.context = context;
		this.fontId = fontId;
	}

	@Override
	public synchronized void start() {
		super.start();
	}

	@Override
	public void run() {
		// super.run() has no Runnable target to call, so it returns immediately and getTypeaface
		// performs the request setup.
		super.run();
		getTypeaface();
	}

	private void getTypeaface() {
		// getParams reads this field on the request path, so it is assigned before the request is
		// queued; a null body fails immediately with netError.
		jsonObject = JSONBuidler.buildTypefaceInfo(fontId);
		if(jsonObject != null){
			final StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.FONT_URL,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							FontContactBase fontContactBase = JSONParser.parseInfomation(Constants.JSON_TAG_TYPEFACE,  response,  context);
							// On a zero code the response is parsed a second time and that new
							// result is cast. Because onSuccess sits inside the same try, a failed
							// cast or an exception thrown by the listener reports the first
							// parse's code and message through onFailed.
							if(fontContactBase.getErrorCode() == 0){
								FontContactTypeface fontContactTypeface;
								try{
									fontContactTypeface = (FontContactTypeface)JSONParser.parseInfomation(Constants.JSON_TAG_TYPEFACE,  response,  context);
									callback.onSuccess(fontContactTypeface);
								}catch (Exception e){
									callback.onFailed(fontContactBase.getErrorCode(),fontContactBase.getMessage());
								}
							}else{
								callback.onFailed(fontContactBase.getErrorCode(),fontContactBase.getMessage());
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Every error path ends in the same netError code and message; a missing
					// response or a 200 status simply skips the debug log.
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
					// Added after the copy loop, so this entry wins if the JSON already had a key
					// equal to Constants.JSON_SECRET.
					map.put(Constants.JSON_SECRET, ConnectSecret.secretInfo(jsonObject));
					for(String key:map.keySet()){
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
