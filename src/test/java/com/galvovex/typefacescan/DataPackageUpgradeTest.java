/*
 * Launches the app once so it installs its data, then stores a data version of "1" and launches
 * again so that the home screen offers the full data package. The test taps the offer and waits
 * for the upgrade toast. While waiting, it records the longest real gap between two polling
 * checks. After one more second it checks that the tap added exactly one toast. It then checks
 * that fonts.sqlite under Constants.DATAS_ADDRESS holds 16 rows in fp_fonts, and that CardDataDao
 * reads the same 16.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.SharedPreferencesTools;
import com.galvovex.typefacescan.ViewCenter.db.CardDataDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J5: the full data package, offered on the home screen when the update check asks for it. */
@RunWith(RobolectricTestRunner.class)
public class DataPackageUpgradeTest {

    @Test
    public void anOldDataVersionGetsTheFullPackageDownloadedCheckedAndUnpacked() throws Exception {
        AppDriver.ensureServer();
        AppDriver.skipFirstStart();
        Context app = RuntimeEnvironment.getApplication();
        // The first launch installs the bundled data; only after that is the stored version set
        // back to "1".
        AppDriver.launch();
        // data of an old install: older than the server's full package
        SharedPreferencesTools.saveInfo(app, Constants.SHAREDPREFERENCES_DATA_VERSION, "1");
        Activity load = AppDriver.launch();
        // The load screen starts the home screen by itself; follow then brings that activity up,
        // and the offer dialog is taken from it.
        AppDriver.waitUntil("the home screen", () -> shadowOf(load).peekNextStartedActivity() != null);
        AppDriver.follow(load);
        Dialog offer = AppDriver.dialog();

        // Storage and phone-state permissions are granted before the tap that starts the download
        // and unpack.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Toast count before the tap; the later check expects exactly one more toast than this.
        int toasts = ShadowToast.shownToastCount();
        AppDriver.click(offer.findViewById(R.id.updete_tv_toUpdete));
        // the longest real time between two checks: the main thread is not held while it unpacks
        long[] held = {0, System.nanoTime()};
        AppDriver.waitUntil("the upgrade", () -> {
            held[0] = Math.max(held[0], System.nanoTime() - held[1]);
            held[1] = System.nanoTime();
            return "数据升级完成".equals(ShadowToast.getTextOfLatestToast());
        });
        // 2000000000 ns is 2 s; the message divides by 1000000 to show the gap in milliseconds.
        assertTrue("the main thread was held " + held[0] / 1000000 + " ms", held[0] < 2000000000L);
        assertFalse(offer.isShowing());
        // The extra second and the idle give a second download's toast time to appear before the
        // count is compared.
        Thread.sleep(1000);
        AppDriver.idle(0);
        assertEquals("one tap, one download and unpack", toasts + 1, ShadowToast.shownToastCount());

        // The file is opened read-only, so this count does not touch the file that CardDataDao
        // reads next.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Constants.DATAS_ADDRESS + "fonts.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor rows = db.rawQuery("select count(*) from fp_fonts", null)) {
            rows.moveToFirst();
            assertEquals("the rows of the full package", 16, rows.getInt(0));
        } finally {
            db.close();
        }
        // An empty style filter returns every row, so it must match the direct count of 16.
        assertEquals("the app reads the new file", 16, CardDataDao.getInstance(app).findStyleList("").size());
    }
}
