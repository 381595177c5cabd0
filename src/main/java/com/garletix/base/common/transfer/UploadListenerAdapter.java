/*
 * No-op UploadListener to subclass when only some callbacks matter, as FileTransferHelper does for
 * completion and failure.
 */
package com.garletix.base.common.transfer;

public class UploadListenerAdapter implements UploadListener {

    @Override
    public void onStart(Uploader uploader) {
    }

    @Override
    public void onUploadFailed(Uploader uploader, Exception e) {
    }

    @Override
    public void onUploadComplete(Uploader uploader) {
    }
}
