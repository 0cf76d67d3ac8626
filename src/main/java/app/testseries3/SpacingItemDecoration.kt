package app.testseries3

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.general.Common

class SpacingItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the view for which parent.getChildAdapterPosition returns 0 gets a top inset.
        // RecyclerView zeroes outRect before each call, so other items get no top or bottom offset.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = Common.dpToPx(context, 20.0f)
        }
        // Every item gets 20dp at each side.
        outRect.left = Common.dpToPx(context, 20.0f)
        outRect.right = Common.dpToPx(context, 20.0f)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    }

}
