/*
 * Reads the platform SDK level and the channel name declared in the manifest's meta-data.
 */
package com.galvovex.typefacescan.Tools;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.galvovex.typefacescan.TypeFaceApplication;

/**
 * 设备信息
 */
public class PhoneTools {

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The UMENG_CHANNEL meta-data of the manifest, as text; "" when there is none.
     */
    public static String getUmengChannelId() {
        TypeFaceApplication app = TypeFaceApplication.getInstance();
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.containsKey("UMENG_CHANNEL")) {
                // A numeric meta-data value is stored in the Bundle as an Integer, and
                // String.valueOf turns 123 into "123".
                return String.valueOf(metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the error is logged and handled like missing
            // meta-data, giving "".
            e.printStackTrace();
        }
        return "";
    }
}
