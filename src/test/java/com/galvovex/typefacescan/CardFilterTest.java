/*
 * Exercises the card tab's filters by tapping the real views under Robolectric. The style and
 * script drop-downs narrow the sixteen-card catalogue step by step, the expert panel's picks
 * replace both filters and reset their labels, and the panel's refresh brings all sixteen cards
 * back. Moving the size bar enlarges the preview. Every tap goes through tap, which lets 400 ms of
 * drawn frames pass so the sliding panels settle before the list is read.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/** J8: the card list filtered by style, simplified/traditional and the expert panel; the size bar. */
@RunWith(RobolectricTestRunner.class)
public class CardFilterTest {

    @Test
    public void stylesScriptsExpertPanelAndSizeBarFilterAndSizeTheCards() throws Exception {
        Activity home = CardTab.open();

        tap(home, home.findViewById(R.id.style_layout));
        // byText finds an option by its visible label inside the opened container; a closed
        // container yields nothing, because hidden views are skipped.
        tap(home, byText(home.findViewById(R.id.style_container), "黑体"));
        assertEquals(Arrays.asList("青岚黑体", "青岚黑体 粗", "拾光创意体", "远山黑体 繁", "星河创意黑"), CardTab.names(home));

        tap(home, home.findViewById(R.id.chinese_layout));
        tap(home, byText(home.findViewById(R.id.chinese_container), "繁体"));
        // The script filter narrows the style result rather than the whole catalogue, so of the
        // five cards left by the style filter only the traditional one remains.
        assertEquals(Arrays.asList("远山黑体 繁"), CardTab.names(home));
        assertTrue(AppDriver.visibleTexts(home).containsAll(Arrays.asList("黑体", "繁体")));

        // The expert panel starts from the whole catalogue: its choice replaces both filters.
        tap(home, home.findViewById(R.id.expert_layout));
        tap(home, byText(home.findViewById(R.id.recycler_view), "云笺宋体"));
        tap(home, byText(home.findViewById(R.id.recycler_view), "墨池仿宋"));
        tap(home, home.findViewById(R.id.commit));
        assertEquals(new HashSet<>(Arrays.asList("云笺宋体", "墨池仿宋")), new HashSet<>(CardTab.names(home)));
        assertTrue(AppDriver.visibleTexts(home).containsAll(Arrays.asList("全部风格", "简繁")));

        tap(home, home.findViewById(R.id.expert_layout));
        tap(home, home.findViewById(R.id.refresh));
        // Refresh in the expert panel drops its picks and restores all sixteen cards.
        assertEquals(16, CardTab.cards(home).size());

        ImageView preview = home.findViewById(R.id.typefaceImage);
        // The width is read before the bar moves, so the later assertion only needs it to have
        // grown.
        int width = preview.getLayoutParams().width;
        ((SeekBar) home.findViewById(R.id.find_seekBar)).setProgress(50);
        AppDriver.idle(0);
        assertEquals("120px", ((TextView) home.findViewById(R.id.find_seekBar_text)).getText().toString());
        assertTrue(preview.getLayoutParams().width > width);
    }

    private static void tap(Activity home, View view) {
        AppDriver.click(view);
        // CardTab.frames idles in 16 ms steps and draws the window at each step, 25 frames for 400
        // ms, because the panels animate on drawn frames.
        CardTab.frames(home, 400);
    }

    private static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            // A label with no click listener of its own counts as part of its clickable parent,
            // which is returned instead. Only the first shown match in depth-first child order
            // counts, and null means nothing matched.
            return root.hasOnClickListeners() ? root : (View) root.getParent();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
