/*
 * Holds a scan response: a list of FontObj entries, each with a font id, name, image URL, match
 * value and state. The header fields are copied from a parsed FontContactBase, and the list is
 * attached afterwards through setMatchFonts.
 */
package com.galvovex.typefacescan.Net.JSONCenter.entiy;

import java.util.ArrayList;

/**
 * 扫描的数据结构
 */

public class FontContactScan extends FontContactBase {

    public FontContactScan(FontContactBase base) {
        setTag(base.getTag());
        setErrorCode(base.getErrorCode());
        setMessage(base.getMessage());
    }

    /**
     * Package-private and null until setMatchFonts is called.
     */
    ArrayList<FontObj> matchFonts;

    /**
     * An inner, non-static class, so each FontObj can only be created through an enclosing
     * FontContactScan instance, as in scan.new FontObj().
     */
    public class FontObj {
        String fontId;
        String fontName;
        String imageUrl;
        /**
         * Kept as a double and printed inside quotes by toString.
         */
        double match;
        int macthState;

        @Override
        public String toString() {
            return "FontObj{" +
                    "fontId='" + fontId + '\'' +
                    ", fontName='" + fontName + '\'' +
                    ", iamge='" + imageUrl + '\'' +
                    ", match='" + match + '\'' +
                    ", macthState=" + macthState +
                    '}';
        }

        public String getFontId() {
            return fontId;
        }

        public String getFontName() {
            return fontName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getMacthState() {
            return macthState;
        }

        public double getMatch() {
            return match;
        }

        public void setFontId(String fontId) {
            this.fontId = fontId;
        }

        public void setFontName(String fontName) {
            this.fontName = fontName;
        }

        /**
         * Writes imageUrl, the field that getImageUrl reads, even though its name does not follow
         * the field name.
         */
        public void setImage(String imageUrl) {
            this.imageUrl = imageUrl;
        }


        public void setMacthState(int macthState) {
            this.macthState = macthState;
        }

        public void setMatch(double match) {
            this.match = match;
        }
    }



    public ArrayList<FontObj> getMatchFonts() {
        return matchFonts;
    }

    public void setMatchFonts(ArrayList<FontObj> matchFonts) {
        this.matchFonts = matchFonts;
    }
}
