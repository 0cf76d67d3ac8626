/*
 * Adds 20dp of spacing around course cards in a list, converting each dp value to pixels with
 * Common.dpToPx: every card gets 20dp left and right, the first card also gets 20dp on top, and
 * the last card gets 20dp at the bottom.
 */
package app.courses.adapters

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.general.Common

class CourseItemSpacingDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)

        /* First item in the list */
        if (position == 0) {
            outRect.top = Common.dpToPx(context, 20f)
            outRect.left = Common.dpToPx(context, 20f)
            outRect.right = Common.dpToPx(context, 20f)
        }
        if (position > 0) {
            outRect.left = Common.dpToPx(context, 20f)
            outRect.right = Common.dpToPx(context, 20f)
        }
        /* Last item in the list */
        if (position == state.getItemCount().minus(1)) {
            outRect.left = Common.dpToPx(context, 20f)
            outRect.right = Common.dpToPx(context, 20f)
            outRect.bottom = Common.dpToPx(context, 20f)
        }
    }
}
