/*
 * Binds a covered-title item through the generated binding. create inflates the layout unattached
 * and wraps the binding, and bind fills the title from a resource id and the skills line from the
 * item's list.
 */
package app.select.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.velviRa.CourseWhatIsCoveredTitleItem
import com.dornerio.tbapp.select.R
import databinding.ItemSkillCourseWhatIsCoveredTitleBinding

/**
 * The "what is covered" heading of a skill course: its title, then the skills it teaches, one
 * list separated by commas; without skills only the title shows.
 */
class SkillCourseCoveredTitleViewHolder(
    private val binding: ItemSkillCourseWhatIsCoveredTitleBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: CourseWhatIsCoveredTitleItem) {
        binding.tvCoveredTitle.setText(item.titleId)
        // A null list becomes empty, and blank entries are dropped. For example, ["Excel", " ",
        // "SQL"] gives "Excel, SQL".
        val skills = item.skills.orEmpty().filter { it.isNotBlank() }
        binding.tvCoveredSkills.text = skills.joinToString(", ")
        // Hidden when nothing is left after filtering, for example for [" "] or a null list. It is
        // shown again when a recycled holder gets skills.
        binding.tvCoveredSkills.visibility = if (skills.isEmpty()) View.GONE else View.VISIBLE
    }

    companion object FACTORY {
        val layoutId = R.layout.item_skill_course_what_is_covered_title

        fun create(inflater: LayoutInflater, parent: ViewGroup): SkillCourseCoveredTitleViewHolder {
            val binding = DataBindingUtil.inflate<ItemSkillCourseWhatIsCoveredTitleBinding>(
                inflater,
                layoutId,
                parent,
                false
            )
            return SkillCourseCoveredTitleViewHolder(binding)
        }
    }
}
