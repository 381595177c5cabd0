/*
 * Wraps a status-only reply by copying the tag, message and error code of a parsed base.
 */
package com.galvovex.typefacescan.Net.JSONCenter.entiy;

/**
 * 短信验证码的回复：只有状态，验证码本身只发到手机上。
 */
public class FontContactSMS extends FontContactBase {
    public FontContactSMS(FontContactBase base) {
        setTag(base.getTag());
        setMessage(base.getMessage());
        setErrorCode(base.getErrorCode());
    }
}
