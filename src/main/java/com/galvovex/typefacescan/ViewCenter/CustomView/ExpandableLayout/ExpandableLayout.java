package com.galvovex.typefacescan.ViewCenter.CustomView.ExpandableLayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.ViewCenter.CustomView.ExpandableLayout.util.FastOutSlowInInterpolator;

/**
 * Frame that opens and closes vertically. Its height is its content's height times the expansion
 * (0 = closed, 1 = open); the content stays laid out at full size from the top and is clipped.
 * Attributes: app:el_duration (ms, default 300) and app:el_expanded (default false).
 */
public class ExpandableLayout extends FrameLayout {

    private static final int DEFAULT_DURATION = 300;

    private final Interpolator interpolator = new FastOutSlowInInterpolator();
    private int duration = DEFAULT_DURATION;
    /** Current opening, 0..1; follows the animation. */
    private float expansion;
    /** State asked for last; isExpanded reports it even while the animation still runs. */
    private boolean expanded;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
            duration = a.getInt(R.styleable.ExpandableLayout_el_duration, DEFAULT_DURATION);
            expanded = a.getBoolean(R.styleable.ExpandableLayout_el_expanded, false);
            a.recycle();
        }
        expansion = expanded ? 1f : 0f;
        if (!expanded) {
            setVisibility(GONE);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        setExpanded(true, true);
    }

    public void collapse() {
        collapse(true);
    }

    /**
     * @param animate false closes at once (used when a recycled row is rebound)
     */
    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    private void setExpanded(boolean expand, boolean animate) {
        expanded = expand;
        float target = expand ? 1f : 0f;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate || expansion == target) {
            setExpansion(target);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setInterpolator(interpolator);
        // A half-open panel takes the matching part of the full duration.
        animator.setDuration(Math.max(1, (long) (duration * Math.abs(target - expansion))));
        animator.addUpdateListener(animation -> setExpansion((float) animation.getAnimatedValue()));
        animator.start();
    }

    private void setExpansion(float value) {
        if (value == expansion && (value != 0f || getVisibility() == GONE)) {
            return;
        }
        expansion = value;
        // Fully closed takes no part in layout; any opening makes it visible again.
        setVisibility(value == 0f ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), Math.round(height * expansion));
    }
}
