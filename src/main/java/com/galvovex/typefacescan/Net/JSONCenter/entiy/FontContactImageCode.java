/*
 * Holds an image captcha reply: the expected answer and the captcha image address. The constructor
 * copies tag, message and error code from a parsed status object; code and imageUrl stay null
 * until set.
 */
package com.galvovex.typefacescan.Net.JSONCenter.entiy;

/**
 * 图片验证码：答案与验证码图片的地址。
 */
public class FontContactImageCode extends FontContactBase {
    private String code;
    private String imageUrl;

    public FontContactImageCode(FontContactBase base) {
        setTag(base.getTag());
        setMessage(base.getMessage());
        setErrorCode(base.getErrorCode());
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
