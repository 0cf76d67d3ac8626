package app.home.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper

/**
 * Spacing of the horizontal popular-classes row: 16 dp before the first card and after the last,
 * 12 dp between cards.
 */
class PopularClassesSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = if (position == 0) UiHelper.dpToPxSystem(16) else 0
        outRect.right = if (position == state.itemCount - 1) UiHelper.dpToPxSystem(16) else UiHelper.dpToPxSystem(12)
    }
}
