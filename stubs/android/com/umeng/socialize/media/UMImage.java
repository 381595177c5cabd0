/*
 * Stand-in for the Umeng share SDK (an outside service that cannot be had here): an image to
 * share, from a resource. Only the members this app calls.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle;
    private final int resource;
    private UMImage thumb;

    public UMImage(Context context, int resource) {
        this.resource = resource;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return "UMImage{resource=" + resource + ", thumb=" + (thumb != null) + "}";
    }
}
