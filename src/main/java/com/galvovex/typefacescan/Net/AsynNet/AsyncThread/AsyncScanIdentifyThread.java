/*
 * Polls a result URL with blocking HttpURLConnection GETs until a scan recognition result is
 * ready. run calls scan with a budget of 120 retries. A 404 means the result is not ready yet, so
 * scan sleeps a second and calls itself with one fewer retry, while a 200 body is parsed by Gson
 * into a RecognizeResultModel array. Outcomes reach the ScanIdentifyListener through
 * ThreadPollUtil.post via postSuccess and postFailed, which both skip delivery when no listener
 * was given. The whole poll blocks this thread until a result or failure.
 */
package com.galvovex.typefacescan.Net.AsynNet.AsyncThread;

import android.os.SystemClock;

import com.galvovex.typefacescan.Net.AsynNet.listener.RunException;
import com.galvovex.typefacescan.Net.AsynNet.listener.ScanIdentifyListener;
import com.galvovex.typefacescan.Tools.FontLog;
import com.garletix.base.common.utils.StreamUtil;
import com.galvovex.typefacescan.Tools.ThreadPollUtil;
import com.galvovex.typefacescan.ViewCenter.PageScan.Enity.RecognizeResultModel;
import com.google.gson.Gson;
import com.garletix.base.common.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 扫描识别 线程操作类
 */
public class AsyncScanIdentifyThread extends Thread{
    /**
     * Set once in the constructor; may be null, which the post helpers check.
     */
    private final ScanIdentifyListener callback;
    public final String remoteUrl;

    public AsyncScanIdentifyThread(String remoteUrl, ScanIdentifyListener callback) {
        this.callback = callback;
        this.remoteUrl = remoteUrl;
    }

    @Override
    public synchronized void start() {
        super.start();
    }

    @Override
    public void run() {
        super.run();
        // 120 retries means up to 121 requests, at looperCnt 120, 119, ..., 0. Each 404 adds about
        // one second of sleep, so about two minutes of sleeping pass before the 404 "timeout"
        // failure, plus the time each request takes.
        scan(120);
    }

    /**
     * Hands the array to ThreadPollUtil.post instead of calling the listener directly from this
     * worker thread.
     */
    private void postSuccess(RecognizeResultModel[] dataArray) {
        if (callback != null) {
            ThreadPollUtil.post(()->callback.onSuccess(dataArray));
        }
    }

    /**
     * Wraps the message and code in a RunException; the message can be null when it comes from an
     * exception or a response with no status message.
     */
    private void postFailed(int resCode, String error) {
        if (callback != null) {
            ThreadPollUtil.post(()->callback.onFailed(new RunException(error, resCode)));
        }
    }

    /**
     * Retries by recursion, not a loop, so each 404 adds one stack frame, up to 121 frames in all.
     */
    private void scan(final int looperCnt){
        Logger.i("scan--->looperCnt:%s, url:%s",looperCnt,remoteUrl);
        //网络申请

        try {
            URL url = new URL(remoteUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Each attempt can block up to 30 seconds to connect and another 30 to read.
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            //不使用缓存
            connection.setUseCaches(false);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Connection", "Keep-Alive");

            // getResponseCode sends the GET and blocks until the status line arrives; an I/O
            // failure here falls through to the catch.
            int responseCode = connection.getResponseCode();
            FontLog.i(AsyncScanIdentifyThread.class, "scan resp code--->" + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                //读取返回结果
                InputStream is = connection.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The whole body is buffered in memory before it is parsed.
                StreamUtil.copyStream(is, bos);//读到内存
                String json = bos.toString();
                // Gson returns null for an empty body, so onSuccess would get a null array;
                // malformed JSON throws and is reported as -1 by the catch.
                RecognizeResultModel[] dataArray = new Gson().fromJson(json, RecognizeResultModel[].class);
                postSuccess(dataArray);
            } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                // Disconnects before sleeping, so each retry opens a new connection.
                connection.disconnect();
                //尝试查询远程结果
                if (looperCnt > 0) {
                    SystemClock.sleep(1000);
                    scan(looperCnt - 1);
                } else {
                    // Budget used up: reports code 404 with the message "timeout".
                    postFailed(404,"timeout");
                }
            }else {
                // Any other status, for example 500, fails at once with no retry, passing the
                // server's status code and message.
                postFailed(responseCode, connection.getResponseMessage());
            }
        } catch (Exception e) {
            FontLog.e(getClass(), e.getMessage());
            // Bad URLs, network errors and JSON parse errors all end here with code -1 and the
            // exception's message.
            postFailed( -1, e.getMessage());
        }
    }

    /**
     * Delivers the fixed sample from getTestData to onSuccess without any network request.
     */
    private void scanTest() {
        RecognizeResultModel[] dataArray  = getTestData();
        ThreadPollUtil.post(()->callback.onSuccess(dataArray));
    }

    private RecognizeResultModel[] getTestData() {
        // A fixed JSON array of three entries; each has a chinesestr, an eight-number position
        // list and three candidate fonts, some of which also carry predprob and jump_url.
        String json = "[\n" +
                "  {\n" +
                "    \"chinesestr\": \"时尚\",\n" +
                "    \"position\": [\n" +
                "      330,\n" +
                "      297,\n" +
                "      453,\n" +
                "      297,\n" +
                "      453,\n" +
                "      356,\n" +
                "      330,\n" +
                "      356\n" +
                "    ],\n" +
                "    \"fonts\": [\n" +
                "      {\n" +
                "        \"fontid\": 0,\n" +
                "        \"font_id\": 2000446,\n" +
                "        \"fontname\": \"叶根友微刚细赞 常规\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"fontid\": 0,\n" +
                "        \"font_id\": 2000618,\n" +
                "        \"fontname\": \"字魂160号-檀宋\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"fontid\": 467,\n" +
                "        \"font_id\": 467,\n" +
                "        \"fontname\": \"方正明尚简体\"\n" +
                "      }\n" +
                "    ]\n" +
                "  },\n" +
                "  {\n" +
                "    \"chinesestr\": \"流暖阿蜜制品\",\n" +
                "    \"position\": [\n" +
                "      6,\n" +
                "      389,\n" +
                "      423,\n" +
                "      384,\n" +
                "      425,\n" +
                "      510,\n" +
                "      8,\n" +
                "      515\n" +
                "    ],\n" +
                "    \"fonts\": [\n" +
                "      {\n" +
                "        \"fontid\": 391,\n" +
                "        \"font_id\": 391,\n" +
                "        \"fontname\": \"方正粗雅宋简体\",\n" +
                "        \"predprob\": 71\n" +
                "      },\n" +
                "      {\n" +
                "        \"fontid\": 1973,\n" +
                "        \"font_id\": 1973,\n" +
                "        \"fontname\": \"方正粗雅宋长简体\",\n" +
                "        \"predprob\": 62\n" +
                "      },\n" +
                "      {\n" +
                "        \"fontid\": 207,\n" +
                "        \"font_id\": 207,\n" +
                "        \"fontname\": \"方正小标宋简体\",\n" +
                "        \"predprob\": 45\n" +
                "      }\n" +
                "    ]\n" +
                "  },\n" +
                "  {\n" +
                "    \"chinesestr\": \"缺陷美\",\n" +
                "    \"position\": [\n" +
                "      332,\n" +
                "      194,\n" +
                "      461,\n" +
                "      204,\n" +
                "      456,\n" +
                "      273,\n" +
                "      327,\n" +
                "      262\n" +
                "    ],\n" +
                "    \"fonts\": [\n" +
                "      {\n" +
                "        \"fontid\": 23059,\n" +
                "        \"font_id\": 23059,\n" +
                "        \"fontname\": \"方正翔黑 简 Light\",\n" +
                "        \"predprob\": 59\n" +
                "      },\n" +
                "      {\n" +
                "        \"fontid\": 0,\n" +
                "        \"font_id\": 2001949,\n" +
                "        \"fontname\": \"美字社颜黑体4.0\",\n" +
                "        \"predprob\": 59,\n" +
                "        \"jump_url\": \"\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"fontid\": 0,\n" +
                "        \"font_id\": 2001616,\n" +
                "        \"fontname\": \"造字工房帐帖体（非商用） 常规体\",\n" +
                "        \"predprob\": 57.99999999999999,\n" +
                "        \"jump_url\": \"https://www.makefont.com/fonts.html\"\n" +
                "      }\n" +
                "    ]\n" +
                "  }\n" +
                "]";
        // Uses the same Gson target type as scan, so the sample goes through the same field
        // mapping as a live response.
        RecognizeResultModel[] dataArray = new Gson().fromJson(json, RecognizeResultModel[].class);
        return dataArray;
    }
}
