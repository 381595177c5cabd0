package com.galvovex.typefacescan.Tools;

/**
 * 汉字判断
 */
public class CompareTools {

    /**
     * Whether the text starts a CJK ideograph outside the basic plane (extensions B onwards, planes
     * 2 and 3), which Java strings hold as two chars: its first char is a high surrogate in
     * U+D840..U+D8BF.
     */
    public static boolean isComplexWord(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        char first = text.charAt(0);
        return first >= 0xD840 && first <= 0xD8BF;
    }
}
