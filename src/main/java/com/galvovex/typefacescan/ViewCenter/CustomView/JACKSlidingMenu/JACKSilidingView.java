package com.galvovex.typefacescan.ViewCenter.CustomView.JACKSlidingMenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.galvovex.typefacescan.R;

/**
 * List row with two layers: the back layer (app:layoutBehind, e.g. a delete button on the right)
 * and the front layer (app:layoutAbove) over it. Swiping the front to the left uncovers the back's
 * button (R.id.behind_view; the whole back layer if it has none); a tap on the row is reported as
 * onClick.
 */
public class JACKSilidingView extends FrameLayout {

    /**
     * onClick: the row was tapped (not swiped). onSlided: the row opened (true) or closed (false).
     */
    public interface onSlideListener {
        void onClick();

        void onSlided(boolean isSlided);
    }

    private static final int SETTLE_DURATION = 200;

    private View aboveView;
    private View behindView;
    private onSlideListener listener;
    private final int touchSlop;

    private boolean slided;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startTranslation;

    public JACKSilidingView(Context context) {
        this(context, null);
    }

    public JACKSilidingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JACKSilidingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JACKSliding);
            int behindId = a.getResourceId(R.styleable.JACKSliding_layoutBehind, 0);
            int aboveId = a.getResourceId(R.styleable.JACKSliding_layoutAbove, 0);
            a.recycle();
            LayoutInflater inflater = LayoutInflater.from(context);
            // The back layer goes in first so the front layer is drawn and touched over it.
            if (behindId != 0) {
                inflater.inflate(behindId, this, true);
                behindView = getChildAt(getChildCount() - 1);
            }
            if (aboveId != 0) {
                inflater.inflate(aboveId, this, true);
                aboveView = getChildAt(getChildCount() - 1);
            }
        }
    }

    public void setOnSlide(onSlideListener listener) {
        this.listener = listener;
    }

    /**
     * Slides the front layer back over the back layer.
     */
    public void revert() {
        settle(false, true);
    }

    /** How far the front layer moves left when open. */
    private int getSlideRange() {
        if (behindView == null) {
            return 0;
        }
        View button = behindView.findViewById(R.id.behind_view);
        if (button != null && button.getWidth() > 0) {
            return button.getWidth();
        }
        return behindView.getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A list row (created without layout params) is offered the list's width "at most":
        // it takes all of it.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aboveView != null && behindView != null && aboveView.getVisibility() != GONE) {
            // The row is as tall as its front layer; the back layer gets exactly that size.
            int height = aboveView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                height = MeasureSpec.getSize(heightMeasureSpec);
            }
            setMeasuredDimension(getMeasuredWidth(), height);
            int innerWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int innerHeight = height - getPaddingTop() - getPaddingBottom();
            behindView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            aboveView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (aboveView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (dragging) {
                    float translation = startTranslation + ev.getX() - downX;
                    translation = Math.max(-getSlideRange(), Math.min(0f, translation));
                    aboveView.setTranslationX(translation);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // Open when more than half of the button is uncovered.
                    settle(-aboveView.getTranslationX() > getSlideRange() / 2f, true);
                } else if (listener != null) {
                    listener.onClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle(slided, true);
                }
                return true;
        }
        return true;
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        if (aboveView != null) {
            aboveView.animate().cancel();
            startTranslation = aboveView.getTranslationX();
        }
    }

    private void checkDragStart(MotionEvent ev) {
        if (dragging || aboveView == null) {
            return;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            // From here the list must not take the gesture for a vertical scroll.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void settle(boolean open, boolean animate) {
        if (aboveView == null) {
            return;
        }
        float target = open ? -getSlideRange() : 0f;
        aboveView.animate().cancel();
        if (animate) {
            aboveView.animate().translationX(target).setDuration(SETTLE_DURATION).start();
        } else {
            aboveView.setTranslationX(target);
        }
        if (slided != open) {
            slided = open;
            if (listener != null) {
                listener.onSlided(open);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A row leaving the screen (and maybe being reused for another item) comes back closed.
        settle(false, false);
        super.onDetachedFromWindow();
    }
}
