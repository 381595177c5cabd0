/*
 * Callbacks a Downloader fires to report a download's start, its progress as a whole percent from
 * 0 to 100, and its completion or failure.
 */
package com.garletix.base.common.transfer;

public interface DownloadListener {
    void onStart(Downloader downloader);

    void onDownloading(Downloader downloader, int progress);

    void onDownloadComplete(Downloader downloader);

    void onDownloadFailed(Downloader downloader, Exception e);
}
