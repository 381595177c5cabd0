package com.galvovex.typefacescan.Net.JSONCenter.entiy;

/**
 * The status every server reply carries: the request tag it answers, the error code (0 = success)
 * and the server's message. Each reply entity extends it.
 */
public class FontContactBase {
    private int tag;
    private int errorCode;
    private String message;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{tag=" + tag + ", errorCode=" + errorCode + ", message='" + message + "'}";
    }
}
