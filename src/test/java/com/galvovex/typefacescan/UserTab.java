package com.galvovex.typefacescan;

import android.app.Activity;
import android.widget.TextView;

/**
 * What the user-tab tests share: the way from the launcher to HomeActivity's user tab. Not a test
 * (its name does not end in Test).
 */
final class UserTab {
    private UserTab() {
    }

    /** From the launcher (privacy consent, guide skipped) to HomeActivity with its user tab shown. */
    static Activity open() throws Exception {
        Activity home = AppDriver.toHome();
        AppDriver.click(home.findViewById(R.id.home_user));
        return home;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
