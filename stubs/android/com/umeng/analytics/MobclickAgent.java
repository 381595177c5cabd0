/*
 * Stand-in for the Umeng analytics SDK, an outside service that cannot be had here. It records
 * each call in the log instead of sending it anywhere. Only the members this app calls.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void onProfileSignIn(String uid) {
        Log.i(TAG, "sign in " + uid);
    }

    public static void onProfileSignIn(String provider, String uid) {
        Log.i(TAG, "sign in " + provider + " " + uid);
    }

    public static void onProfileSignOff() {
        Log.i(TAG, "sign off");
    }
}
