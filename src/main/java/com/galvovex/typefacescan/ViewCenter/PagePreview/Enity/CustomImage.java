/*
 * A display entity that adds a string-keyed map of image URLs and a text field to the tag, message
 * and error code it inherits from FontContactBase.
 */
package com.galvovex.typefacescan.ViewCenter.PagePreview.Enity;

import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactBase;

import java.util.HashMap;

/**
 * 可用于显示的实体类
 */

public class CustomImage extends FontContactBase {
    private HashMap<String, String> imageUrls;
    private String text;

    public CustomImage() {

    }

    /**
     * Copies only the three base fields from the response; imageUrls and text stay null until
     * their setters are called.
     */
    public CustomImage(FontContactBase contact) {
        this.setTag(contact.getTag());
        this.setMessage(contact.getMessage());
        this.setErrorCode(contact.getErrorCode());
    }

    public HashMap<String, String> getImageUrls() {
        return imageUrls;
    }

    public String getText() {
        return text;
    }

    public void setImageUrls(HashMap<String, String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setText(String text) {
        this.text = text;
    }
}
