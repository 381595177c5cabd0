package com.galvovex.typefacescan.ViewCenter.CustomView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.galvovex.typefacescan.databinding.JackToastLayoutBinding;

/**
 * Shows short messages as a toast in the app's own look (layout jack_toast_layout). One shared
 * instance; a new message replaces the one still on screen. Safe to call from any thread.
 */
public class JackToastTools {

    private static JackToastTools instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Toast toast;

    private JackToastTools() {
    }

    public static synchronized JackToastTools createToastTools() {
        if (instance == null) {
            instance = new JackToastTools();
        }
        return instance;
    }

    /**
     * Shows {@code message}; null or empty messages are ignored.
     */
    public void ToastShow(Context context, String message) {
        if (context == null || message == null || message.isEmpty()) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        runOnMain(() -> {
            cancelCurrent();
            // The themed context inflates the layout; the toast itself lives on the application.
            JackToastLayoutBinding binding = JackToastLayoutBinding.inflate(LayoutInflater.from(context));
            binding.toastContent.setText(message);
            Toast newToast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
            newToast.setView(binding.getRoot());
            toast = newToast;
            newToast.show();
        });
    }

    /**
     * Hides the message on screen, if any.
     */
    public void ToastCancel() {
        runOnMain(this::cancelCurrent);
    }

    private void cancelCurrent() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }
}
