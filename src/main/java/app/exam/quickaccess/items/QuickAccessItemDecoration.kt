package app.exam.quickaccess.items

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper

/**
 * Spacing of the horizontal quick-access row: 16 dp before the first item and after the last,
 * 8 dp between items.
 */
class QuickAccessItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val edge = UiHelper.dpToPxSystem(16)
    private val gap = UiHelper.dpToPxSystem(8)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = if (position == 0) edge else 0
        outRect.right = if (position == state.itemCount - 1) edge else gap
    }
}
