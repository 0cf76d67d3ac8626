/*
 * Sets per-row spacing for a RecyclerView whose rows are keyed by layout resource ids, the same
 * values MixedItemAdapter returns from getItemViewType. For each child, getItemOffsets reads the
 * row's view type from the attached adapter and fills outRect in pixels converted from dp. Some of
 * these values change with the hosting activity's class and the row's position.
 */
package app.quizzes

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.examscreen.ExamScreenActivity
import com.dornerio.tbapp.android.ui.activities.quizzes.QuizzesActivity
import com.dornerio.tbapp.general.Common
import quizlist.AllQuizzesViewHolder

class ExamItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    /**
     * 20dp converted to pixels once, at construction. It is used as the shared horizontal margin.
     */
    val spacing = Common.dpToPx(context, 20f)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Views that are being removed, or are not yet bound, report -1 and get no offsets from
        // here.
        if (position > -1) {
            val viewType = parent.adapter!!.getItemViewType(position)
            if (viewType == R.layout.item_live_test_section_heading) {
                outRect.top = Common.dpToPx(context, 32f)
                outRect.left = spacing
                outRect.right = spacing
                outRect.bottom = Common.dpToPx(context, 16f)
            }
            if (viewType == R.layout.item_exams_category_rv) {
                // A negative top pulls this row up by 10dp into the space of the row above.
                outRect.top = Common.dpToPx(context, -10f)
                outRect.left = Common.dpToPx(context, 10f)
                outRect.right = Common.dpToPx(context, 10f)
                outRect.bottom = Common.dpToPx(context, 10f)
            }
            if (viewType == R.layout.item_view_attempted_test_card) {
                outRect.left = spacing
                outRect.right = spacing
                // This checks the class of the context itself, so the 20dp case only applies when
                // the context passed in is the activity, not a wrapper around it.
                if (context is ExamScreenActivity) {
                    outRect.top = Common.dpToPx(context, 20f)
                } else {
                    outRect.top = Common.dpToPx(context, 6f)
                }
            }
            if (viewType == AllQuizzesViewHolder.factory.layoutRes) {
                outRect.left = spacing
                outRect.right = spacing
                // Quizzes and exam screens keep the larger top offset
                var topDp = 32f
                // Example on any other screen: position 0 gets only a 10dp top. Position 3 gets
                // left 5dp, right 20dp, top 20dp and bottom 10dp.
                if (context !is QuizzesActivity && context !is ExamScreenActivity) {
                    if (position != 0) {
                        outRect.left = Common.dpToPx(context, 5f)
                        outRect.bottom = Common.dpToPx(context, 10f)
                        topDp = 20f
                    } else {
                        topDp = 10f
                    }
                }
                outRect.top = Common.dpToPx(context, topDp)
            }
            if (viewType == R.layout.test_series_section_item_test) {
                outRect.left = spacing
                outRect.right = spacing
                outRect.top = spacing
            }
            if (viewType == R.layout.item_test_series_section_title) {
                outRect.left = spacing
                outRect.right = spacing
                outRect.top = Common.dpToPx(context, 24f)
                // A negative bottom lets the next row start 8dp higher, overlapping this title's
                // area.
                outRect.bottom = Common.dpToPx(context, -8f)
            }
        }
    }
}
