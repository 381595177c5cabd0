/*
 * Shows a file download as one system notification, driven by DownloadListener callbacks. The
 * constructor registers the channel on Android O and later, and prepares a single builder. Each
 * callback changes that shared builder and reposts it under the same id, so progress, completion
 * and failure replace each other in place. On completion, a tap intent built from the request's
 * save path is attached; by default this is an APK install intent. Subclasses supply the small
 * icon and may replace the tap intent.
 */
package com.garletix.base.common.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.garletix.base.common.transfer.DownloadListener;
import com.garletix.base.common.transfer.DownloadModel;
import com.garletix.base.common.transfer.Downloader;
import com.garletix.base.common.utils.ApkUtil;

public abstract class DownloadNotification implements DownloadListener {
    private static final String NOTIFICATION_CHANNEL_ID          = "progress_channel";
    private static final String NOTIFICATION_CHANNEL_NAME        = "文件下载通知";
    private static final String NOTIFICATION_CHANNEL_DESCRIPTION = "实时显示文件下载进度、状态等";

    private final Context             context;
    private final int                 notificationId;
    private final NotificationCompat.Builder builder;
    private final NotificationManager manager;
    private       int            lastProgress;

    public DownloadNotification(Context context) {
        this.lastProgress = 0;
        this.context = context;
        // The id is picked at random in 0–9999 for each instance, and every update from this
        // instance reuses it.
        this.notificationId = (int) (Math.random() * 10000);
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(NOTIFICATION_CHANNEL_DESCRIPTION);
            // Raising the importance before createNotificationChannel registers the channel as
            // high importance.
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        // The title is the string behind the app's label resource.
        String name = context.getString(context.getApplicationInfo().labelRes);
        builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID).setSmallIcon(getSmallIcon()).setContentTitle(name).setPriority(NotificationCompat.PRIORITY_MAX).setContentText("安装包下载中").setProgress(100, 0, false);
    }

    @Override public void onStart(Downloader downloader) {

    }

    @Override public void onDownloading(Downloader downloader, int progress) {
        // only refresh the notification when progress crosses a 10% step
        int add = progress / 10;
        if (lastProgress == 0 || lastProgress != add) {
            lastProgress = add;
            builder.setProgress(100, progress, false);
            builder.setContentText(progress + "%");
            manager.notify(notificationId, builder.build());
        }
    }

    @Override public void onDownloadComplete(Downloader downloader) {
        Intent contentIntent = createContentIntent(downloader.getRequestData());
        if (contentIntent != null) {
            // FLAG_UPDATE_CURRENT makes an existing matching pending intent with request code 989
            // take this intent's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 989, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        builder.setContentText("安装包下载完成，点击安装");
        // A zero max and zero progress remove the bar, and auto-cancel dismisses the notification
        // when it is tapped.
        builder.setProgress(0, 0, false);
        builder.setAutoCancel(true);
        manager.notify(notificationId, builder.build());
    }

    @Override public void onDownloadFailed(Downloader downloader, Exception e) {
        builder.setContentText("安装包下载失败");
        builder.setProgress(0, 0, false);
        builder.setAutoCancel(true);
        manager.notify(notificationId, builder.build());
    }

    /**
     * If an override returns null, the finished notification has no tap action.
     */
    protected Intent createContentIntent(DownloadModel model) {
        return ApkUtil.createInstallApkIntent(context, model.savePath);
    }

    protected abstract int getSmallIcon();

    public final NotificationCompat.Builder getNotificationBuilder() {
        return builder;
    }

    public final NotificationManager getNotificationManager() {
        return manager;
    }
}
