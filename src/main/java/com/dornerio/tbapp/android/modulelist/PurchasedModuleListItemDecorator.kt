package com.dornerio.tbapp.android.modulelist

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper

/**
 * Spaces the rows of a purchased course's module list: a gap below every row, and a larger one
 * above the first and below the last so the list clears the screen's edges.
 */
class PurchasedModuleListItemDecorator : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val itemCount = parent.adapter?.itemCount ?: 0
        val rowGap = UiHelper.dpToPxSystem(8)
        val edgeGap = UiHelper.dpToPxSystem(16)
        outRect.top = if (position == 0) edgeGap else 0
        outRect.bottom = if (position == itemCount - 1) edgeGap else rowGap
    }
}
