/*
 * Adds vertical offsets per view type. Only quick-nav component rows get 20dp above and below;
 * every other row keeps zero offsets.
 */
package app.spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Skips views that have no adapter position, such as rows being removed, since -1 cannot
        // be looked up in the adapter.
        if (position == RecyclerView.NO_POSITION) return
        val adapter = parent.adapter!!
        val viewType = adapter.getItemViewType(position)
        val quarterSpacing = UiHelper.dpToPxSystem(5)
        val halfSpacing = UiHelper.dpToPxSystem(10)
        val normalSpacing = UiHelper.dpToPxSystem(12)
        val plusHalfSpacing = UiHelper.dpToPxSystem(14)
        val doubleSpacing = UiHelper.dpToPxSystem(20)
        val tripleSpacing = UiHelper.dpToPxSystem(24)
        // The view type here is the layout id the adapter returns, and the dp values are converted
        // to pixels on every call.
        when (viewType) {
            QuickNavComponentViewHolder.getLayoutResId() -> {
                outRect.top = doubleSpacing
                outRect.bottom = doubleSpacing
            }
        }
    }

}
