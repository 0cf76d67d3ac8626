/*
 * Sets item offsets for the practice grid, where position 0 is a full-width header and later
 * positions alternate between two columns, each offset converted by DimenConverter.toPx.
 */
package app.practice

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.utils.DimenConverter

class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        parent.adapter!!.getItemViewType(position)
        if (position == 0) {
            outRect.top = DimenConverter.toPx(32)
            outRect.left = DimenConverter.toPx(20)
            outRect.right = DimenConverter.toPx(20)
        } else {
            outRect.top = DimenConverter.toPx(12)
            // Because the header fills row 0, odd positions sit in the left column and even ones
            // in the right. Position 1 gets left 20 and right 10, and position 2 gets left 10 and
            // right 20, giving 20 at each outer edge and 10 + 10 = 20 between the columns.
            // Positions 1 and 2 form the first course row and get a top of 20 instead of 12.
            if (position % 2 == 0) {
                if (position == 2)
                    outRect.top = DimenConverter.toPx(20)
                outRect.left = DimenConverter.toPx(10)
                outRect.right = DimenConverter.toPx(20)
            } else {
                if (position == 1)
                    outRect.top = DimenConverter.toPx(20)
                outRect.left = DimenConverter.toPx(20)
                outRect.right = DimenConverter.toPx(10)
            }
        }
    }
}
