/*
 * Loads images into ImageViews through one shared instance. Each request tries an in-memory cache
 * first, then the disk cache when the mode is MEMARY_SDCARD, and then an HTTP download on a fixed
 * thread pool. A downloaded bitmap is written back to memory and, in that mode, to disk, so later
 * requests for the same URL stop earlier in the chain. The view's tag holds the last requested
 * URL, so a finished download only lands on a view that is still waiting for it. currentMode is
 * read at each request and again inside each download task.
 */
package com.galvovex.typefacescan.Tools.JackImageLoader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.FontLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 自定义ImageLoader
 */
public class JackImageLoader {
    /**
     * One worker per available processor; further downloads wait in the queue.
     */
    ExecutorService mExecutorserService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    JackImageMemeryCache mMemeryCache = new JackImageMemeryCache();
    JackImageDiskCache mDiskCache = new JackImageDiskCache();
    private JackImageMode currentMode = JackImageMode.MEMARY_SDCARD;
    private boolean needDownload = true;


    private JackImageLoader() {

    }

    /**
     * Holder-class idiom: the instance is created on the first call, and JVM class initialisation
     * guarantees that creation happens once across threads.
     */
    public static JackImageLoader getInstance() {
        return ImageLoaderHolder.jackImageLoader;
    }

    private static class ImageLoaderHolder {
        private final static JackImageLoader jackImageLoader = new JackImageLoader();
    }

    public void displayImage(String url, ImageView imageView) {
        // The same Animation object is reused as the fade when a downloaded bitmap is shown.
        final Animation animation = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.alpha);
        imageView.setAnimation(animation);
        //先从内存获取缓存
        Bitmap bitmap = mMemeryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        //再从磁盘获取缓存
        if (currentMode == JackImageMode.MEMARY_SDCARD) {
            bitmap = mDiskCache.get(url);
            if (bitmap != null) {
                mMemeryCache.put(url, bitmap);
                imageView.setImageBitmap(bitmap);
                return;
            }
        }
        //如果都没有去下载图片
        imageView.setTag(url);
        mExecutorserService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = downloadImage(url);
                if (bitmap == null) {
                    return;
                }
                mMemeryCache.put(url, bitmap);
                if (currentMode == JackImageMode.MEMARY_SDCARD) {
                    mDiskCache.put(url, bitmap);
                }

                // post hands the view update to the UI thread, because this runnable runs on a
                // pool thread.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap is applied only if no newer displayImage call has retagged
                        // this view; a stale result is logged and dropped, but it stays in the
                        // caches.
                        if (imageView.getTag().equals(url)) {
                            imageView.setAnimation(animation);
                            animation.start();
                            imageView.setImageBitmap(bitmap);
                        } else {
                            FontLog.i(JackImageLoader.class, "tag值不等");
                        }
                    }
                });
            }
        });

    }

    /**
     * Uses the same lookup chain as the two-argument variant, but results go to the listener. On
     * the download path, onSuccess and onFailed run on a pool thread, so the listener must post
     * any view changes itself; cache hits call the listener on the caller's thread. The view and
     * URL are passed back so the listener can compare them with the view's tag.
     */
    public void displayImage(final String url, final ImageView imageView, final JackImageListener listener) {
        Animation animation = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.alpha);
        imageView.setAnimation(animation);
        //先从内存获取缓存
        Bitmap bitmap = mMemeryCache.get(url);
        if (bitmap != null) {
            listener.onSuccess(imageView, url, bitmap);
            return;
        }
        //再从磁盘获取缓存
        if (currentMode == JackImageMode.MEMARY_SDCARD) {
            bitmap = mDiskCache.get(url);
            if (bitmap != null) {
                mMemeryCache.put(url, bitmap);
                imageView.setImageBitmap(bitmap);
                listener.onSuccess(imageView, url, bitmap);
                return;
            }
        }
        //如果都没有去下载图片
        imageView.setTag(url);
        mExecutorserService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = downloadImage(url);
                if (bitmap == null) {
                    listener.onFailed(imageView, url);
                    return;
                }
                mMemeryCache.put(url, bitmap);
                if (currentMode == JackImageMode.MEMARY_SDCARD) {
                    mDiskCache.put(url, bitmap);
                }
                listener.onSuccess(imageView, url, bitmap);

            }
        });
    }

    /**
     * Blocking fetch that must run off the main thread. It returns null on any exception or when
     * the response body is not a decodable image, and it closes the stream and disconnects in
     * every case.
     */
    public Bitmap downloadImage(String url) {
        Bitmap bitmap = null;
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        try {
            URL imageUrl = new URL(url);
            httpURLConnection = (HttpURLConnection) imageUrl.openConnection();
            inputStream = httpURLConnection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * 清理磁盘缓存
     */
    public void clearDisk() {
        if (mDiskCache != null) {
            mDiskCache.clearDisk();
        }
    }

    public void setMode(JackImageMode mode) {
        this.currentMode = mode;
    }

    public void setNeedDownLoad(boolean needDownload) {
        this.needDownload = needDownload;
    }
}
