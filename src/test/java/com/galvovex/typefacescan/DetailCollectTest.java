/*
 * Opens the detail of font 1001 from the home feed as a guest and follows its heart through four
 * steps: a backed-out login, a login that collects the font, an uncollect, and a collect of a font
 * the server already holds as collected. After each change, serverCollects asks the server for the
 * collect list through AsyncThreadCenter. homeHeart then checks that the heart in the home feed,
 * which stays alive under the detail, matches the detail's heart. Every wait goes through
 * AppDriver.waitUntil, so each step ends before the next tap.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCollectListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterCollectsListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;
import com.galvovex.typefacescan.ViewCenter.HomeActivity;
import com.galvovex.typefacescan.ViewCenter.PagePreview.Enity.TypefaceObject;
import com.galvovex.typefacescan.ViewCenter.PageUser.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** J23 on the font detail page (TypefaceAcitivity), with the home list under it hearing the change. */
@RunWith(RobolectricTestRunner.class)
public class DetailCollectTest {
    /**
     * Password of the account made for this test; the detail's login uses the same one.
     */
    private static final String PASSWORD = "detail123";

    @Test
    public void detailHeartCollectsAfterTheLoginItAsksForAndUncollects() throws Exception {
        String phone = AppDriver.newAccount(PASSWORD);
        Activity home = AppDriver.start(HomeActivity.class, new Intent());
        // The heart's grandparent is the feed row; tapping the row opens the detail of 1001.
        AppDriver.click((View) homeHeart(home).getParent().getParent());
        Activity detail = AppDriver.follow(home);
        ImageView heart = detail.findViewById(R.id.typeface_like);
        // Clicks go to the heart's parent, so the test waits until that parent has a click
        // listener.
        AppDriver.waitUntil("the detail", () -> ((View) heart.getParent()).hasOnClickListeners());

        AppDriver.click((View) heart.getParent());
        // A guest tap starts LoginActivity for a result; here it is started and backed out of at
        // once.
        Activity backedOut = AppDriver.start(LoginActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        backedOut.onBackPressed();
        AppDriver.returnResult(detail, backedOut);
        // After the back-out, the next activity the detail starts for a result must not be the
        // login again.
        assertNotEquals("a login backed out of is not opened again", LoginActivity.class.getName(),
                shadowOf(detail).peekNextStartedActivityForResult().intent.getComponent().getClassName());

        AppDriver.click((View) heart.getParent());
        // This login completes, and the collect goes through without a second tap on the heart.
        AppDriver.logIn(detail, phone, PASSWORD);
        AppDriver.waitUntil("the heart to fill", heart::isSelected);
        assertEquals(List.of("1001"), serverCollects());
        // idle(100) lets the home list take in the change before its heart is checked.
        AppDriver.idle(100);
        assertTrue(homeHeart(home).isSelected());

        AppDriver.click((View) heart.getParent());
        AppDriver.waitUntil("the heart to empty", () -> !heart.isSelected());
        assertEquals(List.of(), serverCollects());
        AppDriver.idle(100);
        assertFalse(homeHeart(home).isSelected());

        // Collected meanwhile on another device: the server's "already collected" counts as done.
        AtomicReference<Integer> elsewhere = new AtomicReference<>();
        // Collects 1001 straight through AsyncThreadCenter while the detail still shows the heart
        // empty, as a second device would.
        AsyncThreadCenter.getmInstance().asyncCollect(RuntimeEnvironment.getApplication(), "1001", true, new FontCenterCollectListener() {
            @Override public void onSuccess(FontContactBase base) { elsewhere.set(base.getErrorCode()); }
            @Override public void onFailed(int code, String info) { elsewhere.set(code); }
        });
        AppDriver.waitUntil("the other device's collect", () -> elsewhere.get() != null);
        // Error code 0 is taken from either callback, so a failure code shows up in this
        // assertion.
        assertEquals(0, (int) elsewhere.get());
        // The tap now asks to collect a font that is already collected; the heart still fills and
        // the server still lists 1001 once.
        AppDriver.click((View) heart.getParent());
        AppDriver.waitUntil("the heart to fill", heart::isSelected);
        assertEquals(List.of("1001"), serverCollects());
    }

    /** The heart of the home feed's first font, 1001. */
    private static ImageView homeHeart(Activity home) {
        RecyclerView feed = home.findViewById(R.id.main_recyclerview);
        // Feed views are tagged with their font id, so the heart is found by tag once the row of
        // 1001 is bound.
        AppDriver.waitUntil("the home feed", () -> feed.findViewWithTag("1001") != null);
        return feed.findViewWithTag("1001");
    }

    /**
     * Fetches the signed-in user's collects and waits for the listener. A failure comes back as a
     * one-item list naming the code and message, so the equality checks fail with a readable
     * value.
     */
    private static List<String> serverCollects() {
        AtomicReference<List<String>> ids = new AtomicReference<>();
        AsyncThreadCenter.getmInstance().asyncGetCollects(RuntimeEnvironment.getApplication(), new FontCenterCollectsListener() {
            @Override public void onSuccess(ArrayList<TypefaceObject> list) {
                List<String> found = new ArrayList<>();
                for (TypefaceObject font : list) {
                    found.add(font.getId());
                }
                ids.set(found);
            }
            @Override public void onFailed(int code, String info) { ids.set(List.of("failed " + code + " " + info)); }
        });
        AppDriver.waitUntil("the server's collects", () -> ids.get() != null);
        return ids.get();
    }
}
