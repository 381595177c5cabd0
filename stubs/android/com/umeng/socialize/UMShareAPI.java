/*
 * Stand-in for the Umeng share SDK's sign-in (QQ / WeChat authorisation), an outside service that
 * cannot be had here. A sign-in is answered, on the main thread, with an identity the stand-in
 * derives from the platform and this device, under the keys each platform uses. Only the members
 * this app calls.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_GET_PLATFORM_INFO = 2;
    private static final int ACTION_DELETE = 1;
    private static UMShareAPI instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Real platforms answer through here; the stand-in answers directly.
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        handler.post(() -> {
            listener.onStart(platform);
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String seed = platform.name() + ":" + context.getPackageName() + ":" + device;
            String id = UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
            Map<String, String> data = new HashMap<>();
            data.put("unionid", "union" + id.substring(0, 16));
            data.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
            if (platform == SHARE_MEDIA.QQ) {
                data.put("uid", id);
                data.put("screen_name", "QQ用户" + id.substring(0, 4));
            } else {
                data.put("openid", id);
                data.put("name", "微信用户" + id.substring(0, 4));
            }
            listener.onComplete(platform, ACTION_GET_PLATFORM_INFO, data);
        });
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            handler.post(() -> listener.onComplete(platform, ACTION_DELETE, new HashMap<>()));
        }
    }
}
