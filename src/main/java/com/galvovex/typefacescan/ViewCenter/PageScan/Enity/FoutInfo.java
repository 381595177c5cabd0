/*
 * Plain holder for a font's name, id and image, all kept as strings and set through setters with
 * no checks. The image is a string, not decoded bytes.
 */
package com.galvovex.typefacescan.ViewCenter.PageScan.Enity;

/**
 * 字体(带有图片信息)
 * 字体id为：string类型
 * 图片为：string类型
 */
public class FoutInfo {
    private String fountName; //字体名字
    private String fontid;   //字体id
    private String image;    //字体图片

    public String getFountName() {
        return fountName;
    }

    public void setFountName(String fountName) {
        this.fountName = fountName;
    }

    public String getFontid() {
        return fontid;
    }

    public void setFontid(String fontid) {
        this.fontid = fontid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        // The text shows only fontid and image, leaving out fountName, so fonts that differ only
        // by name print the same. Null fields print as null.
        return "FoutInfo{" +
                "fontid='" + fontid + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
