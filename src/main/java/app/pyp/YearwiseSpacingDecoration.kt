/*
 * Gives every child of an adapter-backed RecyclerView dpToPx(16) left and right insets, and adds a
 * top inset of dpToPx(24) to rows of layout item_pyp_individual_yearwise_target except the first.
 */
package app.pyp

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.download.DateFormatter
import com.dornerio.tbapp.ui.R

class YearwiseSpacingDecoration(requireContext: Context) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(rect, view, parent, state)
        val position = parent.getChildLayoutPosition(view)
        if (parent.adapter != null) {
            rect.left = DateFormatter.dpToPx(16)
            rect.right = DateFormatter.dpToPx(16)
            // The bounds check skips views whose layout position is negative or beyond the
            // adapter's count, so getItemViewType is only asked about valid positions.
            if (parent.adapter!!.itemCount != 0 && position >= 0 && position < parent.adapter!!.itemCount) {
                val viewType = parent.adapter?.getItemViewType(position)
                if (viewType == R.layout.item_pyp_individual_yearwise_target && position != 0) {
                    rect.top = DateFormatter.dpToPx(24)
                }
            }

        }
    }
}
