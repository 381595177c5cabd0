package com.galvovex.typefacescan;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the app from its launcher through TypeFaceApplication, with
 * the stand-in server behind it, lets three seconds pass and prints the screen that shows and its
 * visible texts. Not a test (its name does not end in Test): run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppDriver.ensureServer();
        Activity screen = AppDriver.launch();
        AppDriver.idle(3000);
        Activity next;
        while ((next = startedFrom(screen)) != null) {
            screen = next;
            AppDriver.idle(3000);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName()
                + (AppDriver.dialog() != null ? " (with a dialog)" : ""));
        for (String text : AppDriver.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
    }

    private static Activity startedFrom(Activity screen) throws Exception {
        return org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() == null ? null : AppDriver.follow(screen);
    }
}
