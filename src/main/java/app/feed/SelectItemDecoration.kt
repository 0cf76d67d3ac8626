package app.feed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.utils.UiHelper

/**
 * Spacing of the Select feed's rows: each row sits 16dp below the one before, and the first row
 * of the skill-course screen (which has no toolbar title above it) 8dp below the top.
 */
class SelectItemDecoration(context: Context, private val skillCourse: Boolean) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        if (position == 0) {
            if (skillCourse) outRect.top = UiHelper.dpToPxSystem(8)
        } else {
            outRect.top = UiHelper.dpToPxSystem(16)
        }
    }
}
