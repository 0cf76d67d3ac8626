package app.masterclass.decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper

/**
 * Spacing of a horizontal row of masterclass cards: 16 dp before the first card and after the
 * last, 10 dp between cards.
 */
class HorizontalItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val edge = UiHelper.dpToPxSystem(16)
    private val gap = UiHelper.dpToPxSystem(10)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = if (position == 0) edge else 0
        outRect.right = if (position == state.itemCount - 1) edge else gap
    }
}
