/*
 * No-op DownloadListener that callers can subclass to override only the callbacks they need, as
 * FileTransferHelper does for completion and failure.
 */
package com.garletix.base.common.transfer;

public class DownloadListenerAdapter implements DownloadListener {

    @Override
    public void onStart(Downloader downloader) {
    }

    @Override
    public void onDownloading(Downloader downloader, int progress) {
    }

    @Override
    public void onDownloadComplete(Downloader downloader) {
    }

    @Override
    public void onDownloadFailed(Downloader downloader, Exception e) {
    }
}
