package com.galvovex.typefacescan.Tools.aesEncrypt;

import android.util.Base64;

/**
 * Standard Base64; line breaks are skipped.
 */
public class Base64Decoder {

    public static byte[] decodeToBytes(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
