package com.galvovex.typefacescan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterLoginListener;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterSMSListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactSMS;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUser;
import com.galvovex.typefacescan.Setting.FontSDKSetting;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.SharedPreferencesTools;
import com.galvovex.typefacescan.ViewCenter.PageUser.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Drives the app as a user and the host would: starts the stand-in server the way the README does
 * (if it is not running yet), starts the manifest's launcher activity, lets time pass on the main
 * looper while the app's worker threads talk to the server, and reads what is on screen.
 */
public final class AppDriver {
    private static final File LOG = new File("target/server.log");
    private static Process server;

    private AppDriver() {
    }

    /**
     * The stand-in server behind the base-address setting, started once per JVM when it is not
     * running yet, as the README starts it. Its output (the SMS gateway's codes among it) goes to
     * target/server.log, where .ci/run and the README send it too.
     */
    public static synchronized void ensureServer() throws Exception {
        URI base = URI.create(System.getProperty("typefacescan.base_url", "http://127.0.0.1:18089/api.php/"));
        if (listening(base)) {
            return;
        }
        File java = new File(System.getProperty("java.home"), "bin/java");
        LOG.getParentFile().mkdirs();
        server = new ProcessBuilder(java.getPath(), "-Dfile.encoding=UTF-8", "stubs/server/FontServer.java", String.valueOf(base.getPort()))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(LOG)).start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
        long end = System.currentTimeMillis() + 60000;
        while (!listening(base)) {
            if (!server.isAlive() || System.currentTimeMillis() > end) {
                throw new AssertionError("the stand-in server did not start; see " + LOG);
            }
            Thread.sleep(200);
        }
    }

    /** The last SMS code the stand-in's SMS gateway sent to this phone (read from its output). */
    public static String smsCode(String phone) throws Exception {
        Pattern sent = Pattern.compile("SMS to " + Pattern.quote(phone) + ": code (\\d+)");
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            String code = null;
            for (String line : Files.readAllLines(LOG.toPath(), StandardCharsets.UTF_8)) {
                Matcher m = sent.matcher(line);
                if (m.find()) {
                    code = m.group(1);
                }
            }
            if (code != null) {
                return code;
            }
            idle(50);
            Thread.sleep(50);
        }
        throw new AssertionError("no SMS code for " + phone + " in " + LOG);
    }

    private static boolean listening(URI base) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(base.getHost(), base.getPort()), 300);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Starts the activity the manifest names as MAIN/LAUNCHER, as the home screen would. */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        return start(launcher, main);
    }

    /** Starts one screen with the given intent, as startActivity would. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle(0);
        return controller.get();
    }

    /** Starts the screen that {@code from} asked for last, as Android would. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no screen was started from " + from.getClass().getSimpleName());
        }
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Lets the given time pass on the main thread's clock, running what falls due. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets time pass (real and on the main clock) until the condition holds, or fails. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The dialog on top, if one is showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Texts the user can see: those of the top dialog if one shows, else those of the screen. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        Dialog dialog = dialog();
        collect(dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Taps a view the user sees. */
    public static void click(View view) {
        if (!view.isShown()) {
            throw new AssertionError("not visible: " + view);
        }
        view.performClick();
        idle(0);
    }

    /** The state a previous start leaves: the privacy policy accepted and the guide seen. */
    public static void skipFirstStart() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesTools.saveInfo(app, Constants.SHAREDPREFERENCES_DATA_PPOLICY_IS_AGREE, "1");
        SharedPreferencesTools.saveInfo(app, Constants.SHAREDPREFERENCES_FIRST, Constants.SHAREDPREFERENCES_FIRST);
        FontSDKSetting.setPrivacyAgreement(app, true);
    }

    /** A new account on the stand-in server, made through the app's network layer; its token. */
    public static String register(String phone, String password) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String[] token = new String[1];
        String[] failure = new String[1];
        AsyncThreadCenter.getmInstance().asyncSMSCode(app, phone, new FontCenterSMSListener() {
            @Override
            public void onSuccess(FontContactSMS sms) {
                token[0] = "";
            }

            @Override
            public void onFailed(int code, String info) {
                failure[0] = code + " " + info;
            }
        });
        waitUntil("the SMS code", () -> token[0] != null || failure[0] != null);
        token[0] = null;
        AsyncThreadCenter.getmInstance().asyncPhoneRegister(app, phone, smsCode(phone), password, new FontCenterLoginListener() {
            @Override
            public void onSuccess(FontContactUser user) {
                token[0] = user.getToken();
            }

            @Override
            public void onFailed(int code, String info) {
                failure[0] = code + " " + info;
            }
        });
        waitUntil("the registration", () -> token[0] != null || failure[0] != null);
        if (failure[0] != null) {
            throw new AssertionError("register failed: " + failure[0]);
        }
        return token[0];
    }

    /** The device's network connection comes or goes, as Android reports it. */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static int accounts;

    /**
     * A new account on the stand-in server (phone + SMS code), made through the app's own requests
     * as RegisterActivity makes them, whose screen hidden regexes block. Returns the phone.
     */
    public static String newAccount(String password) throws Exception {
        ensureServer();
        String phone = "137" + String.format("%08d", (System.currentTimeMillis() / 10 + accounts++) % 100000000L);
        register(phone, password);
        return phone;
    }

    /**
     * On the LoginActivity that {@code from} opened for a result: types the account, ticks the
     * agreement, logs in, and hands the result back to {@code from} as Android would.
     */
    public static void logIn(Activity from, String phone, String password) {
        ShadowActivity.IntentForResult opened = shadowOf(from).getNextStartedActivityForResult();
        if (opened == null || !LoginActivity.class.getName().equals(opened.intent.getComponent().getClassName())) {
            throw new AssertionError("no login screen was opened from " + from.getClass().getSimpleName());
        }
        logIn(from, start(LoginActivity.class, opened.intent), phone, password);
    }

    /** Fills in a shown LoginActivity, ticks the agreement and logs in; the result goes back to {@code from}. */
    public static void logIn(Activity from, Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        click(login.findViewById(R.id.checkbox));
        click(login.findViewById(R.id.login_login));
        waitUntil("the login", login::isFinishing);
        returnResult(from, login);
    }

    /** Hands the result of a screen that has finished to the screen that started it, as Android does. */
    public static void returnResult(Activity from, Activity finished) {
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle(0);
    }

    /** A first start from the launcher: the privacy policy accepted and the guide skipped; the home screen. */
    public static Activity toHome() throws Exception {
        ensureServer();
        Activity load = launch();
        idle(1000);
        click(dialog().findViewById(R.id.positiveButton));
        waitUntil("the guide", () -> shadowOf(load).peekNextStartedActivity() != null);
        Activity welcome = follow(load);
        click(welcome.findViewById(R.id.welcome_jump));
        return follow(welcome);
    }
}
