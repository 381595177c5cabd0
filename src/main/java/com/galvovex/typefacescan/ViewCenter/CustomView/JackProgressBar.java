/*
 * Image view that plays the progress_animation drawable as a spinner and is shown or hidden only
 * through its visibility.
 */
package com.galvovex.typefacescan.ViewCenter.CustomView;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.galvovex.typefacescan.R;

public class JackProgressBar extends AppCompatImageView {

    public JackProgressBar(Context context) {
        super(context);
        init();
    }

    public JackProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JackProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setImageResource(R.drawable.progress_animation);
        // Starts only if visible; a bar made visible later through show() begins animating on the
        // next gain of window focus.
        startAnim();
    }

    private void startAnim() {
        if (isShowing()) {
            Drawable drawable = getDrawable();
            // The check keeps start from running if the image resource is not an
            // AnimationDrawable.
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Restarts on each focus gain, but only while visible, since startAnim checks isShowing.
        if (hasWindowFocus) startAnim();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
