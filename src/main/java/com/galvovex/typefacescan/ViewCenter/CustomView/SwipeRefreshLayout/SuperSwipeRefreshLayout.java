/*
 * Turns a finger pull on the content into a vertical offset that slides every child (header and
 * content) down together. Touches pass first through onInterceptTouchEvent, which claims the
 * gesture once startDragIfNeeded sees a clear downward move, and then through onTouchEvent, which
 * maps finger travel to an offset and hands it to setOffset. On release finishPull either settles
 * at the trigger distance and calls onRefresh, or springs back to zero through animateOffsetTo.
 * Both handlers first ask canPull, so no new pull starts while refreshing, loading more, animating
 * or with the content scrolled away from its top; the refreshing state lasts until
 * setRefreshing(false).
 */
package com.galvovex.typefacescan.ViewCenter.CustomView.SwipeRefreshLayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * Pull-to-refresh container for one content child (a list). Pulling the content down while it is
 * scrolled to its top slides it down and reveals the header view above it; letting go past the
 * header's height starts a refresh ({@link OnPullRefreshListener#onRefresh()}) and holds the header
 * open until {@code setRefreshing(false)}. A disabled layout ({@link #setEnabled}) does not pull.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /**
     * Told about the pull: every offset change, whether letting go now would refresh, and the
     * refresh itself.
     */
    public interface OnPullRefreshListener {
        /**
         * Called only from finishPull after a released pull reached the trigger distance;
         * setRefreshing(true) does not call it.
         */
        void onRefresh();

        /**
         * Gets each new offset from setOffset, both while the finger drags and on each animation
         * frame.
         */
        void onPullDistance(int distance);

        /**
         * Called only when "offset at or past the trigger distance" changes; pullEnable starts
         * false, so the first call carries true.
         */
        void onPullEnable(boolean enable);
    }

    /** The content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Converted to px in the constructor; at density 3 this gives 192 px.
     */
    private static final int DEFAULT_TRIGGER_DP = 64;
    /**
     * Length in ms of every settle animation in animateOffsetTo.
     */
    private static final int ANIMATE_DURATION = 250;

    /**
     * A pull starts only after the finger has moved further down than this.
     */
    private final int touchSlop;
    private final int defaultTrigger;
    private View header;
    /**
     * Cached by getTarget; cleared by setHeaderView and onViewRemoved so the next lookup scans the
     * children again.
     */
    private View target;
    private OnPullRefreshListener listener;

    /**
     * Set by finishPull or setRefreshing(true) and cleared only by setRefreshing(false); while
     * set, canPull refuses every new pull.
     */
    private boolean refreshing;
    private boolean loadMore;
    /**
     * True once startDragIfNeeded accepts the gesture; onInterceptTouchEvent returns it, so the
     * children stop getting the rest of the gesture.
     */
    private boolean beingDragged;
    /** Last value given to onPullEnable. */
    private boolean pullEnable;
    /**
     * Down position; startDragIfNeeded measures travel from here against the slop.
     */
    private float initialDownY;
    private float initialDownX;
    /**
     * Baseline for the offset, placed one slop below the down point so the content does not jump
     * by the slop. Down at 100 with slop 24 gives 124; the finger at 224 then gives (224 - 124) *
     * 0.5 = 50.
     */
    private float initialMotionY;
    /**
     * -1 means no finger is tracked; findPointerIndex then returns a negative index and a MOVE is
     * dropped.
     */
    private int activePointerId = -1;
    /** How far header and content are moved down, in px. */
    private int currentOffset;
    /**
     * While it runs, isAnimating makes canPull refuse new pulls.
     */
    private ValueAnimator offsetAnimator;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTrigger = (int) (DEFAULT_TRIGGER_DP * getResources().getDisplayMetrics().density);
        // The layout paints nothing itself; only the children draw.
        setWillNotDraw(true);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Puts {@code view} above the content as the header shown while pulling; replaces an earlier one.
     */
    public void setHeaderView(View view) {
        // A null header is ignored and the current one stays.
        if (view == null) {
            return;
        }
        if (header != null) {
            removeView(header);
        }
        header = view;
        // A view can have only one parent, so it is detached from any earlier one before addView.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Dropping the cache makes getTarget pick again, skipping the new header.
        target = null;
        // Starts the new header at the current pull so it lines up with the content.
        header.setTranslationY(currentOffset);
    }

    /**
     * Starts or ends the refreshing state. true holds the header open (without calling onRefresh);
     * false slides header and content back.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            // Animates to the header height, or to 64dp when the header has no measured height
            // yet.
            animateOffsetTo(getTriggerDistance());
        } else {
            // Ends any drag so the finger cannot pull the content out of the closing animation.
            beingDragged = false;
            animateOffsetTo(0);
        }
    }

    /**
     * Marks a load-more as running or finished. This layout has no footer of its own, so the flag
     * only keeps a pull from starting while a load-more is running.
     */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /**
     * First child that is not the header; stays null when there is no such child.
     */
    private View getTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != header) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    /** The pull a release must exceed to refresh: the header's height, or 64dp without one. */
    private int getTriggerDistance() {
        // The header height is known only after a measure pass; before that the 64dp default
        // applies.
        if (header != null && header.getMeasuredHeight() > 0) {
            return header.getMeasuredHeight();
        }
        return defaultTrigger;
    }

    private boolean canChildScrollUp() {
        View child = getTarget();
        // canScrollVertically(-1) is true while the content can still scroll toward its top, which
        // blocks a pull.
        return child != null && child.canScrollVertically(-1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no height limit from the parent, the height becomes the content's own height plus
        // vertical padding.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            View child = getTarget();
            if (child != null) {
                child.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(),
                        MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            }
        }
        setMeasuredDimension(width, height);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The header keeps its own height; other children fill the padded area exactly.
            if (child == header) {
                child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, contentWidth), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, contentHeight), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == header) {
                // Sits just above the top edge; translationY (the pull) brings it into view.
                int h = child.getMeasuredHeight();
                // Laid out just above the padded top, so it is hidden at offset 0.
                child.layout(left, top - h, left + child.getMeasuredWidth(), top);
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            // Reapplies the offset so a relayout during a pull or refresh keeps the children where
            // they were.
            child.setTranslationY(currentOffset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When no pull is allowed nothing is intercepted and the children handle all touches.
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                startDragIfNeeded(ev.getX(index), ev.getY(index));
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                activePointerId = -1;
                break;
        }
        // Once true, the rest of the gesture goes to onTouchEvent.
        return beingDragged;
    }

    /** A pull may start only when enabled, idle and with the content at its top. */
    private boolean canPull() {
        return isEnabled() && !refreshing && !loadMore && !canChildScrollUp() && !isAnimating();
    }

    private void onDown(MotionEvent ev) {
        activePointerId = ev.getPointerId(0);
        beingDragged = false;
        initialDownY = ev.getY();
        initialDownX = ev.getX();
    }

    private void startDragIfNeeded(float x, float y) {
        float dy = y - initialDownY;
        // The move must pass the slop downward and be more vertical than horizontal. With slop 24,
        // dy 30 and dx 10 start a drag; dy 30 and dx 40 do not.
        if (!beingDragged && dy > touchSlop && dy > Math.abs(x - initialDownX)) {
            beingDragged = true;
            initialMotionY = initialDownY + touchSlop;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                float y = ev.getY(index);
                startDragIfNeeded(ev.getX(index), y);
                if (beingDragged) {
                    // Half the travel from the baseline; with the baseline at 124 and the finger
                    // at 324 the offset is 100.
                    int offset = (int) ((y - initialMotionY) * DRAG_RATE);
                    // No further than three times the trigger distance.
                    offset = Math.max(0, Math.min(offset, getTriggerDistance() * 3));
                    setOffset(offset);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = ev.getActionIndex();
                activePointerId = ev.getPointerId(index);
                // Continue from the current offset with the new finger.
                initialMotionY = ev.getY(index) - currentOffset / DRAG_RATE;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                if (beingDragged) {
                    beingDragged = false;
                    // Only ACTION_UP counts as a release; CANCEL always springs back.
                    finishPull(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                return false;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int index = ev.getActionIndex();
        if (ev.getPointerId(index) == activePointerId) {
            // If the lifted finger was at index 0 the one at index 1 takes over, otherwise the one
            // at index 0.
            int newIndex = index == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newIndex);
            // Recomputes the baseline for the remaining finger so the offset does not jump.
            initialMotionY = ev.getY(newIndex) - currentOffset / DRAG_RATE;
        }
    }

    private void finishPull(boolean released) {
        // With a 150 px header, letting go at 160 refreshes and settles at 150; letting go at 140
        // springs back to 0.
        if (released && currentOffset >= getTriggerDistance()) {
            // Set before onRefresh, so canPull already blocks pulls while the listener runs.
            refreshing = true;
            animateOffsetTo(getTriggerDistance());
            if (listener != null) {
                listener.onRefresh();
            }
        } else {
            animateOffsetTo(0);
        }
    }

    private boolean isAnimating() {
        return offsetAnimator != null && offsetAnimator.isRunning();
    }

    private void animateOffsetTo(int to) {
        // Stops an earlier animation so two animators never write the offset at once.
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        if (currentOffset == to) {
            // Nulled so isAnimating reports false when no animation is needed.
            offsetAnimator = null;
            return;
        }
        offsetAnimator = ValueAnimator.ofInt(currentOffset, to);
        offsetAnimator.setDuration(ANIMATE_DURATION);
        offsetAnimator.setInterpolator(new DecelerateInterpolator(2f));
        // Each frame goes through setOffset, so children and listener follow the animation.
        offsetAnimator.addUpdateListener(animation -> setOffset((int) animation.getAnimatedValue()));
        offsetAnimator.start();
    }

    private void setOffset(int offset) {
        // An unchanged offset neither moves the children nor reaches the listener.
        if (offset == currentOffset) {
            return;
        }
        currentOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        if (listener != null) {
            listener.onPullDistance(offset);
            boolean enable = offset >= getTriggerDistance();
            if (enable != pullEnable) {
                pullEnable = enable;
                listener.onPullEnable(enable);
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Drops references to removed children so a later lookup does not reuse them.
        if (child == target) {
            target = null;
        }
        if (child == header) {
            header = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (offsetAnimator != null) {
            // end() jumps the animator to its final value, so the offset lands on its target
            // rather than stopping midway.
            offsetAnimator.end();
        }
        super.onDetachedFromWindow();
    }
}
