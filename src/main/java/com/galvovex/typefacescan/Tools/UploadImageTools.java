/*
 * File helpers around two storage folders taken from Constants: an APK folder checked for an
 * existing file, and an image folder where bitmaps are saved and read back by relative path.
 */
package com.galvovex.typefacescan.Tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadImageTools {

    //判断apk文件是否已经存在
    public static File apkExists(String apkName) {
        // Every check creates the APK folder as a side effect; the name is then appended to the
        // folder path string with no separator added.
        File dir = new File(Constants.getAPKpath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(Constants.getAPKpath() + apkName);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    // 判断sd卡上的文件夹是否存在
    public static boolean exists(String path) {
        File file = Constants.getImageDir();
        File resultFile = new File(file, path);
        return resultFile.exists();
    }

    public static void saveBitmapFile(Bitmap bitmap, String path) {
        File dir = Constants.getImageDir();
        File file = new File(dir, path);//将要保存图片的路径
        try {
            // The image folder is not created here, so a missing folder makes the stream
            // constructor throw, and the IOException is only printed.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG at quality 100, so any alpha channel in the bitmap is dropped.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Bitmap getTempBitmap(String path) {
        File fold = Constants.getImageDir();

        File file = new File(fold, path);

        // decodeFile returns null when the file is missing or cannot be decoded.
        Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bm;
    }


}
