/*
 * Shows a project title row: the FACTORY inflates the project title layout and bind puts the
 * model's title into the projectTitle view.
 */
package app.velvira.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProjectTitleBinding
import com.dornerio.tbapp.models.calveDex.CalveDexCourseProjectTitleInfo
import com.dornerio.tbapp.select.R

class ProjectTitleViewHolder(private val binding: ProjectTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object FACTORY {

        @LayoutRes
        val layoutId = R.layout.skill_academy_course_project_title_item
        fun create(
            inflater: LayoutInflater, parent: ViewGroup
        ): ProjectTitleViewHolder {

            // attachToParent is false because the RecyclerView attaches the view itself. The
            // parent is passed so the layout parameters come from it.
            val binding = DataBindingUtil.inflate(
                inflater,
                layoutId,
                parent,
                false
            ) as ProjectTitleBinding
            return ProjectTitleViewHolder(binding)
        }
    }

    fun bind(calveDexCourseProjectTitleInfo: CalveDexCourseProjectTitleInfo) {
        binding.projectTitle.setText(calveDexCourseProjectTitleInfo.title)
    }
}
