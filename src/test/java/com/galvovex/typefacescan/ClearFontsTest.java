/*
 * Checks the user tab's size label for downloaded fonts and its clear entry. Font files are
 * written straight into the app's download folder, and the label the tab shows is read back.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.galvovex.typefacescan.Tools.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** J28 clear downloaded fonts: the tab shows their size, the tap deletes them. */
@RunWith(RobolectricTestRunner.class)
public class ClearFontsTest {

    @Test
    public void clearShowsTheSizeAndDeletesTheFonts() throws Exception {
        File fonts = Constants.getFontDownloadDir();
        fonts.mkdirs();
        Files.write(new File(fonts, "0123456789abcdef.ttf").toPath(), new byte[1536]);   // a font downloaded earlier
        Activity home = UserTab.open();
        // 1536 bytes divided by 1024 gives the 1.5K shown.
        assertEquals("1.5K", UserTab.text(home, R.id.center_size));
        Files.write(new File(fonts, "fedcba9876543210.ttf").toPath(), new byte[1024 * 1024]);   // one downloaded since
        AppDriver.click(home.findViewById(R.id.home_main));
        AppDriver.click(home.findViewById(R.id.home_user));
        // Leaving and reopening the tab recounts the folder: 1,050,112 bytes over 1,048,576 rounds
        // to 1.0M.
        assertEquals("1.0M", UserTab.text(home, R.id.center_size));

        AppDriver.click(home.findViewById(R.id.center_clear));
        assertEquals("清理完毕", ShadowToast.getTextOfLatestToast());
        // The clear removes every file in the folder but not the folder itself, which list still
        // finds.
        assertEquals(0, fonts.list().length);
        assertEquals("0.0K", UserTab.text(home, R.id.center_size));
        AppDriver.click(home.findViewById(R.id.center_clear));
        // A second clear finds the folder empty and shows a toast that differs from the first one.
        assertEquals("无需清理", ShadowToast.getTextOfLatestToast());
    }
}
