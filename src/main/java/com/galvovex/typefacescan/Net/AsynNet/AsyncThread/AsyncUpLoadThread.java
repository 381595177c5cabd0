/*
 * Uploads a bitmap as JPEG bytes in the body of a POST and reports the parsed reply. run encodes
 * the image in memory first so the exact body length is known, then sends it through
 * HttpURLConnection. It reads the whole reply as UTF-8 and parses it. Every outcome, success or
 * failure, is routed through post, which hands the listener call to ThreadPollUtil.
 */
package com.galvovex.typefacescan.Net.AsynNet.AsyncThread;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterUploadListener;
import com.galvovex.typefacescan.Net.JSONCenter.JSONParser;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUpload;
import com.galvovex.typefacescan.Setting.FontSDKSetting;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontErrorCode;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.ThreadPollUtil;
import com.garletix.base.common.utils.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 上传裁剪后的图片：图片以 JPEG 原样作为请求体发出（与识别图片上传相同），回复给出服务器上的图片名与识别出的字。
 * The callback runs on the main thread.
 */
public class AsyncUpLoadThread extends Thread {
    Context context;
    FontCenterUploadListener callback;
    Bitmap bitmap;

    public AsyncUpLoadThread(Context context, Bitmap bitmap, FontCenterUploadListener callback) {
        this.context = context;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        HttpURLConnection connection = null;
        try {
            // The tag, app version and OS travel in the query string, URL-encoded as UTF-8; if
            // initData has not set the version, String.valueOf sends it as the text null.
            String url = Constants.UPLOAD_IMAGE_URL + "?tag=" + Constants.JSON_TAG_UPLOADIMAGE
                    + "&app_version=" + URLEncoder.encode(String.valueOf(FontSDKSetting.APPLATION_VERSION), "utf-8")
                    + "&os=" + URLEncoder.encode("Android " + Build.VERSION.RELEASE, "utf-8");
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            // Quality 90 of 100; the whole JPEG stays in memory so its size can be declared before
            // sending.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, image);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            // Must precede getOutputStream; it sends a Content-Length header instead of buffering
            // or chunking the body.
            connection.setFixedLengthStreamingMode(image.size());
            OutputStream os = connection.getOutputStream();
            image.writeTo(os);
            os.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                post(null, FontErrorCode.netError, "网络通讯失败");
                return;
            }
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            StreamUtil.copyStream(is, reply);
            StreamUtil.closeStream(is);
            FontContactBase base = JSONParser.parseInfomation(Constants.JSON_TAG_UPLOADIMAGE, reply.toString("UTF-8"), context);
            // A code-0 reply that the parser did not turn into FontContactUpload still fails, with
            // code 0 and the server message.
            if (base.getErrorCode() == 0 && base instanceof FontContactUpload) {
                post((FontContactUpload) base, 0, null);
            } else {
                post(null, base.getErrorCode(), base.getMessage());
            }
        } catch (Exception e) {
            FontLog.e(AsyncUpLoadThread.class, "upload", e);
            // Any exception, not only a timeout, is reported with the timeout code and message.
            post(null, FontErrorCode.timeError, "上传超时");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Selects the listener method by whether upload is null, so a success must pass a non-null
     * upload and failures pass null.
     */
    private void post(final FontContactUpload upload, final int code, final String message) {
        ThreadPollUtil.post(() -> {
            if (upload != null) {
                callback.onSuccess(upload);
            } else {
                callback.onFailed(code, message);
            }
        });
    }
}
