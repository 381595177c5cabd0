/*
 * Uploads one image file to Constants.BASE_IMAGE_UPLOAD_IDENTIFY on a worker thread, using a plain
 * HttpURLConnection rather than the Volley queue. The request carries the tag, app version and OS
 * version as query parameters and streams the raw file bytes as a chunked POST body. A 200 reply
 * is read fully, decoded with Gson into FontContactUploadIdentify and judged by its error code.
 * The outcome reaches the listener only through postSuccess or postFailed. Both hand the call to
 * ThreadPollUtil.post and do nothing when the listener is null.
 */
package com.galvovex.typefacescan.Net.AsynNet.AsyncThread;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterUploadIdentifyListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.RunException;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUploadIdentify;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontErrorCode;
import com.galvovex.typefacescan.Tools.FontLog;
import com.garletix.base.common.utils.StreamUtil;
import com.galvovex.typefacescan.Tools.ThreadPollUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class AsyncUpLoadIdentifyThread extends Thread {
    Context context;
    FontCenterUploadIdentifyListener callback;
    JSONObject jsonObject;
    private String imgPath;

    public AsyncUpLoadIdentifyThread(Context context, String imgPath, FontCenterUploadIdentifyListener callback) {
        this.callback = callback;
        this.context = context;
        this.imgPath = imgPath;
    }

    @Override
    public synchronized void start() {
        super.start();
    }

    @Override
    public void run() {
        // Thread.run has no target here and does nothing; upload then does the whole request
        // synchronously on this thread.
        super.run();
        upload();
    }
    /**
     * Static, so it is shared by all instances rather than held per upload.
     */
    private static String responseJson;

    /**
     * Uses UTF-8 form encoding, so an os value of "Android 12" becomes "Android+12" in the query.
     */
    private String encode(String data) throws UnsupportedEncodingException {
        return URLEncoder.encode(data, "utf-8");
    }
    private void upload() {
        HttpURLConnection connection = null;
        FileInputStream fis = null;
        try {
            FontLog.i("UploadImg", "begin upload img path:" + imgPath);
            String appVersion = "1.3.6";
            String os = "Android " + Build.VERSION.RELEASE;
            StringBuilder query = new StringBuilder();
            // Builds tag=...&app_version=...&os=...; only the two values go through encode, so the
            // tag constant is appended as it is.
            query.append("tag").append("=")
                    .append(Constants.JSON_TAG_UPLOAD_IDENTIFY)
                    .append("&").append("app_version").append("=")
                    .append(encode(appVersion))
                    .append("&").append("os").append("=")
                    .append(encode(os));
            String url = Constants.BASE_IMAGE_UPLOAD_IDENTIFY + "?" + query.toString();

            FontLog.i(AsyncUpLoadIdentifyThread.class, "upload img:" + url);
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting may take up to 2 * 60 * 1000 = 120000 ms, while reading the response
            // waits at most 30 * 1000 = 30000 ms at a time.
            connection.setConnectTimeout(2 * 60 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setDoOutput(true);//允许Post写出
            connection.setUseCaches(false);
            // Chunked mode sends the body in 128 * 1024 = 131072-byte chunks without a
            // Content-Length, so the connection streams the file instead of buffering it whole; it
            // has to be set before the output stream is opened.
            connection.setChunkedStreamingMode(128 * 1024);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");

            Log.i("UploadImg", "begin write output...");
            int totalLen = 0;
            fis = new FileInputStream(imgPath);
            OutputStream outputStream = connection.getOutputStream();
            byte[] flush = new byte[8 * 1024];
            int len = 0;
            // Copies the file in 8192-byte reads: a 20000-byte file goes out as 8192, 8192 and
            // 3616 bytes, leaving totalLen at 20000 for the log line.
            while ((len = fis.read(flush)) != -1) {
                totalLen += len;
                outputStream.write(flush, 0, len);
            }
            outputStream.flush();

            Log.i("UploadImg", "img data length:" + totalLen);
            // The body is complete before getResponseCode, which is what finishes the request and
            // waits for the status.
            outputStream.close();
            // 获得响应状态
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream respInputStream = connection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                StreamUtil.copyStream(respInputStream, baos);
                responseJson = baos.toString();
                Log.i("UploadImg", "resp->" + responseJson);
                try {
                    Gson gson = new Gson();
                    FontContactUploadIdentify resp = gson.fromJson(responseJson, FontContactUploadIdentify.class);
                    // A zero code counts as success; otherwise the server's message and code
                    // travel in the RunException. A null result from Gson or a malformed body
                    // throws inside this inner try and is reported with the exception's message
                    // alone.
                    if (resp.getErrorCode() == 0) {
                        postSuccess(resp);
                    } else {
                        postFailed(new RunException(resp.getMessage(),resp.getErrorCode()));
                    }
                } catch (Exception e) {
                    Log.e("UploadImg", e.getMessage(), e);
                    postFailed(new RunException(e.getMessage()));
                }
            } else {
                // A non-200 status is passed on as a RunException built from the HTTP reason
                // phrase and the status code, for example 500 with its message.
                Log.e("UploadImg", "upload failed, resp code:" + connection.getResponseCode() + ", msg:" + connection.getResponseMessage());
                postFailed(new RunException(connection.getResponseMessage(), connection.getResponseCode()));
            }
        } catch (Exception e) {
            Log.e("UploadImg", "error:" + e.getMessage(), e);
            // Any exception from building the URL, opening the file, writing or reading lands here
            // and is reported with FontErrorCode.timeError and a fixed message, whatever its real
            // cause.
            postFailed(new RunException("上传超时", FontErrorCode.timeError));
        } finally {
            // The finally block disconnects on every path. It acts on this upload's own
            // connection.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Posts only when a listener exists; resp is final so the Runnable can carry it to whichever
     * thread ThreadPollUtil runs it on.
     */
    private void postSuccess(final  FontContactUploadIdentify resp){
        if(callback != null) {
            ThreadPollUtil.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(resp);
                }
            });
        }
    }

    /**
     * Mirrors postSuccess for failures; every failure path in upload goes through here, so a null
     * listener receives no result at all.
     */
    private void postFailed(final Exception exception){
        if(callback != null){
            ThreadPollUtil.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(exception);
                }
            });
        }
    }
}
