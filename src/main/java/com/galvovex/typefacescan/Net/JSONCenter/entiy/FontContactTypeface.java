/*
 * Holds the detail response for one typeface: image and TTF URLs, colour, names, author data,
 * summaries, tags, sum, version and a display string. The header fields are copied from a parsed
 * FontContactBase. Every setter stores its value as given except setShowString, which inserts a
 * line break.
 */
package com.galvovex.typefacescan.Net.JSONCenter.entiy;

import java.util.Arrays;

/*
* 单个字体详情中的数据结构
* */
public class FontContactTypeface extends FontContactBase {

    public FontContactTypeface(FontContactBase base) {
        setTag(base.getTag());
        setMessage(base.getMessage());
        setErrorCode(base.getErrorCode());
    }

    private String fontImageUrl;
    private String fontTTFUrl;
    private String fontColor;
    private String fontName;
    /**
     * Read through isLike() and written through setLike(), the boolean accessor pair.
     */
    private boolean isLike;
    private String typefaceName;
    private String authorName;
    private String authorImageUrl;
    private String authorSummary;
    private String typefaceSummary;
    /**
     * The array is stored and returned by reference, so changes a caller makes to it show through
     * this object.
     */
    private String[] typefaceTags;
    private String fontSum;
    private String fontVersion;
    private String showString;

    /**
     * Inserts a newline after the first three characters, so "ABCDEF" becomes "ABC\nDEF" and "ABC"
     * becomes "ABC\n". The argument must be non-null and at least three characters long, or
     * substring throws StringIndexOutOfBoundsException.
     */
    public void setShowString(String showString) {
        this.showString = showString.substring(0, 3) + "\n" + showString.substring(3, showString.length());
    }

    /**
     * Uses Arrays.toString for typefaceTags so the tag contents are printed; showString appears
     * with its inserted newline.
     */
    @Override
    public String toString() {
        return "FontContactTypeface{" +
                "fontImageUrl='" + fontImageUrl + '\'' +
                ", fontTTFUrl='" + fontTTFUrl + '\'' +
                ", fontColor='" + fontColor + '\'' +
                ", fontName='" + fontName + '\'' +
                ", isLike=" + isLike +
                ", typefaceName='" + typefaceName + '\'' +
                ", authorName='" + authorName + '\'' +
                ", authorImageUrl='" + authorImageUrl + '\'' +
                ", authorSummary='" + authorSummary + '\'' +
                ", typefaceSummary='" + typefaceSummary + '\'' +
                ", typefaceTags=" + Arrays.toString(typefaceTags) +
                ", fontSum='" + fontSum + '\'' +
                ", fontVersion='" + fontVersion + '\'' +
                ", showString='" + showString + '\'' +
                '}';
    }

    public String getAuthorImageUrl() {
        return authorImageUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorSummary() {
        return authorSummary;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getFontImageUrl() {
        return fontImageUrl;
    }

    public String getFontName() {
        return fontName;
    }

    public String getFontSum() {
        return fontSum;
    }

    public String getFontTTFUrl() {
        return fontTTFUrl;
    }

    public String getFontVersion() {
        return fontVersion;
    }

    /**
     * Returns the text as changed by setShowString, not the value that was passed in.
     */
    public String getShowString() {
        return showString;
    }

    public String getTypefaceName() {
        return typefaceName;
    }

    public String getTypefaceSummary() {
        return typefaceSummary;
    }

    public String[] getTypefaceTags() {
        return typefaceTags;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setAuthorImageUrl(String authorImageUrl) {
        this.authorImageUrl = authorImageUrl;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorSummary(String authorSummary) {
        this.authorSummary = authorSummary;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setFontImageUrl(String fontImageUrl) {
        this.fontImageUrl = fontImageUrl;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontSum(String fontSum) {
        this.fontSum = fontSum;
    }

    public void setFontTTFUrl(String fontTTFUrl) {
        this.fontTTFUrl = fontTTFUrl;
    }

    public void setFontVersion(String fontVersion) {
        this.fontVersion = fontVersion;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setTypefaceName(String typefaceName) {
        this.typefaceName = typefaceName;
    }

    public void setTypefaceSummary(String typefaceSummary) {
        this.typefaceSummary = typefaceSummary;
    }

    public void setTypefaceTags(String[] typefaceTags) {
        this.typefaceTags = typefaceTags;
    }
}
