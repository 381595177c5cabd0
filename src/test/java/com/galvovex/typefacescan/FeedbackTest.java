/*
 * Opens feedback from the user tab. An empty commit must toast an error and keep the screen open.
 * The test then fills the input to 200 characters and checks the counter and the success toast.
 * Last, it checks that target/server.log holds the text with the guest prefix.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.galvovex.typefacescan.ViewCenter.PageUser.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** J25 feedback from the user tab: an empty text is refused, a text reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackReachesTheServer() throws Exception {
        Activity home = UserTab.open();
        AppDriver.click(home.findViewById(R.id.center_feedback));
        Activity feedback = AppDriver.follow(home);
        assertEquals(FeedbackActivity.class, feedback.getClass());

        AppDriver.click(feedback.findViewById(R.id.feedback_commit));
        assertEquals("意见反馈不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        // nanoTime makes each run's text unique, so a line left in the log by an earlier run
        // cannot pass the check.
        String text = "预览字号再大一点 " + System.nanoTime();
        // Pads to exactly 200 characters; for example, a 24-character prefix gets 176 copies of
        // the padding character.
        text += "字".repeat(200 - text.length());   // as much as the counter allows
        ((EditText) feedback.findViewById(R.id.feedback_input)).setText(text);
        assertEquals(text.length() + "/200", UserTab.text(feedback, R.id.feedback_count));
        AppDriver.click(feedback.findViewById(R.id.feedback_commit));
        AppDriver.waitUntil("the feedback sent", feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The whole log is read as UTF-8; the "guest: " prefix shows the feedback was sent while
        // signed out.
        assertTrue(new String(Files.readAllBytes(Paths.get("target/server.log")), StandardCharsets.UTF_8).contains("guest: " + text));
    }
}
