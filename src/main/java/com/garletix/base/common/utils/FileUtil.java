/*
 * File helpers: reading an asset as text with comment lines removed, writing bytes or a stream to
 * a path while creating parent directories, and recursively copying a directory. They also hash a
 * file through HashUtil and build a Uri for handing a file to another app. saveFile(byte[]) writes
 * to a sibling "_temp" file and renames it into place, while the stream version writes the target
 * directly and lets its exceptions reach the caller. getFileUri is what ApkUtil uses to build
 * installer intents.
 */
package com.garletix.base.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * file工具类
 */
public class FileUtil {

    /**
     * 读取assets内的文件内容，以"//"开头的注释行会被过滤
     */
    public static String readAssetsTextFile(final Context ct, final String fileName) {
        InputStream is = null;
        BufferedReader bufferedReader = null;
        try {
            AssetManager am = ct.getAssets();
            is = am.open(fileName);
            bufferedReader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines whose first non-whitespace characters are // are dropped, and the rest are
                // joined without newlines, so "a", "  // x", "b" yields "ab". A // after code on
                // the same line is kept.
                if (!line.matches("^\\s*//.*")) sb.append(line);//过滤注释
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtil.closeStream(is);
            StreamUtil.closeStream(bufferedReader);
        }
        // Reached only after an exception, so null means the asset could not be opened or read.
        return null;
    }

    /**
     * 获取file的md5
     */
    public static String getFileMD5(final File file) {
        return HashUtil.getMd5(file);
    }

    /**
     * 保存文件
     *
     * @param bytes    数据
     * @param filePath 文件绝对路径
     */
    public static void saveFile(final byte[] bytes, final String filePath) {
        FileOutputStream fos = null;
        try {
            // If writing fails, the rename below is never reached, so filePath is only replaced by
            // a fully written and flushed file.
            File file = new File(filePath + "_temp");
            if (file.exists()) {
                boolean isDelete = file.delete();
                if (!isDelete) throw new Exception("临时文件删除失败");
            } else {
                // Parent directories are created only when no temp file exists yet, since an
                // existing temp file means its directory is already there.
                File dirFile = file.getParentFile();
                if (dirFile == null || !dirFile.exists() && !dirFile.mkdirs()) {
                    throw new Exception("创建父目录失败");
                }
            }
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            boolean isOk = file.renameTo(new File(filePath));
            if (!isOk) throw new Exception("重命名文件失败");
        } catch (Exception e) {
            // Every failure, including the explicit ones thrown above, is printed and swallowed,
            // so the method returns normally either way.
            e.printStackTrace();
        } finally {
            StreamUtil.closeStream(fos);
        }
    }

    /**
     * 保存文件
     *
     * @param is       输入流
     * @param filePath 文件绝对路径
     */
    public static void saveFile(final InputStream is, final String filePath) throws Exception {
        FileOutputStream fos = null;
        try {
            // Unlike the byte version there is no temp file: an existing file at filePath is
            // deleted and rewritten in place.
            File file = new File(filePath);
            if (file.exists()) {
                boolean isDelete = file.delete();
                if (!isDelete) throw new Exception("临时文件删除失败");
            } else {
                File dirFile = file.getParentFile();
                if (dirFile == null || !dirFile.exists() && !dirFile.mkdirs()) {
                    throw new Exception("创建父目录失败");
                }
            }
            fos = new FileOutputStream(file);
            StreamUtil.copyStream(is, fos);
        } finally {
            StreamUtil.closeStream(fos);
        }
    }

    private static void copyDirectory(File sourceLocation, File targetLocation) throws IOException {
        if (!sourceLocation.exists()) {
            throw new IllegalArgumentException("Source folder does not exist.");
        }
        if (!targetLocation.exists()) {
            targetLocation.mkdirs();
        } else if (!targetLocation.isDirectory()) {
            throw new IllegalArgumentException("Destination is already a file.");
        }
        // listFiles returns null when the source is not a directory or cannot be read, and this
        // level then returns without copying anything; subdirectories recurse with a matching
        // target directory.
        File[] fileList = sourceLocation.listFiles();
        if (fileList == null) return;
        for (File file : fileList) {
            if (file.isDirectory()) {
                copyDirectory(file, new File(targetLocation, file.getName()));
            } else {
                copyFile(file.getAbsolutePath(), targetLocation + "/" + file.getName());
            }
        }
    }

    private static void copyFile(String original, String target) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(original);
            output = new FileOutputStream(target);

            byte[] buf = new byte[1024];
            int bytesRead;
            // Copies in 1 KB chunks until read reports no more bytes; both streams are closed in
            // finally even when the copy throws.
            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }
        } finally {
            StreamUtil.closeStream(input);
            StreamUtil.closeStream(output);
        }
    }

    public static Uri getFileUri(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24+ a content Uri comes from a FileProvider whose authority must be the
            // package name plus ".qs_base_file_provider". getUriForFile throws
            // IllegalArgumentException if that provider's configured paths do not cover the file.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".qs_base_file_provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }
}
