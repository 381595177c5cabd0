/*
 * A token stored in shared preferences is picked up when the application's onCreate runs again and
 * checked at launch. A token the server refuses is replaced by "" and leaves no user. A token from
 * a fresh registration signs the user in and stays stored unchanged. onCreate is called by hand
 * after each save, so it reads the value just written.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.SharedPreferencesTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J6: a stored token signs the user in silently; a token the server refuses signs them out. */
@RunWith(RobolectricTestRunner.class)
public class TokenLoginTest {

    @Test
    public void aStoredTokenSignsInAndARefusedOneSignsOut() throws Exception {
        AppDriver.ensureServer();
        AppDriver.skipFirstStart();
        Context app = RuntimeEnvironment.getApplication();
        TypeFaceApplication application = (TypeFaceApplication) app;

        SharedPreferencesTools.saveInfo(app, Constants.SHAREDPREFERENCES_TOKEN, "no-such-token");
        // onCreate is rerun here so the application reads the token that was just saved.
        application.onCreate();
        AppDriver.launch();
        // Being dropped means the stored value becomes "", not that the key is removed.
        AppDriver.waitUntil("the refused token is dropped", () -> "".equals(SharedPreferencesTools.readInfo(app, Constants.SHAREDPREFERENCES_TOKEN)));
        assertNull(application.getUser_2());

        // The suffix is not zero-padded, so its length varies. For example, nanoTime ending in
        // 0042 gives "139000042", shorter than a phone number with four full digits.
        String token = AppDriver.register("1390000" + (System.nanoTime() % 10000), "secret1");
        SharedPreferencesTools.saveInfo(app, Constants.SHAREDPREFERENCES_TOKEN, token);
        application.onCreate();
        AppDriver.launch();
        AppDriver.waitUntil("the silent login", () -> application.getUser_2() != null);
        // A token that is accepted is kept exactly as it was stored.
        assertEquals(token, SharedPreferencesTools.readInfo(app, Constants.SHAREDPREFERENCES_TOKEN));
    }
}
