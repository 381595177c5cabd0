/*
 * Starts with no cached launch image and launches once, then waits until the stored image name
 * points to an existing file. It checks that the stored agreement page is a URL. A second launch
 * must show an image in the launch screen's image view.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.SharedPreferencesTools;
import com.galvovex.typefacescan.Tools.UploadImageTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J2: the launch image is fetched, cached and shown on the next start. */
@RunWith(RobolectricTestRunner.class)
public class LaunchImageTest {

    @Test
    public void theFetchedLaunchImageIsCachedAndShownOnTheNextStart() throws Exception {
        AppDriver.ensureServer();
        AppDriver.skipFirstStart();
        Context app = RuntimeEnvironment.getApplication();
        // A fresh start has no cached image name.
        assertNull(SharedPreferencesTools.readInfo(app, Constants.SHAREDPREFERENCES_IMAGE));

        AppDriver.launch();
        AppDriver.waitUntil("the cached launch image", () -> {
            String name = SharedPreferencesTools.readInfo(app, Constants.SHAREDPREFERENCES_IMAGE);
            // The name must be stored and the file with that name must exist.
            return name != null && UploadImageTools.exists(name);
        });
        assertTrue("the agreement page is kept", SharedPreferencesTools.readInfo(app, Constants.SHAREDPREFERENCES_AGREEMENT).startsWith("http"));

        Activity next = AppDriver.launch();
        // The second launch shows the cached image in activity_home.
        assertNotNull(((ImageView) next.findViewById(R.id.activity_home)).getDrawable());
    }
}
