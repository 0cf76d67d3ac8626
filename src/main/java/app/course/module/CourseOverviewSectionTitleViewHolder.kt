/*
 * Renders a course overview section title row through data binding. create inflates the layout
 * without attaching it to the parent, and bind wraps the model in a
 * CourseOverviewSectionTitleViewModel that the layout reads.
 */
package app.course.module

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.course.databinding.CourseOverviewSectionTitleBinding
import com.dornerio.tbapp.base_course.R
import com.dornerio.tbapp.models.course.overview.CourseOverviewSectionTitle

class CourseOverviewSectionTitleViewHolder(private val binding: CourseOverviewSectionTitleBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(courseOverviewSectionTitle: CourseOverviewSectionTitle) {
        binding.viewModel = CourseOverviewSectionTitleViewModel(courseOverviewSectionTitle)
        // Applies the binding now instead of on the next frame, so a rebound row shows its new
        // title before RecyclerView measures it.
        binding.executePendingBindings()
    }

    companion object FACTORY {

        val layoutId = R.layout.item_course_overview_section_title

        fun create(inflater: LayoutInflater, parent: ViewGroup): CourseOverviewSectionTitleViewHolder {
            val binding = DataBindingUtil.inflate<CourseOverviewSectionTitleBinding>(inflater, layoutId, parent, false)
            return CourseOverviewSectionTitleViewHolder(binding!!)
        }
    }
}
