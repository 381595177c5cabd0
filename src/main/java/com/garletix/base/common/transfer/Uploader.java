/*
 * Sends one UploadModel as a multipart/form-data POST and reports start, completion or failure to
 * registered listeners through ThreadPollUtil.post. The AtomicBoolean isUploading admits one POST
 * at a time. Any call that overlaps a running upload waits on that flag's monitor until the upload
 * ends, then returns without posting again. Notifiers iterate a copy of the listener list taken
 * under its lock, so adding a listener during notification does not affect a loop already running.
 */
package com.garletix.base.common.transfer;

import com.garletix.base.common.utils.StreamUtil;
import com.galvovex.typefacescan.Tools.ThreadPollUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Uploader {
    private final OkHttpClient httpClient;
    private final UploadModel model;
    private final AtomicBoolean isUploading;
    private final List<UploadListener> listeners;

    /**
     * Created within this package, as FileTransferHelper.obtainUploader does.
     */
    Uploader(OkHttpClient httpClient, UploadModel model) {
        this.httpClient = httpClient;
        this.model = model;
        this.isUploading = new AtomicBoolean(false);
        this.listeners = new ArrayList<>();
    }

    /**
     * Ignores null and listeners already present by equals.
     */
    public void addListener(UploadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    /**
     * Registers the listener and runs upload() through ThreadPollUtil.runOnHttpThread; exceptions
     * there are dropped because listeners already receive them through onUploadFailed.
     */
    public void enqueueUpload(UploadListener listener) {
        // A listener joining mid-upload missed the original onStart, so it is sent one immediately
        // if the upload is still running when the posted task executes; there is no progress
        // callback to replay.
        if (isUploading.get() && listener != null) {
            ThreadPollUtil.post(() -> {
                if (isUploading.get()) {
                    listener.onStart(Uploader.this);
                }
            });
        }
        addListener(listener);
        ThreadPollUtil.runOnHttpThread(() -> {
            try {
                upload();
            } catch (Exception ignore) {
            }
        });
    }

    /**
     * Blocks until the server answers and rethrows any failure. A caller that loses the
     * compareAndSet waits for the running upload and returns normally, whatever that upload's
     * outcome.
     */
    public void upload() throws Exception {
        if (!isUploading.compareAndSet(false, true)) {
            uploadAwait();
            return; // wait for the running upload to finish
        }
        postUploadStart();

        try {
            executeInner();
            postUploadComplete();
        } catch (Exception e) {
            postUploadFailed(e);
            throw e;
        } finally {
            // Reset before notifying, so woken waiters see false and leave their loop.
            isUploading.set(false);
            uploadNotify();
        }
    }

    private void uploadAwait() {
        synchronized (isUploading) {
            try {
                // Re-checks the flag after every wake-up, which covers spurious wakeups and a new
                // upload starting before the waiter gets the lock back.
                while (isUploading.get()) {
                    isUploading.wait();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadNotify() {
        synchronized (isUploading) {
            try {
                isUploading.notifyAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void executeInner() throws Exception {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (model.beUploadFiles != null) {
            for (UploadModel.UploadFileItem item : model.beUploadFiles) {
                // File parts are added before plain fields, so they come first in the body, each
                // group in list order.
                builder.addFormDataPart(item.name, item.fileName, RequestBody.create(item.file, item.type));
            }
        }
        if (model.beUploadForms != null) {
            for (UploadModel.UploadFormItem item : model.beUploadForms) {
                builder.addFormDataPart(item.name, item.value);
            }
        }
        MultipartBody body = builder.build();
        Request request = new Request.Builder()
                .url(model.uploadUrl)
                .method("POST", body)
                .addHeader("Content-Type", "multipart/form-data")
                .build();

        Response response = null;
        try {
            response = httpClient.newCall(request).execute();
            // Any 2xx status counts as success; the response body object is only printed to
            // standard output, not read or parsed.
            if (response.isSuccessful()) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {

                    System.out.println("upload resp:" + responseBody);
                }
            } else {
                // A non-2xx status becomes an exception carrying the code, which upload() passes
                // to onUploadFailed and then rethrows.
                throw new Exception("onResponse failed, response code=" + response.code());
            }
        } finally {
            StreamUtil.closeStream(response);
        }
    }

    public boolean isUploading() {
        return isUploading.get();
    }

    /**
     * Takes the same lock as addListener, so the copy never reflects a half-finished add.
     */
    private List<UploadListener> snapshotListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    private void postUploadStart() {
        ThreadPollUtil.post(() -> {
            // Iterates a copy taken under the listeners lock when the posted task runs.
            List<UploadListener> snapshot = snapshotListeners();
            for (int i = 0, size = snapshot.size(); i < size; i++) {
                UploadListener listener = snapshot.get(i);
                if (listener != null) listener.onStart(Uploader.this);
            }
        });
    }

    private void postUploadComplete() {
        ThreadPollUtil.post(() -> {
            List<UploadListener> snapshot = snapshotListeners();
            for (int i = 0, size = snapshot.size(); i < size; i++) {
                UploadListener listener = snapshot.get(i);
                if (listener != null) listener.onUploadComplete(Uploader.this);
            }
        });
    }

    private void postUploadFailed(Exception e) {
        ThreadPollUtil.post(() -> {
            List<UploadListener> snapshot = snapshotListeners();
            for (int i = 0, size = snapshot.size(); i < size; i++) {
                UploadListener listener = snapshot.get(i);
                if (listener != null) listener.onUploadFailed(Uploader.this, e);
            }
        });
    }

    public UploadModel getRequestData() {
        return model;
    }
}
