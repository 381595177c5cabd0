/*
 * Builds the about screen: version display, links to the welcome, privacy policy and license
 * pages, a logout entry, a hidden channel readout and an in-app update. A tap on the version row
 * asks the server for the latest version; if it passes the checks, a dialog activity is opened
 * with request code 0. A result code of 101 from that dialog goes through the storage permission
 * check in onActivityResult or onRequestPermissionsResult and reaches downAPK. downAPK either
 * installs a package that is already saved or queues it with DownloadManager and registers
 * receiver, which installs the file when that download finishes. The application's loading flag is
 * shared state that blocks new version checks while a download runs.
 */
package com.galvovex.typefacescan.ViewCenter.PageUser;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCheckVersionListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactVersion;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Setting.FontSDKSetting;
import com.galvovex.typefacescan.Tools.AppFileProvider;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.DisplayUtil;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.UploadImageTools;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;
import com.galvovex.typefacescan.ViewCenter.PageMain.BannerWebActivity;
import com.galvovex.typefacescan.ViewCenter.WelcomeActivity;

import java.io.File;

public class AboutActivity extends ConfigurationActivity {

    /**
     * 当前的版本号
     */
    private String versionName;
    /**
     * Counts taps on the hidden text view; the ninth tap shows the channel and resets the count to
     * zero.
     */
    private int touchCount;
    /**
     * Shared application object, used here for the logged-in user, the privacy policy data and the
     * download-in-progress flag.
     */
    private TypeFaceApplication application;
    /**
     *下载地址
     */
    private String getDownUrl = null;
    /**
     * Id of the queued download. It starts at -2 so that, before enqueue assigns a real id, it
     * cannot match a completion broadcast whose missing id reads as -1.
     */
    private long downloadId = -2;
    /**
     * 声明安装包路径
     */
    private File apkFile = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);


        application = (TypeFaceApplication)getApplication();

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
                Intent into = new Intent(v.getContext(),WelcomeActivity.class);
                into.putExtra("from","about");
                startActivity(into);
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_ABOUTUS);
            }
        });

        findViewById(R.id.about_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent into = new Intent(v.getContext(), BannerWebActivity.class);
                // Address and title both come from the first entry of the policy's reminder_url
                // list, so that list must be non-empty when the row is tapped.
                into.putExtra("address",((TypeFaceApplication)getApplication()).getPrivacyPolicyBean().getReminder_url().get(0).getUrl());
                into.putExtra("title",((TypeFaceApplication)getApplication()).getPrivacyPolicyBean().getReminder_url().get(0).getContent());
                startActivity(into);
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_ABOUTUS);
            }
        });


        findViewById(R.id.about_user_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(v.getContext(), BussinessLicense.class));

            }
        });



        // Logout is offered only when getUser_2() returns a user.
        findViewById(R.id.about_logout).setVisibility(application.getUser_2() == null?View.GONE:View.VISIBLE);


        findViewById(R.id.about_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent into = new Intent(v.getContext(),LogOutActivity.class);
                // Uses the same request code 0 as the update dialog, so a result of 100 or 101
                // from either screen takes the same branch in onActivityResult.
                startActivityForResult(into,0);
                AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_ABOUTUS);

            }
        });


        TextView version_code = (TextView)findViewById(R.id.about_version_code);

        // Kept in a field because the version check callback compares the server version against
        // it later.
        versionName = DisplayUtil.versionName(this);

        version_code.setText("V"+versionName);

        findViewById(R.id.about_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                FontLog.i(AboutActivity.class,"检查版本号.....");
                // While the application reports an APK download in progress, no check is sent and
                // a wait message is shown instead.
                if(!application.isLoadingAPK()){

                    AsyncThreadCenter.getmInstance().asyncCheckVersion(v.getContext(), new FontCenterCheckVersionListener() {
                        @Override
                        public void onSuccess(FontContactVersion version) {

                            if(version != null && version.getVersion() != null){

                                // Both versions are reduced to their digits joined without dots
                                // and compared as integers. For example, "2.1.0" becomes 210 and
                                // "2.0.5" becomes 205, so 210 > 205 counts as newer. Every part
                                // must be digits, or parseInt throws.
                                String sNewVersion = splitStr(version.getVersion());
                                String sThisVersion = splitStr(versionName);

                                int newVersion = Integer.parseInt(sNewVersion);
                                int thisVersion = Integer.parseInt(sThisVersion);

                                // A server version equal to FontSDKSetting.APPLATION_VERSION or to
                                // "1.3.2" is handled like an up-to-date one and only shows the
                                // toast.
                                if(newVersion > thisVersion && !version.getVersion().equals(FontSDKSetting.APPLATION_VERSION) && !"1.3.2".equals(version.getVersion())) {
                                    FontLog.i(getClass(), "newVersion=" + newVersion + ",thisVersion=" + thisVersion);
                                    Intent into = new Intent(v.getContext(), CommonDialog.class);
                                    into.putExtra("version",version.getVersion());
                                    into.putExtra("info",version.getInfo());
                                    startActivityForResult(into,0);
                                    // The download address is stored only on this path; downAPK
                                    // reads it after the dialog returns 101.
                                    getDownUrl = version.getDownUrl();

                                }else{
                                    JackToastTools.createToastTools().ToastShow(v.getContext(), "当已为最新版本");
                                }
                            }else{
                                FontLog.i(getClass(),"服务器未响应！");
                            }
                        }
                        @Override
                        public void onFailed(int statusCode, String errorResponse)
                        {
                            FontLog.i(AboutActivity.class,"数据通讯异常->"+statusCode+","+errorResponse);
                        }
                    });



                }else{
                    JackToastTools.createToastTools().ToastShow(v.getContext(),"正在下载请等待");
                }
            }
        });
        findViewById(R.id.tv_color_egg).setOnClickListener(view -> {
            touchCount++;
            // The check runs after the increment: taps one to eight only count, and the ninth
            // makes touchCount 9, resets it and shows the channel.
            if(touchCount > 8){
                touchCount = 0;
                JackToastTools.createToastTools().ToastShow(view.getContext(), "友盟渠道号：" + getUmengChannelId());
            }
        });

    }

    /**
     * 读取渠道号
     */
    public String getUmengChannelId() {
        // The result starts empty and stays empty when the package info or its meta-data cannot be
        // read, because the outer catch swallows that failure.
        String umengId = "";
        ApplicationInfo appInfo;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String channelName = "";
            try {
                channelName = appInfo.metaData.getString("UMENG_CHANNEL");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A numeric manifest value is stored as an integer, so getString yields null and the
            // value is read again with getInt. When no entry exists, getInt gives 0 and the result
            // is "0".
            if ((channelName == null) || (channelName.equals(""))) {
                channelName = appInfo.metaData.getInt("UMENG_CHANNEL") + "";
            }
            umengId += channelName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return umengId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 serves both the update dialog and the logout screen. Result 101 starts
        // the update download, 100 closes this screen, and other codes do nothing.
        switch (requestCode){
            case 0:
                if(resultCode == 101){

                    //如果没有写sd卡权限
                    if (ContextCompat.checkSelfPermission(AboutActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){

                        // Without storage permission, an explanation dialog is shown first; the
                        // system permission prompt is requested only from that dialog.
                        final MaterialDialog mMaterialDialog = new MaterialDialog.Builder(AboutActivity.this)
                                .customView(R.layout.dialog_serviceprotcol_reconfirm_layout_beta,false).show();
                        View view = mMaterialDialog.getCustomView();

                        TextView content = view.findViewById(R.id.content);

                        TextView positiveButton = view.findViewById(R.id.positiveButton);
                        TextView negativeButton = view.findViewById(R.id.negativeButton);



                        content.setText("下载升级包需要存储权限，请您授权");

                        positiveButton.setText("取消");
                        negativeButton.setText("好的");

                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.cancel();
                            }
                        });
                        // The button with the negativeButton id carries the confirm text. It
                        // closes the dialog and requests the permission with code 11, which
                        // onRequestPermissionsResult matches.
                        negativeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.cancel();

                                ActivityCompat.requestPermissions(AboutActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},11);
                            }
                        });

                    }else{

                        downAPK(getDownUrl);
                    }

                }else if(resultCode == 100){
                    finish();
                }
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Rechecks the granted state directly instead of reading grantResults, so the download
        // starts only if the permission is held now.
        if (requestCode == 11 && ContextCompat.checkSelfPermission(AboutActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){

            downAPK(getDownUrl);
        }
    }


    /**
     * 处理版本信息
     */
    private String splitStr(String str){
        // Joins all dot-separated parts of str in order, e.g. "1.2.10" gives "1210"; str must not
        // be null.
        StringBuffer sb = new StringBuffer();
        String temp = str;
        String[] temps = temp.split("\\.");
        for(int i=0;i<temps.length;i++){
            sb.append(temps[i]);
        }
        return sb.toString();
    }

    /**
     * 下载APK
     */
    private void downAPK(String downleadUrl){
        System.out.println("downLoadUrl="+downleadUrl);
        // apkName keeps the leading slash: a URL ending in "/pkg/app.apk" gives "/app.apk". The
        // same name is used for the existence check and for the download path.
        String apkName = downleadUrl.substring(downleadUrl.lastIndexOf("/"));

        //如果包存在就不用下载
        if(UploadImageTools.apkExists(apkName) != null){

            apkFile = UploadImageTools.apkExists(apkName);
            FontLog.i(AboutActivity.class,"本地存在包");
            updateAPK(apkFile);
        }else {
            FontLog.i(AboutActivity.class, "网络下载APK包->" + downleadUrl);
            // Queues the file into a folder under the public Downloads directory, shown in the
            // notification bar and the downloads list, with roaming allowed.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downleadUrl));
            request.setAllowedOverRoaming(true);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, File.separator + "founderzj" + File.separator + apkName);
            DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            // enqueue returns the id that receiver compares against each completion broadcast.
            downloadId = manager.enqueue(request);

            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            filter.setPriority(1000);
            // The receiver stays registered until onDestroy, and isReceiver records that so
            // onDestroy unregisters it only when it was registered.
            registerReceiver(receiver, filter);
            application.setLoadingAPK(true);
            isReceiver = true;

        }

    }

    private boolean isReceiver = false;

    /**
     * 下載 receiver
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts for other downloads carry other ids and are ignored.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if(downloadId == id){
                String apkName = getDownUrl.substring(getDownUrl.lastIndexOf("/"));
                // Rebuilds the file from Constants.getAPKpath() and the same apkName, then clears
                // the loading flag so version checks can run again.
                apkFile = new File(Constants.getAPKpath()+apkName);
                updateAPK(apkFile);
                application.setLoadingAPK(false);
                FontLog.i(AboutActivity.class,"下载完毕");
            }

        }
    };

    /**
     *打开安装包
     */
    private void updateAPK(File f){
        try {
            // A null or missing file is skipped without any message.
            if (f != null && f.exists()) {
                FontLog.i("OpenFile", f.getAbsolutePath());
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(android.content.Intent.ACTION_VIEW);
                // Opens the file with the package-archive MIME type through AppFileProvider. If
                // anything throws, the catch retries the same view intent with a generic type.
                intent.setDataAndType(AppFileProvider.getUri(intent,f), "application/vnd.android.package-archive");
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(AppFileProvider.getUri(intent,f), "*/*");
            startActivity(intent);
        }


    }

    @Override
    protected void onDestroy() {

        // Unregisters only if downAPK registered receiver, and clears the loading flag because the
        // download's completion can no longer be handled here.
        if(isReceiver){
            unregisterReceiver(receiver);
            application.setLoadingAPK(false);
        }
        super.onDestroy();
    }
}
