package app.testpromotion

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper

/**
 * Keeps the promotion list off the screen's edges: the first row gets a gap above it and the last
 * row one below it (the spacing between rows comes from the screen's other decoration).
 */
class TestPromotionItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val edgeGap = UiHelper.dpToPxSystem(16)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (position == 0) {
            outRect.top = edgeGap
        }
        if (position == state.itemCount - 1) {
            outRect.bottom = edgeGap
        }
    }
}
