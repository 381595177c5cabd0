/*
 * Computes lowercase hex digests: SHA-256 or MD5 of a string's bytes, and MD5 of a file read in 1
 * KB chunks, all formatted by bytes2Hex.
 */
package com.garletix.base.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * hash 工具类
 */
public class HashUtil {

    public static String getSha256(String value) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            md.update(value.getBytes());
            return bytes2Hex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取字符串的md5
     */
    public static String getMd5(String value) {
        // Null or empty input is returned as is rather than hashed, so "" gives "" instead of the
        // MD5 of zero bytes.
        if (value == null || value.length() == 0) return value;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(value.getBytes());
            return bytes2Hex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取file的md5
     */
    public static String getMd5(final File file) {
        // Missing paths and directories return null, as does any read failure below.
        if (!file.isFile()) return null;
        MessageDigest md;
        FileInputStream fis = null;
        byte[] buffer = new byte[1024];
        int len;
        try {
            md = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            while ((len = fis.read(buffer, 0, 1024)) != -1) {
                md.update(buffer, 0, len);
            }
            StreamUtil.closeStream(fis);
        } catch (Exception e) {
            e.printStackTrace();
            if (fis != null) StreamUtil.closeStream(fis);
            return null;
        }
        return bytes2Hex(md.digest());
    }

    private static String bytes2Hex(byte[] bts) {
        StringBuilder des = new StringBuilder();
        String tmp;
        for (byte bt : bts) {
            // Each byte is masked to 0–255 and padded to two digits, e.g. 5 gives "05" and -1
            // gives "ff", so an MD5 is 32 characters and a SHA-256 is 64.
            tmp = (Integer.toHexString(bt & 0xFF));
            if (tmp.length() == 1) des.append("0");
            des.append(tmp);
        }
        return des.toString();
    }
}
