package app.allcourses.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.allcourses.DailyPlanViewModel
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.courses.courseSubjects.SubjectTagsList
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * The subject tags of the courses tab, one chip each with its subject's name and course count;
 * the chip of the subject whose courses are shown is checked, and a tap loads another subject's
 * courses.
 */
class SubjectTagsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val chipGroup: ChipGroup = itemView.findViewById(R.id.subject_tags_cg)

    fun bind(viewModel: DailyPlanViewModel, item: SubjectTagsList, position: Int) {
        chipGroup.removeAllViews()
        for (subjectTag in item.subjectTags) {
            val chip = Chip(itemView.context).apply {
                text = "${subjectTag.subjectName.orEmpty()} (${subjectTag.count})"
                isCheckable = true
                isChecked = subjectTag.subjectId == viewModel.selectedSubjectId
                // The subject's courses follow the tag row, so the list scrolls just past it.
                setOnClickListener { viewModel.onSubjectTagClick(subjectTag, position + 1) }
            }
            chipGroup.addView(chip)
        }
    }

    companion object {
        val LAYOUT = R.layout.item_all_courses_subject_tags

        fun create(parent: ViewGroup): SubjectTagsViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LAYOUT, parent, false)
            return SubjectTagsViewHolder(view)
        }
    }
}
