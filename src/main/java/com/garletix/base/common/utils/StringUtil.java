package com.garletix.base.common.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * The int the text holds, or 0 when it holds none.
     */
    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
