/*
 * Drives collecting a font from both lists on one home screen with a fresh account. A heart tapped
 * in the home feed while signed out opens the login, the collect completes after it, and the card
 * list's star then shows it; uncollecting from the card list empties the feed's heart in turn.
 * After signing out, the card list asks for the login the same way, and a later login reloads the
 * collected state from the server. homeHeart and cardStar find a font's icon by its id tag,
 * waiting until the list has built that row.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.typefacescan.ViewCenter.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J23 from the home list and the card list: without a login the login screen opens first and the
 * collect goes on after it; each list hears what the other did.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    /**
     * One password serves both the new account and every login in the test.
     */
    private static final String PASSWORD = "collect123";

    @Test
    public void homeAndCardListsCollectAfterTheLoginTheyAskForAndHearEachOther() throws Exception {
        String phone = AppDriver.newAccount(PASSWORD);
        Activity home = AppDriver.start(HomeActivity.class, new Intent());

        AppDriver.click(homeHeart(home, "1001"));
        AppDriver.logIn(home, phone, PASSWORD);
        AppDriver.waitUntil("the home heart to fill", () -> homeHeart(home, "1001").isSelected());
        AppDriver.click(home.findViewById(R.id.home_card));
        // No wait is needed here: the card list already shows the home feed's collect when the tab
        // opens.
        assertTrue(cardStar(home, "1001").isSelected());

        AppDriver.click(cardStar(home, "1001"));
        AppDriver.waitUntil("the card star to empty", () -> !cardStar(home, "1001").isSelected());
        AppDriver.click(home.findViewById(R.id.home_main));
        assertFalse(homeHeart(home, "1001").isSelected());

        // Signed out, the card list too asks for the login first and then goes on.
        AppDriver.click(home.findViewById(R.id.home_user));
        AppDriver.click(home.findViewById(R.id.center_exit));
        AppDriver.click(home.findViewById(R.id.home_card));
        AppDriver.click(cardStar(home, "1002"));
        AppDriver.logIn(home, phone, PASSWORD);
        AppDriver.waitUntil("the card star to fill", () -> cardStar(home, "1002").isSelected());

        // A later login brings back from the server what the card list collected.
        AppDriver.click(home.findViewById(R.id.home_user));
        AppDriver.click(home.findViewById(R.id.center_exit));
        AppDriver.click(home.findViewById(R.id.home_card));
        // Once signed out, the card list no longer shows the star it showed while logged in.
        assertFalse(cardStar(home, "1002").isSelected());
        AppDriver.click(home.findViewById(R.id.home_user));
        AppDriver.click(home.findViewById(R.id.center_login));
        AppDriver.logIn(home, phone, PASSWORD);
        AppDriver.click(home.findViewById(R.id.home_card));
        AppDriver.waitUntil("the server's collect", () -> cardStar(home, "1002").isSelected());
        // Font 1001 was uncollected earlier, so the server's answer leaves its star empty.
        assertFalse(cardStar(home, "1001").isSelected());
    }

    private static ImageView homeHeart(Activity home, String fontId) {
        RecyclerView feed = home.findViewById(R.id.main_recyclerview);
        AppDriver.waitUntil("the home feed", () -> feed.findViewWithTag(fontId) != null);
        // The tag is looked up again after the wait, so the view returned is the one bound at that
        // moment.
        return feed.findViewWithTag(fontId);
    }

    private static ImageView cardStar(Activity home, String fontId) {
        ListView cards = home.findViewById(R.id.list);
        AppDriver.waitUntil("the card list", () -> cards.findViewWithTag(fontId) != null);
        return cards.findViewWithTag(fontId);
    }
}
