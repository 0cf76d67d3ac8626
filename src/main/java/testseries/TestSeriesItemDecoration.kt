package testseries

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper

/**
 * Spacing of the test series list: 16dp at each side and below every card, and 16dp above the
 * first one, so cards stand 16dp apart.
 */
class TestSeriesItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spacing = UiHelper.dpToPx(context, 16).toInt()
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing
        }
        outRect.left = spacing
        outRect.right = spacing
        outRect.bottom = spacing
    }
}
