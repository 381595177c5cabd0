/*
 * Starts the crop screen directly with a photo path, as the scan tab's camera result would, and
 * follows the legacy path. Finishing the crop uploads the cut and opens the match screen, which
 * fills in the server's recognised word. Commit is refused until a single character is typed. The
 * result screen then settles into content, empty or network error, and must show content with at
 * least one page.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.galvovex.typefacescan.ViewCenter.PageScan.CropImageActivity;
import com.galvovex.typefacescan.ViewCenter.PageScan.MatchActivity;
import com.galvovex.typefacescan.ViewCenter.PageScan.GPUScan.ScanResultActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** J15: the legacy crop → match path, from the crop screen as the scan tab's camera result starts it. */
@RunWith(RobolectricTestRunner.class)
public class CropMatchTest {

    @Test
    public void cropIsUploadedConfirmedAndIdentified() throws Exception {
        AppDriver.ensureServer();
        // The photo is written into the app's cache folder, and its path goes under the image
        // extra that the crop screen reads.
        File photo = ScanIdentifyTest.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"), true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class);
        intent.putExtra("image", photo.getPath());
        Activity crop = AppDriver.start(CropImageActivity.class, intent);

        AppDriver.click(crop.findViewById(R.id.crop_finish));
        // The cut is uploaded before the match screen starts, so the test waits for that start
        // rather than following straight away.
        AppDriver.waitUntil("the cut", () -> shadowOf(crop).peekNextStartedActivity() != null);
        Activity match = AppDriver.follow(crop);
        assertEquals(MatchActivity.class, match.getClass());
        EditText word = match.findViewById(R.id.scan_edittext);
        AppDriver.waitUntil("the recognised word", () -> word.getText().length() > 0);

        // The server's guess is not one Chinese character: commit refuses it until the user types one.
        AppDriver.click(match.findViewById(R.id.scan_commit));
        // A refused commit starts no activity, which the null peek confirms.
        assertNull(shadowOf(match).peekNextStartedActivity());
        word.setText("字");
        AppDriver.click(match.findViewById(R.id.scan_commit));
        Activity result = AppDriver.follow(match);
        assertEquals(ScanResultActivityNew.class, result.getClass());
        // All three end states are awaited, so a wrong outcome fails at the assertion below rather
        // than as a timeout.
        AppDriver.waitUntil("the identification result", () -> result.findViewById(R.id.vg_content).isShown()
                || result.findViewById(R.id.vg_empty).isShown() || result.findViewById(R.id.vg_network_error).isShown());
        assertTrue(result.findViewById(R.id.vg_content).isShown());
        assertTrue(((ViewPager) result.findViewById(R.id.view_pager)).getAdapter().getCount() > 0);
    }
}
