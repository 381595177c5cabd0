package com.galvovex.typefacescan.ViewCenter.BaseActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvovex.typefacescan.Tools.InternetTools;
import com.galvovex.typefacescan.ViewCenter.HomeActivity;
import com.garletix.base.common.utils.ActivityUtil;

/**
 * Tells the home screen when the network goes (101: the error bar shows) and comes back (102: the
 * bar hides and the tabs reload). The broadcast delivered at registration is not a change and is
 * ignored.
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isInitialStickyBroadcast()) {
            return;
        }
        HomeActivity home = ActivityUtil.findActivity(HomeActivity.class);
        if (home != null) {
            home.uiHandler.sendEmptyMessage(InternetTools.isNetworkAvailable(context) ? 102 : 101);
        }
    }
}
