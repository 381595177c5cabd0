/*
 * Extracts the bundled fonts/fonts.zip asset into a common folder under the app's directory on
 * external storage, then stores an AppDBVersion entry in shared preferences. Any I/O failure
 * propagates to the caller.
 */
package com.galvovex.typefacescan.Tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipTools {
    public static void UnZipFolder(Context context) throws Exception {

        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "Android" + File.separator + "data" + File.separator + "com.galvovex.typefacescan" + File.separator + "common" + File.separator;


        ZipInputStream inZip = new ZipInputStream(context.getResources().getAssets().open("fonts/fonts.zip"));
        ZipEntry zipEntry = inZip.getNextEntry();
        String szName = "";
        byte[] buffer = new byte[1024];
        // Entries are written in archive order. A file entry's parent folders must already exist,
        // from an earlier directory entry, because createNewFile does not create them.
        while (zipEntry != null) {
            // each entry is written under its own name
            szName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                File folder = new File(path + szName);
                folder.mkdirs();
            } else {
                File file = new File(path + szName);
                file.createNewFile();
                // get the output stream of the file
                FileOutputStream out = new FileOutputStream(file);
                int len;
                // read (len) bytes into buffer
                while ((len = inZip.read(buffer)) != -1) {
                    // write (len) byte from buffer at the position 0
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.close();
            }
            zipEntry = inZip.getNextEntry();
        }
        // Reached only after every entry is extracted, so an exception midway leaves the
        // preference unset.
        SharedPreferencesTools.saveInfo(context, "AppDBVersion", "AppDBVersion");
        inZip.close();
    }

}
