/*
 * A package-private ImageView subclass that adds no behavior. Its three constructors pass straight
 * to ImageView, so it can be created in code or inflated from XML with attributes and a default
 * style.
 */
package com.galvovex.typefacescan.ViewCenter.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

class TagImageView extends ImageView {

    public TagImageView(Context context) {
        super(context);
    }

    public TagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
