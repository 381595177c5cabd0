/*
 * Phone-and-password login from the user tab, followed by sign-out. With no third-party apps
 * installed, both third-party buttons are INVISIBLE. Before signing in, the test checks three
 * refusals in turn: an empty user name with the box ticked, a filled form with the box unticked,
 * and a wrong password with the box ticked, which gives the server's message and leaves the screen
 * open. AppDriver.logIn then signs in with the right password, and the exit button clears the
 * shown name, the application's user and the stored token.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.SharedPreferencesTools;
import com.galvovex.typefacescan.ViewCenter.PageUser.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J18 log in with phone and password from the user tab, then J21 sign out. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    @Test
    public void passwordLoginFromTheUserTabThenSignOut() throws Exception {
        Activity home = UserTab.open();
        // newAccount creates a server account with this password and returns its phone number.
        String phone = AppDriver.newAccount("secret123");
        AppDriver.click(home.findViewById(R.id.center_login));
        Activity login = AppDriver.follow(home);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("no QQ or WeChat installed", View.INVISIBLE, login.findViewById(R.id.login_qq).getVisibility());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.login_wx).getVisibility());

        // The box is ticked first, so the toast that follows comes from the empty user name.
        AppDriver.click(login.findViewById(R.id.checkbox));
        AppDriver.click(login.findViewById(R.id.login_login));
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong-password");
        // This click unticks the box ticked above, so this attempt is refused for the agreement
        // alone.
        AppDriver.click(login.findViewById(R.id.checkbox));
        AppDriver.click(login.findViewById(R.id.login_login));
        assertEquals("请先勾选用户协议", ShadowToast.getTextOfLatestToast());
        AppDriver.click(login.findViewById(R.id.checkbox));
        AppDriver.click(login.findViewById(R.id.login_login));
        // The refusal comes from the server after a round trip, so the test polls the latest
        // toast.
        AppDriver.waitUntil("the server's refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        login.findViewById(R.id.checkbox).performClick();   // untick: logIn ticks it again

        AppDriver.logIn(home, login, phone, "secret123");
        // After signing in, the user tab shows the phone number as the user name.
        assertEquals(phone, UserTab.text(home, R.id.center_username_text));
        assertTrue(home.findViewById(R.id.center_exit).isShown());

        AppDriver.click(home.findViewById(R.id.center_exit));   // J21
        // Signing out puts the default user string back in place of the name.
        assertEquals(home.getString(R.string.center_user), UserTab.text(home, R.id.center_username_text));
        assertFalse(home.findViewById(R.id.center_exit).isShown());
        assertNull(((TypeFaceApplication) home.getApplication()).getUser_2());
        // Sign-out stores "" as the token, as the token-login path does for a refused token.
        assertEquals("", SharedPreferencesTools.readInfo(home, Constants.SHAREDPREFERENCES_TOKEN));
    }
}
