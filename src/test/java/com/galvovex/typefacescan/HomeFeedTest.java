/*
 * Checks the home feed against the test server in two tests. In the first, row 1 must show font
 * 1001 with its author and open its detail with the id and name extras. The first page of the
 * banner header must open BannerWebActivity on that banner's URL. In the second, the refresh view
 * is pulled down with synthetic touches, and the list must stay shifted while the feed reloads. It
 * must then get a new adapter and return to no shift. feed waits for an adapter and more than one
 * child, so both the banner row and a font row exist.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.typefacescan.ViewCenter.HomeActivity;
import com.galvovex.typefacescan.ViewCenter.PageMain.BannerWebActivity;
import com.galvovex.typefacescan.ViewCenter.PagePreview.TypefaceAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J7: the home tab's feed (MainViewControler) with its banners and pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void homeListsTheFeaturedFontsAndOpensAFontAndABanner() throws Exception {
        AppDriver.ensureServer();
        Activity home = AppDriver.start(HomeActivity.class, new Intent());
        RecyclerView feed = feed(home);

        // Child 0 is the banner header, so the first font is child 1.
        View row = feed.getChildAt(1);
        assertEquals("青岚黑体", ((TextView) row.findViewById(R.id.main_item_name)).getText().toString());
        assertEquals("作者 :  林知远", ((TextView) row.findViewById(R.id.main_item_author)).getText().toString());
        AppDriver.click(row);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(TypefaceAcitivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("fontId"));
        assertEquals("青岚黑体", detail.getStringExtra("fontName"));

        // The header row is the banner; its first page is the first banner the server sent.
        ViewGroup pages = (ViewGroup) ((ViewGroup) feed.getChildAt(0)).getChildAt(0);
        AppDriver.click(pages.getChildAt(0));
        Activity web = AppDriver.follow(home);
        assertEquals(BannerWebActivity.class, web.getClass());
        assertTrue(AppDriver.visibleTexts(web).contains("新字上架"));
        String page = shadowOf((WebView) web.findViewById(R.id.banner_web)).getLastLoadedUrl();
        // The web view loads the server's banner URL, ending in index 0.
        assertTrue(page, page.endsWith("/api.php/Index/banner/0"));
    }

    @Test
    public void pullingTheListDownReloadsTheFeedThenLetsGo() throws Exception {
        AppDriver.ensureServer();
        Activity home = AppDriver.start(HomeActivity.class, new Intent());
        RecyclerView feed = feed(home);
        // The adapter before the pull; the reload sets a new one, so comparing identity shows that
        // the reload happened.
        RecyclerView.Adapter<?> before = feed.getAdapter();

        View refresh = home.findViewById(R.id.main_refresh);
        long down = SystemClock.uptimeMillis();
        // A down at y=10 and moves to 60, 200 and 400 make a 390-pixel pull, released at 400.
        float[] ys = {10, 60, 200, 400};
        for (int i = 0; i < ys.length; i++) {
            touch(refresh, down, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, ys[i]);
        }
        touch(refresh, down, MotionEvent.ACTION_UP, 400);
        AppDriver.idle(300);
        // idle(300) runs the release; while loading, the list must keep a positive translation.
        assertTrue("the header is held open while the feed reloads", feed.getTranslationY() > 0);

        AppDriver.waitUntil("the feed to be reloaded", () -> feed.getAdapter() != before);
        // 1.5 s of idle lets the shift go back to zero before the final check.
        AppDriver.idle(1500);
        assertNotSame(before, feed.getAdapter());
        assertEquals(0f, feed.getTranslationY(), 0f);
    }

    private static RecyclerView feed(Activity home) {
        RecyclerView feed = home.findViewById(R.id.main_recyclerview);
        AppDriver.waitUntil("the home feed", () -> feed.getAdapter() != null && feed.getChildCount() > 1);
        return feed;
    }

    /**
     * Every event shares the gesture's down time and x=100; idle(16) after each lets a frame run
     * before the next event.
     */
    private static void touch(View view, long downTime, int action, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        AppDriver.idle(16);
    }
}
