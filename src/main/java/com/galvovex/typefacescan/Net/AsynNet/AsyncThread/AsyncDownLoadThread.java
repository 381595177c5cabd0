/*
 * Downloads a font over HTTP and hands back a Typeface made from it. run streams the body into a
 * .part file and renames it to its final cache name only after the copy completes. It then loads
 * the font from that final file. Any exception removes both files and reports failure code 1002,
 * while a non-200 status reports the HTTP status itself as the code.
 */
package com.galvovex.typefacescan.Net.AsynNet.AsyncThread;

import android.content.Context;
import android.graphics.Typeface;

import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterDownloadListener;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.MD5Tools;
import com.garletix.base.common.utils.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载字体文件：存为下载目录下的 MD5(地址).ttf（字体详情页按这个名字找缓存），再读成 Typeface。
 * The callback runs on this worker thread.
 */
public class AsyncDownLoadThread extends Thread {
    Context context;
    FontCenterDownloadListener callback;
    String ttfUrl;

    public AsyncDownLoadThread(Context context, String ttfUrl, FontCenterDownloadListener callback) {
        this.context = context;
        this.ttfUrl = ttfUrl;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        File file = new File(Constants.getFontDownloadDir(), MD5Tools.getMD5(ttfUrl) + ".ttf");
        // Written under a temporary name first, so a broken download never looks like a cached font.
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            connection = (HttpURLConnection) new URL(ttfUrl).openConnection();
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            // For example, a 404 reply reaches onFailed with code 404 before any file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                callback.onFailed(connection.getResponseCode(), "字体下载失败");
                return;
            }
            is = connection.getInputStream();
            os = new FileOutputStream(part);
            StreamUtil.copyStream(is, os);
            // Closed and nulled before the rename so the data is flushed and the finally block
            // does not close it a second time.
            StreamUtil.closeStream(os);
            os = null;
            if (!part.renameTo(file)) {
                callback.onFailed(1002, "字体保存失败");
                return;
            }
            Typeface typeface = Typeface.createFromFile(file);
            callback.onSuccess(typeface);
        } catch (Exception e) {
            FontLog.e(AsyncDownLoadThread.class, "download " + ttfUrl, e);
            part.delete();
            // The final file is deleted too, so a font that was renamed but then failed to load is
            // not left behind as a cached copy.
            file.delete();
            callback.onFailed(1002, "字体下载失败");
        } finally {
            StreamUtil.closeStream(is);
            StreamUtil.closeStream(os);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
