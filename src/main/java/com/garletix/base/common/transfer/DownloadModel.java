/*
 * Immutable description of one download: the source URL, the target path, the id under which
 * FileTransferHelper shares one Downloader, and an optional User-Agent header.
 */
package com.garletix.base.common.transfer;

public class DownloadModel {
    public final String downloadUrl;
    public final String savePath;
    public final String id;
    public final String userAgent;

    /**
     * Uses the URL itself as the id and sends no custom User-Agent, since Downloader only sets
     * that header when the value is non-empty.
     */
    public DownloadModel(String downloadUrl, String savePath) {
        this(downloadUrl, savePath, downloadUrl, null);
    }

    public DownloadModel(String downloadUrl, String savePath, String id, String userAgent) {
        this.downloadUrl = downloadUrl;
        this.savePath = savePath;
        this.id = id;
        this.userAgent = userAgent;
    }
}
