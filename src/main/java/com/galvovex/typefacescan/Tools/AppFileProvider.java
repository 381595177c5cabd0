package com.galvovex.typefacescan.Tools;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.galvovex.typefacescan.TypeFaceApplication;

import java.io.File;

/**
 * Uris of the app's files for other apps (the package installer): a content Uri of the
 * manifest's FileProvider from API 24, with read access granted on the intent; a file Uri before.
 */
public class AppFileProvider {

    public static Uri getUri(Intent intent, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            TypeFaceApplication app = TypeFaceApplication.getInstance();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
