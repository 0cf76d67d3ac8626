/*
 * Measuring and layout walk the visible children in the same way: a child starts a new row when it
 * is not first in its row and its width plus margins would pass the content width. onMeasure adds
 * up the row heights and keeps the widest row to size the view, and onLayout repeats the walk from
 * the top-left padding and places each child inside its margins. The layout-params overrides give
 * every child a LayoutParams, so both passes can cast to it and read its margins.
 */
package com.dornerio.tbapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting a new row when the next child does not
 * fit in the width (the course chips of a section). Each child's margins space it from its
 * neighbours.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width sets no limit, so every child then stays in a single row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // With no width marked as used, each child is measured against the whole width, not
            // against the space left in its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > 0 test puts a child wider than the whole width alone on its row, with no
            // empty row above it. For example, with maxWidth 300 and three children 120 wide with
            // margins, the third makes x 360, so it starts a second row and the first row's height
            // is added.
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            // Read after the child is added, so it holds the right edge of the widest row so far.
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // The last row is never closed inside the loop, so its height is added here; with no
        // visible children it is 0.
        height += rowHeight;
        // EXACTLY keeps the given width; otherwise the widest row plus padding is used, and
        // resolveSize clips it to an AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This is the same wrap test as in onMeasure, shifted by the left padding, so the rows
            // match the height that was measured; the limit comes from the width actually given to
            // the view.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // When a child's params fail this test, ViewGroup converts them through
        // generateLayoutParams before adding the child, which keeps the casts in both passes
        // valid.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins from a MarginLayoutParams are kept, while plain params start with zero margins.
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /** A child's size and margins in a FlowLayout. */
    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
