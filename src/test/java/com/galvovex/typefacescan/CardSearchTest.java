/*
 * Checks the search screen that the card tab opens for a result. Typing a name lists the matching
 * fonts, and picking a row or pressing search with matches hands them back to the card list. A
 * query with no match keeps the screen open behind its empty mask. openSearch types into the live
 * field and idles so the list refreshes, while back delivers the finished screen's result to home
 * by hand. Choosing the card tab again restores all sixteen cards.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** J11: fonts searched by name, the choice handed back to the card list. */
@RunWith(RobolectricTestRunner.class)
public class CardSearchTest {

    @Test
    public void aChosenRowOrAllMatchesReturnToTheCards() throws Exception {
        Activity home = CardTab.open();

        Activity search = openSearch(home, "宋");
        ListView results = search.findViewById(R.id.find_result_list);
        // Four catalogue names contain the typed character; the row at position 2 is the one the
        // card list afterwards shows alone.
        assertEquals(4, results.getAdapter().getCount());
        assertTrue(AppDriver.visibleTexts(search).containsAll(Arrays.asList("云笺宋体", "云笺宋体 繁", "墨池仿宋", "晨曦宋体 粗")));
        shadowOf(results).performItemClick(2);
        back(home, search);
        assertEquals(Arrays.asList("墨池仿宋"), CardTab.names(home));

        search = openSearch(home, "没有");
        AppDriver.click(search.findViewById(R.id.find_search));
        // With no match the search button leaves the screen open, so no result goes back and the
        // card list keeps its last filter.
        assertFalse(search.isFinishing());
        assertTrue(search.findViewById(R.id.find_result_mask).isShown());

        ((EditText) search.findViewById(R.id.find_input)).setText("繁");
        AppDriver.click(search.findViewById(R.id.find_search));
        back(home, search);
        // Pressing search without choosing a row returns every match, five here, in this order.
        assertEquals(Arrays.asList("云笺宋体 繁", "松风楷体 繁", "竹韵楷书 繁", "远山黑体 繁", "古韵隶书 繁"), CardTab.names(home));

        AppDriver.click(home.findViewById(R.id.home_main));
        AppDriver.click(home.findViewById(R.id.home_card));
        assertEquals("the whole list once the tab is chosen again", 16, CardTab.cards(home).size());
    }

    private static Activity openSearch(Activity home, String text) throws Exception {
        // The card tab's page is the first child of card_container, and the search entry is looked
        // up inside it.
        View cards = ((ViewGroup) home.findViewById(R.id.card_container)).getChildAt(0);
        AppDriver.click(cards.findViewById(R.id.find_find));
        Activity search = AppDriver.follow(home);
        ((EditText) search.findViewById(R.id.find_input)).setText(text);
        AppDriver.idle(0);
        return search;
    }

    /** The search screen has finished: Android hands its result to the home screen that asked for it. */
    private static void back(Activity home, Activity search) {
        assertTrue(search.isFinishing());
        // The intent home started for a result is paired with the result code and data that the
        // search screen set before finishing.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        AppDriver.idle(0);
    }
}
