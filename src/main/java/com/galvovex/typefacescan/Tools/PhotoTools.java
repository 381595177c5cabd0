/*
 * Turns a picked image Uri into a file path, trying the cheap routes first and copying the content
 * only as a last resort.
 */
package com.galvovex.typefacescan.Tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.garletix.base.common.utils.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 相册图片路径
 */
public class PhotoTools {

    /**
     * The file path of a picked image: a file Uri's path, the media store's path, or else a copy
     * of the content in the app's cache. Null when it cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the provider for the media store's DATA column. A provider without that column may
        // throw, and the exception is caught so the copy route still runs.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // A null or missing path falls through to copying, instead of returning a file
                // that cannot be opened.
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The millisecond stamp gives each call its own cache file, and nothing here deletes it
        // afterwards.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null, for instance when the provider has crashed, and
            // that is treated as unreadable.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(copy);
            StreamUtil.copyStream(in, out);
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed whether the copy succeeded or not. A failed copy can leave a
            // partial file in the cache.
            StreamUtil.closeStream(in);
            StreamUtil.closeStream(out);
        }
    }
}
