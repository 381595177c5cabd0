/*
 * Checks the user tab's share button, which opens a JackShareView dialog listing five platforms by
 * label. Tapping the share_wx target shows a success toast and closes the sheet. It also writes a
 * log entry under the "ShareAction" tag, and the first such entry must contain the share page path
 * "Index/share".
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galvovex.typefacescan.ViewCenter.CustomView.JackShareView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J26 share the app from the user tab: the share sheet, a platform, the Umeng stand-in's share. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareToWeChatFromTheSheet() throws Exception {
        Activity home = UserTab.open();
        AppDriver.click(home.findViewById(R.id.center_share));
        assertTrue(AppDriver.dialog() instanceof JackShareView);
        // The labels are collected from the visible views of the home activity's windows, dialog
        // included.
        assertTrue(AppDriver.visibleTexts(home).containsAll(java.util.List.of("微信", "朋友圈", "QQ", "QQ空间", "微博")));

        AppDriver.click(AppDriver.dialog().findViewById(R.id.share_wx));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertNull("the sheet closes", AppDriver.dialog());
        // Only the first log entry under the tag is checked, so an earlier entry with that tag
        // would break this assertion.
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains("Index/share"));
    }
}
