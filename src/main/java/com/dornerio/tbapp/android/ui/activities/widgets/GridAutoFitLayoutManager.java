/*
 * Picks the grid's span count from a column width: on layout, the free space along the cross axis
 * is divided by the column width. setColumnWidth marks a recount, and a change in view size also
 * triggers one. The span count stays 1 until a positive column width and a measured size are both
 * known.
 */
package com.dornerio.tbapp.android.ui.activities.widgets;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutoFitLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private boolean needsUpdate;

    private int lastWidth;
    private int lastHeight;

    protected GridAutoFitLayoutManager() {
        // Passes a null context with one span; onLayoutChildren sets the real count.
        super(null, 1);
    }

    public void setColumnWidth(int newColumnWidth) {
        // Zero, negative or unchanged widths are ignored, so no recount is marked.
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
                    // Despite the names, these give width minus right and left padding for
                    // vertical orientation, or height minus top and bottom padding otherwise.
                    rightPadding = currentWidth - getPaddingRight();
                    leftPadding = getPaddingLeft();
                } else {
                    rightPadding = currentHeight - getPaddingTop();
                    leftPadding = getPaddingBottom();
                }
                int totalSpace = rightPadding - leftPadding;
                // Example: width 1080, paddings 20 each, column width 300 gives 1040 / 300 = 3
                // spans; space narrower than one column still gives 1.
                int spanCount = Math.max(1, totalSpace / columnWidth);
                setSpanCount(spanCount);
                needsUpdate = false;
            }
        }

        // Sizes are recorded on every pass, so the first pass after a zero size still triggers a
        // recount.
        lastWidth = currentWidth;
        lastHeight = currentHeight;

        super.onLayoutChildren(recycler, state);
    }
}
