/*
 * Detects main-thread stalls by arming a delayed log task on a background thread and disarming it
 * on every frame callback. Each frame cancels the pending task and re-posts it with the threshold
 * delay. The task therefore fires only when the main thread goes longer than the threshold without
 * producing a frame, and it then logs the main thread's current stack as a warning.
 */
package com.galvovex.typefacescan;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Choreographer;

public class PerformancePrinter {
    private LogMonitor monitor;

    public static void register(long threadhold) {
        new PerformancePrinter().applyRegister(threadhold);
    }

    /**
     * Choreographer.getInstance() returns the calling thread's instance, so this must run on the
     * main thread; the application calls it from onCreate. With a 500 ms threshold, frames every
     * 16 ms keep cancelling the task, while a 600 ms block lets it fire at about 500 ms.
     */
    private void applyRegister(long threadhold) {
        monitor = new LogMonitor(threadhold);
        Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                // 每帧重置监控，超时未重置即视为卡顿
                monitor.removeMonitor();
                monitor.startMonitor();
                // A posted frame callback runs once, so it re-registers itself to keep watching.
                Choreographer.getInstance().postFrameCallback(this);
            }
        };
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    private void handleLogMessage(String x) {
        if (x.startsWith(">>>>> Dispatching")) {
            monitor.startMonitor();
        } else if (x.startsWith("<<<<< Finished")) {
            monitor.removeMonitor();
        }
    }

    private static class LogMonitor {

        private final Handler logHandler;
        private final long mThreshold;
        private final Runnable mLogRunnable;

        private LogMonitor(long thresHold) {
            mThreshold = thresHold;
            mLogRunnable = () -> {
                StringBuilder sb = new StringBuilder("检测到UI卡顿耗时超过设定阈值" + this.mThreshold + "ms\n");
                StackTraceElement[] stackTrace = Looper
                        .getMainLooper().getThread().getStackTrace();
                for (StackTraceElement s : stackTrace) {
                    sb.append(s.toString());
                    sb.append("\n");
                }
                Log.w("PerformancePrinter", sb.toString());
            };
            // The thread must be started before getLooper() is called; the log task runs here so
            // it can sample the main thread while that thread is blocked.
            HandlerThread handlerThread = new HandlerThread("PerformancePrinter");
            handlerThread.start();
            logHandler = new Handler(handlerThread.getLooper());
        }

        public void startMonitor() {
            logHandler.postDelayed(mLogRunnable, mThreshold);
        }

        public void removeMonitor() {
            logHandler.removeCallbacks(mLogRunnable);
        }


    }
}
