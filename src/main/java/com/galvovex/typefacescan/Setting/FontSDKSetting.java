package com.galvovex.typefacescan.Setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * What every request tells the server about the app and the device, the signed-in user's token,
 * and whether the user has accepted the privacy policy. Device details are read only after that
 * acceptance (initData).
 */
public class FontSDKSetting {
    private static final String PREFS = "font_sdk_setting";
    private static final String KEY_PRIVACY_AGREEMENT = "privacy_agreement";

    public static String APPLATION_PAGENAME;
    public static String APPLATION_VERSION;
    public static String API_VERSION = "1";
    public static String PHONE_UA;
    public static String PHONE_OS;
    public static String PHONE_IMEI;
    public static String PHONE_IMSI;
    public static String PHONE_ICCID;
    public static String PHONE_MAC;
    /** The signed-in user's token; null or "" when nobody is signed in. */
    public static String TOKEN;
    public static boolean isPrivacyAgreement;

    public static void initPrivacyStatus(Context context) {
        isPrivacyAgreement = prefs(context).getBoolean(KEY_PRIVACY_AGREEMENT, false);
    }

    public static void setPrivacyAgreement(Context context, boolean agreement) {
        isPrivacyAgreement = agreement;
        prefs(context).edit().putBoolean(KEY_PRIVACY_AGREEMENT, agreement).apply();
    }

    /**
     * Reads the app and device details. Those the app may not read stay null and are then left
     * out of requests.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static void initData(Context context) {
        APPLATION_PAGENAME = context.getPackageName();
        try {
            APPLATION_VERSION = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        PHONE_UA = Build.MANUFACTURER + " " + Build.MODEL;
        PHONE_OS = "Android " + Build.VERSION.RELEASE;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            try {
                PHONE_IMEI = telephony.getDeviceId();
                PHONE_IMSI = telephony.getSubscriberId();
                PHONE_ICCID = telephony.getSimSerialNumber();
            } catch (SecurityException e) {
                // Without READ_PHONE_STATE (or on Android 10 and later) these stay unknown.
            }
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            WifiInfo info = wifi.getConnectionInfo();
            PHONE_MAC = info == null ? null : info.getMacAddress();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
