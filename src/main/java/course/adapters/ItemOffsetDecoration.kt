/*
 * Sets left spacing for rows of an InstructorListAdapter. getItemOffsets looks up the row's
 * adapter position and item and hands them to setItemOffset, which gives position 0 a wider inset.
 * Rows of other adapters keep the zero offsets from the default call.
 */
package course.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper

class ItemOffsetDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)

        val adapter = parent.adapter
        if (adapter is InstructorListAdapter) {
            // A negative position, as for a view being removed, takes the item from view.tag
            // instead. Untagged views get no offset, and tagged ones fall to the 16 branch because
            // their position is not 0.
            if (position >= 0) {
                setItemOffset(outRect, view, parent, state, adapter.getItem(position), position)
            } else {
                setItemOffsetOnRemoval(outRect, view, parent, state, position)
            }
        }
    }

    private fun setItemOffsetOnRemoval(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        view.tag?.let { setItemOffset(rect, view, parent, state, it, position) }
    }

    private fun setItemOffset(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        item: Any,
        position: Int
    ) {
        // The first item gets a wider left offset than the rest
        if (position == 0) {
            // For example, position 0 gets dpToPxSystem(21) and position 3 gets dpToPxSystem(16).
            rect.left = UiHelper.dpToPxSystem(21)
        } else {
            rect.left = UiHelper.dpToPxSystem(16)
        }
    }
}
