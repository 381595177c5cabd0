/*
 * Checks the user tab's rate button, which starts an ACTION_VIEW intent on a market: URI for the
 * app's own package. When no activity resolves that intent, a toast appears instead.
 * checkActivities(true) makes unresolved starts fail, which gives the toast path first.
 * Registering a ResolveInfo for the market intent then lets the second click start it.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J27 rate the app: the market intent for this package; without an app store, a message. */
@RunWith(RobolectricTestRunner.class)
public class RateAppTest {

    @Test
    public void rateOpensTheStoreOrSaysThereIsNone() throws Exception {
        Activity home = UserTab.open();
        // With activity checking on, the start fails unless something resolves the intent, and the
        // app answers with the asserted toast.
        shadowOf(home.getApplication()).checkActivities(true);   // the host has no app store yet
        AppDriver.click(home.findViewById(R.id.center_score));
        assertEquals("无法跳转应用商店", ShadowToast.getTextOfLatestToast());

        // This must match the intent the app builds, same action and URI, for the registered
        // ResolveInfo to resolve it.
        Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + home.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        // Any package and class name will do; the resolver only needs an entry for the intent.
        store.activityInfo.packageName = "store.example";
        store.activityInfo.name = "store.example.Details";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(market, store);
        AppDriver.click(home.findViewById(R.id.center_score));
        Intent started = shadowOf(home).getNextStartedActivity();
        // The started intent is compared by its data and action only, not by the component that
        // resolved it.
        assertEquals(market.getData(), started.getData());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
    }
}
