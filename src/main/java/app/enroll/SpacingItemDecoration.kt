/*
 * Adds 10dp of horizontal inset to every row of the list, plus a 20dp top inset above the row at
 * adapter position 0 only.
 */
package app.enroll

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.general.Common

class SpacingItemDecoration(
    val context: Context
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // Views with no adapter position, such as rows being removed, return -1 here and get no
        // top inset.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = Common.dpToPx(context, 20F)
        }

        outRect.left = Common.dpToPx(context, 10F)
        outRect.right = Common.dpToPx(context, 10F)
    }
}
