/*
 * Downloads one DownloadModel's URL into a temporary file next to savePath and renames it into
 * place once the whole body has arrived. Start, progress, completion and failure are reported to
 * registered listeners through ThreadPollUtil.post. The AtomicBoolean isDownloading lets only one
 * call fetch at a time. Any call that overlaps a running fetch blocks on that flag's monitor until
 * the fetch ends, then returns without fetching again. downloadedLength and totalLength are
 * written by the fetching thread and read by the progress getters.
 */
package com.garletix.base.common.transfer;

import android.text.TextUtils;

import com.garletix.base.common.utils.StreamUtil;
import com.galvovex.typefacescan.Tools.ThreadPollUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Downloader {
    private final OkHttpClient httpClient;
    private final DownloadModel model;
    /**
     * Serves both as the single-flight gate and as the monitor that waiting callers sleep on.
     */
    private final AtomicBoolean isDownloading;
    private final List<DownloadListener> listeners;
    /**
     * Bytes written in the current attempt and the body's Content-Length; downloadedLength is
     * reset when an attempt starts and totalLength when its response arrives.
     */
    private long downloadedLength, totalLength;

    /**
     * Created within this package, as FileTransferHelper.obtainDownloader does.
     */
    Downloader(OkHttpClient httpClient, DownloadModel model) {
        this.httpClient = httpClient;
        this.model = model;
        this.isDownloading = new AtomicBoolean(false);
        this.listeners = new ArrayList<>();
    }

    /**
     * Ignores null and listeners already present by equals, so a listener registered twice is
     * still called once per event.
     */
    public void addListener(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    /**
     * Registers the listener and runs download() through ThreadPollUtil.runOnHttpThread;
     * exceptions there are dropped because listeners already receive them through
     * onDownloadFailed.
     */
    public void enqueueDownload(DownloadListener listener) {
        // A listener joining a running download missed the earlier onStart, so it is sent onStart
        // and the current percent, but only if the download is still running when the posted task
        // executes.
        if (isDownloading.get() && listener != null) {
            ThreadPollUtil.post(() -> {
                if (isDownloading.get()) {
                    listener.onStart(Downloader.this);
                    listener.onDownloading(Downloader.this, getDownloadProgress());
                }
            });
        }
        addListener(listener);
        ThreadPollUtil.runOnHttpThread(() -> {
            try {
                download();
            } catch (Exception ignore) {
            }
        });
    }

    /**
     * Blocks the calling thread until the file is saved or the attempt fails, and rethrows that
     * failure. A caller that finds a download already running waits for it instead and returns
     * normally, even if that download failed.
     */
    public void download() throws Exception {
        if (!isDownloading.compareAndSet(false, true)) {
            downloadAwait();
            return; // wait for the running download to finish
        }
        // Only the caller that won the compareAndSet reaches this point, so resetting the counter
        // cannot disturb another fetch.
        downloadedLength = 0;
        postDownloadStart();

        try {
            executeInner();
            postDownloadComplete();
        } catch (Exception e) {
            postDownloadFailed(e);
            throw e;
        } finally {
            // Cleared before notifying, so waiters in downloadAwait see false when they wake and
            // leave their loop.
            isDownloading.set(false);
            downloadNotify();
        }
    }

    private void downloadAwait() {
        synchronized (isDownloading) {
            try {
                // Re-checks the flag after every wake-up, which covers spurious wakeups and a new
                // download starting before the waiter gets the lock back.
                while (isDownloading.get()) {
                    isDownloading.wait();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void downloadNotify() {
        synchronized (isDownloading) {
            try {
                isDownloading.notifyAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void executeInner() throws Exception {
        // Bytes go to savePath plus a suffix and are renamed to savePath only after the body is
        // fully read, so a partial body never sits at savePath.
        File saveFile = new File(model.savePath + "_temp");
        File parentFile = saveFile.getParentFile();
        // Fails before any request is sent if the path has no parent directory or the directory
        // cannot be created.
        if (parentFile == null || (!parentFile.exists() && !parentFile.mkdirs())) {
            throw new Exception("初始化文件夹失败：" + model.savePath);
        }
        // Discards leftover temporary data from an earlier attempt.
        if (saveFile.exists()) saveFile.delete();

        Request.Builder builder = new Request.Builder().url(model.downloadUrl);
        if (!TextUtils.isEmpty(model.userAgent)) {
            // Replaces any User-Agent already on the builder; a null or empty model value leaves
            // the client's default in place.
            builder.removeHeader("User-Agent").addHeader("User-Agent", model.userAgent);
        }
        Request request = builder.build();
        Response response = null;
        InputStream ism = null;
        FileOutputStream fos = null;
        try {
            response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body == null) throw new Exception("download failed, body is empty!!");
                totalLength = body.contentLength();
                // Rejects an empty body and also an unknown length, which OkHttp reports as -1,
                // because the percent is computed by dividing by totalLength.
                if (totalLength <= 0) throw new Exception("download failed, content length is 0!!");

                byte[] buf = new byte[4096];
                ism = body.byteStream();
                int length, progress = 0;
                fos = new FileOutputStream(saveFile);
                while ((length = ism.read(buf)) != -1) {
                    fos.write(buf, 0, length);
                    downloadedLength += length;
                    // The percent is recomputed on every read but posted only when the integer
                    // changes. For example, a 1,000,000-byte body read in full 4096-byte chunks
                    // takes about 245 reads but posts only about 100 updates.
                    int newProgress = (int) (downloadedLength * 100 / totalLength);
                    if (newProgress != progress) {
                        progress = newProgress;
                        postDownloading(progress);
                    }
                }
                File saveF = new File(model.savePath);
                // renameTo reports failure by returning false, so that case is turned into an
                // exception that reaches onDownloadFailed.
                if (!saveFile.renameTo(saveF)) throw new Exception("重命名文件失败:" + model.savePath);
            } else {
                throw new Exception("onResponse failed, response code=" + response.code() + ", msg:" + response.message() + ", url:" + model.downloadUrl);
            }
        } finally {
            // The response and the file stream are handed to StreamUtil.closeStream on success and
            // on failure alike.
            StreamUtil.closeStream(response);
            StreamUtil.closeStream(fos);
        }
    }

    /**
     * Copies totalLength to a local so that the check and the division use the same value while
     * the fetching thread may be updating it; returns 0 before the length is known.
     */
    public int getDownloadProgress() {
        long totalLength = this.totalLength;
        return totalLength > 0 ? (int) (downloadedLength * 100 / totalLength) : 0;
    }

    public boolean isDownloading() {
        return isDownloading.get();
    }

    /**
     * Each notifier posts a task that walks the listeners list by index and skips null entries.
     */
    private void postDownloadStart() {
        ThreadPollUtil.post(() -> {
            for (int i = 0, size = listeners.size(); i < size; i++) {
                DownloadListener listener = listeners.get(i);
                if (listener != null) listener.onStart(Downloader.this);
            }
        });
    }

    private void postDownloading(int progress) {
        ThreadPollUtil.post(() -> {
            for (int i = 0, size = listeners.size(); i < size; i++) {
                DownloadListener listener = listeners.get(i);
                if (listener != null) listener.onDownloading(Downloader.this, progress);
            }
        });
    }

    private void postDownloadComplete() {
        ThreadPollUtil.post(() -> {
            for (int i = 0, size = listeners.size(); i < size; i++) {
                DownloadListener listener = listeners.get(i);
                if (listener != null) listener.onDownloadComplete(Downloader.this);
            }
        });
    }

    private void postDownloadFailed(Exception e) {
        ThreadPollUtil.post(() -> {
            for (int i = 0, size = listeners.size(); i < size; i++) {
                DownloadListener listener = listeners.get(i);
                if (listener != null) listener.onDownloadFailed(Downloader.this, e);
            }
        });
    }

    /**
     * Bytes written so far in the current or most recent attempt; getDownloadProgress gives the
     * same measure as a percent.
     */
    public long getDownloadedLength() {
        return downloadedLength;
    }

    public DownloadModel getRequestData() {
        return model;
    }
}
