/*
 * Adds spacing around chapter cards in a RecyclerView, keyed on the card layout resource used as
 * the view type; other view types get no added offset.
 */
package galvevan.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper

class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position, such as ones being removed, are left without offsets.
        if (position == RecyclerView.NO_POSITION) return
        val viewType = parent.adapter!!.getItemViewType(position)
        val space100p = UiHelper.dpToPxSystem(5)
        val space150p = UiHelper.dpToPxSystem(10)
        val space100 = UiHelper.dpToPxSystem(15)
        val space150 = UiHelper.dpToPxSystem(20)

        // Cards get the value for 5 at top and right and for 10 at left and bottom, each as
        // returned by UiHelper.dpToPxSystem.
        if (viewType == ChapterCardViewHolder.layoutRes) {
            outRect.top = space100p
            outRect.left = space150p
            outRect.right = space100p
            outRect.bottom = space150p
            return
        }
    }
}
