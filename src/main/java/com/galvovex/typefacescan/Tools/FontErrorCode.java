/*
 * Pairs each error code from 1001 to 1005 with a message string that callers can show alongside
 * it.
 */
package com.galvovex.typefacescan.Tools;

public class FontErrorCode {
    public static final String initErrorString = "";
    public static final int initError = 1001;
    public static final String netErrorString = "";
    public static final int netError = 1002;
    public static final String loadErrorString = "\u6b63\u5728\u52a0\u8f7d\u8bf7\u7a0d\u540e";
    public static final int loadError = 1003;
    public static final String timeErrorString = "";
    public static final int timeError = 1004;
    public static final String netNullString = "\u65e0\u6cd5\u8fde\u63a5\u4e92\u8054\u7f51";
    public static final int netNull = 1005;

}
