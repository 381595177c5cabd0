/*
 * Creates an account and checks that About hides the delete entry while signed out. It then logs
 * in and deletes the account from About. The signed-out state is checked next: no user on the
 * application, an empty FontSDKSetting.TOKEN, and no exit entry on the user tab. The delete screen
 * then leads to LoginActivity, and About finishes once it gets the delete screen's result.
 * Finally, logging in again with the old phone and password gets the server's refusal toast, and
 * the login screen stays open.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.galvovex.typefacescan.Setting.FontSDKSetting;
import com.galvovex.typefacescan.ViewCenter.PageUser.LogOutActivity;
import com.galvovex.typefacescan.ViewCenter.PageUser.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J22 delete the account: About → 注销账号 → LogOutActivity; the account is gone from the server. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    @Test
    public void deleteTheSignedInAccount() throws Exception {
        Activity home = UserTab.open();
        String phone = AppDriver.newAccount("secret123");
        AppDriver.click(home.findViewById(R.id.center_about));
        Activity about = AppDriver.follow(home);
        // Checked as a guest: the about_logout entry must be GONE before anyone signs in.
        assertEquals("signed out, no delete entry", View.GONE, about.findViewById(R.id.about_logout).getVisibility());
        AppDriver.click(about.findViewById(R.id.about_back));

        AppDriver.click(home.findViewById(R.id.center_login));
        // logIn fills and submits the login screen started from home, using the phone and password
        // of the new account.
        AppDriver.logIn(home, AppDriver.follow(home), phone, "secret123");
        AppDriver.click(home.findViewById(R.id.center_about));
        about = AppDriver.follow(home);
        AppDriver.click(about.findViewById(R.id.about_logout));
        Activity delete = AppDriver.follow(about);
        assertEquals(LogOutActivity.class, delete.getClass());
        AppDriver.click(delete.findViewById(R.id.logout_btn));
        // Waiting on isFinishing covers both the server request and the delete screen closing
        // itself.
        AppDriver.waitUntil("the deletion", delete::isFinishing);
        assertNull(((TypeFaceApplication) home.getApplication()).getUser_2());
        assertEquals("", FontSDKSetting.TOKEN);
        assertFalse("the user tab is signed out", home.findViewById(R.id.center_exit).isShown());
        Activity login = AppDriver.follow(delete);
        assertEquals(LoginActivity.class, login.getClass());
        // About receives the delete screen's result, and that result is what finishes About.
        AppDriver.returnResult(about, delete);
        assertTrue("About closes after the deletion", about.isFinishing());

        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText("secret123");
        // The checkbox is ticked before the login tap, which then sends the deleted account's
        // credentials.
        AppDriver.click(login.findViewById(R.id.checkbox));
        AppDriver.click(login.findViewById(R.id.login_login));
        AppDriver.waitUntil("the server's refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }
}
