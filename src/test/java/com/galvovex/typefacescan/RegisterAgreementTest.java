/*
 * Walks from the user tab through the login screen to RegisterActivity and checks its agreement
 * controls. Registering with the agreement box unticked gives a toast. The first link opens
 * BussinessLicense, whose WebView loads the agreement URL under Constants.BASE_URL. The second
 * link opens BannerWebActivity with a title extra. The back button returns a result to the login
 * screen, which stays open. AppDriver.follow picks up the activity that the previous click
 * started, so every step depends on the one before it.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.ViewCenter.PageMain.BannerWebActivity;
import com.galvovex.typefacescan.ViewCenter.PageUser.BussinessLicense;
import com.galvovex.typefacescan.ViewCenter.PageUser.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J16: the register screen's agreement box and its links. The registration itself cannot complete
 * from this screen: StringChecker's regexes are hidden (empty), so checkMobile rejects every phone.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterAgreementTest {

    @Test
    public void registerScreenAgreementBoxAndLinks() throws Exception {
        Activity home = UserTab.open();
        AppDriver.click(home.findViewById(R.id.center_login));
        Activity login = AppDriver.follow(home);
        AppDriver.click(login.findViewById(R.id.login_register));
        Activity register = AppDriver.follow(login);
        assertEquals(RegisterActivity.class, register.getClass());

        // The box starts unticked, so registration is refused here before any field is read.
        AppDriver.click(register.findViewById(R.id.register_register));
        assertEquals("请先勾选用户协议", ShadowToast.getTextOfLatestToast());
        AppDriver.click(register.findViewById(R.id.register_agreement_part02));
        Activity agreement = AppDriver.follow(register);
        assertEquals(BussinessLicense.class, agreement.getClass());
        // The expected URL is built from Constants.BASE_URL. It is compared with the last URL that
        // the web view's shadow recorded.
        assertEquals("the agreement page the launch reply named",
                Constants.BASE_URL + "Index/agreement", shadowOf((WebView) agreement.findViewById(R.id.bussiness_web)).getLastLoadedUrl());
        // The link activities are started over the register screen without finishing it, so its
        // views can still be clicked.
        AppDriver.click(register.findViewById(R.id.register_agreement_part03));
        Activity policy = AppDriver.follow(register);
        assertEquals(BannerWebActivity.class, policy.getClass());
        assertEquals("《隐私政策》", policy.getIntent().getStringExtra("title"));

        AppDriver.click(register.findViewById(R.id.register_back));
        // This delivers the register screen's result to the login screen, as the platform would on
        // back.
        AppDriver.returnResult(login, register);
        assertFalse("back from register keeps the login screen", login.isFinishing());
    }
}
