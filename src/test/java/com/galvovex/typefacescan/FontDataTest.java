/*
 * Checks that the first launch writes fonts.sqlite under Constants.DATAS_ADDRESS with the 11
 * bundled rows, 2 of them English. A second launch must bring the update list in until there are
 * 20 rows, 4 of them English. Update row 1010 must be filed under style 7.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.ViewCenter.db.CardDataDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** J4: the bundled font data is installed on the first start, and a later start syncs it. */
@RunWith(RobolectricTestRunner.class)
public class FontDataTest {

    @Test
    public void theBundledDataIsInstalledFirstAndTheUpdateAddsTheNewRowsLater() throws Exception {
        AppDriver.ensureServer();
        AppDriver.skipFirstStart();
        Context app = RuntimeEnvironment.getApplication();

        AppDriver.launch();
        assertTrue(new File(Constants.DATAS_ADDRESS + "fonts.sqlite").exists());
        CardDataDao fonts = CardDataDao.getInstance(app);
        // A null filter returns every row of the table.
        assertEquals("the rows of assets/fonts/fonts.zip", 11, fonts.findStyleList(null).size());
        assertEquals(2, fonts.findEnglish("ENG").size());

        AppDriver.launch();
        // The second launch syncs in the background, so the count is polled until it reaches 20.
        AppDriver.waitUntil("the rows of the update list", () -> fonts.findStyleList(null).size() == 20);
        assertEquals(4, fonts.findEnglish("ENG").size());
        assertTrue("a row of the update list is stored under its style, not its script",
                fonts.findStyleList("7").stream().anyMatch(row -> "1010".equals(row.getFontid())));
    }
}
