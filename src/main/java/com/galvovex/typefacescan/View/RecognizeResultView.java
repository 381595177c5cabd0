/*
 * A zoomable PhotoView that draws polygon outlines over a loaded image, dims everything outside
 * the selected polygon and runs a light along that polygon's outline. setImagePath records the
 * width of the file on disk and loads it with Glide. setPointsArray scales raw coordinates into
 * the drawable's pixel space and builds one IndicateItem per polygon. onDraw paints the dim layer,
 * outlines and animation into an offscreen bitmap the size of the drawable, then draws that bitmap
 * with the image matrix so it follows zoom and pan. Taps, listeners and an optional ViewPager all
 * share selectedIndex and one ClickAnim.
 */
package com.galvovex.typefacescan.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galvovex.typefacescan.R;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 识别结果显示图片。
 * 该自定义View能够展示指定图片的操作后的结果
 */
public class RecognizeResultView extends PhotoView {
    public RecognizeResultView(Context context) {
        super(context);
        init(null);
    }

    public RecognizeResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RecognizeResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private final List<IndicateItem> indicateItems = new ArrayList<>();
    private final List<ItemClickListener> itemClickListeners = new ArrayList<>();
    /**
     * Default palette; the rec_indicate_colors attribute replaces it. onDraw cycles through it by
     * item index.
     */
    private int[] indicateColors = {0xfff70200, 0xff05d7ff, 0xffffd500};

    private Canvas frameCanvas;
    private Bitmap frameBitmap;
    private Paint linePaint;
    private Paint framePaint;
    private ClickAnim clickAnim;//选中框突出显示的动画
    private IndicateItem touchedItem;
    /**
     * Starts at 0. It is written by handleItemClick and by the page listener, and onDraw reads it.
     */
    private int selectedIndex; // 被选中的索引。
    /**
     * Width of the source file from a bounds-only decode. setPointsArray compares it with the
     * drawable's intrinsic width to find the scale.
     */
    private int bitmapWidth;

    private void init(AttributeSet attrs) {
        // The default stroke is 2dp in pixels; for example, density 3 gives 6px. The same value
        // sizes the animation's head and tail.
        float indicateLineSize = getResources().getDisplayMetrics().density * 2f;//识别内容显示的边框大小。
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RecognizeResultView);
            String colorStr = a.getString(R.styleable.RecognizeResultView_rec_indicate_colors);
            indicateLineSize = a.getDimension(R.styleable.RecognizeResultView_rec_indicate_line_size, indicateLineSize);
            int[] colors = parseColor(colorStr);
            if (colors != null) indicateColors = colors;
            a.recycle();
        }
        setMaximumScale(4); // 设置最多缩放为4倍
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(indicateLineSize);

        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.FILL);
        framePaint.setColor(Color.BLACK);
        // DST_OUT with an opaque fill erases the destination wherever the path is filled. This
        // cuts a clear hole in the dim layer over the selected polygon.
        framePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        clickAnim = new ClickAnim(indicateLineSize);// 添加一个动画效果
    }

    /**
     * Splits the string on commas and passes each piece unchanged to Color.parseColor, so
     * "#ff0000,#00ff00" yields two colors. Color.parseColor throws IllegalArgumentException on a
     * piece it cannot parse. A null or empty string returns null, and the default colors stay.
     */
    private int[] parseColor(String colorsStr) {
        if (colorsStr == null || colorsStr.length() <= 0) return null;
        String[] colors = colorsStr.split(",");
        int[] c = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            c[i] = Color.parseColor(colors[i]);
        }

        return c;
    }

    public void setImagePath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the header and allocates no pixels,
        // so outWidth is filled in cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        bitmapWidth = options.outWidth;
        // Both caches are skipped, so the file at this path is decoded again on every call rather
        // than served from a cached copy.
        RequestOptions rOptions = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(getContext()).load(new File(path)).apply(rOptions).into(this);
    }

    /**
     * 需要处理的点坐标。
     * 若 getDrawable().getIntrinsicWidth() 与原图宽度不同，点坐标按 显示图宽度 / 原图宽度 的比例缩放，否则比例为1。
     * @param points 点坐标的数据，对于图片进行需要在点坐标的基础上处理
     */
    public void setPointsArray(float[][] points) {
        // Each array is a flat x,y list in source-image pixels. The scale is only applied if a
        // drawable is already set; otherwise the points are used as given. For example, a
        // 4000-wide source shown as a 1000-wide drawable gives a scale of 0.25, so (800,400)
        // becomes (200,100).
        indicateItems.clear();//清空目前存在的

        if (points != null && points.length > 0) {
            float scale = 1;
            if (getDrawable() != null) {
                int mWidth = getDrawable().getIntrinsicWidth();
                if (mWidth != bitmapWidth) {
                    scale = mWidth;
                    scale /= bitmapWidth;
                }
            }

            //逐个生成边框
            for (float[] point : points) {
                // Each item gets its own array, so the caller's arrays are never modified or kept.
                float[] p = new float[point.length];
                if (scale == 1f) {
                    System.arraycopy(point, 0, p, 0, p.length);
                } else {
                    //对p进行乘以倍数处理；
                    for (int i = 0; i < point.length; i++) {
                        p[i] = scale * point[i];
                    }
                }
                indicateItems.add(new IndicateItem(p));// 实例化一个边框
            }

            // Selects the first polygon with fromView false, which notifies listeners and starts
            // the animation.
            handleItemClick(indicateItems.get(0), false);
        }

        // This runs on empty or null input too, so clearing the points removes the overlay on the
        // next draw.
        invalidate();// 刷新
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();//返回此视图的当前显示可绘制。如果没有可绘制的设置，那么返回空。
        if (drawable != null && indicateItems != null && !indicateItems.isEmpty()) {
            // The offscreen bitmap uses the drawable's intrinsic size, the same pixel space as the
            // item paths.
            initFrameCanvas(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//返回getDrawable或-1的固有宽度(如果没有内部宽度)。
            // The bitmap is reused between draws, so the previous frame is cleared before the new
            // dim layer is laid down.
            frameCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);//重置画布
            frameCanvas.drawColor(0x73000000);//绘制半透明黑色遮罩

            //绘制被选中的边框
            if (selectedIndex >= 0 && selectedIndex < indicateItems.size()) {
                IndicateItem item = indicateItems.get(selectedIndex);
                int cS = frameCanvas.save();
                frameCanvas.drawPath(item.path, framePaint);
                frameCanvas.restoreToCount(cS);
            }

            //依次绘制边框
            for (int i = 0; i < indicateItems.size(); i++) {
                IndicateItem item = indicateItems.get(i);
                // Colors repeat by index; with three colors, item 3 uses the first color again.
                linePaint.setColor(indicateColors[i % indicateColors.length]);
                frameCanvas.drawPath(item.path, linePaint);
                //如果是正选中的，绘画动画。
                if (i == selectedIndex) item.updateAnimation(frameCanvas);
            }

            // The image matrix maps the overlay exactly as it maps the photo, so the outlines stay
            // aligned while the user zooms and pans.
            canvas.drawBitmap(frameBitmap, getImageMatrix(), linePaint);// 绘画控件
        }
    }

    private void initFrameCanvas(int width, int height) {

        // A new bitmap is allocated only when the drawable's size changes; the canvas object is
        // kept and pointed at it.
        if (frameBitmap == null || frameBitmap.getWidth() != width || frameBitmap.getHeight() != height) {
            frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);//创建新的画布
            if (frameCanvas == null) {
                frameCanvas = new Canvas(frameBitmap);
            } else {
                frameCanvas.setBitmap(frameBitmap);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A click needs the same non-null item under the finger on DOWN and on UP, so a drag that
        // ends inside the same polygon also counts. Every event still goes to super, so
        // PhotoView's zoom and drag keep working.
        int action = event.getAction();
        float x = event.getX();//返回控件的现用点的原始位置的X坐标
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) { //用户触摸屏幕
            touchedItem = findItemByPosition(x, y);
        } else if (action == MotionEvent.ACTION_UP) { //从屏幕上移除接触
            if (touchedItem != null && touchedItem == findItemByPosition(x, y)) {
                handleItemClick(touchedItem, true);
                touchedItem = null;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void bindViewpager(ViewPager vp) {
        // Removing before adding keeps one page listener per pager. Each call still adds a new
        // lambda click listener, because every lambda is a distinct object. A click moves the
        // pager, and the page-selection callback then sets selectedIndex and restarts the
        // animation.
        vp.removeOnPageChangeListener(pageChangeListener);
        vp.addOnPageChangeListener(pageChangeListener);
        addOnItemClickListener((pos, fromThis, points) -> vp.setCurrentItem(pos));
    }

    private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The page position is used directly as an item index, so pages are expected to match
            // items one to one.
            selectedIndex = position;
            indicateItems.get(position).displayAnim();
        }
    };

    public void addOnItemClickListener(ItemClickListener listener) {
        // Null and already-registered listeners are ignored.
        if (listener != null && !itemClickListeners.contains(listener))
            itemClickListeners.add(listener);
    }

    public void removeOnItemClickListener(ItemClickListener listener) {
        itemClickListeners.remove(listener);
    }

    private IndicateItem findItemByPosition(float x, float y) {
        // Touch coordinates are in view space, so each polygon is mapped through the current image
        // matrix before testing. The first match in list order wins when polygons overlap.
        Matrix matrix = getImageMatrix();
        for (IndicateItem item : indicateItems) {
            float[] p = new float[item.pointArray.length];
            matrix.mapPoints(p, item.pointArray);
            if (contains(p, x, y)) return item;
        }

        return null;
    }

    public float[] getCurrentDrawPoints(int index) {
        // Returns null for an index out of range. Otherwise it returns a new array holding the
        // polygon's points in current view coordinates.
        if (index < 0 || index >= indicateItems.size()) return null;
        IndicateItem item = indicateItems.get(index);
        Matrix matrix = getImageMatrix();// 获取图片的矩阵 => 返回了一个matrix
        float[] p = new float[item.pointArray.length];
        matrix.mapPoints(p, item.pointArray);
        return p;
    }

    private void handleItemClick(IndicateItem item, boolean fromView) {
        // indexOf finds the item by reference, since IndicateItem does not override equals.
        // Listeners run over a copied array, so one may add or remove listeners during the
        // callback. All listeners receive the same mapped-points array.
        selectedIndex = indicateItems.indexOf(item);
        if (!itemClickListeners.isEmpty()) {
            Matrix matrix = getImageMatrix();// 返回一个对象
            float[] p = new float[item.pointArray.length];
            matrix.mapPoints(p, item.pointArray);
            for (ItemClickListener listener : itemClickListeners.toArray(new ItemClickListener[0])) {
                if (listener != null) listener.onClick(selectedIndex, fromView, p);
            }
        }

        item.displayAnim();
    }

    /**
     * 射线法判断点(x, y)是否在多边形内
     */
    public boolean contains(float[] f, float x, float y) {
        // This is the even-odd ray test. For the square (0,0),(10,0),(10,10),(0,10) and the point
        // (5,5), only the edges at x=10 and x=0 span y=5. The test 5<10 passes and 5<0 fails,
        // giving one crossing, so the point is inside. The span check means the divisor is never
        // zero. An empty array yields false.
        PointF[] points = toPoints(f);
        int j = points.length - 1;
        int crossings = 0;
        for (int i = 0; i < points.length; i++) {
            if ((points[i].y < y) != (points[j].y < y)
                    && x < (points[j].x - points[i].x) * (y - points[i].y) / (points[j].y - points[i].y) + points[i].x) {
                crossings++;
            }
            j = i;
        }
        return crossings % 2 == 1;
    }

    private static PointF[] toPoints(float[] f) {
        // f must have even length; a trailing odd value makes f[i + 1] index past the end.
        PointF[] points = new PointF[f.length / 2];
        int index = 0;
        for (int i = 0; i < f.length; i += 2) {
            points[index] = new PointF(f[i], f[i + 1]);
            index++;
        }

        return points;
    }


    /**
     * The length is measured once, so per-frame getPos calls do not re-measure. getPos returns the
     * same shared array every time, so callers must copy the values out before calling it again.
     */
    private static final class MyPath extends Path {
        private final PathMeasure measure;
        private float length;
        private final float[] pos;

        public MyPath() {
            measure = new PathMeasure();
            pos = new float[2];
        }

        public void measureLength() {
            measure.setPath(this, false);
            length = measure.getLength();
        }

        public float[] getPos(float distance) {
            // getPosTan pins the distance to the range 0 to length, so negative distances at the
            // start of the tail stay on the start point.
            measure.getPosTan(distance, pos, null);
            return pos;
        }

        public float getLength() {
            return length;
        }
    }

    /**
     * Posted once per frame, each run adds 1/120 to progress and invalidates until progress
     * reaches 1. Drawing happens when onDraw reaches the selected item.
     */
    private class ClickAnim implements Runnable {

        private static final int frameCnt = 120;
        private static final float step = 1f / frameCnt;
        private IndicateItem indicateItem;
        private float progress;
        private float alpha;
        private boolean addAlpha = true;

        private final int tailLen;
        private final float circleSize;
        private final Paint animPaint;
        private final PathMeasure pathMeasure;
        private final MyPath pathA;
        private final MyPath pathB;
        private final Path beDrawPath;

        public ClickAnim(float indicateLineSize) {
            this.circleSize = indicateLineSize;
            animPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            animPaint.setColor(Color.WHITE);
            animPaint.setStyle(Paint.Style.STROKE);
            animPaint.setStrokeWidth(indicateLineSize);
            pathMeasure = new PathMeasure();
            // For example, a 6px line gives a 120px tail. The same number is used as the count of
            // sample points along the tail.
            tailLen = (int) (indicateLineSize * 20);
            pathA = new MyPath();
            pathB = new MyPath();
            beDrawPath = new Path();
        }

        @Override
        public void run() {
            this.progress += step;
            if (progress > 1f) progress = 1f;
            invalidate();
            if (progress < 1f) {
                postOnAnimation(this);
            }
        }

        public void setIndicateItem(IndicateItem item) {
            this.indicateItem = item;
            pathA.reset();
            pathB.reset();

            pathMeasure.setPath(item.path, false); // path是有矩阵缩放后的。
            float length = pathMeasure.getLength();
            // Each path keeps the middle 70% of an outline, from 15% to 85% of its length. pathB
            // runs the same outline from the opposite vertex, so two lights move at the same time
            // from opposite sides.
            pathMeasure.getSegment(length * 0.15f, length * 0.85f, pathA, true);
            pathA.measureLength();

            pathMeasure.setPath(item.rotatedPath, false);
            length = pathMeasure.getLength();
            pathMeasure.getSegment(length * 0.15f, length * 0.85f, pathB, true);
            pathB.measureLength();
        }

        public void reset() {
            progress = 0f;
            // Removing the pending run keeps a restart from leaving two chains running, which
            // would advance progress twice per frame.
            removeCallbacks(this);
            postInvalidate();
        }

        public void start() {
            alpha = 0.8f;
            progress = 0f;
            postOnAnimation(this);
        }

        public void draw(Canvas canvas) {
            // Nothing is drawn before the first step or once the run has finished.
            if (progress <= 0f || progress >= 1f || indicateItem == null) return;

            // Alpha changes once per draw, not once per step. Below 90% progress it pulses between
            // 0.8 and 1 by 0.01 a frame; after that it shrinks by a factor of 0.8 each frame to
            // fade out.
            if (progress < 0.9f) {
                if (addAlpha) {
                    alpha += 0.01f;
                    if (alpha >= 1f) {
                        addAlpha = false;
                    }
                } else {
                    alpha -= 0.01f;
                    if (alpha <= 0.8f) {
                        alpha = 0.8f;
                        addAlpha = true;
                    }
                }
            } else {
                alpha *= 0.8f;
            }

            if (alpha > 1f) {
                alpha = 1f;
            } else if (alpha < 0f) {
                alpha = 0f;
            }

            animPaint.setAlpha((int) (alpha * 255));
            applyDrawPath(canvas, pathA);
            applyDrawPath(canvas, pathB);
        }

        private void applyDrawPath(Canvas canvas, MyPath myPath) {
            // The head sits at progress times the segment length. The tail is a polyline sampled
            // every 1px back over tailLen pixels and shaded from white at the head to transparent.
            // The head circle's radius equals the line width, with a solid white core out to 30%
            // of the radius.
            float current = progress * myPath.getLength();
            float[] center = myPath.getPos(current);
            float cenX = center[0];
            float cenY = center[1];
            float[] last = myPath.getPos(current - tailLen);
            Shader lineShader = new LinearGradient(cenX, cenY, last[0], last[1], Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
            Shader circleShader = new RadialGradient(cenX, cenY, circleSize,
                    new int[]{Color.WHITE, Color.WHITE, 0x00FFFFFF},
                    new float[]{0f, 0.3F, 1f}, Shader.TileMode.CLAMP);
            animPaint.setStyle(Paint.Style.STROKE);
            animPaint.setShader(lineShader);
            beDrawPath.reset();
            beDrawPath.moveTo(cenX, cenY);
            for (int i = 1; i < tailLen; i++) {
                float[] ps = myPath.getPos(current - i);
                beDrawPath.lineTo(ps[0], ps[1]);
            }
            canvas.drawPath(beDrawPath, animPaint);

            animPaint.setStyle(Paint.Style.FILL);
            animPaint.setShader(circleShader);
            canvas.drawCircle(cenX, cenY, circleSize, animPaint);
        }
    }

    private class IndicateItem {

        /**
         * pointArray is in drawable pixels, and both paths are closed polygons over it.
         * rotatedPath starts halfway through the vertex list: ABCD becomes CDAB, and ABCDE, with
         * half 2, becomes CDEAB.
         */
        private final float[] pointArray;
        private final Path path;
        private final Path rotatedPath;

        public IndicateItem(float[] pointArray) {
            this.pointArray = pointArray;
            path = new Path();
            rotatedPath = new Path();
            PointF[] points = toPoints(pointArray);
            linkPath(points, path);

            // 将点序从中间旋转，得到起点在对侧的同一边框
            PointF[] rotatedPoints = new PointF[points.length];
            int half = rotatedPoints.length / 2;
            System.arraycopy(points, half, rotatedPoints, 0, points.length - half);
            System.arraycopy(points, 0, rotatedPoints, points.length - half, half);
            linkPath(rotatedPoints, rotatedPath);
        }

        private void linkPath(PointF[] points, Path path) {
            path.reset();
            for (int i = 0; i < points.length; i++) {
                PointF p = points[i];
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }

            path.close();
        }

        public void displayAnim() {
            // Cancels any running animation, rebuilds its paths for this item and starts again
            // from zero.
            clickAnim.reset();
            clickAnim.setIndicateItem(this);
            clickAnim.start();
        }

        public void updateAnimation(Canvas canvas) {
            clickAnim.draw(canvas);
        }
    }

    /**
     * fromView is true for a tap and false for the automatic selection in setPointsArray.
     * drawPoints are in view coordinates at the moment of the click.
     */
    public interface ItemClickListener {
        void onClick(int position, boolean fromView, float[] drawPoints);
    }

}
