package com.galvovex.typefacescan.ViewCenter.CustomView.Cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.galvovex.typefacescan.ViewCenter.CustomView.Cropper.cropwindow.edge.Edge;
import com.galvovex.typefacescan.ViewCenter.CustomView.Cropper.cropwindow.edge.EdgePair;
import com.galvovex.typefacescan.ViewCenter.PageScan.Enity.CropBitmapParameter;

/**
 * Shows a picture fitted into the view, turned by {@link #toRotate(float, boolean)} and mirrored by
 * {@link #toRevolve(boolean)}, with a crop window on top. Dragging a corner or a side of the window
 * resizes it, dragging inside moves it; it always stays on the picture.
 * {@link #getCroppedImage()} hands out what lies inside the window, at the picture's resolution.
 */
public class CropImageView extends ImageView {

    private static final int DIM_COLOR = 0x99000000;
    private static final int BORDER_COLOR = 0xFFFFFFFF;

    private final float density = getResources().getDisplayMetrics().density;
    /** Room around the picture so the window's corners can be grabbed. */
    private final float margin = 16 * density;
    private final float touchRadius = 24 * density;
    private final float minCropSize = 40 * density;

    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap source;
    private float rotation;
    private boolean mirrored;
    /** Source pixels to view coordinates. */
    private final Matrix displayMatrix = new Matrix();
    private float displayScale = 1f;
    /** Where the (turned) picture lies in the view. */
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();

    /** Edges being dragged; null while moving the whole window or not touching. */
    private EdgePair pressedEdges;
    private boolean movingWindow;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        dimPaint.setColor(DIM_COLOR);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(BORDER_COLOR);
        borderPaint.setStrokeWidth(1.5f * density);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(BORDER_COLOR);
        cornerPaint.setStrokeWidth(4 * density);
    }

    /**
     * Shows {@code bm} upright and unmirrored with the crop window around all of it.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        rotation = 0f;
        mirrored = false;
        cropRect.setEmpty();
        super.setImageBitmap(bm);
        updateDisplay(true);
    }

    /**
     * Turns the picture to {@code degrees} (clockwise, absolute, any value).
     *
     * @param keepCropWindow true (fine turning) keeps the window where it is, pulled inside the
     *                       picture if needed; false puts it around the whole turned picture
     */
    public void toRotate(float degrees, boolean keepCropWindow) {
        rotation = degrees;
        updateDisplay(!keepCropWindow);
    }

    /**
     * Mirrors the shown picture left-right (true) or shows it unmirrored (false); the window is
     * mirrored with it.
     */
    public void toRevolve(boolean revolve) {
        if (revolve == mirrored) {
            return;
        }
        mirrored = revolve;
        if (!cropRect.isEmpty()) {
            float left = imageRect.left + imageRect.right - cropRect.right;
            float right = imageRect.left + imageRect.right - cropRect.left;
            cropRect.left = left;
            cropRect.right = right;
        }
        updateDisplay(false);
    }

    /**
     * What the window covers, as a parameter whose getCropBitmap() cuts the pixels. Null without a
     * picture.
     */
    public CropBitmapParameter getCroppedImage() {
        if (source == null) {
            return null;
        }
        if (cropRect.isEmpty()) {
            updateDisplay(true);
        }
        RectF window = new RectF(cropRect);
        float scale = displayScale > 0f ? displayScale : 1f;
        if (window.isEmpty()) {
            // Not laid out yet: the whole picture.
            Matrix m = buildTransform(1f, 0f, 0f);
            RectF bounds = new RectF(0, 0, source.getWidth(), source.getHeight());
            m.mapRect(bounds);
            m.postTranslate(-bounds.left, -bounds.top);
            return new CropBitmapParameter(source, m, Math.round(bounds.width()), Math.round(bounds.height()));
        }
        Matrix toResult = new Matrix(displayMatrix);
        toResult.postTranslate(-window.left, -window.top);
        toResult.postScale(1f / scale, 1f / scale);
        int width = Math.round(window.width() / scale);
        int height = Math.round(window.height() / scale);
        return new CropBitmapParameter(source, toResult, width, height);
    }

    /** Turn and mirror about the picture's centre, then scale by {@code scale} and move. */
    private Matrix buildTransform(float scale, float dx, float dy) {
        Matrix m = new Matrix();
        float cx = source.getWidth() / 2f;
        float cy = source.getHeight() / 2f;
        m.postRotate(rotation, cx, cy);
        if (mirrored) {
            // After the turn, so the picture is mirrored as it is seen.
            m.postScale(-1f, 1f, cx, cy);
        }
        m.postScale(scale, scale);
        m.postTranslate(dx, dy);
        return m;
    }

    private void updateDisplay(boolean resetCropWindow) {
        if (source == null || getWidth() == 0 || getHeight() == 0) {
            invalidate();
            return;
        }
        float areaLeft = getPaddingLeft() + margin;
        float areaTop = getPaddingTop() + margin;
        float areaWidth = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * margin;
        float areaHeight = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * margin;
        if (areaWidth <= 0 || areaHeight <= 0) {
            return;
        }
        RectF bounds = new RectF(0, 0, source.getWidth(), source.getHeight());
        buildTransform(1f, 0f, 0f).mapRect(bounds);
        float scale = Math.min(areaWidth / bounds.width(), areaHeight / bounds.height());
        float dx = areaLeft + (areaWidth - bounds.width() * scale) / 2f - bounds.left * scale;
        float dy = areaTop + (areaHeight - bounds.height() * scale) / 2f - bounds.top * scale;
        displayMatrix.set(buildTransform(scale, dx, dy));
        displayScale = scale;
        imageRect.set(0, 0, source.getWidth(), source.getHeight());
        displayMatrix.mapRect(imageRect);
        setImageMatrix(displayMatrix);

        if (resetCropWindow || cropRect.isEmpty()) {
            cropRect.set(imageRect);
        } else {
            keepWindowInside();
        }
        invalidate();
    }

    /** Moves, then if still needed shrinks, the window so it lies on the picture. */
    private void keepWindowInside() {
        float w = Math.min(cropRect.width(), imageRect.width());
        float h = Math.min(cropRect.height(), imageRect.height());
        float left = Math.max(imageRect.left, Math.min(cropRect.left, imageRect.right - w));
        float top = Math.max(imageRect.top, Math.min(cropRect.top, imageRect.bottom - h));
        cropRect.set(left, top, left + w, top + h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateDisplay(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null || cropRect.isEmpty()) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // Dim everything outside the window.
        canvas.drawRect(0, 0, w, cropRect.top, dimPaint);
        canvas.drawRect(0, cropRect.bottom, w, h, dimPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, w, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect, borderPaint);

        float len = Math.min(20 * density, Math.min(cropRect.width(), cropRect.height()) / 2f);
        float l = cropRect.left;
        float t = cropRect.top;
        float r = cropRect.right;
        float b = cropRect.bottom;
        canvas.drawLine(l, t, l + len, t, cornerPaint);
        canvas.drawLine(l, t, l, t + len, cornerPaint);
        canvas.drawLine(r, t, r - len, t, cornerPaint);
        canvas.drawLine(r, t, r, t + len, cornerPaint);
        canvas.drawLine(l, b, l + len, b, cornerPaint);
        canvas.drawLine(l, b, l, b - len, cornerPaint);
        canvas.drawLine(r, b, r - len, b, cornerPaint);
        canvas.drawLine(r, b, r, b - len, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || source == null || cropRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedEdges = findPressedEdges(x, y);
                movingWindow = pressedEdges == null && cropRect.contains(x, y);
                if (pressedEdges == null && !movingWindow) {
                    return false;
                }
                lastX = x;
                lastY = y;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedEdges != null) {
                    moveEdge(pressedEdges.primary, x, y);
                    if (pressedEdges.secondary != null) {
                        moveEdge(pressedEdges.secondary, x, y);
                    }
                    invalidate();
                } else if (movingWindow) {
                    float dx = Math.max(imageRect.left - cropRect.left, Math.min(x - lastX, imageRect.right - cropRect.right));
                    float dy = Math.max(imageRect.top - cropRect.top, Math.min(y - lastY, imageRect.bottom - cropRect.bottom));
                    cropRect.offset(dx, dy);
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedEdges = null;
                movingWindow = false;
                return true;
        }
        return true;
    }

    /** A corner gives two edges, a side one; null when no edge is within reach. */
    private EdgePair findPressedEdges(float x, float y) {
        boolean nearLeft = Math.abs(x - cropRect.left) <= touchRadius;
        boolean nearRight = Math.abs(x - cropRect.right) <= touchRadius;
        boolean nearTop = Math.abs(y - cropRect.top) <= touchRadius;
        boolean nearBottom = Math.abs(y - cropRect.bottom) <= touchRadius;
        boolean withinX = x >= cropRect.left - touchRadius && x <= cropRect.right + touchRadius;
        boolean withinY = y >= cropRect.top - touchRadius && y <= cropRect.bottom + touchRadius;
        // On a small window both sides can be in reach; the nearer one wins.
        if (nearLeft && nearRight) {
            nearLeft = Math.abs(x - cropRect.left) <= Math.abs(x - cropRect.right);
            nearRight = !nearLeft;
        }
        if (nearTop && nearBottom) {
            nearTop = Math.abs(y - cropRect.top) <= Math.abs(y - cropRect.bottom);
            nearBottom = !nearTop;
        }
        Edge horizontal = nearLeft && withinY ? Edge.LEFT : nearRight && withinY ? Edge.RIGHT : null;
        Edge vertical = nearTop && withinX ? Edge.TOP : nearBottom && withinX ? Edge.BOTTOM : null;
        if (horizontal != null && vertical != null) {
            return new EdgePair(horizontal, vertical);
        }
        if (horizontal != null) {
            return new EdgePair(horizontal, null);
        }
        if (vertical != null) {
            return new EdgePair(vertical, null);
        }
        return null;
    }

    /** Puts {@code edge} under the finger, keeping it on the picture and the window not too small. */
    private void moveEdge(Edge edge, float x, float y) {
        float minW = Math.min(minCropSize, imageRect.width());
        float minH = Math.min(minCropSize, imageRect.height());
        switch (edge) {
            case LEFT:
                cropRect.left = Math.max(imageRect.left, Math.min(x, cropRect.right - minW));
                break;
            case RIGHT:
                cropRect.right = Math.min(imageRect.right, Math.max(x, cropRect.left + minW));
                break;
            case TOP:
                cropRect.top = Math.max(imageRect.top, Math.min(y, cropRect.bottom - minH));
                break;
            case BOTTOM:
                cropRect.bottom = Math.min(imageRect.bottom, Math.max(y, cropRect.top + minH));
                break;
        }
    }
}
