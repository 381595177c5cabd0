/*
 * Reports whether either of two fixed client apps is installed, by asking the package manager for
 * each package's info.
 */
package com.galvovex.typefacescan.Tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 第三方客户端是否已安装
 */
public class AppChecker {

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
