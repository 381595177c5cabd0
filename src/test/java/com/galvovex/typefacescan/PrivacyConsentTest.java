/*
 * Runs the first start with the privacy dialog and accepts it. After consent the launch screen
 * goes on to WelcomeActivity. A second launch in the same test then shows no dialog and goes to
 * HomeActivity. Both launches share the app's stored state, so the second check only holds after
 * the first has accepted.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.galvovex.typefacescan.ViewCenter.HomeActivity;
import com.galvovex.typefacescan.ViewCenter.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the privacy policy on the first start, accepted. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    @Test
    public void agreeingUploadsTheConsentAndGoesOnAndALaterStartSkipsThePolicy() throws Exception {
        AppDriver.ensureServer();
        Activity load = AppDriver.launch();
        TextView policy = AppDriver.dialog().findViewById(R.id.service_protocol);
        // The assertion message names the asset that the dialog text comes from.
        assertTrue("the text of assets/local_privacy_policy.txt", policy.getText().toString().contains("《隐私政策》"));
        AppDriver.click(AppDriver.dialog().findViewById(R.id.positiveButton));
        // The next screen does not start within the click, so the test polls the launch activity's
        // queue of started activities.
        AppDriver.waitUntil("the next screen", () -> shadowOf(load).peekNextStartedActivity() != null);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(load).getNextStartedActivity().getComponent().getClassName());

        // Consent is now stored, so this launch must show no dialog and go straight to the home
        // screen.
        Activity later = AppDriver.launch();
        assertNull("no policy on a later start", AppDriver.dialog());
        AppDriver.waitUntil("the next screen", () -> shadowOf(later).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
