/*
 * Plain holder for a font's id, name and image string, filled through setters after the empty
 * constructor, so every field starts null.
 */
package com.galvovex.typefacescan.ViewCenter.PageScan.Enity;

public class FontInfo {

    private String fontid;
    private String fountName;
    private String image;

    public FontInfo(){

    }

    /**
     * The result names only fontid and image; fountName never appears in it.
     */
    @Override
    public String toString() {
        return "FoutInfo{" +
                "fontid='" + fontid + '\'' +
                ", image='" + image + '\'' +
                '}';
    }

    public String getFontid() {
        return fontid;
    }

    public String getFountName() {
        return fountName;
    }

    public String getImage() {
        return image;
    }

    public void setFontid(String fontid) {
        this.fontid = fontid;
    }

    public void setFountName(String fountName) {
        this.fountName = fountName;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
