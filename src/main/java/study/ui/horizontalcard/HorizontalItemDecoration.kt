/*
 * Adds spacing only to horizontal card items, which it picks out by each child's adapter view
 * type.
 */
package study.ui.horizontalcard

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper

class HorizontalItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        // A view that is being removed, or is not yet bound, has no adapter position, so it gets
        // no offset.
        if (position == RecyclerView.NO_POSITION) return
        val viewType = parent.adapter!!.getItemViewType(position)

        val defMarginSmall = UiHelper.dpToPxSystem(5)
        val defMarginNormal = UiHelper.dpToPxSystem(10)
        val defMarginMedium = UiHelper.dpToPxSystem(12)
        val defMarginLarge = UiHelper.dpToPxSystem(14)
        val defMarginXLarge = UiHelper.dpToPxSystem(24)

        if (viewType == HorizontalCardViewHolder.getLayoutId()) {
            // The offset is set only when the left offset is still zero: 14dp on the left and 10dp
            // at the bottom, converted to pixels.
            if (outRect.left == 0) {
                outRect.left = defMarginLarge
                outRect.bottom = defMarginNormal
            }
        }
    }
}
