package com.galvovex.typefacescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.galvovex.typefacescan.ViewCenter.LoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

    @Test
    public void firstStartShowsThePrivacyPolicyFromTheAsset() throws Exception {
        AppDriver.ensureServer();
        Activity screen = AppDriver.launch();
        AppDriver.idle(3000);

        assertEquals(LoadActivity.class, screen.getClass());
        assertNotNull("policy dialog", AppDriver.dialog());
        TextView policy = AppDriver.dialog().findViewById(R.id.service_protocol);
        assertTrue(policy.getText().toString().contains("《隐私政策》"));
        assertTrue(AppDriver.visibleTexts(screen).contains("同意并继续"));
    }
}
