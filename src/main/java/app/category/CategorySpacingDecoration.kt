/*
 * Adds spacing around category rows: 2dp above and below each category row, plus 10dp before the
 * first item and after the last one.
 */
package app.category

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper

class CategorySpacingDecoration(
    context: Context
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val currentPosition = parent.getChildAdapterPosition(view)
        val viewType = parent.adapter!!.getItemViewType(currentPosition)


        val dimension1 = UiHelper.dpToPxSystem(1)
        val dimension2 = UiHelper.dpToPxSystem(2)
        val dimension10 = UiHelper.dpToPxSystem(10)

        when (viewType) {
            CategoryViewHolder.getLayoutRes() -> {
                outRect.top = dimension2
                outRect.bottom = dimension2
            }
        }

        if (currentPosition == 0) outRect.left = dimension10

        // With 5 items, position 4 gets the trailing 10dp; with 1 item, position 0 gets both
        // edges.
        if (currentPosition == state.itemCount - 1) outRect.right = dimension10

    }
}
