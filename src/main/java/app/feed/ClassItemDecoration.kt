/*
 * Sets only the left inset of each child in a list whose adapter is a ClassListAdapter. The first
 * item gets 21 dp and every later item gets 16 dp, converted to pixels by UiHelper.
 */
package app.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper

class ClassItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapterPosition = parent.getChildAdapterPosition(view)
        // Lists backed by any other adapter keep the offsets left by the base call, so this
        // decoration does nothing for them.
        when (parent.adapter) {
            is ClassListAdapter -> {
                applyLeftOffset(outRect, adapterPosition)
            }
        }
    }

    private fun applyLeftOffset(outRect: Rect, position: Int) {
        // A child with no adapter position (NO_POSITION, -1) falls into the else branch and gets
        // 16 dp.
        when (position) {
            0 -> {
                outRect.left = UiHelper.dpToPxSystem(21)
            }
            else -> {
                outRect.left = UiHelper.dpToPxSystem(16)
            }
        }
    }
}
