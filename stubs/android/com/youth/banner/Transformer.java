/*
 * Stand-in for the youth Banner library 1.4.x (com.youth.banner), which no registry here serves.
 * Written from this project's calls only.
 */
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page-change animations for {@link Banner#setBannerAnimation(Class)}.
 */
public class Transformer {

    /** The plain slide. */
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /**
     * Pages slide side by side unchanged: every page is kept fully opaque, unscaled and unshifted.
     */
    public static class DefaultTransformer implements ViewPager.PageTransformer {

        public DefaultTransformer() {
        }

        @Override
        public void transformPage(View page, float position) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        }
    }
}
