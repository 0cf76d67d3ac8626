/*
 * Spaces SuggestedCourseViewHolder cards with 16 dp on both sides. The first card gets 20 dp above
 * and 16 dp below, the last gets 20 dp below, and the rest get 8 dp below.
 */
package app.feed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.select.viewholders.SuggestedCourseViewHolder
import app.utils.UiHelper

class SuggestedCourseItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // There is no NO_POSITION check here. With SuggestedCourseAdapter, a removed child's -1
        // reaches getItemViewType, whose position >= 0 guard returns 0, so no offsets are set.
        val adapterPosition = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter!!
        when (adapter.getItemViewType(adapterPosition)) {
            // Position 0 is tested first, so a list with a single card gets the first-card
            // offsets: 20 dp top and 16 dp bottom.
            SuggestedCourseViewHolder.FACTORY.layoutId -> when (adapterPosition) {
                0 -> {
                    outRect.run {
                        left = UiHelper.dpToPxSystem(16)
                        right = UiHelper.dpToPxSystem(16)
                        bottom = UiHelper.dpToPxSystem(16)
                        top = UiHelper.dpToPxSystem(20)
                    }
                }
                // state.itemCount is the item count for the current layout pass. The last card's
                // top is not set here, so only its sides and bottom change.
                state.itemCount - 1 -> {
                    outRect.run {
                        left = UiHelper.dpToPxSystem(16)
                        right = UiHelper.dpToPxSystem(16)
                        bottom = UiHelper.dpToPxSystem(20)
                    }
                }
                else -> {
                    outRect.run {
                        left = UiHelper.dpToPxSystem(16)
                        right = UiHelper.dpToPxSystem(16)
                        bottom = UiHelper.dpToPxSystem(8)
                    }
                }
            }
        }
    }
}
