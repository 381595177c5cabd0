/*
 * Static helpers for primitive and object arrays: joining elements into delimited strings,
 * formatting bytes as two-digit hex, comparing whole arrays or an index range, and testing whether
 * all elements share one value. It also copies, merges and inserts into int arrays. Each method
 * works only on its arguments, with no shared state, and the array-building methods return new
 * arrays without writing to their inputs.
 */
package com.garletix.base.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayUtil {

    /**
     * 可变长度到List转换
     */
    @SafeVarargs
    public static <T> List<T> asList(T... a) {
        // Copies the fixed-size view from Arrays.asList into an ArrayList, so the returned list
        // supports add and remove; calling with no arguments yields an empty list.
        return new ArrayList<>(Arrays.asList(a));
    }

    /**
     * 将数组内容拼接成以splitChar为分隔符的字符串
     */
    public static String join(byte[] bytes, String splitChar) {
        StringBuilder sb = new StringBuilder();
        // The separator goes only between elements, so {1, -2, 3} with "," gives "1,-2,3" and an
        // empty array gives an empty string; bytes print as signed decimals.
        for (int k = 0; k < bytes.length; k++) {
            sb.append(bytes[k]);
            if (k < bytes.length - 1) {
                sb.append(splitChar);
            }
        }
        return sb.toString();
    }

    /**
     * 将数组内容拼接成以splitChar为分隔符的字符串
     */
    public static String join(int[] ints, String splitChar) {
        StringBuilder sb = new StringBuilder();
        // Same scheme as the byte version: {10, 20} with "; " gives "10; 20".
        for (int k = 0; k < ints.length; k++) {
            sb.append(ints[k]);
            if (k < ints.length - 1) {
                sb.append(splitChar);
            }
        }
        return sb.toString();
    }

    /**
     * 将数组内容拼接成以splitChar为分隔符的字符串
     */
    public static String join(float[] floats, String splitChar) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < floats.length; k++) {
            // Floats use Java's float-to-string form, so {1f, 2.5f} with "|" gives "1.0|2.5".
            sb.append(floats[k]);
            if (k < floats.length - 1) {
                sb.append(splitChar);
            }
        }
        return sb.toString();
    }

    /**
     * 将数组内容拼接成以splitChar为分隔符的字符串
     */
    public static String join(Object[] objects, String splitChar) {
        StringBuilder sb = new StringBuilder();
        // Unlike the primitive versions, this appends the separator after every element and then
        // cuts splitChar.length() characters off the end. For example, {"a", null} with "," builds
        // "a,null," and returns "a,null".
        for (Object s : objects) {
            sb.append(s).append(splitChar);
        }
        int length = sb.length();
        // An empty array leaves the builder empty, so "" is returned without any cutting.
        return length > 0 ? sb.substring(0, length - splitChar.length()) : "";
    }

    /**
     * 字节数组转16进制字符串
     */
    public static String toHexString(byte[] bytes) {
        // Defaults the separator to a comma, e.g. {0x0A, (byte) 0xFF} becomes "0A,FF".
        return toHexString(bytes, ",");
    }

    /**
     * 转为16进制字符串
     *
     * @param bytes     数组数据
     * @param splitChar 分隔符
     */
    public static String toHexString(byte[] bytes, String splitChar) {
        StringBuilder pix = new StringBuilder();
        String stmp;
        for (int n = 0; n < bytes.length; n++) {
            // Masking with 0xFF maps the signed byte to 0–255 before formatting, so -1 becomes
            // "ff" rather than "ffffffff". A single digit such as "a" gets a leading zero, so
            // every byte takes two characters.
            stmp = (Integer.toHexString(bytes[n] & 0xFF));
            if (stmp.length() == 1) {
                pix.append("0");
            }
            // Output here is uppercase, whereas toHexStringArray keeps its entries lowercase.
            pix.append(stmp.toUpperCase());
            if (n < bytes.length - 1) {
                pix.append(splitChar);
            }
        }
        return pix.toString();
    }

    /**
     * 转为16进制字符串
     */
    public static String[] toHexStringArray(byte[] bytes) {
        // One lowercase two-digit entry per byte, e.g. {1, -16} gives ["01", "f0"].
        String[] pix = new String[bytes.length];
        String stmp;
        for (int n = 0; n < bytes.length; n++) {
            stmp = (Integer.toHexString(bytes[n] & 0xFF));
            if (stmp.length() == 1) {
                pix[n] = "0" + stmp;
            } else {
                pix[n] = stmp;
            }
        }
        return pix;
    }

    /**
     * 判断两个数组内的值是否相等。相等返回true,否则false
     */
    public static boolean equals(byte[] src, byte[] dest) {
        // Two nulls count as equal and a null against a non-null array as unequal, via the
        // reference check in the else branch; two empty arrays are equal.
        if (src != null && dest != null) {
            if (src.length != dest.length) {
                return false;
            }
            for (int i = 0; i < src.length; i++) {
                if (src[i] != dest[i]) return false;
            }
            return true;
        } else {
            return src == dest;
        }
    }

    /**
     * 判断两个数组内的值是否相等 (相同的位置进行比较)
     *
     * @param src   源数组
     * @param dest  目标数组
     * @param start 相同索引下的开始位置
     * @param len   从start开始的长度
     * @return true, 相等, false, 不等
     */
    public static boolean equals(byte[] src, byte[] dest, int start, int len) {
        if (src != null && dest != null) {
            // Only indices start through start+len-1 are compared, at the same positions in both
            // arrays. If either array is shorter than start+len the result is false, e.g. lengths
            // 4 and 6 with start 2 and len 3 need 5 elements and return false.
            int m = start + len;
            if (src.length >= m && dest.length >= m) {
                for (int i = start; i < m; i++) {
                    if (src[i] != dest[i]) return false;
                }
                return true;
            } else {
                return false;
            }
        } else {
            return src == dest;
        }
    }

    /**
     * 判断两个数组内的值是否相等。相等返回true,否则false
     *
     * @param src  源数组
     * @param dest 目标数组
     * @return true, 相等, false, 不等
     */
    public static boolean equals(int[] src, int[] dest) {
        if (src != null && dest != null) {
            if (src.length != dest.length) {
                return false;
            }
            for (int i = 0; i < src.length; i++) {
                if (src[i] != dest[i]) return false;
            }
            return true;
        } else {
            return src == dest;
        }
    }

    /**
     * 判断两个数组内的值是否相等 (相同的位置进行比较)
     *
     * @param src   源数组
     * @param dest  目标数组
     * @param start 相同索引下的开始位置
     * @param len   从start开始的长度
     * @return true, 相等, false, 不等
     */
    public static boolean equals(int[] src, int[] dest, int start, int len) {
        if (src != null && dest != null) {
            int m = start + len;
            if (src.length >= m && dest.length >= m) {
                for (int i = start; i < m; i++) {
                    if (src[i] != dest[i]) return false;
                }
                return true;
            } else {
                return false;
            }
        } else {
            return src == dest;
        }
    }

    /**
     * 判断两个数组内的值是否相等。相等返回true,否则false
     *
     * @param src  源数组
     * @param dest 目标数组
     * @return true, 相等, false, 不等
     */
    public static boolean equals(float[] src, float[] dest) {
        if (src != null && dest != null) {
            if (src.length != dest.length) {
                return false;
            }
            for (int i = 0; i < src.length; i++) {
                // Primitive != means an array holding NaN never equals another, even itself, while
                // 0.0f and -0.0f compare equal.
                if (src[i] != dest[i]) return false;
            }
            return true;
        } else {
            return src == dest;
        }
    }

    /**
     * 判断两个数组内的值是否相等 (相同的位置进行比较)
     *
     * @param src   源数组
     * @param dest  目标数组
     * @param start 相同索引下的开始位置
     * @param len   从start开始的长度
     * @return true, 相等, false, 不等
     */
    public static boolean equals(float[] src, float[] dest, int start, int len) {
        if (src != null && dest != null) {
            int m = start + len;
            if (src.length >= m && dest.length >= m) {
                for (int i = start; i < m; i++) {
                    if (src[i] != dest[i]) return false;
                }
                return true;
            } else {
                return false;
            }
        } else {
            return src == dest;
        }
    }

    /**
     * 判断数组内的值是否都等于特定值
     *
     * @param src   要判断的数组
     * @param value 特定值
     * @return true 全部等于指定值，false 并不是都等于
     */
    public static boolean equalsElement(int[] src, int value) {
        // Null or empty input returns false, so true means at least one element and every element
        // equal to value.
        if (src == null || src.length == 0) return false;
        for (int i : src) {
            if (i != value) return false;
        }
        return true;
    }

    /**
     * 判断数组内的值是否都等于特定值
     *
     * @param src   要判断的数组
     * @param value 特定值
     * @return true 全部等于指定值，false 并不是都等于
     */
    public static boolean equalsElement(float[] src, float value) {
        if (src == null || src.length == 0) return false;
        for (float i : src) {
            // Since != is used, a NaN element never matches, even when value is NaN.
            if (i != value) return false;
        }
        return true;
    }

    /**
     * 判断数组内的值是否都等于特定值
     *
     * @param src   要判断的数组
     * @param value 特定值
     * @return true 全部等于指定值，false 并不是都等于
     */
    public static boolean equalsElement(byte[] src, byte value) {
        if (src == null || src.length == 0) return false;
        for (byte i : src) {
            if (i != value) return false;
        }
        return true;
    }

    /**
     * 数组拷贝
     *
     * @param src 源数组
     * @return 拷贝后的数组
     */
    public static int[] deepCopy(int[] src) {
        // Copies the whole array; a null src throws NullPointerException because src.length is
        // read first.
        return deepCopy(src, 0, src.length);
    }

    /**
     * 数组拷贝
     *
     * @param src    源数组
     * @param offset 开始位置
     * @param len    拷贝长度
     * @return 拷贝后的数组
     */
    public static int[] deepCopy(int[] src, int offset, int len) {
        // The copy has exactly len elements and throws if offset or len is negative or offset+len
        // exceeds src.length.
        int[] dst = new int[len];
        System.arraycopy(src, offset, dst, 0, len);
        return dst;
    }

    /**
     * 合并数组
     *
     * @param src 源数组
     * @param dst 目标数组
     * @return 合并后的数组
     */
    public static int[] merge(int[] src, int[] dst) {
        // The result holds src first and then dst, e.g. {1,2} and {3} give {1,2,3}; dst is only
        // read, not written.
        int[] result = new int[src.length + dst.length];
        System.arraycopy(src, 0, result, 0, src.length);
        System.arraycopy(dst, 0, result, src.length, dst.length);
        return result;
    }

    /**
     * 数组中插入指定元素
     *
     * @param src    源数组
     * @param index  位置
     * @param insert 插入元素
     * @return 插入后的数组
     */
    public static int[] insert(int[] src, int index, int insert) {
        // index must lie in 0..src.length, or the assignment below throws. Example: {1,2,3} with
        // index 1 and insert 9 gives {1,9,2,3}.
        int[] result = new int[src.length + 1];

        result[index] = insert;
        // The first two branches are the end cases of the general split; with index 0 or
        // src.length the else branch would copy the same elements.
        if (index == 0) {
            System.arraycopy(src, 0, result, 1, src.length);
        } else if (index == src.length) {
            System.arraycopy(src, 0, result, 0, src.length);
        } else {
            System.arraycopy(src, 0, result, 0, index);
            System.arraycopy(src, index, result, index + 1, src.length - index);
        }
        return result;
    }

    public static String[] toStringArray(int[] array) {
        String[] result = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            // String.valueOf gives plain decimal text, e.g. {-5, 12} becomes ["-5", "12"].
            result[i] = String.valueOf(array[i]);
        }
        return result;
    }
}
