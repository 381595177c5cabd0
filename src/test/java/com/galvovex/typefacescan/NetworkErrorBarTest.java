/*
 * Starts the home screen while AppDriver reports no network. The error bar must show and no feed
 * text may appear. The test then goes online and taps the bar with a down and an up event. The bar
 * must hide at once, and the feed must then load.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galvovex.typefacescan.ViewCenter.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J31: offline requests show the network-error bar on the home screen; tapping it online retries. */
@RunWith(RobolectricTestRunner.class)
public class NetworkErrorBarTest {

    @Test
    public void offlineShowsTheBarAndATapOnceOnlineReloads() throws Exception {
        AppDriver.ensureServer();
        AppDriver.skipFirstStart();
        AppDriver.setOnline(false);
        Activity home = AppDriver.start(HomeActivity.class, new Intent());
        View bar = home.findViewById(R.id.home_net_error);
        // Half a second of idle lets the failed requests reach the bar.
        AppDriver.idle(500);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertFalse(AppDriver.visibleTexts(home).contains("青岚黑体"));

        AppDriver.setOnline(true);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later make one click on the bar, which hides it before the reload
        // finishes.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.GONE, bar.getVisibility());
        AppDriver.waitUntil("the home list", () -> AppDriver.visibleTexts(home).contains("青岚黑体"));
    }
}
