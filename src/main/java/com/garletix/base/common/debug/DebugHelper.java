package com.garletix.base.common.debug;

import android.os.StrictMode;

import com.garletix.base.QsHelper;

/**
 * Debug-only checks.
 */
public class DebugHelper {

    /**
     * In debug mode, logs disk and network access on the main thread and leaked closeables.
     */
    public static void init() {
        if (QsHelper.isLogOpen()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedClosableObjects().penaltyLog().build());
        }
    }
}
