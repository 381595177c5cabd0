/*
 * Draws a row of rounded bars, one per page, tied to a ViewPager. The selected bar takes its color
 * from a selected-color list and the other bars from a default list, each chosen by bar index
 * modulo the list length. updateIndicateCount keeps the indicates list at indicateCount entries,
 * and onMeasure positions them, so bar positions change only on a layout pass. bindViewpager hooks
 * page, adapter and data-set callbacks that keep the selection and count in sync, and tapping a
 * bar moves the pager to that page. Window attach and detach re-hook and unhook these callbacks.
 */
package com.galvovex.typefacescan.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.typefacescan.R;

import java.util.ArrayList;
import java.util.List;

public class ColorPageIndicate extends View {

    public ColorPageIndicate(Context context) {
        super(context);
        init(null);
    }

    public ColorPageIndicate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ColorPageIndicate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private Paint paint;
    private int indicateCount;
    /**
     * Default colors used when no attribute overrides them; with three entries, bar i uses entry i
     * % 3 when it is selected.
     */
    private int[] indicateSelectedColors = new int[] {0xFFF70200, 0xFF05D7FF, 0xFFFFD500};
    private int[] indicateDefaultColors = new int[] {0xFFE6E6E6};

    private void init(AttributeSet attrs) {
        // The view shows three bars until a pager or setIndicateCount supplies the real count, so
        // it has a size before binding.
        indicateCount = 3;
        float density = getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ColorPageIndicate);
            String colors = ta.getString(R.styleable.ColorPageIndicate_tab_indicate_selected_colors);
            String defaultColors = ta.getString(R.styleable.ColorPageIndicate_tab_indicate_default_colors);

            int[] selectedColors = parseColor(colors);
            int[] defaultBgColors = parseColor(defaultColors);

            if (selectedColors != null) {
                indicateSelectedColors = selectedColors;
            }

            if (defaultBgColors != null) {
                indicateDefaultColors = defaultBgColors;
            }

            // The defaults are 30 by 3 dp bars with 7 dp gaps, converted to pixels with the
            // display density.
            indicateWidth = ta.getDimension(R.styleable.ColorPageIndicate_tab_indicate_width, 30 * density);
            indicateHeight = ta.getDimension(R.styleable.ColorPageIndicate_tab_indicate_height, 3 * density);
            indicateMargin = ta.getDimension(R.styleable.ColorPageIndicate_tab_indicate_margin, 7 * density);
            ta.recycle();
        } else {
            indicateWidth = 30 * density;
            indicateHeight = 3 * density;
            indicateMargin = 7 * density;
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        updateIndicateCount();
    }

    /**
     * Splits the string on commas and parses each part with Color.parseColor, which throws
     * IllegalArgumentException for an unknown color. It returns null for null or empty input so
     * the caller keeps its default array.
     */
    private int[] parseColor(String interval) {
        int[] colors = null;
        if (interval != null && interval.length() > 0) {
            String[] sz = interval.split(",");
            colors = new int[sz.length];
            for (int i = 0; i < sz.length; i++) {
                colors[i] = Color.parseColor(sz[i]);
            }
        }
        return colors;
    }

    private float indicateWidth;
    private float indicateHeight;
    private float indicateMargin;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (indicateCount > 0) {
            // Content width is all the bars plus the gaps between them; for 3 bars at density 2
            // (60 px wide, 14 px gap) that is 180 + 28 = 208 px.
            int measureWidth = (int) (indicateWidth * indicateCount + indicateMargin * (indicateCount - 1));
            // A width that is not EXACTLY, whether wrap_content or AT_MOST, is replaced by the
            // content width; the height likewise becomes the bar height.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY);
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) indicateHeight, MeasureSpec.EXACTLY);
            }

            int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
            int viewHeight = MeasureSpec.getSize(heightMeasureSpec);

            // Centres the row: with an exact width of 300 px and 208 px of content, the first bar
            // starts at x = 46.
            float x = (viewWidth - measureWidth) / 2.f;
            float y = (viewHeight - indicateHeight) / 2.f;

            for (int i = 0; i < indicates.size(); i++) {
                IndicateItem item = indicates.get(i);
                item.set(x, y, x + indicateWidth, y + indicateHeight);
                // The touch rectangle covers the bar over the full view height, so taps above or
                // below a thin bar still hit it.
                item.setTouchBounds(x, 0, x + indicateWidth, viewHeight);
                x += indicateWidth + indicateMargin;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int selectedIndex;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < indicates.size(); i++) {
            RectF item = indicates.get(i);
            // Half the shorter side makes the bar ends fully rounded; a 3 dp tall bar gets a 1.5
            // dp radius.
            float radius = Math.min(item.width(), item.height()) * 0.5f;
            this.paint.setColor((selectedIndex == i
                    ? indicateSelectedColors[i % indicateSelectedColors.length]
                    : indicateDefaultColors[i % indicateDefaultColors.length]));
            canvas.drawRoundRect(item, radius, radius, this.paint);
        }
    }

    private final List<IndicateItem> indicates = new ArrayList<>();

    private IndicateItem findItemByPosition(final float x, final float y) {
        for (IndicateItem item : indicates) {
            // Returns the first bar whose touch area contains the point, or null when the point is
            // in a gap or outside every bar.
            if (item.touchRect.contains(x, y)) {
                return item;
            }
        }
        return null;
    }

    private IndicateItem touchedItem;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX(), y = event.getY();
        // A click counts only when the finger goes down and comes up on the same bar; sliding onto
        // another bar cancels it.
        if (action == MotionEvent.ACTION_DOWN) {
            touchedItem = findItemByPosition(x, y);
        } else if (action == MotionEvent.ACTION_UP) {
            if (touchedItem != null && touchedItem == findItemByPosition(x, y)) {
                selectedIndex = indicates.indexOf(touchedItem);
                invalidate();
                if (itemClickListener != null) {
                    itemClickListener.onClick(selectedIndex);
                }
            }
        }
        // Consuming every event, ACTION_DOWN included, is what lets the view receive the later
        // ACTION_UP.
        return true;
    }

    private ItemClickListener itemClickListener;
    private ViewPager viewpager;
    private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Keeps the selection in step with swipes and refreshes the bar count from the adapter
            // at the same time.
            selectedIndex = position;
            if (viewpager != null) {
                PagerAdapter adapter = viewpager.getAdapter();
                if (adapter != null) {
                    indicateCount = adapter.getCount();
                }
            }
            updateIndicateCount();
            invalidate();
        }
    };

    /**
     * An unchanged count is ignored; otherwise the item list is resized and layout is requested so
     * onMeasure places the new bars.
     */
    public void setIndicateCount(int count) {
        if (count != indicateCount) {
            indicateCount = count;
            updateIndicateCount();
            requestLayout();
        }
    }

    /**
     * Adds blank items or drops trailing ones until the list size matches indicateCount; a
     * negative count leaves the list empty.
     */
    private void updateIndicateCount() {
        while (indicateCount > indicates.size()) {
            indicates.add(new IndicateItem());
        }
        while (indicateCount < indicates.size()) {
            indicates.remove(indicates.size() - 1);
        }
    }

    /**
     * Fires when the adapter calls notifyDataSetChanged; the count falls back to 0 when no pager
     * or adapter is left.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (viewpager != null) {
                PagerAdapter adapter = viewpager.getAdapter();
                if (adapter != null) {
                    setIndicateCount(adapter.getCount());
                    return;
                }
            }
            setIndicateCount(0);
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterChangeListener = (viewPager, pagerAdapter, newAdapter) -> {
        setIndicateCount(newAdapter == null ? 0 : newAdapter.getCount());
        // Unregistering from both adapters before registering with the new one avoids a duplicate
        // registration. The helpers swallow the exception the observable throws for a duplicate
        // register or an unknown unregister.
        unregisterDataSetObserver(pagerAdapter, dataSetObserver);
        unregisterDataSetObserver(newAdapter, dataSetObserver);
        registerDataSetObserver(newAdapter, dataSetObserver);
    };

    /**
     * Switching to a different pager first unhooks the old one; pager must be non-null.
     */
    public void bindViewpager(ViewPager pager) {
        if (viewpager != null && viewpager != pager) {
            releaseViewpager();
        }
        viewpager = pager;
        // Removing before adding means binding the same pager again, as onAttachedToWindow does,
        // never leaves duplicate listeners.
        viewpager.removeOnPageChangeListener(pageChangeListener);
        viewpager.addOnPageChangeListener(pageChangeListener);

        viewpager.removeOnAdapterChangeListener(adapterChangeListener);
        viewpager.addOnAdapterChangeListener(adapterChangeListener);
        unregisterDataSetObserver(viewpager.getAdapter(), dataSetObserver);
        registerDataSetObserver(viewpager.getAdapter(), dataSetObserver);

        // Replaces any listener set earlier, so taps now move the pager to the tapped bar's page.
        setOnItemClickListener(item -> viewpager.setCurrentItem(item));
    }

    /**
     * Keeps the viewpager reference so a later attach can rebind it.
     */
    private void releaseViewpager() {
        viewpager.removeOnPageChangeListener(pageChangeListener);
        viewpager.removeOnAdapterChangeListener(adapterChangeListener);
        unregisterDataSetObserver(viewpager.getAdapter(), dataSetObserver);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewpager != null) {
            bindViewpager(viewpager);
            PagerAdapter adapter = viewpager.getAdapter();
            setIndicateCount(adapter == null ? 0 : adapter.getCount());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (viewpager != null) {
            releaseViewpager();
        }
        super.onDetachedFromWindow();
    }

    private void unregisterDataSetObserver(final PagerAdapter adapter, final DataSetObserver observer) {
        if (adapter != null && observer != null) {
            try {
                adapter.unregisterDataSetObserver(observer);
            } catch (Exception ignore) {

            }
        }
    }

    private void registerDataSetObserver(final PagerAdapter adapter, final DataSetObserver observer) {
        if (adapter != null && observer != null) {
            try {
                adapter.registerDataSetObserver(observer);
            } catch (Exception ignore) {

            }
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface ItemClickListener {

        /**
         * click index item
         */
        void onClick(int index);
    }



    /**
     * The RectF itself is the drawn bar; touchRect is the taller tap area set in onMeasure.
     */
    private static class IndicateItem extends RectF {
        public void setTouchBounds(float left, float top, float right, float bottom) {
            touchRect.set(left, top, right, bottom);
        }

        private final RectF touchRect = new RectF();
    }
}
