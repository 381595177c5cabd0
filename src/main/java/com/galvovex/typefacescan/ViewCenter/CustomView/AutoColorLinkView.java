/*
 * Lays out labels left to right and starts a new line when the next label would pass the right
 * padding. setLables rebuilds the children, onMeasure walks them to find the widest line and the
 * total height, and onLayout walks them again with the same break rule to place them. The two
 * passes must stay in step. GONE children take no space in either pass.
 */
package com.galvovex.typefacescan.ViewCenter.CustomView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Row of tag labels that wraps onto further lines when the width runs out. Each label is a
 * TextView with a rounded outline; with auto colour on, label i takes colour i of the palette
 * (cycling), so neighbours differ.
 */
public class AutoColorLinkView extends ViewGroup {

    /**
     * Eight colours, so the ninth label added reuses the first.
     */
    private static final int[] PALETTE = {
            0xFFF5A623, 0xFF4A90E2, 0xFF7ED321, 0xFFD0021B, 0xFF9013FE, 0xFF50E3C2, 0xFFBD10E0, 0xFF8B572A
    };
    private static final int SINGLE_COLOR = 0xFF666666;

    private final int horizontalSpace;
    private final int verticalSpace;

    public AutoColorLinkView(Context context) {
        this(context, null);
    }

    public AutoColorLinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoColorLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        horizontalSpace = dp(8);
        verticalSpace = dp(8);
    }

    /**
     * Replaces the shown labels.
     *
     * @param lables    label texts; null or empty entries are skipped
     * @param autoColor true: each label in its own palette colour; false: all in one grey
     */
    public void setLables(List<String> lables, boolean autoColor) {
        removeAllViews();
        if (lables == null) {
            return;
        }
        int index = 0;
        for (String lable : lables) {
            if (lable == null || lable.trim().isEmpty()) {
                continue;
            }
            // index counts only the labels actually added, so skipped blank entries leave no gaps
            // in the colour sequence.
            int color = autoColor ? PALETTE[index % PALETTE.length] : SINGLE_COLOR;
            addView(createLabel(lable.trim(), color));
            index++;
        }
    }

    private TextView createLabel(String text, int color) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setSingleLine(true);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setTextColor(color);
        label.setPadding(dp(10), dp(3), dp(10), dp(3));
        GradientDrawable outline = new GradientDrawable();
        outline.setShape(GradientDrawable.RECTANGLE);
        outline.setCornerRadius(dp(12));
        // The stroke is at least 1 px, so the outline stays visible if the density rounds 1 dp
        // down to 0.
        outline.setStroke(Math.max(1, dp(1)), color);
        outline.setColor(0x00000000);
        label.setBackground(outline);
        label.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return label;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; for example, 8 dp at density 2.75 is 22 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // The width left inside the padding, or no limit at all, which puts everything on one
        // line. A spec narrower than the padding makes this negative, hence the clamp to 0 when
        // measuring children.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        int childSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // AT_MOST limits a label longer than the row to the row's width.
            child.measure(maxWidth == Integer.MAX_VALUE ? childSpec
                    : MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST), childSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The first label on a line never breaks. Example with maxWidth 300 and 8 px gaps:
            // widths 120, 100 and 90 give a line width of 120, then 228, then 228 + 8 + 90 = 326 >
            // 300. So the 90 starts line two, usedWidth ends at 228, and the height is both lines
            // plus one gap.
            if (lineWidth > 0 && lineWidth + horizontalSpace + w > maxWidth) {
                // Next line.
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + verticalSpace;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpace : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // resolveSize uses the content size under wrap_content, capped by the spec's size, and the
        // given size under an exact spec.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same rule as onMeasure, since x already includes the trailing gap. A wrap_content width
        // equal to the widest line gives the same breaks: every measured line fits within it, and
        // every measured break went past the larger limit.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
