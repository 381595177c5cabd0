/*
 * Drives the font-identification flow on a picture the test draws itself. The scan tab asks for
 * consent and permissions and opens the crop screen, which takes a camera or album picture. The
 * result screen then shows one page per text block and links each candidate to its font page. The
 * camera, album and permission screens are played by answering the intents that activities start
 * for a result. Each helper therefore has to run right after the call that started its intent.
 * scanTab, press, answerPermissions and photo are shared with ScanConsentTest.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galvovex.typefacescan.View.RecognizeResultView;
import com.galvovex.typefacescan.ViewCenter.HomeActivity;
import com.galvovex.typefacescan.ViewCenter.PagePreview.TypefaceAcitivity;
import com.galvovex.typefacescan.ViewCenter.PageScan.GPUScan.CropActivityBeta01;
import com.galvovex.typefacescan.ViewCenter.PageScan.GPUScan.ScanResultActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** J14: the scan tab identifies the fonts in a photo (camera or album → crop → result → font). */
@RunWith(RobolectricTestRunner.class)
public class ScanIdentifyTest {

    @Test
    public void cameraPhotoIsCroppedIdentifiedAndACandidateOpensItsFont() throws Exception {
        AppDriver.ensureServer();
        Activity home = scanTab();
        AppDriver.click(home.findViewById(R.id.scan_camera));
        press("同意");
        answerPermissions(home, true);
        Activity crop = AppDriver.follow(home);
        assertEquals(CropActivityBeta01.class, crop.getClass());

        // The camera app writes its photo to the file it was handed.
        Intent camera = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(new File(Environment.getExternalStorageDirectory(), out.getLastPathSegment()), true);
        // The result comes back with no data intent, so the crop screen has to read the picture
        // from the file it handed out.
        shadowOf(crop).receiveResult(camera, Activity.RESULT_OK, null);
        // This runs queued main-looper work so the crop screen has handled the result before
        // identify is clicked.
        AppDriver.idle(0);

        AppDriver.click(crop.findViewById(R.id.tv_identify));
        Activity result = AppDriver.follow(crop);
        awaitResult(result);
        assertTrue(result.findViewById(R.id.vg_content).isShown());
        ViewPager pages = result.findViewById(R.id.view_pager);
        // photo draws two separate lines of text, so at least two blocks and therefore two pages
        // are expected.
        assertTrue("one page per text block", pages.getAdapter().getCount() >= 2);

        // This is the first candidate row in the list on the page currently on screen.
        View candidate = ((ViewGroup) currentPage(pages).findViewById(R.id.recycler_view)).getChildAt(0);
        String font = ((TextView) candidate.findViewById(R.id.tv_font_name)).getText().toString();
        AppDriver.click(candidate);
        Activity detail = AppDriver.follow(result);
        assertEquals(TypefaceAcitivity.class, detail.getClass());
        AppDriver.waitUntil("the font's page", () -> AppDriver.visibleTexts(detail).contains("字体介绍"));
        // The font page must show the same name that the tapped candidate displayed.
        assertTrue(AppDriver.visibleTexts(detail).contains(font));
    }

    @Test
    public void albumCanBeChosenAgainAndATappedBlockSelectsItsPage() throws Exception {
        AppDriver.ensureServer();
        Activity home = scanTab();
        AppDriver.click(home.findViewById(R.id.scan_photo));
        answerPermissions(home, true);
        // The album answer is a file URI, so the picture is written to the cache directory first.
        File picture = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg"), true);

        Activity crop = AppDriver.follow(home);
        pick(crop, picture);
        // "Choose again" finishes the crop screen with a result. The test passes that result back
        // to the scan tab as the answer to its crop request, and the tab starts a new crop screen.
        AppDriver.click(crop.findViewById(R.id.tv_rechoose));
        // The crop screen answers "choose again" and the tab opens the album once more.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppDriver.idle(0);
        // A second crop activity is started, and it again asks the album for a picture.
        Activity again = AppDriver.follow(home);
        pick(again, picture);

        AppDriver.click(again.findViewById(R.id.tv_identify));
        Activity result = AppDriver.follow(again);
        awaitResult(result);
        ViewPager pages = result.findViewById(R.id.view_pager);
        assertEquals(0, pages.getCurrentItem());
        RecognizeResultView image = result.findViewById(R.id.iv_content);
        // getCurrentDrawPoints(1) gives the outline of block 1 as flat x,y pairs. Indices 0,1 and
        // 4,5 are its first and third points, and the tap goes to their midpoint. For example,
        // (100,200) and (300,400) give a tap at (200,300).
        float[] block = image.getCurrentDrawPoints(1);
        tap(image, (block[0] + block[4]) / 2, (block[1] + block[5]) / 2);
        // The pager starts on page 0, so landing on page 1 shows the tap chose the block's own
        // page.
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void resultShowsNetworkErrorWithRetryAndAnEmptyState() throws Exception {
        AppDriver.ensureServer();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network info is kept so it can be restored for the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Clearing the active network makes the result screen find no connection and show its
        // network-error view.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity result = openResult(photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "text.jpg"), true));
        assertTrue(result.findViewById(R.id.vg_network_error).isShown());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The connection is back, so refresh must reach the server and fill the content view.
        AppDriver.click(result.findViewById(R.id.bt_refresh));
        awaitResult(result);
        assertTrue(result.findViewById(R.id.vg_content).isShown());
        assertTrue(((ViewPager) result.findViewById(R.id.view_pager)).getAdapter().getCount() > 0);

        // A blank sheet has no text, so the result screen ends in its empty state with the
        // asserted message.
        Activity blank = openResult(photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "blank.jpg"), false));
        awaitResult(blank);
        assertTrue(blank.findViewById(R.id.vg_empty).isShown());
        assertTrue(AppDriver.visibleTexts(blank).contains("没有识别到文字"));
    }

    static Activity scanTab() {
        // The home screen is started with an empty intent, and the click switches it to the scan
        // tab.
        Activity home = AppDriver.start(HomeActivity.class, new Intent());
        AppDriver.click(home.findViewById(R.id.home_scan));
        return home;
    }

    /** As the crop screen opens it once a picture is cut (ScanResultActivityNew.open). */
    private static Activity openResult(File picture) {
        // This skips the crop screen and passes the picture path directly in the "img_path" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivityNew.class);
        intent.putExtra("img_path", picture.getPath());
        return AppDriver.start(ScanResultActivityNew.class, intent);
    }

    private static void awaitResult(Activity result) {
        // The three views are the possible outcomes, and the wait ends as soon as any of them is
        // shown.
        AppDriver.waitUntil("the identification result", () -> result.findViewById(R.id.vg_content).isShown()
                || result.findViewById(R.id.vg_empty).isShown() || result.findViewById(R.id.vg_network_error).isShown());
    }

    /** Taps the button with this label in the dialog on top. */
    static void press(String label) {
        // The button is searched for by its label text in the decor view of the dialog on top, not
        // by id.
        View button = find(AppDriver.dialog().getWindow().getDecorView(), label);
        assertNotNull(label, button);
        AppDriver.click(button);
    }

    private static View find(View view, String text) {
        // contentEquals compares the label with any CharSequence, including styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The search is depth-first in child order and returns the first match, or null if no view
        // carries the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user's answer, through the system's permission screen, to the request made last. */
    static void answerPermissions(Activity activity, boolean grant) {
        // This takes the next start-for-result intent, which must be the permission request the
        // activity made last.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // A new int array is all zeros, which equals PERMISSION_GRANTED. Granting leaves it as it
        // is and also grants on the application's shadow, so later permission checks pass.
        int[] results = new int[names.length];
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // RESULT_OK is sent even on denial, because the results array alone carries the answer.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        AppDriver.idle(0);
    }

    /** The gallery app returns the picked picture. */
    private static void pick(Activity crop, File picture) {
        Intent album = shadowOf(crop).getNextStartedActivityForResult().intent;
        // The crop screen must have asked the album with ACTION_PICK. The answer's data is the
        // picked file's URI.
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(crop).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppDriver.idle(0);
    }

    private static void tap(View view, float x, float y) {
        // Down and up at the same point 50 ms apart make a tap, not a drag. idle(100) then runs
        // any work the view posted with a delay.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle(100);
    }

    private static View currentPage(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            // Pages sit side by side, and the one whose left edge equals the pager's scroll offset
            // is on screen. For example, with 1080-pixel pages, page 1 has left 1080 when scrollX
            // is 1080.
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                return pages.getChildAt(i);
            }
        }
        // No child matched the scroll offset, so no page is in view.
        throw new AssertionError("no page in view");
    }

    /** A photo of a printed page with two lines of text (or of a blank sheet), as a JPEG. */
    static File photo(File file, boolean withText) throws Exception {
        // The picture is 900 by 1000 pixels. White is painted first because a new RGB image starts
        // out black.
        BufferedImage image = new BufferedImage(900, 1000, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 900, 1000);
        if (withText) {
            g.setColor(Color.BLACK);
            // The font files are opened by relative path, so the tests must run with the project
            // directory as the working directory.
            g.setFont(Font.createFont(Font.TRUETYPE_FONT, new File("stubs/server/data/DejaVuSerif.ttf")).deriveFont(96f));
            // The y value in drawString is the baseline. The 96 pt line at 260 and the 72 pt bold
            // line at 700 sit far apart, so they should be found as separate blocks.
            g.drawString("Hamburg", 60, 260);
            g.setFont(Font.createFont(Font.TRUETYPE_FONT, new File("stubs/server/data/DejaVuSerif-Bold.ttf")).deriveFont(72f));
            g.drawString("FONTS 42", 90, 700);
        }
        g.dispose();
        // Parent directories are created because the external-storage and cache locations may not
        // exist yet.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        return file;
    }
}
