package app.subjectwise

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper

/**
 * Spaces the cards of a super course's dashboard list: a gap under every card but the last.
 * Pixel sizes are computed once, when the decoration is created.
 */
class SuperItemDecoration : RecyclerView.ItemDecoration() {
    private val itemBottomSpacing = UiHelper.dpToPxSystem(12)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position >= 0 && position < count - 1) {
            outRect.bottom = itemBottomSpacing
        }
    }
}
