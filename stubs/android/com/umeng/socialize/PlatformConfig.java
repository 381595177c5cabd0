/*
 * Stand-in for the Umeng share SDK's platform configuration (an outside service that cannot be
 * had here): it keeps the keys the app sets. Only the members this app calls.
 */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<String, String> CONFIG = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        CONFIG.put("weixin", appId);
    }

    public static void setWXFileProvider(String authority) {
        CONFIG.put("weixin.fileprovider", authority);
    }

    public static void setQQZone(String appId, String appKey) {
        CONFIG.put("qq", appId);
    }

    public static void setQQFileProvider(String authority) {
        CONFIG.put("qq.fileprovider", authority);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        CONFIG.put("sina", appKey);
    }
}
