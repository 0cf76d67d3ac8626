package app.courses

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper

/** 16dp at the sides of every explore row, 16dp above the first and below the last. */
class ExploreTestItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = UiHelper.dpToPx(context, 16).toInt()
        val position = parent.getChildAdapterPosition(view)
        outRect.left = space
        outRect.right = space
        if (position == 0) {
            outRect.top = space
        }
        if (position == state.itemCount - 1) {
            outRect.bottom = space
        }
    }
}
