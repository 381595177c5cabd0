/*
 * Plain holder for one banner: a name, an image address and the web address it opens, each kept as
 * set and returned unchanged by its getter.
 */
package com.galvovex.typefacescan.ViewCenter.PagePreview.Enity;

/**
 * 首页横幅：活动名、图片与点击打开的网页。
 */
public class TypefaceBanner {
    private String name;
    private String imageUrl;
    private String webUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
