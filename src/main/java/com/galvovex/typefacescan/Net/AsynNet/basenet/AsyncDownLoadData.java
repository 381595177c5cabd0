/*
 * Downloads one file on its own thread into the font download directory and keeps it only if its
 * MD5 matches the expected value. run calls download, which calls onStart, copies the response to
 * disk, and calls onLoading after each chunk. It then calls onSuccess, or deletes the file and
 * calls onFailed. The finally block releases the streams and the connection on every path through
 * the try.
 */
package com.galvovex.typefacescan.Net.AsynNet.basenet;

import android.content.Context;

import com.galvovex.typefacescan.Net.AsynNet.listener.LoadDataListener;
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

class AsyncDownLoadData extends Thread {

    private String downURL;
    private String md5;
    private File typefaceFile = null;
    private LoadDataListener callback;
    private Context context;

    public AsyncDownLoadData(Context context, String downURL, String md5, LoadDataListener callback) {
        this.callback = callback;
        this.context = context;
        this.downURL = downURL;
        this.md5 = md5;
    }

    @Override
    public void run() {
        super.run();
        download();
    }

    private void download() {
        callback.onStart();
        // The name runs from the last "/" onward and keeps that slash, so ".../fonts/a.ttf" gives
        // "/a.ttf", which File then places under fileDir.
        String name = this.downURL.substring(this.downURL.lastIndexOf("/"));
        File fileDir = Constants.getFontDownloadDir();
        HttpURLConnection huc = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            URL url = new URL(this.downURL);
            huc = (HttpURLConnection) url.openConnection();
            // 10 * 60 * 1000 gives a connect timeout of 600000 ms (ten minutes); no read timeout
            // is set here.
            huc.setConnectTimeout(10 * 60 * 1000);
            // 创建文件
            typefaceFile = new File(fileDir, name);
            typefaceFile.createNewFile();
            // 开始读取
            is = huc.getInputStream();
            System.out.println(huc.getContentLength() + "HttpURLConnection");
            os = new FileOutputStream(typefaceFile);
            byte[] buf = new byte[1024 * 10];
            int buflen = 0;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the
            // buflen bytes just read into the 10240-byte buffer.
            while ((buflen = is.read(buf)) > 0) {
                os.write(buf, 0, buflen);
                // getContentLength is -1 when the server declares no length, so progress then
                // reports "-1".
                callback.onLoading(huc.getContentLength() + "", typefaceFile.length());
            }
            os.flush();
            FontLog.i(getClass(), "Load OK" + typefaceFile.length());
            String typefaceMD5 = MD5Tools.getFileMD5(typefaceFile);

            // equals is case-sensitive, so the expected md5 must use the same case as MD5Tools'
            // output; onSuccess receives the directory, not the file.
            if (typefaceMD5.equals(this.md5)) {
                callback.onSuccess(fileDir);
            } else {
                typefaceFile.delete();
                callback.onFailed(this.downURL);
            }

            System.out.println("------" + typefaceMD5);

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from URL parsing to hashing ends here, possibly after onStart and some
            // onLoading calls have already run.
            callback.onFailed(this.downURL);
        } finally {
            StreamUtil.closeStream(os);
            StreamUtil.closeStream(is);
            if (huc != null) {
                huc.disconnect();
            }
        }
    }
}
