/*
 * Checks the gate in front of the camera on the scan tab. The first tap shows a consent dialog,
 * and cancelling it requests no permission. Agreeing and then denying the permission shows an
 * explanatory dialog and does not open the crop screen. Consent is then remembered, so the next
 * tap goes straight to the permission request, and granting it starts CropActivityBeta01. The
 * dialog and permission helpers come from ScanIdentifyTest.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galvovex.typefacescan.ViewCenter.PageScan.GPUScan.CropActivityBeta01;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J14's gate on the scan tab: the camera opens only after consent (remembered) and the permission. */
@RunWith(RobolectricTestRunner.class)
public class ScanConsentTest {

    @Test
    public void consentAndPermissionGateTheCamera() throws Exception {
        AppDriver.ensureServer();
        Activity home = ScanIdentifyTest.scanTab();
        AppDriver.click(home.findViewById(R.id.scan_camera));
        ScanIdentifyTest.press("取消");
        // Cancelling never reaches the permission request, so the shadow has recorded none.
        assertNull(shadowOf(home).getLastRequestedPermission());

        AppDriver.click(home.findViewById(R.id.scan_camera));
        ScanIdentifyTest.press("同意");
        ScanIdentifyTest.answerPermissions(home, false);
        assertTrue(AppDriver.visibleTexts(home).contains("请您授权相机和存储权限，用于图像获取和扫描"));
        // started drains the queue of activity starts, so the later check only sees starts made
        // after this point.
        assertTrue(!started(home).contains(CropActivityBeta01.class.getName()));
        // This dialog is dismissed so the next AppDriver.dialog check does not find it still on
        // top.
        AppDriver.dialog().dismiss();

        // Consent is remembered: the next tap asks for the permission straight away.
        AppDriver.click(home.findViewById(R.id.scan_camera));
        assertNull(AppDriver.dialog());
        ScanIdentifyTest.answerPermissions(home, true);
        assertTrue(started(home).contains(CropActivityBeta01.class.getName()));
    }

    /**
     * Drains every activity start recorded on the shadow, so calling it twice never returns the
     * same start twice. An implicit intent with no component contributes its action instead of a
     * class name.
     */
    private static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            names.add(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
        }
        return names;
    }
}
