package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the rows of a vertical list: a gap above the first row and under every row.
 */
class ListItemDecoration(context: Context, gapDp: Int = 12) : RecyclerView.ItemDecoration() {

    private val gap = (gapDp * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, if (position == 0) gap else 0, 0, gap)
    }
}
