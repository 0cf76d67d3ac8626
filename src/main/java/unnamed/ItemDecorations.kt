package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing decorations for the lists of the explore screens. */
class ItemDecorations {

    /** Vertical list: a gap below every item but the last, and side margins on all. */
    class ListDecoration(
        private val gapDp: Int = 8,
        private val sideDp: Int = 16
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val density = view.resources.displayMetrics.density
            val position = parent.getChildAdapterPosition(view)
            val last = (parent.adapter?.itemCount ?: 0) - 1
            val side = (sideDp * density).toInt()
            outRect.left = side
            outRect.right = side
            outRect.bottom = if (position in 0 until last) (gapDp * density).toInt() else 0
        }
    }
}
