/*
 * Callback for loading a file: start, progress as total-size text plus a loaded count, the
 * finished File, or failure text.
 */
package com.galvovex.typefacescan.Net.AsynNet.listener;

import java.io.File;

/**
 * 加载数据状态的数据
 */
public interface LoadDataListener {
    void onStart();

    void onLoading(String totalSize, long loadedSize);

    void onSuccess(File file);

    void onFailed(String info);
}
