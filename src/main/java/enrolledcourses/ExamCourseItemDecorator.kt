/*
 * Adds vertical spacing above title rows in the exam courses list. getItemOffsets looks up each
 * child's adapter position and, when the adapter is a CoursesAdapter, hands that item to
 * setItemOffset, which gives TitleItem rows a 12 dp top gap. For a view with no adapter position,
 * the object stored in the view's tag is used instead.
 */
package enrolledcourses

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.viewType.TitleItem
import com.dornerio.tbapp.utils.DimenConverter

class ExamCourseItemDecorator(context: Context) : RecyclerView.ItemDecoration() {

    private fun setItemOffset(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State,
        item: Any?, position: Int
    ) {
        // Only TitleItem sets an offset; any other item, including null, leaves outRect at the
        // zeros set by the default implementation.
        when (item) {
            is TitleItem -> outRect.top = DimenConverter.dpToPx(12)
        }
    }

    private fun setItemOffsetOnRemoval(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State,
        position: Int
    ) {
        // A view with no tag gets no offset, so a title row keeps its gap here only if its tag
        // holds the TitleItem.
        view.tag?.let { setItemOffset(outRect, view, parent, state, it, position) }
    }

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        // The default implementation sets every side of outRect to zero, so non-title rows get no
        // spacing.
        super.getItemOffsets(outRect, view, parent, state)

        parent.getChildAdapterPosition(view).let { position ->
            (parent.adapter as? CoursesAdapter)?.apply {
                // getChildAdapterPosition returns -1 when the position is not known, such as for a
                // view being removed, and getItem cannot be called with that index.
                if (position >= 0) {
                    setItemOffset(
                        outRect, view, parent, state,
                        getItem(position),
                        position
                    )
                } else {
                    setItemOffsetOnRemoval(
                        outRect, view, parent, state,
                        position
                    )
                }
            }
        }
    }
}
