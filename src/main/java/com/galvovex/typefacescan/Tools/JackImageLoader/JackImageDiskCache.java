/*
 * Persists bitmaps as PNG files in one folder on external storage, one file per URL named by
 * MD5Tools.getMD5 of that URL, so get and put with the same URL reach the same file. put creates
 * the folder on demand, get returns null when no file exists, and clearDisk deletes the folder's
 * entries.
 */
package com.galvovex.typefacescan.Tools.JackImageLoader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.galvovex.typefacescan.Tools.MD5Tools;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 缓存图片到磁盘
 */
public class JackImageDiskCache {
    String dir = Environment.getExternalStorageDirectory().getPath();
    /**
     * The folder path ends with a slash because file names are appended to it directly.
     */
    String fileDir = dir + "/Android/data/com.galvovex.typefacescan/files/images/";

    /**
     * 从磁盘获取图片
     */
    public Bitmap get(String url) {
        File file = new File(fileDir + MD5Tools.getMD5(url));
        if (file.exists()) {
            // decodeFile yields null for a file it cannot decode, so callers get null for both a
            // missing entry and an undecodable one.
            Bitmap bitmap = BitmapFactory.decodeFile(fileDir + MD5Tools.getMD5(url));
            return bitmap;
        }
        return null;
    }

    /**
     * 将图片存入磁盘
     */
    public void put(String url, Bitmap bitmap) {
        //判断文件是否存在，不存在则创建文件目录
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(fileDir + MD5Tools.getMD5(url));
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception r) {
                r.printStackTrace();
            }
        }
    }

    /**
     * 清理文件目录
     */
    public void clearDisk() {
        File file = new File(fileDir);
        if (file.exists() && file.listFiles().length != 0) {
            File[] child = file.listFiles();
            for (File childfile : child) {
                childfile.delete();
            }
        }
    }
}
