/*
 * Opens the card tab and switches to English. It checks that only the two English fonts of the
 * bundled data are listed, and that there are still two after switching to Chinese and back. A
 * heart tapped as a guest opens the login. After the login_qq login's result is handed back to
 * home, the same heart becomes selected. Tapping the second row opens the detail of font 2002.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** J10: the English card list, read from the installed font data. */
@RunWith(RobolectricTestRunner.class)
public class EnglishCardsTest {

    @Test
    public void theEnglishListShowsOnceAndCollectsAHeartTappedBeforeLogin() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The package is registered with the shadow package manager before the card tab opens,
        // ahead of the login_qq tap below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Activity home = CardTab.open();

        AppDriver.click(home.findViewById(R.id.cardView_bt_English));
        // The first start installs the bundled data package, which holds two English fonts.
        List<String> texts = AppDriver.visibleTexts(home);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Harbor Sans", "Quill Serif")));
        assertFalse(texts.toString(), texts.contains("青岚黑体"));
        // Switching away and back must not add the English rows a second time; the adapter still
        // counts two.
        AppDriver.click(home.findViewById(R.id.cardView_bt_Chinese));
        AppDriver.click(home.findViewById(R.id.cardView_bt_English));
        RecyclerView list = home.findViewById(R.id.card_rcv_list);
        assertEquals(2, list.getAdapter().getItemCount());

        // Without an account the heart opens the login; once logged in, the font is collected.
        View heart = list.getChildAt(0).findViewById(R.id.collect_image);
        AppDriver.click(heart);
        Activity login = AppDriver.follow(home);
        AppDriver.click(login.findViewById(R.id.checkbox));
        AppDriver.click(login.findViewById(R.id.login_qq));
        AppDriver.waitUntil("the login", login::isFinishing);
        // The login's result code and intent are passed to home by hand, for the request that home
        // started.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // The collect follows the login without another tap on the heart.
        AppDriver.waitUntil("the font collected", heart::isSelected);

        AppDriver.click(list.getChildAt(1));
        assertEquals("the tapped font's page", "2002", AppDriver.follow(home).getIntent().getStringExtra("fontId"));
    }
}
