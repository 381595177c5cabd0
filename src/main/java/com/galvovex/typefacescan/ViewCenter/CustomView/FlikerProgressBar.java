/*
 * Draws a horizontal progress bar and, while it is not stopped, is attached and visible, and its
 * progress lies strictly between 0 and 100, keeps redrawing so a light band sweeps over the filled
 * part. setProgress, setStop, attaching and visibility changes all go through startFlikerIfNeeded,
 * which removes any pending frame before posting a new one, so repeated calls do not stack frames.
 * Each frame redraws and posts itself again only while isFlikering still holds, so the loop ends
 * by itself once the bar is full, stopped, hidden or detached. onDraw takes the band's position
 * from the wall clock, not from a frame count.
 */
package com.galvovex.typefacescan.ViewCenter.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

/**
 * Horizontal download bar: a rounded outline, the filled part for the progress (0..100) and the
 * percentage in the middle, white where it lies on the fill. While running, a light band sweeps
 * across the fill; {@link #setStop(boolean)} halts the sweep and switches to the stopped colour.
 */
public class FlikerProgressBar extends View {

    private static final int LOADING_COLOR = 0xFF40A9FF;
    private static final int STOP_COLOR = 0xFFFF9800;
    /** One sweep of the light band, ms. */
    private static final long FLIKER_PERIOD = 1500;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint flikerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final RectF fill = new RectF();
    private final Matrix flikerMatrix = new Matrix();
    private LinearGradient flikerShader;
    /**
     * Pixel sizes fixed at construction from the screen density: 4dp corner radius and a 1dp
     * outline.
     */
    private final float radius;
    private final float borderWidth;

    private float progress;
    private boolean stop;

    /**
     * Redraws, then asks for the next animation frame only while sweeping; after setProgress(100)
     * one last redraw happens and the loop stops.
     */
    private final Runnable flikerFrame = new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (isFlikering()) {
                postOnAnimation(this);
            }
        }
    };

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        borderWidth = 1 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        applyColor();
    }

    /**
     * @param progress percent, clamped to 0..100
     */
    public void setProgress(float progress) {
        // Out-of-range input is pinned to the nearest end: 150 is stored as 100, -5 as 0.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
        startFlikerIfNeeded();
    }

    /**
     * true halts the light sweep and shows the bar in the stopped colour; false resumes.
     */
    public void setStop(boolean stop) {
        this.stop = stop;
        applyColor();
        invalidate();
        startFlikerIfNeeded();
    }

    private void applyColor() {
        int color = stop ? STOP_COLOR : LOADING_COLOR;
        borderPaint.setColor(color);
        fillPaint.setColor(color);
        textPaint.setColor(color);
    }

    private boolean isFlikering() {
        // The attachment and visibility checks keep frames from being posted for a bar that cannot
        // be seen.
        return !stop && progress > 0f && progress < 100f && isAttachedToWindow()
                && getVisibility() == VISIBLE;
    }

    private void startFlikerIfNeeded() {
        removeCallbacks(flikerFrame);
        if (isFlikering()) {
            postOnAnimation(flikerFrame);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startFlikerIfNeeded();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a queued frame; attaching again restarts the loop through onAttachedToWindow.
        removeCallbacks(flikerFrame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        startFlikerIfNeeded();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default height: the text with some room above and below.
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Preferred height is the text height plus 12dp, plus padding; resolveSize lets an exact
        // or smaller at-most size from the parent win.
        int wanted = (int) Math.ceil(fm.descent - fm.ascent + 12 * getResources().getDisplayMetrics().density);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(wanted + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The band is a quarter of the view's width, at least 1px; the gradient runs transparent,
        // half-white, transparent, and CLAMP keeps it transparent beyond the band.
        float band = Math.max(1f, w / 4f);
        flikerShader = new LinearGradient(0, 0, band, 0,
                new int[]{0x00FFFFFF, 0x80FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP);
        flikerPaint.setShader(flikerShader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = borderWidth / 2f;
        // Inset by half the stroke width so the outline is drawn fully inside the padding.
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        canvas.drawRoundRect(bounds, radius, radius, borderPaint);

        // Example: bounds 200px wide starting at 10 with progress 25 give fillRight = 10 + 50 =
        // 60.
        float fillRight = bounds.left + bounds.width() * progress / 100f;
        fill.set(bounds.left, bounds.top, fillRight, bounds.bottom);
        if (progress > 0f) {
            int save = canvas.save();
            // Clipping the full rounded shape to the fill keeps the rounded left corners while the
            // right end is cut square.
            canvas.clipRect(fill);
            canvas.drawRoundRect(bounds, radius, radius, fillPaint);
            if (isFlikering() && flikerShader != null) {
                // The band moves from left of the fill to its right edge once per period.
                float band = getWidth() / 4f;
                // Example: 750ms into a 1500ms period gives phase 0.5; at phase 0 the band sits
                // just left of the fill, at phase 1 its left end reaches the fill's right edge.
                float phase = (System.currentTimeMillis() % FLIKER_PERIOD) / (float) FLIKER_PERIOD;
                flikerMatrix.setTranslate(bounds.left - band + (fill.width() + band) * phase, 0);
                flikerShader.setLocalMatrix(flikerMatrix);
                canvas.drawRect(fill, flikerPaint);
            }
            canvas.restoreToCount(save);
        }

        String text = formatPercent(progress);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text vertically: ascent is negative, so subtracting the mean of ascent and
        // descent moves the baseline down from the centre line.
        float baseline = bounds.centerY() - (fm.ascent + fm.descent) / 2f;
        float x = bounds.centerX();
        // Coloured text over the empty part, white text over the fill.
        int save = canvas.save();
        // The label is drawn twice with opposite clips, so its colour changes exactly at the
        // fill's right edge.
        canvas.clipRect(fillRight, 0, getWidth(), getHeight());
        canvas.drawText(text, x, baseline, textPaint);
        canvas.restoreToCount(save);
        if (progress > 0f) {
            // The colour is put back so the next frame and applyColor still find the bar colour on
            // this shared paint.
            int color = textPaint.getColor();
            textPaint.setColor(Color.WHITE);
            save = canvas.save();
            canvas.clipRect(fill);
            canvas.drawText(text, x, baseline, textPaint);
            canvas.restoreToCount(save);
            textPaint.setColor(color);
        }
    }

    private static String formatPercent(float value) {
        // Whole values print as "42%", others with two decimals as "42.50%"; Locale.US keeps the
        // decimal point a dot.
        if (value == (int) value) {
            return (int) value + "%";
        }
        return String.format(Locale.US, "%.2f%%", value);
    }
}
