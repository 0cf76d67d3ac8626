/*
 * Adds 8 pixels of right-hand space after the last adapter item and leaves every other item's
 * offsets unchanged.
 */
package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class LastItemSpacingDecoration(context: Context) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Only the item whose adapter position equals itemCount minus one gets the offset.
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.right = 8
        }
    }
}
