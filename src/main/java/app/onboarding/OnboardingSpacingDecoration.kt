/*
 * Sets per-item spacing for the onboarding list based on each item's view type, which the adapter
 * makes equal to a layout id.
 */
package app.onboarding

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.download.DateFormatter
import com.dornerio.tbapp.onboarding.R

class OnboardingSpacingDecoration(

    context: Context,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        // An item with no adapter position keeps the zero offsets set by the superclass and gets
        // no spacing.
        if (position == RecyclerView.NO_POSITION) return
        val itemViewType = parent.adapter!!.getItemViewType(position)
        // Every item starts with 16 on both sides, and the view-type checks below override this;
        // e.g. exam_category_item ends with 20 on each side and 12 on top, while the target,
        // subtitle, category row and search items get 0 on both sides.
        outRect.left = DateFormatter.dp(16)
        outRect.right = DateFormatter.dp(16)
        if (itemViewType == R.layout.exam_category_item) {
            outRect.top = DateFormatter.dp(12)// margin at top
            outRect.left = DateFormatter.dp(20)
            outRect.right = DateFormatter.dp(20)
        }
        if (itemViewType == R.layout.onboarding_target_rv_item) {
            outRect.left = DateFormatter.dp(0)
            outRect.right = DateFormatter.dp(0)
        }
        if (itemViewType == R.layout.popular_course_tag) {
            // A negative top offset pulls this tag up into the space of the item above, while its
            // sides keep the default 16.
            outRect.top = DateFormatter.dp(-8)// margin at top
            outRect.bottom = DateFormatter.dp(16)
        }
        if (itemViewType == R.layout.onboarding_subtitle_rv_item) {
            outRect.left = DateFormatter.dp(0)
            outRect.right = DateFormatter.dp(0)
        }
        if (itemViewType == R.layout.exam_category_rv_item) {
            outRect.left = DateFormatter.dp(0)
            outRect.right = DateFormatter.dp(0)
        }
        if (itemViewType == R.layout.onboarding_search_rv_item) {
            outRect.left = DateFormatter.dp(0)
            outRect.right = DateFormatter.dp(0)
        }
    }
}
