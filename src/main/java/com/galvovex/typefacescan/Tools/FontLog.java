/*
 * Thin wrappers that forward info and error messages to the shared Logger, tagging each one either
 * with a given string or with the simple name of a given class.
 */
package com.galvovex.typefacescan.Tools;

import com.garletix.base.common.utils.Logger;

public class FontLog {

    public static void i(Class clazz, String msg) {
        Logger.tag(clazz.getSimpleName()).i(msg);
    }

    public static void i(String TAG, String msg) {
        Logger.tag(TAG).i(msg);
    }


    public static void e(Class clazz, String msg) {
        Logger.tag(clazz.getSimpleName()).e(msg);
    }

    public static void e(Class clazz,
                         Throwable throwable) {
        Logger.tag(clazz.getSimpleName()).e(throwable);
    }

    /**
     * Logger takes the throwable before the message, so the argument order is swapped here and in
     * the string-tag variant below.
     */
    public static void e(Class clazz, String msg, Throwable throwable) {
        Logger.tag(clazz.getSimpleName()).e(throwable, msg);
    }

    public static void e(String TAG, String msg) {
        Logger.tag(TAG).e(msg);
    }

    public static void e(String TAG,
                         Throwable throwable) {
        Logger.tag(TAG).e(throwable);
    }

    public static void e(String TAG, String msg, Throwable throwable) {
        Logger.tag(TAG).e(throwable, msg);
    }
}
