/*
 * Adds spacing around course overview rows, choosing it from the class of the item behind each
 * child view. getItemOffsets finds the child's adapter position, reads that item through
 * CourseOverviewAdapter.getItem and lets setItemOffset fill outRect with sizes converted by
 * DimenConverter. Offsets are set only when the RecyclerView's adapter is a CourseOverviewAdapter;
 * otherwise they stay as the superclass left them.
 */
package app.course.overview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.courseVideo.AddDescriptionItem
import com.dornerio.tbapp.models.courseVideo.rating.AddRatingItem
import com.dornerio.tbapp.models.stateHandling.course.response.Instructor
import com.dornerio.tbapp.utils.DimenConverter

class OverviewItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Sets only the sides named per class; the rest keep the values from super.getItemOffsets, and
     * items of other classes get no added space. For example, an Instructor row gets 20 on the
     * left, 10 below and nothing on top or right, in the units DimenConverter returns.
     */
    private fun setItemOffset(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
        item: Any,
        position: Int
    ) {
        when {
            item is Instructor -> {
                outRect.left = DimenConverter.convert(20)
                outRect.bottom = DimenConverter.convert(10)
            }
            item is AddDescriptionItem -> {
                outRect.run {
                    left = DimenConverter.convert(20)
                    right = DimenConverter.convert(20)
                    bottom = DimenConverter.convert(20)
                }
            }
            item is AddRatingItem -> {
                outRect.run {
                    left = DimenConverter.convert(20)
                    bottom = DimenConverter.convert(21)
                }
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        parent.getChildAdapterPosition(view).let { position ->
            val adapter = parent.adapter
            if (adapter is CourseOverviewAdapter) {
                // getChildAdapterPosition gives NO_POSITION (-1) for a view with no adapter
                // position, such as one being removed, so the check keeps getItem from being
                // called with -1.
                if (position >= 0) {
                    adapter.getItem(position)?.let { item ->
                        setItemOffset(outRect, view, parent, state, item, position)
                    }
                }
            }
        }

    }
}
