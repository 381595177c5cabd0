/*
 * Walks one app session through three web screens, driving each WebView by hand. After a screen
 * opens, load reads the URL the WebView was last given, fetches it over HTTP, and replays
 * onPageStarted, onReceivedError on failure, and onPageFinished to the WebView's client. It then
 * runs the main looper so the activity can react. The test then checks what is visible: the error
 * mask with the WebView gone when the fetch fails, and the page shown when it succeeds.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.typefacescan.ViewCenter.PageMain.BannerWebActivity;
import com.galvovex.typefacescan.ViewCenter.PageUser.BussinessLicense;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * J30 from the app's start: the policy link of the first-start dialog, a home banner's page and
 * the licence page (BannerWebActivity, BussinessLicense); a page that cannot be loaded shows the
 * error mask. Robolectric's WebView loads nothing, so {@link #load} plays the WebView's engine.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void policyBannerAndLicencePagesFromTheAppsStart() throws Exception {
        AppDriver.ensureServer();
        Activity load = AppDriver.launch();
        // Lets the launch settle so that the first-start dialog read below is showing.
        AppDriver.idle(1000);

        // The policy link names the app's own host, which cannot be reached here.
        TextView policy = AppDriver.dialog().findViewById(R.id.service_protocol);
        // Calling the span's onClick runs the app's handler just as a tap on those words would.
        link(policy, "《隐私政策》").onClick(policy);
        Activity web = AppDriver.follow(load);
        assertEquals(BannerWebActivity.class, web.getClass());
        assertEquals("《隐私政策》", ((TextView) web.findViewById(R.id.banner_web_title)).getText().toString());
        WebView page = web.findViewById(R.id.banner_web);
        assertEquals("https://app.fontvendor.example/api.php/Index/privacy", shadowOf(page).getLastLoadedUrl());
        // The host cannot be reached, so load reports an error to the client and returns null.
        assertNull(load(page));
        View mask = web.findViewById(R.id.web_error_mask);
        assertTrue(mask.isShown());
        assertEquals(View.GONE, page.getVisibility());
        // Tapping the mask only asks the WebView to reload. load is not run again, so the shadow's
        // reload count is the whole effect.
        AppDriver.click(mask);
        assertEquals(1, shadowOf(page).getReloadInvocations());

        // The consent dialog still belongs to the launcher. Accepting it starts the guide later,
        // hence the wait.
        AppDriver.click(AppDriver.dialog().findViewById(R.id.positiveButton));
        AppDriver.waitUntil("the guide", () -> shadowOf(load).peekNextStartedActivity() != null);
        Activity welcome = AppDriver.follow(load);
        AppDriver.click(welcome.findViewById(R.id.welcome_jump));
        Activity home = AppDriver.follow(welcome);

        RecyclerView feed = home.findViewById(R.id.main_recyclerview);
        // More than one child means the feed has been filled, not just laid out.
        AppDriver.waitUntil("the home feed", () -> feed.getChildCount() > 1);
        // The first row of the feed holds the banner. The view two levels inside it takes the tap.
        AppDriver.click(((ViewGroup) ((ViewGroup) feed.getChildAt(0)).getChildAt(0)).getChildAt(0));
        web = AppDriver.follow(home);
        page = web.findViewById(R.id.banner_web);
        // A reachable page returns its body, and the client is told only of start and finish, so
        // the mask stays hidden.
        assertTrue(load(page).contains("<h1>新字上架</h1>"));
        assertEquals(View.GONE, web.findViewById(R.id.web_error_mask).getVisibility());
        assertTrue(page.isShown());

        // The user tab's about entry, then the about screen's policy entry, leads to
        // BussinessLicense.
        AppDriver.click(home.findViewById(R.id.home_user));
        AppDriver.click(home.findViewById(R.id.center_about));
        Activity about = AppDriver.follow(home);
        AppDriver.click(about.findViewById(R.id.about_user_policy));
        Activity licence = AppDriver.follow(about);
        assertEquals(BussinessLicense.class, licence.getClass());
        page = licence.findViewById(R.id.bussiness_web);
        // Only the path is checked. The message shows the full URL if it does not match.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/api.php/Index/agreement"));
        assertTrue(load(page).contains("<h1>用户协议</h1>"));
    }

    /**
     * Returns the clickable span whose covered text equals words exactly, or fails the test
     * listing the whole text.
     */
    private static ClickableSpan link(TextView text, String words) {
        Spanned spanned = (Spanned) text.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(words)) {
                return span;
            }
        }
        throw new AssertionError("no link " + words + " in " + spanned);
    }

    /**
     * Plays the WebView's engine: fetches the page the WebView was last asked for and tells its
     * client how that went, as a WebView would. Returns the page, or null when it failed.
     */
    private static String load(WebView view) {
        String url = shadowOf(view).getLastLoadedUrl();
        assertNotNull(url);
        // A WebView without a client of its own (BussinessLicense) reports to the default one.
        WebViewClient client = shadowOf(view).getWebViewClient() != null ? shadowOf(view).getWebViewClient() : new WebViewClient();
        // Callbacks follow a WebView's order: started, then an error if any, then finished.
        client.onPageStarted(view, url, null);
        String body = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Five-second limits keep an unreachable host from stalling the test.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            client.onReceivedError(view, mainFrame(url), new WebResourceError() {
                @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
                @Override public CharSequence getDescription() { return e.toString(); }
            });
        }
        // Finished is reported even after an error, as a WebView does.
        client.onPageFinished(view, url);
        // Runs the work the client posted, so the views have changed before the caller asserts.
        AppDriver.idle(0);
        return body;
    }

    /**
     * Describes a top-level GET with no headers, no redirect and no user gesture, as a page load
     * would be.
     */
    private static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
