/*
 * Third-party login from the user tab. The login screen shows a platform's button only when the
 * package manager reports that platform's app installed, so the test installs one package before
 * the first attempt and a second before the next. Each attempt needs the agreement box ticked. It
 * finishes the login activity, whose result goes back to the home screen, which then shows a
 * prefixed user name. The sign-out between the two attempts makes the login button reachable
 * again.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;

import com.galvovex.typefacescan.Setting.FontSDKSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J19 QQ and WeChat login through the Umeng stand-in; the host has the apps installed. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Test
    public void qqThenWeChatLoginThroughTheUmengStandIn() throws Exception {
        Activity home = UserTab.open();
        install("com.tencent.mobileqq");
        AppDriver.click(home.findViewById(R.id.center_login));
        Activity login = AppDriver.follow(home);
        assertTrue(login.findViewById(R.id.login_qq).isShown());
        // With only the first package installed, the other platform's button is GONE rather than
        // shown.
        assertEquals(View.GONE, login.findViewById(R.id.login_wx).getVisibility());
        AppDriver.click(login.findViewById(R.id.login_qq));
        // The agreement box is unticked, so the first tap is refused with a toast and starts no
        // login.
        assertEquals("请先勾选用户协议", ShadowToast.getTextOfLatestToast());
        AppDriver.click(login.findViewById(R.id.checkbox));
        AppDriver.click(login.findViewById(R.id.login_qq));
        // The login finishes asynchronously, so the test waits for the activity to finish.
        AppDriver.waitUntil("the QQ login", login::isFinishing);
        AppDriver.returnResult(home, login);
        assertTrue(UserTab.text(home, R.id.center_username_text).startsWith("QQ用户"));
        // A successful login leaves a non-empty shared token.
        assertFalse(FontSDKSetting.TOKEN.isEmpty());

        AppDriver.click(home.findViewById(R.id.center_exit));
        install("com.tencent.mm");
        AppDriver.click(home.findViewById(R.id.center_login));
        Activity again = AppDriver.follow(home);
        AppDriver.click(again.findViewById(R.id.checkbox));
        AppDriver.click(again.findViewById(R.id.login_wx));
        AppDriver.waitUntil("the WeChat login", again::isFinishing);
        AppDriver.returnResult(home, again);
        assertTrue(UserTab.text(home, R.id.center_username_text).startsWith("微信用户"));
    }

    private static void install(String packageName) {
        // A PackageInfo holding only the package name is enough for the shadow package manager to
        // report the app as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
