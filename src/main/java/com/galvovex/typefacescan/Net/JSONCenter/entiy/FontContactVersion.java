/*
 * Holds a version-check reply: latest version string, download address and update notes, with the
 * status copied from a parsed base in the constructor. The version is kept as text; nothing here
 * compares versions.
 */
package com.galvovex.typefacescan.Net.JSONCenter.entiy;

/**
 * 版本检查：最新版本号、安装包地址与更新说明。
 */
public class FontContactVersion extends FontContactBase {
    private String version;
    private String downUrl;
    private String info;

    public FontContactVersion(FontContactBase base) {
        setTag(base.getTag());
        setMessage(base.getMessage());
        setErrorCode(base.getErrorCode());
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
