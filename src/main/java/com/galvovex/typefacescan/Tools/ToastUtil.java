/*
 * Shows short toasts from any thread, skipping null or empty text.
 */
package com.galvovex.typefacescan.Tools;

import android.content.Context;
import android.widget.Toast;

import com.galvovex.typefacescan.TypeFaceApplication;

public class ToastUtil {
    public static void showToast(String text) {
        if (text != null && text.length() > 0) {
            // Uses the application singleton as context when the caller has none.
            TypeFaceApplication instance = TypeFaceApplication.getInstance();
            showToast(instance, text);
        }
    }

    public static void showToast(final Context context, final String text) {
        if (context == null || text == null || text.length() <= 0)
            return;
        // Toasts are created and shown on the main thread; calls from other threads are posted to
        // ThreadPollUtil's main-thread Handler and shown later.
        if (ThreadPollUtil.isMainThread()) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT)
                    .show();

        } else {
            ThreadPollUtil.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT)
                            .show();
                }
            });
        }
    }


}
