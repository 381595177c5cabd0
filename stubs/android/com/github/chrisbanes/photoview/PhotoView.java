/*
 * Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), which no registry here serves.
 * Written from this project's calls only.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that fits its image into the view and lets the user zoom it with two fingers (up to
 * {@link #setMaximumScale(float)}) and drag it while zoomed. The image never zooms out below the
 * fitted size and is kept from leaving gaps at the view's edges. The transform is the view's image
 * matrix ({@link #getImageMatrix()}).
 */
public class PhotoView extends ImageView {

    private static final float DEFAULT_MAX_SCALE = 3f;
    private static final float MIN_SCALE = 1f;

    /** Fits the image into the view. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan on top of the fit. */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final RectF displayRect = new RectF();
    private final RectF lastReportedRect = new RectF();

    private float maxScale = DEFAULT_MAX_SCALE;
    private OnMatrixChangedListener matrixChangeListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                float target = Math.max(MIN_SCALE, Math.min(maxScale, scale * factor));
                float applied = target / scale;
                suppMatrix.postScale(applied, applied, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    public void setMaximumScale(float maximumScale) {
        maxScale = Math.max(MIN_SCALE, maximumScale);
        if (baseMatrix != null && getScale() > maxScale) {
            float applied = maxScale / getScale();
            suppMatrix.postScale(applied, applied, getWidth() / 2f, getHeight() / 2f);
            applyMatrix();
        }
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        this.matrixChangeListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // While zoomed in, drags move the image rather than a scrolling parent.
            getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** Current zoom relative to the fitted size (1 = fitted). */
    private float getScale() {
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /** Fits a new image (or the image into a new size) and drops the user's zoom and pan. */
    private void resetMatrix() {
        // Also reached from ImageView's constructor (android:src), before this class is set up.
        if (baseMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + viewWidth, getPaddingTop() + viewHeight);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Keeps the image from leaving gaps, shows the matrix and reports a changed image rect. */
    private void applyMatrix() {
        keepInBounds();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
        if (getDisplayRect(drawMatrix) && !displayRect.equals(lastReportedRect)) {
            lastReportedRect.set(displayRect);
            if (matrixChangeListener != null) {
                matrixChangeListener.onMatrixChanged(new RectF(displayRect));
            }
        }
    }

    private boolean getDisplayRect(Matrix matrix) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return true;
    }

    /**
     * An image smaller than the view is centred on that axis; a larger one may not be dragged past
     * its edges.
     */
    private void keepInBounds() {
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        if (!getDisplayRect(m)) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float dx = 0f;
        float dy = 0f;
        if (displayRect.width() <= right - left) {
            dx = (left + right) / 2f - displayRect.centerX();
        } else if (displayRect.left > left) {
            dx = left - displayRect.left;
        } else if (displayRect.right < right) {
            dx = right - displayRect.right;
        }
        if (displayRect.height() <= bottom - top) {
            dy = (top + bottom) / 2f - displayRect.centerY();
        } else if (displayRect.top > top) {
            dy = top - displayRect.top;
        } else if (displayRect.bottom < bottom) {
            dy = bottom - displayRect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }
}
