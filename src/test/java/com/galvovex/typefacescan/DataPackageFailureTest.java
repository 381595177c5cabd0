/*
 * Checks that a failed full data package leaves the card database as it was. A first launch with
 * the first-start steps skipped loads the bundled cards, and the test counts them. Lowering the
 * stored data version to "1" makes the next launch's update check announce a package and store its
 * download URL. With its checksum then changed, confirming the update dialog downloads a file that
 * fails the check, and the test waits for the failure toast showing the URL.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.SharedPreferencesTools;
import com.galvovex.typefacescan.ViewCenter.db.CardDataDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J5: a full data package that fails. In a class of its own, as the data folder's path is fixed
 * once per JVM and each test has its own storage.
 */
@RunWith(RobolectricTestRunner.class)
public class DataPackageFailureTest {

    @Test
    public void aPackageThatFailsItsChecksumKeepsTheCardsAlreadyThere() throws Exception {
        AppDriver.ensureServer();
        AppDriver.skipFirstStart();
        Context app = RuntimeEnvironment.getApplication();
        AppDriver.launch();
        // The count comes from the database rather than the screen, so it can be compared again
        // after the failed update.
        int cards = CardDataDao.getInstance(app).findStyleList("").size();
        assertTrue("the bundled package's cards", cards > 0);
        SharedPreferencesTools.saveInfo(app, Constants.SHAREDPREFERENCES_DATA_VERSION, "1");
        Activity load = AppDriver.launch();
        // Both the start of the next screen and the stored package URL are needed before the
        // update dialog can be used.
        AppDriver.waitUntil("the home screen", () -> shadowOf(load).peekNextStartedActivity() != null
                && SharedPreferencesTools.readInfo(app, Constants.SHAREDPREFERENCES_DATA_URL) != null);
        // the file that arrives is not the one the update check announced
        SharedPreferencesTools.saveInfo(app, Constants.SHAREDPREFERENCES_DATA_MD5, "0");
        AppDriver.follow(load);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The URL is read before the click so the failure toast can be matched against it.
        String url = SharedPreferencesTools.readInfo(app, Constants.SHAREDPREFERENCES_DATA_URL);
        AppDriver.click(AppDriver.dialog().findViewById(R.id.updete_tv_toUpdete));

        AppDriver.waitUntil("the failure shown", () -> url.equals(ShadowToast.getTextOfLatestToast()));
        // The card count read before the update must be unchanged afterwards.
        assertEquals("the cards already there", cards, CardDataDao.getInstance(app).findStyleList("").size());
    }
}
