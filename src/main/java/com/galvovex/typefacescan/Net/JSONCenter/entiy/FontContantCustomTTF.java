/*
 * Holds a custom-TTF response: one TTF URL with header fields copied from a parsed
 * FontContactBase.
 */
package com.galvovex.typefacescan.Net.JSONCenter.entiy;

public class FontContantCustomTTF extends FontContactBase {

    public FontContantCustomTTF(FontContactBase base) {
        setTag(base.getTag());
        setMessage(base.getMessage());
        setErrorCode(base.getErrorCode());
    }

    private String ttfUrl;

    /**
     * Spelled getTTfUrl while the setter is setTtfUrl; both use the ttfUrl field.
     */
    public String getTTfUrl() {
        return ttfUrl;
    }

    public void setTtfUrl(String ttfUrl) {
        this.ttfUrl = ttfUrl;
    }
}
