/*
 * Shows the about screen, with a back button, a way back to the welcome pages and a version check
 * that can download and install a newer APK. A tap on the version row asks the server for the
 * latest version, and a differing version opens CommonDialog for a result. Result code 101 from
 * that dialog leads to downAPK, which either installs a matching APK already on disk or queues it
 * with DownloadManager. When that queued download completes, receiver installs the file. The
 * application's loading flag blocks new checks while a download runs, and onDestroy clears that
 * flag together with the receiver registration.
 */
package com.galvovex.typefacescan.ViewCenter.UserCenter;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.galvovex.typefacescan.Net.AsynNet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCheckVersionListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactVersion;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Setting.FontSDKSetting;
import com.galvovex.typefacescan.Tools.AppFileProvider;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.UploadImageTools;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;
import com.galvovex.typefacescan.ViewCenter.WelcomeActivity;

import java.io.File;

/**
 * 关于我们
 */
public class AboutActivity extends ConfigurationActivity {

    /**
     * Cast once in onCreate; it holds the loading-APK flag that gates the version check.
     */
    private TypeFaceApplication application;    //application

    //更新
    private boolean isReceiver = false;
    /**
     * Set from the server reply, then read by downAPK and again by receiver to rebuild the saved
     * file name.
     */
    private String getDownUrl = null;
    /**
     * Download id returned by enqueue; the initial -2 differs from the -1 default that receiver
     * reads when a broadcast carries no id, so such a broadcast never matches.
     */
    private long id = -2;
    private File apkFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        application = (TypeFaceApplication) getApplication();

        findViewById(R.id.about_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JackToastTools.createToastTools().ToastCancel();
                finish();
            }
        });

        findViewById(R.id.about_welcome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the launch with from=about for WelcomeActivity to read; the analytics
                // event is sent asynchronously after the start call.
                Intent intent = new Intent(new Intent(v.getContext(), WelcomeActivity.class));
                intent.putExtra("from", "about");
                startActivity(intent);
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_ABOUTUS);
            }
        });

        findViewById(R.id.about_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FontLog.i(AboutActivity.class, "检查版本号.....");
                // While a download runs the check is skipped and the user is asked to wait, so a
                // second download cannot be queued from this row.
                if (!application.isLoadingAPk()) { //若当前没有更新
                    AsyncThreadCenter.getmInstance().asyncCheckVersion(v.getContext(), new FontCenterCheckVersionListener() {
                        @Override
                        public void onFailed(int code, String error) {
                            // A failed check is only logged; nothing is shown to the user.
                            FontLog.i(AboutActivity.class, "数据通讯异常->" + code + "," + error);
                        }

                        @Override
                        public void onSuccess(FontContactVersion fontContactVersion) {
                            if (fontContactVersion != null && fontContactVersion.getVersion() != null) {
                                // Any string difference counts as an update, so a differing older
                                // server version also offers a download; a null reply or null
                                // version does nothing at all.
                                if (!fontContactVersion.getVersion().equals(FontSDKSetting.APPLATION_VERSION)) {
                                    final Intent intent = new Intent(v.getContext(), CommonDialog.class);
                                    intent.putExtra("version", fontContactVersion.getVersion());
                                    intent.putExtra("info", fontContactVersion.getInfo());
                                    // Request code 0 is matched in onActivityResult, which passes
                                    // getDownUrl, stored just below, to downAPK.
                                    startActivityForResult(intent, 0);
                                    getDownUrl = fontContactVersion.getDownUrl(); //获取下载地址
                                } else {
                                    JackToastTools.createToastTools().ToastShow(v.getContext(), "当已为最新版本");
                                }
                            }
                        }
                    });

                } else { //正在下载时提示等待
                    JackToastTools.createToastTools().ToastShow(v.getContext(), "正在下载请等待");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 from the dialog starts the download; any other result leaves things
        // as they are.
        if (requestCode == 0 && resultCode == 101) {
            downAPK(getDownUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // The flag guards unregisterReceiver, which throws if the receiver was never registered;
        // clearing the loading flag here lets a later check run again.
        if (isReceiver) {
            unregisterReceiver(receiver);
            isReceiver = false;
            application.setLoadingAPk(false);
        }
        super.onDestroy();
    }

    /**
     * 开启下载
     */
    private void downAPK(String url) {
        // The name keeps its leading slash, e.g. a/b/app.apk gives /app.apk, so it can be appended
        // straight to Constants.APK_PATH; url must be non-null and contain a slash.
        String fileName = url.substring(url.lastIndexOf("/")); //保存的文件名
        // A file of the same name already on disk is installed at once without downloading.
        if (UploadImageTools.apkExists(fileName) != null) {    //本地存在包
            apkFile = UploadImageTools.apkExists(fileName);
            FontLog.i(AboutActivity.class, "本地存在包");
            updateAPK(apkFile);
        } else {
            FontLog.i(AboutActivity.class, "网络下载APK包->" + url);
            DownloadManager downloadManager;
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setAllowedOverRoaming(true);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setVisibleInDownloadsUi(true);
            // Saved under the public external directory Constants.APK_PATH, the location receiver
            // rebuilds from the external storage root.
            request.setDestinationInExternalPublicDir(Constants.APK_PATH, fileName);
            //开始下载
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            id = downloadManager.enqueue(request);
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            intentFilter.setPriority(1000);
            // Registered only after enqueue and paired with isReceiver so that onDestroy can
            // unregister it.
            registerReceiver(receiver, intentFilter);
            application.setLoadingAPk(true);   //正在下载
            isReceiver = true;
        }
    }

    /**
     * APK更新
     */
    private void updateAPK(File file) {
        // Opening the file with the APK MIME type hands it to the package installer; the URI for
        // the file comes from AppFileProvider.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(AppFileProvider.getUri(intent, file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 下载结束并安装
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every completed download on the device sends this broadcast, so only the id queued
            // by downAPK is acted on.
            long get_id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id == get_id) {
                String fileName = getDownUrl.substring(getDownUrl.lastIndexOf("/"));
                // Rebuilds the path from the external storage root, Constants.APK_PATH and the
                // slash-prefixed name, mirroring the destination set in downAPK.
                apkFile = new File(Environment.getExternalStorageDirectory().getPath() + Constants.APK_PATH + fileName);
                updateAPK(apkFile);
                application.setLoadingAPk(false); //下载完毕
                FontLog.i(AboutActivity.class, "下载完毕");
            }
        }
    };
}
