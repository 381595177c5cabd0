/*
 * Clicks the home screen's four tabs from last to first. After each click, the flipper must show
 * the page with the same index, and only that tab's icon may be selected. Going from last to first
 * means each click moves away from the page shown before it. At the end, views from the scan and
 * user pages must exist.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ViewFlipper;

import com.galvovex.typefacescan.ViewCenter.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen's four tabs switch its pages and mark the chosen tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Test
    public void eachTabShowsItsPage() throws Exception {
        AppDriver.ensureServer();
        AppDriver.skipFirstStart();
        Activity home = AppDriver.start(HomeActivity.class, new Intent());
        ViewFlipper pages = home.findViewById(R.id.home_container);
        int[] tabs = {R.id.home_main, R.id.home_card, R.id.home_scan, R.id.home_user};
        int[] icons = {R.id.home_main_image, R.id.home_card_image, R.id.home_scan_image, R.id.home_user_image};
        for (int i = tabs.length - 1; i >= 0; i--) {
            AppDriver.click(home.findViewById(tabs[i]));
            assertEquals(i, pages.getDisplayedChild());
            for (int j = 0; j < icons.length; j++) {
                assertEquals(i == j, home.findViewById(icons[j]).isSelected());
            }
        }
        assertTrue("the four pages are inflated", home.findViewById(R.id.scan_camera) != null && home.findViewById(R.id.center_about) != null);
    }
}
