/*
 * Keeps the application handle passed to init and serves static calls from it, so init must run
 * before getApplication or isLogOpen. init plants a debug log tree when the app reports debug
 * mode, then sets up DebugHelper and ActivityUtil. The event methods forward to EventHelper.
 */
package com.garletix.base;

import android.app.Application;

import com.garletix.base.common.debug.DebugHelper;
import com.garletix.base.common.event.EventHelper;
import com.garletix.base.common.utils.ActivityUtil;
import com.garletix.base.common.utils.Logger;

/**
 * @description Helper for whole project
 */
public class QsHelper {
    private static QsIApplication iApp;

    public static void init(QsIApplication iApp) {
        // This is stored first because isLogOpen and getApplication, called just below, both read
        // it.
        QsHelper.iApp = iApp;
        if (isLogOpen()) {
            Logger.plant(new Logger.DebugTree());
        }

        Application application = iApp.getApplication();
        DebugHelper.init();
        ActivityUtil.init(application);
    }

    public static Application getApplication() {
        return iApp.getApplication();
    }

    public static boolean isLogOpen() {
        return iApp.isDebug();
    }

    public static void eventPost(String eventName, Object... params) {
        EventHelper.eventPost(eventName, params);
    }

    public static void eventSend(String eventName, Object... params) {
        EventHelper.eventSend(eventName, params);
    }
}
