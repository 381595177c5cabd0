/*
 * Walks the decline path of the first-start privacy dialog. Declining the policy opens a separate
 * confirming dialog, and declining that brings the policy back. Declining the policy a second time
 * and pressing the positive button on the confirming dialog finishes the launch activity without
 * starting another. Each step works on whatever dialog AppDriver.dialog returns as the one on top,
 * so the clicks only make sense in this order.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the privacy policy on the first start, declined. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDeclineTest {

    @Test
    public void decliningAsksAgainThenReturnsToThePolicyOrLeaves() throws Exception {
        Activity load = AppDriver.launch();
        Dialog policy = AppDriver.dialog();
        AppDriver.click(policy.findViewById(R.id.negativeButton));
        Dialog reconfirm = AppDriver.dialog();
        // The confirming dialog must be a different object, and the policy must be hidden rather
        // than merely covered.
        assertTrue(reconfirm != policy && !policy.isShowing());

        AppDriver.click(reconfirm.findViewById(R.id.negativeButton));
        assertNotNull("the policy again", AppDriver.dialog().findViewById(R.id.service_protocol));

        // This is the second decline. Its confirming dialog's positive button leaves the app
        // instead of returning to the policy.
        AppDriver.click(AppDriver.dialog().findViewById(R.id.negativeButton));
        AppDriver.click(AppDriver.dialog().findViewById(R.id.positiveButton));
        assertTrue("the app leaves", load.isFinishing());
        assertNull(shadowOf(load).peekNextStartedActivity());
    }
}
