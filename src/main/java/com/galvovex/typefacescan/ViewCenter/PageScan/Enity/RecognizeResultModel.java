/*
 * Public-field result with a float position array, a string and an array of FontItem entries.
 */
package com.galvovex.typefacescan.ViewCenter.PageScan.Enity;

import java.io.Serializable;

public class RecognizeResultModel implements Serializable{
    public float[] position;

    public String chinesestr;

    public FontItem[] fonts;

    /**
     * Also Serializable, so the fonts array serializes with its outer object; fontid is an int
     * here, not a String.
     */
    public static class FontItem implements Serializable {
        public int fontid;

        public String fontname;

        public String image;

        @Override
        public String toString() {
            return "FontItem{" +
                    "fontid=" + fontid +
                    ", fontname='" + fontname + '\'' +
                    ", image='" + image + '\'' +
                    '}';
        }
    }
}
