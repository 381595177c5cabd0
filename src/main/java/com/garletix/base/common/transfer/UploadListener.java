/*
 * Callbacks an Uploader fires when an upload starts, fails or completes.
 */
package com.garletix.base.common.transfer;

public interface UploadListener {

    void onStart(Uploader uploader);

    void onUploadFailed(Uploader uploader, Exception e);

    void onUploadComplete(Uploader uploader);
}
