package app.courseresource.list

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the resource tiles of a row: 16dp before the first, 8dp between the others and 16dp
 * after the last.
 */
class ResourceItemDecoration : RecyclerView.ItemDecoration() {

    private val density = Resources.getSystem().displayMetrics.density
    private val edge = (16 * density).toInt()
    private val gap = (8 * density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (position == 0) edge else gap
        if (position == last) outRect.right = edge
    }
}
