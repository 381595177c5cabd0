/*
 * Tracks each activity from creation to destruction through application lifecycle callbacks,
 * keeping them in creation order. Callers can then look up the most recent still-running activity
 * of a given class. init must run before any lookup can find anything.
 */
package com.garletix.base.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities, newest last, so code without an activity can reach one.
 */
public class ActivityUtil {
    /**
     * Kept in creation order: an activity is appended when it is created and removed when it is
     * destroyed.
     */
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }
        });
    }

    /**
     * The newest live activity of that class, or null.
     */
    public static <T extends Activity> T findActivity(Class<T> clazz) {
        // Scanning from the end returns the newest match. With A1, B and A2 created and A2
        // finishing, A1 is returned.
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITIES.get(i);
            if (clazz.isInstance(activity) && !activity.isFinishing()) {
                return clazz.cast(activity);
            }
        }
        return null;
    }
}
