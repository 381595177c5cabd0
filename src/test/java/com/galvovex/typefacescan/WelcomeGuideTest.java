/*
 * Starts WelcomeActivity twice with different "from" extras. From "load", the last page's button
 * opens HomeActivity and finishes the guide. From "about", the skip button only finishes it and
 * starts nothing.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.galvovex.typefacescan.ViewCenter.HomeActivity;
import com.galvovex.typefacescan.ViewCenter.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J3: the welcome guide, from the first start and from About. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeGuideTest {

    @Test
    public void theLastPageStartsTheAppAndFromAboutTheGuideOnlyCloses() {
        Activity guide = AppDriver.start(WelcomeActivity.class, new Intent().putExtra("from", "load"));
        ViewPager pages = guide.findViewById(R.id.welcome_viewpager);
        // Four pages, so index 3 is the last. The idle lets the page change settle before its
        // button is tapped.
        assertEquals(4, pages.getAdapter().getCount());
        pages.setCurrentItem(3);
        AppDriver.idle(500);
        AppDriver.click(guide.findViewById(R.id.welcome_jump_now));
        // getNextStartedActivity also removes the intent it returns.
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        Activity fromAbout = AppDriver.start(WelcomeActivity.class, new Intent().putExtra("from", "about"));
        AppDriver.click(fromAbout.findViewById(R.id.welcome_jump));
        assertTrue(fromAbout.isFinishing());
        // Null means the guide started no activity.
        assertNull(shadowOf(fromAbout).getNextStartedActivity());
    }
}
