package com.galvovex.typefacescan.Tools;

import com.garletix.base.common.utils.HashUtil;

import java.io.File;

/**
 * MD5 as lowercase hex, from the base library's HashUtil.
 */
public class MD5Tools {

    public static String getMD5(String value) {
        return HashUtil.getMd5(value);
    }

    public static String getFileMD5(File file) {
        return HashUtil.getMd5(file);
    }
}
