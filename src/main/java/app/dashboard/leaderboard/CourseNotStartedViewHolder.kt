/*
 * Binds the row shown before a course has started. It fills the text from classFrom, and on a
 * throttled tap of the button it asks the hosting PurchasedCourseActivity to refresh its fragment.
 * The Factory inflates the data-bound layout unattached, so the RecyclerView can add it.
 */
package app.dashboard.leaderboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity
import app.utils.UiHelper.setThrottledClickListener
import com.dornerio.tbapp.databinding.ItemSelectDashboardCourseNotStartedBinding
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.CourseNotStarted

class CourseNotStartedViewHolder(private val binding: ItemSelectDashboardCourseNotStartedBinding) :
        RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CourseNotStarted) {
        binding.classFromTv.text = item.classFrom
        // The cast requires this row to be hosted in a PurchasedCourseActivity; any other host
        // throws ClassCastException on tap.
        binding.exploreYourStudyPlanMb.setThrottledClickListener {
            (itemView.context as PurchasedCourseActivity).refreshFragment()
        }
    }

    companion object Factory {
        val layoutId: Int
            @LayoutRes get() = R.layout.item_select_dashboard_course_not_started

        fun create(inflater: LayoutInflater, parent: ViewGroup): CourseNotStartedViewHolder =
                CourseNotStartedViewHolder(
                        DataBindingUtil.inflate(
                                inflater,
                                layoutId,
                                parent, false
                        )
                )
    }
}
