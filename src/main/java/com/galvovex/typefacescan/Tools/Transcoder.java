/*
 * Converts between hex code strings. ucs2Unicode and unicode2Ucs map a value to and from a
 * high/low pair using the shared highLevel, lowLevel and division fields. string2Unicode and
 * unicode2String turn each char into its hex code and back.
 */
package com.galvovex.typefacescan.Tools;

public class Transcoder {
    static String highLevel = "";
    static String lowLevel = "";
    /**
     * Parsed as hex once, when the class is first loaded.
     */
    static int division = Integer.parseInt("", 16);
    static String[] chinese = new String[]{
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
    };


    /**
     * ucs2转为真正的unicode
     */
    public static String ucs2Unicode(String ucs2) {

        if (ucs2.startsWith("")) ucs2 = ucs2.substring(1);

        // Inputs of four hex digits or fewer are returned with the prefix and no arithmetic.
        if (ucs2.length() <= 4) return "" + ucs2;

        // Larger values are split by division: the quotient, shifted by highLevel minus 0x40,
        // becomes the high part, and the remainder shifted by lowLevel becomes the low part, each
        // written as upper-case hex.
        int value = Integer.parseInt(ucs2, 16);
        int high = (value / division) + Integer.parseInt(highLevel, 16) - 0b01000000; //此处的减法是将上层的 拦截代码减去
        int low = (value % division) + Integer.parseInt(lowLevel, 16);
        return "" + Integer.toHexString(high).toUpperCase() + "" + Integer.toHexString(low).toUpperCase();

    }

    /**
     * 或许这个方法 处理一些定长编码
     */
    public static String unicode2Ucs(String unicode) {
        String[] split = unicode.split("");
        // Only a split into exactly three pieces is treated as a high/low pair; otherwise the
        // second piece is returned as it is.
        if (split.length == 3) {
            String str_h = split[1];
            String str_l = split[2];

            int high = Integer.parseInt(str_h, 16) + 0b01000000;
            System.out.println("" + high);
            int low = Integer.parseInt(str_l, 16);
            System.out.println("" + low);

            // Reverses ucs2Unicode: removing the highLevel offset from the high part gives the
            // quotient, which is multiplied back by division and added to the low part less its
            // lowLevel offset.
            int dec = (high - Integer.parseInt(highLevel, 16)) * division + low - Integer.parseInt(lowLevel, 16);

            System.out.println("" + dec);
            String s = Integer.toHexString(dec);

            System.out.println("" + s);
            return s;
        }

        return split[1];
    }

    /**
     * localizeStr 格式转为 \ u5b89 格式
     *
     * @param str //汉字String
     * @return \ u5b89 格式String
     */
    public static String string2Unicode(String str) {
        StringBuffer unicode = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            // Each char becomes its hex code with no zero padding and no separator; for example
            // 'A' gives 41.
            unicode.append(Integer.toHexString(str.charAt(i)));
        }
        return unicode.toString();
    }

    /**
     * \ u5b89 格式转为localizeStr格式
     *
     * @param unicode //\ u5b89 格式String
     * @return localizeStr 格式String.
     */
    public static String unicode2String(String unicode) {
        StringBuffer string = new StringBuffer();
        String[] hex = unicode.split("");
        // Starts at index 1, skipping the first piece of the split.
        for (int i = 1; i < hex.length; i++) {
            int data = Integer.parseInt(hex[i], 16);
            string.append((char) data);
        }
        return string.toString();
    }
}
