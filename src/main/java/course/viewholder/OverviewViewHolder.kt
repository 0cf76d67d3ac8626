/*
 * Shows a course's title and languages, with a demo tag that appears only for demo courses, and
 * tapping the tag asks the host CourseActivity to select its overview tab.
 */
package course.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.utils.setClickListener
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.courseScreen.CourseActivity
import com.dornerio.tbapp.models.course.passCourse.PassCourseOverview
import bindings.ItemPassCourseOverviewBinding

class OverviewViewHolder(private val binding: ItemPassCourseOverviewBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PassCourseOverview, isDemo: Boolean) {
        binding.courseTitleTv.text = item.getCourseTitle()
        binding.courseLanguagesTv.text = item.getCourseLanguages()

        if (isDemo) {
            binding.demoTagTv.visibility = View.VISIBLE
        } else binding.demoTagTv.visibility = View.GONE

        // The listener is set whether or not the tag is visible, and the cast throws a
        // ClassCastException if the context is not a CourseActivity.
        binding.demoTagTv.setClickListener {
            (itemView.context as CourseActivity).selectOverviewTab()
        }
    }

    companion object {
        val layoutRes = R.layout.item_pass_course_overview

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): OverviewViewHolder {
            // Inflated without attaching to the parent, because RecyclerView attaches the row
            // itself.
            val binding: ItemPassCourseOverviewBinding = DataBindingUtil.inflate(inflater, layoutRes,
                viewGroup, false)
            return OverviewViewHolder(binding)
        }
    }
}
