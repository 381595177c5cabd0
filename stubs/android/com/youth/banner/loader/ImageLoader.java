/*
 * Stand-in for the youth Banner library 1.4.x (com.youth.banner), which no registry here serves.
 * Written from this project's calls only.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image (the object handed to Banner.setImages, e.g. a URL) into a page's view.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
