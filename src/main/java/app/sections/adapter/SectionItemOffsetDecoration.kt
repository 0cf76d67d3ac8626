/*
 * Sets the spacing around each row of a RecyclerView backed by a SectionsAdapter. SectionTitle
 * rows get a larger top offset, every other row a smaller one, and all rows a fixed left and right
 * inset. getItemOffsets looks the item up by its adapter position. The item is kept in the view's
 * tag, so the same offsets can be rebuilt while the row is being removed and has no position.
 */
package app.sections.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.sectionlist.SectionsAdapter
import app.testseries.sections.SectionTitle
import app.utils.UiHelper

class SectionItemOffsetDecoration : RecyclerView.ItemDecoration() {
    private fun setItemOffset(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        item: Any,
        position: Int
    ) {
        val context = view.context
        if (item is SectionTitle) {
            val margin = UiHelper.scaleByXdpi(context, 34f)
            outRect.top = margin
        } else {
            val margin = UiHelper.scaleByXdpi(context, 14f)
            outRect.top = margin
        }
        // A fixed 48 pixels on each side, not passed through the scaling helper used for the top
        // offsets.
        val horizontalMargin = 48

        outRect.left = horizontalMargin
        outRect.right = horizontalMargin
        // remembered so the offset can be reapplied while the item is being removed
        view.tag = item
    }

    private fun setItemOffsetOnRemoval(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val tag = view.tag
        // With no tag, the rect keeps the zero offsets set by super.
        tag?.let {
            setItemOffset(outRect, view, parent, state, it, position)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapterPosition = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        // Any other adapter type gets no offsets beyond the zeros from super.
        if (adapter is SectionsAdapter) {
            // A negative position such as RecyclerView.NO_POSITION means the view is no longer
            // bound to an item, as happens during a removal animation.
            if (adapterPosition >= 0) {
                val item: Any = adapter.getItem(adapterPosition)
                setItemOffset(outRect, view, parent, state, item, adapterPosition)
            } else {
                setItemOffsetOnRemoval(outRect, view, parent, state, adapterPosition)
            }
        }
    }
}
