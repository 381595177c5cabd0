/*
 * Runs posted Runnables on a private background HandlerThread through a Handler bound to that
 * thread's looper. Every post and remove method forwards to that Handler. quit stops the thread
 * and reset starts a new one, and index gives each new thread a distinct name suffix.
 */
package com.garletix.base.common.async;

import android.os.Handler;
import android.os.HandlerThread;

public class AsyncHandler {
    private final String threadName;
    private int index;
    private HandlerThread handlerThread;
    private Handler handler;

    public AsyncHandler(String threadName) {
        this.threadName = threadName;
        init();
    }

    private void init() {
        // index is incremented before use. The first thread is therefore named "name:1", and after
        // one reset the next is named "name:2".
        handlerThread = new HandlerThread(threadName + ":" + (++index));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public boolean post(Runnable r) {
        return handler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }

    public boolean postDelayed(Runnable r, Object token, long delayMillis) {
        return handler.postDelayed(r, token, delayMillis);
    }

    public boolean postAtTime(Runnable r, long uptimeMillis) {
        return handler.postAtTime(r, uptimeMillis);
    }

    public boolean postAtTime(Runnable r, Object token, long uptimeMillis) {
        return handler.postAtTime(r, token, uptimeMillis);
    }

    public boolean postAtFrontOfQueue(Runnable r) {
        return handler.postAtFrontOfQueue(r);
    }

    public void removeCallbacks(Runnable r, Object token) {
        handler.removeCallbacks(r, token);
    }

    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }

    /**
     * The thread is quit but the handler is kept, so posts made after quit and before reset return
     * false because the looper has stopped. Pending runnables are discarded, not run.
     */
    public void quit() {
        try {
            // The null check makes a second quit call do nothing.
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread.interrupt();
                handlerThread = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces both the thread and the handler. Anything queued on the old thread is dropped.
     */
    public void reset() {
        quit();
        init();
    }
}
