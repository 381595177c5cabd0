/*
 * Estimates how far a ScrollView, ListView or RecyclerView is scrolled down from its top when
 * sliding up, or how far it still has to scroll to reach its bottom otherwise. Any other view type
 * yields 0, and the list estimates take the height of one visible child as the height of every
 * item.
 */
package com.galvovex.typefacescan.ViewCenter.CustomView.SlidingUppanel;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollableViewHelper {

    public ScrollableViewHelper() {
    }

    /**
     * Returns 0 for a null view, for unsupported view types, and for a ListView or RecyclerView
     * that has no attached children or no adapter.
     */
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        if (scrollableView == null) return 0;
        if (scrollableView instanceof ScrollView) {
            if (isSlidingUp) {
                return scrollableView.getScrollY();
            } else {
                ScrollView sv = (ScrollView) scrollableView;
                View child = sv.getChildAt(0);
                // Bottom of the single content child minus the bottom of the visible window; e.g.,
                // child bottom 1500, height 800 and scrollY 500 give 200.
                return (child.getBottom() - (sv.getHeight() + sv.getScrollY()));
            }
        } else if (scrollableView instanceof ListView && ((ListView)scrollableView).getChildCount() > 0) {
            ListView lv = ((ListView) scrollableView);
            if (lv.getAdapter() == null) return 0;
            if (isSlidingUp) {
                View firstChild = lv.getChildAt(0);
                // Rows above the first visible one times its height, plus the part of it scrolled
                // off; e.g., position 3, height 100 and top -40 give 340.
                return lv.getFirstVisiblePosition() * firstChild.getHeight() - firstChild.getTop();
            } else {
                View lastChild = lv.getChildAt(lv.getChildCount() - 1);
                // Hidden rows after the last visible one times its height, plus how far that row
                // reaches past the list's bottom edge.
                return (lv.getAdapter().getCount() - lv.getLastVisiblePosition() - 1)
                        * lastChild.getHeight() + lastChild.getBottom() - lv.getBottom();
            }
        } else if (scrollableView instanceof RecyclerView && ((RecyclerView) scrollableView).getChildCount() > 0) {
            RecyclerView rv = (RecyclerView) scrollableView;
            if (rv.getAdapter() == null) return 0;
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            if(isSlidingUp) {
                View firstViewChild = rv.getChildAt(0);
                // Same estimate as the ListView case, but it uses decorated sizes so that item
                // decorations count toward each item's height.
                return rv.getChildLayoutPosition(firstViewChild) * layoutManager.getDecoratedMeasuredHeight(firstViewChild)
                        - layoutManager.getDecoratedTop(firstViewChild);
            } else {
                View lastViewChild = rv.getChildAt(rv.getChildCount() - 1);
                int lastItemBottom = layoutManager.getDecoratedBottom(lastViewChild);
                return (rv.getAdapter().getItemCount() - rv.getChildLayoutPosition(lastViewChild) - 1)
                        * layoutManager.getDecoratedMeasuredHeight(lastViewChild)
                        + lastItemBottom - rv.getBottom();
            }
        } else {
            return 0;
        }
    }

}
