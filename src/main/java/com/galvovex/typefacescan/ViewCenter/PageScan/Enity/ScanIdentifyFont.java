/*
 * Response carrying the fonts identified in a scan plus recommended fonts, built on
 * FontContactBase, whose tag, message and error code can be copied in by the second constructor.
 * Each IdentifyFonts entry holds four int coordinates, a string, sbnumber and its own font list,
 * while the recommendations form a flat list. Both lists stay null until their setters run.
 */
package com.galvovex.typefacescan.ViewCenter.PageScan.Enity;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;

import java.util.List;

/**
 * 识别的字体和推荐的字体
 */

public class ScanIdentifyFont extends FontContactBase{
    private List<IdentifyFonts> ident_data;

    /**
     * FontInfo here resolves to the nested ScanIdentifyFont.FontInfo below, which shadows the
     * same-package FontInfo class, so these items carry is_like and type.
     */
    private List<FontInfo> recommend_data;

    public List<IdentifyFonts> getIdent_data() {
        return ident_data;
    }

    public List<FontInfo> getRecommend_data() {
        return recommend_data;
    }

    public void setIdent_data(List<IdentifyFonts> ident_data) {
        this.ident_data = ident_data;
    }

    public void setRecommend_data(List<FontInfo> recommend_data) {
        this.recommend_data = recommend_data;
    }
    /**
     * Not static, so each instance needs an enclosing ScanIdentifyFont; code outside the outer
     * class must create it as outer.new IdentifyFonts().
     */
    public class IdentifyFonts {

        private int left;
        private int top;
        private int right;
        private int bottom;
        private String chinesestr;
        private int sbnumber;
        /**
         * This is also the nested FontInfo type, not the package-level one.
         */
        private List<FontInfo> fonts;

        public int getBottom() {
            return bottom;
        }

        public String getChinesestr() {
            return chinesestr;
        }

        public List<FontInfo> getFonts() {
            return fonts;
        }

        public int getLeft() {
            return left;
        }

        public int getRight() {
            return right;
        }

        public int getSbnumber() {
            return sbnumber;
        }

        public int getTop() {
            return top;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        public void setChinesestr(String chinesestr) {
            this.chinesestr = chinesestr;
        }

        public void setFonts(List<FontInfo> fonts) {
            this.fonts = fonts;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public void setSbnumber(int sbnumber) {
            this.sbnumber = sbnumber;
        }

        public void setTop(int top) {
            this.top = top;
        }
    }

    public static class FontInfo {

        /**
         * Values meant for type; setType stores any int without checking it against these four.
         */
        public static final int TYPE_ITEM = 0x0;
        public static final int TYPE_TAG = 0x1;
        public static final int TYPE_RECOMMEND = 0x2;
        public static final int TYPE_EMPTY = 0x3;
        private String fontid;
        private String fontname;
        private String image;
        private int is_like;
        /**
         * tagType is held separately from type and is not tied to the TYPE_ constants by any code
         * here.
         */
        private int tagType;
        private int type;

        public String getFontid() {
            return fontid;
        }

        public String getFontname() {
            return fontname;
        }

        public String getImage() {
            return image;
        }

        public int getIs_like() {
            return is_like;
        }

        public int getTagType() {
            return tagType;
        }

        public int getType() {
            return type;
        }

        public void setFontid(String fontid) {
            this.fontid = fontid;
        }

        public void setFontname(String fontname) {
            this.fontname = fontname;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public void setTagType(int tagType) {
            this.tagType = tagType;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public ScanIdentifyFont(){

    }
    /**
     * Copies only the base fields, so ident_data and recommend_data stay null; a null bean throws
     * NullPointerException at the first getter call.
     */
    public ScanIdentifyFont(FontContactBase bean){
        setTag(bean.getTag());
        setMessage(bean.getMessage());
        setErrorCode(bean.getErrorCode());
    }


}
