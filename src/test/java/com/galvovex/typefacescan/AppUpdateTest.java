/*
 * Drives the About screen's update check from start to finish under Robolectric. The version
 * button brings up a dialog activity offering the server's newer version, and its confirm result
 * goes back to About, which asks for the write-storage permission and then queues a download. The
 * shadow DownloadManager fetches nothing, so the test copies the request's URL into the request's
 * destination itself and broadcasts the completion. About must then start a view intent whose
 * content Uri serves exactly the APK bytes the server holds. The application's loading flag is set
 * once the request is queued and cleared once the install intent has gone out.
 */
package com.galvovex.typefacescan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.galvovex.typefacescan.ViewCenter.PageUser.AboutActivity;
import com.galvovex.typefacescan.ViewCenter.PageUser.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * J29 check for an app update from About: the update prompt, the storage permission asked for and
 * granted, the download (the host's DownloadManager), the APK handed to the installer through the
 * app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void updatePromptDownloadAndInstall() throws Exception {
        // As on a device, the public Download folder lies in external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // UserTab.open lands on the home screen's user tab; AppDriver.follow then takes up the
        // activity that home recorded as started.
        Activity home = UserTab.open();
        AppDriver.click(home.findViewById(R.id.center_about));
        Activity about = AppDriver.follow(home);
        assertEquals(AboutActivity.class, about.getClass());
        assertEquals("V1.3.6", UserTab.text(about, R.id.about_version_code));

        AppDriver.click(about.findViewById(R.id.about_version));
        // The update check answers in the background, so the test waits for About to start the
        // prompt instead of following it at once.
        AppDriver.waitUntil("the update prompt", () -> shadowOf(about).peekNextStartedActivity() != null);
        Activity prompt = AppDriver.follow(about);
        assertEquals(CommonDialog.class, prompt.getClass());
        assertEquals("最新版本:V1.4.0", UserTab.text(prompt, R.id.common_dialog_title));
        assertEquals("升级信息1. 拍照识别字体更准确\n2. 字卡页支持繁体筛选\n3. 修复已知问题", UserTab.text(prompt, R.id.common_dialog_context));
        AppDriver.click(prompt.findViewById(R.id.common_dialog_sure));
        // The prompt is started for a result. After its confirm button finishes it, returnResult
        // hands its result code and data back to About, which only then asks for the permission.
        AppDriver.returnResult(about, prompt);

        assertTrue(AppDriver.visibleTexts(about).contains("下载升级包需要存储权限，请您授权"));
        // About first explains the storage permission in a dialog, and only this button issues the
        // permission request that the next assertion reads.
        AppDriver.click(AppDriver.dialog().findViewById(R.id.negativeButton));   // "好的"
        String[] asked = shadowOf(about).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        // Robolectric records the permission request but never answers it. The grant therefore
        // goes on the application shadow and the result is delivered by hand, and 11 must match
        // the request code About handles or no download starts.
        shadowOf(about.getApplication()).grantPermissions(asked);
        about.onRequestPermissionsResult(11, asked, new int[]{PackageManager.PERMISSION_GRANTED});

        ShadowDownloadManager downloads = shadowOf((DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertTrue(((TypeFaceApplication) about.getApplication()).isLoadingAPK());
        // The single queued request is read back under id 0, and the completion broadcast below
        // carries that same id.
        long id = 0;
        DownloadManager.Request request = downloads.getRequest(id);
        // The shadow manager never downloads, so the requested URL's bytes are copied into the
        // request's destination path, with its folders created first.
        File apk = new File(shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, apk.toPath());
        }
        about.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // idle(0) runs the receiver queued by sendBroadcast, which is what starts the install
        // intent.
        AppDriver.idle(0);

        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // The APK is handed over as a content Uri with a read grant, so the installer can open it
        // without access to the app's own files.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // what the installer reads through the Uri (left open: closing it needs java.io opened to Robolectric)
        InputStream served = about.getContentResolver().openInputStream(install.getData());
        // Reading through the content resolver proves the FileProvider maps the Uri back to the
        // downloaded file, byte for byte equal to the served APK.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/typefacescan-1.4.0.apk")), served.readAllBytes());
        assertFalse(((TypeFaceApplication) about.getApplication()).isLoadingAPK());
    }
}
