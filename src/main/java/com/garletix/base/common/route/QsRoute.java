package com.garletix.base.common.route;

import android.content.Intent;

import com.garletix.base.ui.IQsActivity;

/**
 * Starts a screen and hands its result to a callback instead of the caller's onActivityResult.
 */
public class QsRoute {
    private final Intent intent;

    private QsRoute(Intent intent) {
        this.intent = intent;
    }

    public static QsRoute withIntent(Intent intent) {
        return new QsRoute(intent);
    }

    public void startActivityForResult(IQsActivity activity, ActivityResultCallback callback) {
        RequestFragment.startForResult(activity.getActivity(), intent, callback);
    }

    public interface ActivityResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
