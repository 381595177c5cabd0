/*
 * Starts the system package installer for an APK at a file path. installApp first checks whether
 * this app may install packages. If it may, it goes straight to installAppInner; otherwise, on API
 * 26+, it opens the unknown-sources settings through QsRoute and retries in the result callback.
 * The intent comes from createInstallApkIntent, which wraps the file in a Uri from
 * FileUtil.getFileUri.
 */
package com.garletix.base.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.garletix.base.common.route.QsRoute;
import com.garletix.base.ui.IQsActivity;

import java.io.File;

public class ApkUtil {

    /**
     * 安装apk
     *
     * @param apkPath apk路径
     */
    public static void installApp(IQsActivity act, final String apkPath) {
        // Below API 26 checkCanInstallPackage always returns true, so the settings branch is only
        // reached on 26+ when permission is missing.
        if (checkCanInstallPackage(act.getActivity())) {
            installAppInner(act.getActivity(), apkPath);
        } else if (Build.VERSION.SDK_INT >= 26) {
            Uri uri = Uri.parse("package:" + act.getActivity().getPackageName());
            // Opens this app's own unknown-sources setting. The install is retried only if returning from that
            // screen leaves this app allowed to install packages; otherwise nothing happens.
            QsRoute.withIntent(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri)).startActivityForResult(act, (requestCode, resultCode, data) -> {
                if (checkCanInstallPackage(act.getActivity())) {
                    installAppInner(act.getActivity(), apkPath);
                }
            });
        }
    }

    /**
     * 创建一个安装apk的intent
     */
    public static Intent createInstallApkIntent(Context context, final String apkPath) {
        File apkFile = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            // The installer receives a content Uri on API 24+, so it needs a read grant to open
            // the file. NEW_TASK lets the intent be started from a non-Activity context.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(FileUtil.getFileUri(context, apkFile), "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * 安装应用
     */
    private static void installAppInner(Activity act, final String apkPath) {
        try {
            act.startActivity(createInstallApkIntent(act, apkPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean checkCanInstallPackage(Context ct) {
        if (Build.VERSION.SDK_INT >= 26) {
            return ct.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }
}
