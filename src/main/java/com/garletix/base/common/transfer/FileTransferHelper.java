/*
 * Process-wide registry that hands out Downloader and Uploader instances sharing one OkHttpClient
 * with 45-second connect, read and write timeouts. Each obtain method looks up its map by the
 * model's id under that map's lock, and creates and stores a new worker only if none is present.
 * Callers asking for the same id while a transfer is pending therefore share one instance and its
 * listeners. Every new worker gets an internal listener that removes it from the map on completion
 * or failure, so the next request for that id builds a fresh one.
 */
package com.garletix.base.common.transfer;

import android.content.Context;
import android.webkit.WebSettings;

import com.garletix.base.common.utils.HashUtil;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class FileTransferHelper {
    /**
     * Lazily created with a double check; volatile ensures the unlocked first check in getInstance
     * cannot see a partly built instance.
     */
    private static volatile FileTransferHelper instance;
    private final OkHttpClient httpClient;
    /**
     * Keyed by the model id and guarded by synchronizing on the map itself, both when looking up
     * and in the removal listeners.
     */
    private final HashMap<String, Downloader> downloadHolder = new HashMap<>();
    private final HashMap<String, Uploader> uploadHolder = new HashMap<>();

    private FileTransferHelper() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(45, TimeUnit.SECONDS);
        builder.readTimeout(45, TimeUnit.SECONDS);
        builder.writeTimeout(45, TimeUnit.SECONDS);
        httpClient = builder.build();
    }

    private static FileTransferHelper getInstance() {
        if (instance == null) {
            synchronized (FileTransferHelper.class) {
                if (instance == null) {
                    instance = new FileTransferHelper();
                }
            }
        }
        return instance;
    }

    public static Downloader obtainDownloader(Context context, String downloadUrl) {
        // By default the file goes to the app's external files directory under HashUtil.getMd5 of
        // the URL, so the same URL always maps to the same file name.
        return obtainDownloader(context, downloadUrl, context.getExternalFilesDir("") + "/" + HashUtil.getMd5(downloadUrl));
    }

    public static Downloader obtainDownloader(Context context, String downloadUrl, String savePath) {
        // Sends the device's default WebView User-Agent, and the URL doubles as the id.
        String userAgent = WebSettings.getDefaultUserAgent(context);
        return obtainDownloader(new DownloadModel(downloadUrl, savePath, downloadUrl, userAgent));
    }

    public static Downloader obtainDownloader(DownloadModel data) {
        FileTransferHelper helper = getInstance();
        Downloader downloader;
        synchronized (helper.downloadHolder) {
            downloader = helper.downloadHolder.get(data.id);
            if (downloader == null) {
                downloader = new Downloader(helper.httpClient, data);
                // Removal is keyed by the id of the model that created this Downloader, so
                // finishing either way frees that id for a fresh Downloader.
                downloader.addListener(new DownloadListenerAdapter() {

                    @Override
                    public void onDownloadComplete(Downloader downloader) {
                        synchronized (helper.downloadHolder) {
                            helper.downloadHolder.remove(data.id);
                        }
                    }

                    @Override
                    public void onDownloadFailed(Downloader downloader, Exception e) {
                        synchronized (helper.downloadHolder) {
                            helper.downloadHolder.remove(data.id);
                        }
                    }
                });
                // Stored inside the same lock as the lookup, so two threads asking for the same id
                // cannot both create a Downloader.
                helper.downloadHolder.put(data.id, downloader);
            }
        }
        return downloader;
    }

    public static Uploader obtainUploader(String uploadUrl, String parameName, File uploadFile) {
        // Wraps a single file sent under the form field parameName; the upload URL becomes the id.
        return obtainUploader(new UploadModel(uploadUrl, new UploadModel.UploadFileItem(parameName, uploadFile)));
    }

    public static Uploader obtainUploader(UploadModel data) {
        FileTransferHelper helper = getInstance();
        Uploader uploader;
        synchronized (helper.uploadHolder) {
            uploader = helper.uploadHolder.get(data.id);
            if (uploader == null) {
                uploader = new Uploader(helper.httpClient, data);
                // Works like the download case: once the upload completes or fails, the entry is
                // removed, so a later call with the same id gets a new Uploader.
                uploader.addListener(new UploadListenerAdapter() {

                    @Override
                    public void onUploadComplete(Uploader uploader) {
                        synchronized (helper.uploadHolder) {
                            helper.uploadHolder.remove(data.id);
                        }
                    }

                    @Override
                    public void onUploadFailed(Uploader uploader, Exception e) {
                        synchronized (helper.uploadHolder) {
                            helper.uploadHolder.remove(data.id);
                        }
                    }
                });
                helper.uploadHolder.put(data.id, uploader);
            }
        }
        return uploader;
    }
}
