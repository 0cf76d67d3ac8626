package course.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cards of the horizontal student-reviews row: a gap before each card and after the
 * last.
 */
class ReviewItemDecoration(private val gapDp: Int = 12) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gap = (gapDp * view.resources.displayMetrics.density).toInt()
        val position = parent.getChildAdapterPosition(view)
        val isLast = position != RecyclerView.NO_POSITION && position == state.itemCount - 1
        outRect.set(gap, 0, if (isLast) gap else 0, 0)
    }
}
