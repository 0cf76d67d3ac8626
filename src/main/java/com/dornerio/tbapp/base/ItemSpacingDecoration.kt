/*
 * Adds the same horizontal gap to the left and right of every RecyclerView item and leaves the top
 * and bottom offsets untouched.
 */
package com.dornerio.tbapp.base

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(context: Context, spacingRes: Int) : RecyclerView.ItemDecoration() {
    /**
     * The dimension is converted to pixels and truncated to an Int, so neighbouring items end up
     * twice this far apart.
     */
    private val itemSpacing: Int = context.resources.getDimension(spacingRes).toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.left = itemSpacing
        outRect.right = itemSpacing
    }
}
