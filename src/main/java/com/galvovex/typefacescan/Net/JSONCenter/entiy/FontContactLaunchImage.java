/*
 * Holds a launch response: an image URL, a second image URL and an agreement URL, with header
 * fields copied from a parsed FontContactBase. All three are plain strings that stay null until
 * set.
 */
package com.galvovex.typefacescan.Net.JSONCenter.entiy;

public class FontContactLaunchImage extends FontContactBase {

    public FontContactLaunchImage(FontContactBase base) {
        setTag(base.getTag());
        setMessage(base.getMessage());
        setErrorCode(base.getErrorCode());
    }

    private String imageUrl;
    private String preImageUrl;
    /**
     * Named with an underscore, unlike the other two fields, and its accessors follow that
     * spelling.
     */
    private String agreement_url;

    public String getAgreement_url() {
        return agreement_url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
    public String getPreImageUrl() {
        return preImageUrl;
    }

    public void setAgreement_url(String agreement_url) {
        this.agreement_url = agreement_url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public void setPreImageUrl(String preImageUrl) {
        this.preImageUrl = preImageUrl;
    }
}
