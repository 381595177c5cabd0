/*
 * Holds an update-check response: the data MD5, URL, version and expiry, plus tag_expire, all kept
 * as unparsed strings. The header fields are copied from a parsed FontContactBase.
 */
package com.galvovex.typefacescan.Net.JSONCenter.entiy;

/*
* 检测更新样式的返回值
* */
public class FontGetUpdeteType extends FontContactBase {
    /**
     * Declared apart from the data_ fields and printed last by toString.
     */
    private String tag_expire;

    private String data_md5;
    private String data_url;
    private String data_version;
    private String data_expire;
    /**
     * Copies only the header fields; the five strings stay null until their setters run.
     */
    public FontGetUpdeteType(FontContactBase base) {
        setTag(base.getTag());
        setMessage(base.getMessage());
        setErrorCode(base.getErrorCode());
    }

    /**
     * Lists the five response strings but not the inherited header fields.
     */
    @Override
    public String toString() {
        return "FontGetUpdeteType{" +
                " data_md5='" + data_md5 + '\'' +
                ", data_url='" + data_url + '\'' +
                ", data_version='" + data_version + '\'' +
                ", data_expire='" + data_expire + '\'' +
                ", tag_expire='" + tag_expire + '\'' +
                '}';
    }

    public String getData_expire() {
        return data_expire;
    }

    public String getData_md5() {
        return data_md5;
    }

    public String getData_url() {
        return data_url;
    }

    public String getData_version() {
        return data_version;
    }

    public String getTag_expire() {
        return tag_expire;
    }

    public void setData_expire(String data_expire) {
        this.data_expire = data_expire;
    }

    public void setData_md5(String data_md5) {
        this.data_md5 = data_md5;
    }

    public void setData_url(String data_url) {
        this.data_url = data_url;
    }

    public void setData_version(String data_version) {
        this.data_version = data_version;
    }

    public void setTag_expire(String tag_expire) {
        this.tag_expire = tag_expire;
    }
}
