/*
 * Lays out a grid that never scrolls and sizes each item so that all lines of the grid fit in the
 * visible space. The three layout-parameter factories all pass their result through applySpan,
 * which sets the width for horizontal orientation or the height for vertical.
 */
package com.dornerio.tbapp.android.ui.activities.testSeries.fragments.explore.viewHolders.cylaTix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpanningGridLayoutManager extends GridLayoutManager {

    public SpanningGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SpanningGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    private int getHorizontalSpace() {
        // Width minus left and right padding; 0 before the manager has been measured.
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    private int getVerticalSpace() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    /**
     * Scrolling is off in both directions because items are sized to fit instead of overflowing.
     */
    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return applySpan(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return applySpan(super.generateLayoutParams(c, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return applySpan(super.generateLayoutParams(lp));
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return super.checkLayoutParams(lp);
    }

    // Sizes each item so the lines of the grid share the available space.
    private RecyclerView.LayoutParams applySpan(RecyclerView.LayoutParams props) {

        // 0 and 1 are the RecyclerView HORIZONTAL and VERTICAL orientation constants.
        if (getOrientation() == 0) {
            // Example: 900 px of space with getItemCount() = 10 and getSpanCount() = 3 gives 900 / ceil(3.33) = 900 /
            // 4 = 225.
            props.width =(int) Math.round(getHorizontalSpace() / Math.ceil(getItemCount() / (double) getSpanCount()));
        } else if (getOrientation() == 1) {
            // Example: 1200 px with 7 items and 2 spans gives 1200 / ceil(3.5) = 300. With 0 items
            // the division gives Infinity, Math.round returns Long.MAX_VALUE, and the int cast
            // yields -1, the MATCH_PARENT value.
            props.height =(int) Math.round(getVerticalSpace() / Math.ceil(getItemCount() / (double) getSpanCount()));
        }
        return props;
    }
}
