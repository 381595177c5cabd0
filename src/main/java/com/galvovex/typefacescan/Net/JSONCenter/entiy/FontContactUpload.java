/*
 * Built from a parsed status object by copying its tag, message and error code; imageName and word
 * start null and are filled by setters afterwards.
 */
package com.galvovex.typefacescan.Net.JSONCenter.entiy;

/**
 * 裁剪图片上传的回复：服务器上的图片名与识别出的字。
 */
public class FontContactUpload extends FontContactBase {
    private String imageName;
    private String word;

    public FontContactUpload(FontContactBase base) {
        setTag(base.getTag());
        setMessage(base.getMessage());
        setErrorCode(base.getErrorCode());
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
