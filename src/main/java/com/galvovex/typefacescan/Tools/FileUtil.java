/*
 * Static helpers for copying a file, deleting a directory tree and writing a byte array to a path.
 * Every deleteDir overload ends in the File-and-flag version, which recurses into subdirectories.
 * copyFile and saveFile create missing parent directories before opening an output stream. Both
 * report failure as false rather than throwing.
 */
package com.galvovex.typefacescan.Tools;

import android.text.TextUtils;

import com.garletix.base.common.utils.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 文件工具类.
 */
public class FileUtil {

    /**
     * 拷贝文件
     *
     * @param sourceFile 源文件
     * @param targetFile 目标文件
     * @return boolean 返回是否成功
     */
    public static boolean copyFile(File sourceFile, File targetFile) {
        // A missing source or a null target returns false without touching the disk; an existing
        // target is truncated and overwritten when the output stream opens.
        if (sourceFile != null && sourceFile.exists() && targetFile != null) {
            File parentFile = targetFile.getParentFile();
            // The mkdirs result is not checked; if it fails, opening the output stream throws and
            // the catch returns false.
            if (parentFile != null && !parentFile.exists()) parentFile.mkdirs();

            FileInputStream inStream = null;
            FileOutputStream outStream = null;
            try {
                inStream = new FileInputStream(sourceFile);
                outStream = new FileOutputStream(targetFile);
                StreamUtil.copyStream(inStream, outStream);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // Runs after both the success and the failure return, so both streams are handed
                // to closeStream in every case that reaches the try.
                StreamUtil.closeStream(inStream);
                StreamUtil.closeStream(outStream);
            }
        }
        return false;
    }

    /**
     * 删除文件夹及其下所有文件.
     *
     * @param path 文件夹路径
     * @return boolean
     */
    public static boolean deleteDir(String path) {
        return deleteDir(path, true);
    }

    /**
     * 删除文件夹及其下所有文件.
     *
     * @param path      文件夹路径
     * @param deleteDir 是否删除参数指定的文件夹
     * @return boolean
     */
    public static boolean deleteDir(String path, boolean deleteDir) {
        // A null or empty path returns false without building a File.
        if (!TextUtils.isEmpty(path)) return deleteDir(new File(path), deleteDir);
        return false;
    }

    /**
     * 删除文件夹及其下所有文件.
     *
     * @param file 文件夹
     * @return boolean
     */
    public static boolean deleteDir(File file) {
        return deleteDir(file, true);
    }

    /**
     * 删除文件夹及其下所有文件.
     *
     * @param file      文件夹
     * @param deleteDir 是否删除参数指定的文件夹
     * @return boolean
     */
    public static boolean deleteDir(File file, boolean deleteDir) {
        // Returns true whenever the argument is an existing directory, even if some deletions
        // inside it fail; files and missing paths return false. Nested folders are always removed,
        // and the flag only decides whether this top folder goes too, so passing false leaves it
        // in place but empty.
        if (file != null && file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        deleteDir(f, true);
                    } else f.delete();
                }
            }
            if (deleteDir) file.delete();
            return true;
        }
        return false;
    }

    /**
     * 保存文件.
     *
     * @param buffer 文件数据
     * @param path   文件路径
     * @return boolean
     */
    public static boolean saveFile(byte[] buffer, String path) {
        File saveFile = new File(path);
        File parentFile = saveFile.getParentFile();
        // A path with no parent component, such as a bare file name, has no parent File and is
        // rejected.
        if (parentFile == null) return false;

        if (!parentFile.exists()) {
            boolean mkdirs = parentFile.mkdirs();
            if (!mkdirs) return false;
        }

        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(saveFile);
            // A null buffer throws here and is caught as a false result, after the file has
            // already been created or truncated.
            outStream.write(buffer, 0, buffer.length);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            StreamUtil.closeStream(outStream);
        }
    }
}
