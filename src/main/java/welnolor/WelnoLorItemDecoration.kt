/*
 * Gives every row 20dp left and right insets and the first row a 20dp top inset, so the list
 * starts away from the top edge. Nothing is drawn over the rows.
 */
package welnolor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.general.Common

class WelnoLorItemDecoration(val context: Context): RecyclerView.ItemDecoration() {
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // no-op
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // getChildAdapterPosition returns NO_POSITION for a view being removed, so that view gets
        // no top inset.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = Common.dpToPx(context,20f)
        }
        outRect.left = Common.dpToPx(context,20f)
        outRect.right = Common.dpToPx(context,20f)
    }
}
