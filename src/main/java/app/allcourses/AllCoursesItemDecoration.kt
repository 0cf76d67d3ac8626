package app.allcourses

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.general.Common

/**
 * Spacing of the all-courses list: side insets on every row, space above the first row and below
 * the last one.
 */
class AllCoursesItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        outRect.left = Common.dpToPx(context, 16f)
        outRect.right = Common.dpToPx(context, 16f)
        if (position == 0) {
            outRect.top = Common.dpToPx(context, 16f)
        }
        if (position == state.itemCount - 1) {
            outRect.bottom = Common.dpToPx(context, 24f)
        }
    }
}
