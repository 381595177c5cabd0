/*
 * App-wide static entry points for running code on the main thread or on one of two background
 * pools. A lazily created singleton holds a main-looper Handler for post, postDelayed and
 * removeCallbacks. It also holds a fixed-size work pool and an unbounded HTTP pool, each built on
 * first use with double-checked locking. Both pools get daemon threads at background priority from
 * generateThread.
 */
package com.galvovex.typefacescan.Tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPollUtil {
    /**
     * volatile makes a pool fully built by one thread visible to other threads that skip the
     * synchronized block during double-checked creation.
     */
    private volatile WorkThreadPoll workThreadPoll;
    private volatile HttpThreadPoll httpThreadPoll;
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread whichever thread
     * posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile static ThreadPollUtil instance;

    private ThreadPollUtil() {

    }

    private static ThreadPollUtil getInstance() {
        if (instance == null) {
            synchronized (ThreadPollUtil.class) {
                if (instance == null) {
                    instance = new ThreadPollUtil();
                }
            }
        }
        return instance;
    }

    // =================================== 判断是否为主线程 =========================================================

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    // =================================== 在主线里执行 =========================================================

    public static void post(Runnable r) {
        getInstance().handler.post(r);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getInstance().handler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        getInstance().handler.removeCallbacks(r);
    }

    public static void removeCallbacks(Runnable r, Object token) {
        getInstance().handler.removeCallbacks(r, token);
    }

    // =================================== 在工作线程里执行 =========================================================

    /**
     * 在工作线程中执行任务
     */
    public static void runOnWorkThread(Runnable task) {
        getInstance().executeInWorkThread(task);
    }

    /**
     * 运行在网络处理线程
     */
    public static void runOnHttpThread(Runnable task) {
        getInstance().executeInHttpThread(task);
    }

    /**
     * 在工作线程中执行任务
     */
    private void executeInWorkThread(Runnable task) {
        if (workThreadPoll == null) {
            synchronized (this) {
                // Ten core threads share an unbounded queue: at most ten work tasks run at once
                // and the rest wait in order, so execute never rejects for lack of room.
                if (workThreadPoll == null) workThreadPoll = new WorkThreadPoll(10);
            }
        }
        workThreadPoll.execute(task);
    }

    /**
     * 运行在网络处理线程
     */
    private void executeInHttpThread(Runnable task) {
        if (httpThreadPoll == null) {
            synchronized (this) {
                if (httpThreadPoll == null) httpThreadPoll = new HttpThreadPoll();
            }
        }
        httpThreadPoll.execute(task);
    }

    // ---------------------------------- 创建线程的方法 ---------------------------------------------------------

    private static ThreadFactory generateThread(final String threadName) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable r) {
                // All threads of one pool share the same name, for example thread_pool_work.
                Thread thread = new Thread(r, "thread_pool_" + threadName) {
                    @Override
                    public void run() {
                        // setThreadPriority changes the calling thread, so it must run here inside
                        // the new thread rather than in newThread, which runs on the submitting
                        // thread.
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        super.run();
                    }
                };
                // Daemon threads do not keep the process's Java runtime from exiting.
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    // ---------------------------------- 内部定义的线程 ---------------------------------------------------------
    private static class WorkThreadPoll extends ThreadPoolExecutor {
        WorkThreadPoll(int size) {
            // The keep-alive time has no effect because core and maximum sizes are equal and core
            // threads do not time out.
            super(size, size, 0L, TimeUnit.MICROSECONDS, new LinkedBlockingQueue<Runnable>(), generateThread("work"));
        }
    }

    private static class HttpThreadPoll extends ThreadPoolExecutor {
        HttpThreadPoll() {
            // With no core threads and a SynchronousQueue, each task is handed straight to an idle
            // thread or starts a new one; threads idle for 60 seconds exit.
            super(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), generateThread("http"));
        }
    }
}
