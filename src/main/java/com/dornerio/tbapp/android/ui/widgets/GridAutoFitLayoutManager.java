/*
 * Works out how many spans the grid has from a column width, recounting when setColumnWidth
 * changes the width or when the view's size changes between layouts. The count is the usable space
 * across the scroll direction divided by the column width, never below 1, and only runs once the
 * width is positive and the view has a non-zero size.
 */
package com.dornerio.tbapp.android.ui.widgets;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutoFitLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private boolean needsUpdate;

    private int lastWidth;
    private int lastHeight;

    protected GridAutoFitLayoutManager() {
        // Starts with a null context and a single span until layout computes the count.
        super(null, 1);
    }

    public void setColumnWidth(int newColumnWidth) {
        // Only a positive, different width sets the recount flag.
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            needsUpdate = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int currentWidth = getWidth();
        int currentHeight = getHeight();

        if (columnWidth > 0 &&
                currentWidth > 0 && currentHeight > 0) {
            if (needsUpdate || (lastWidth != currentWidth || lastHeight != currentHeight)) {
                int rightPadding, leftPadding;

                if (getOrientation() == 1) {
                    // Vertical orientation measures width minus left and right padding; otherwise
                    // height minus top and bottom padding.
                    rightPadding = currentWidth - getPaddingRight();
                    leftPadding = getPaddingLeft();
                } else {
                    rightPadding = currentHeight - getPaddingTop();
                    leftPadding = getPaddingBottom();
                }
                int totalSpace = rightPadding - leftPadding;
                // Integer division drops the remainder: 1000 px of space with 300 px columns gives
                // 3 spans, and 250 px gives max(1, 0) = 1.
                int spanCount = Math.max(1, totalSpace / columnWidth);
                setSpanCount(spanCount);
                needsUpdate = false;
            }
        }

        // Kept even when nothing was recounted, so a later size change is detected.
        lastWidth = currentWidth;
        lastHeight = currentHeight;

        super.onLayoutChildren(recycler, state);
    }
}
