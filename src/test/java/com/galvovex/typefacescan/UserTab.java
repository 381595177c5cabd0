package com.galvovex.typefacescan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterLoginListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterSMSListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactSMS;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUser;

import java.util.concurrent.atomic.AtomicReference;

/**
 * What the user-tab tests share: the way from the launcher to HomeActivity's user tab, an account
 * on the stand-in server, the login screen filled in as a user would, and Android's part of
 * handing a closed screen's result back. Not a test (its name does not end in Test).
 */
final class UserTab {
    private UserTab() {
    }

    /** From the launcher (privacy consent, guide skipped) to HomeActivity with its user tab shown. */
    static Activity open() throws Exception {
        AppDriver.ensureServer();
        Activity load = AppDriver.launch();
        AppDriver.idle(500);
        AppDriver.click(AppDriver.dialog().findViewById(R.id.positiveButton));
        AppDriver.waitUntil("the guide", () -> shadowOf(load).peekNextStartedActivity() != null);
        Activity welcome = AppDriver.follow(load);
        AppDriver.click(welcome.findViewById(R.id.welcome_jump));
        Activity home = AppDriver.follow(welcome);
        AppDriver.click(home.findViewById(R.id.home_user));
        return home;
    }

    /**
     * A new phone account with this password, registered through the app's own network layer
     * (the register screen cannot complete: StringChecker's hidden regexes reject every phone).
     */
    static String account(Activity context, String password) throws Exception {
        String phone = "13" + String.format("%09d", (System.nanoTime() / 1000) % 1_000_000_000L);
        AtomicReference<Object> reply = new AtomicReference<>();
        AsyncThreadCenter.getmInstance().asyncSMSCode(context, phone, new FontCenterSMSListener() {
            @Override public void onSuccess(FontContactSMS sms) { reply.set(sms); }
            @Override public void onFailed(int code, String message) { reply.set(message); }
        });
        AppDriver.waitUntil("the SMS code", () -> reply.get() != null);
        String code = AppDriver.smsCode(phone);
        reply.set(null);
        AsyncThreadCenter.getmInstance().asyncPhoneRegister(context, phone, code, password, new FontCenterLoginListener() {
            @Override public void onSuccess(FontContactUser user) { reply.set(user); }
            @Override public void onFailed(int code, String message) { reply.set(message); }
        });
        AppDriver.waitUntil("the registration", () -> reply.get() != null);
        if (!(reply.get() instanceof FontContactUser)) {
            throw new AssertionError("registration failed: " + reply.get());
        }
        return phone;
    }

    /** Fills in LoginActivity, ticks the agreement and logs in; the result goes back to {@code from}. */
    static void logIn(Activity from, Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        AppDriver.click(login.findViewById(R.id.checkbox));
        AppDriver.click(login.findViewById(R.id.login_login));
        AppDriver.waitUntil("the login", login::isFinishing);
        returnResult(from, login);
    }

    /** Hands the result of a screen that has finished to the screen that started it, as Android does. */
    static void returnResult(Activity from, Activity finished) {
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppDriver.idle(0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
