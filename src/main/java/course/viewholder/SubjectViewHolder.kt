/*
 * Shows a subject's name and a one-line summary of its video, practice and notes counts, and
 * tapping the row selects that subject in the host CourseActivity.
 */
package course.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.utils.setClickListener
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.courseScreen.CourseActivity
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilter
import bindings.ItemPassCourseOverviewSubjectsBinding

class SubjectViewHolder(private val binding: ItemPassCourseOverviewSubjectsBinding) : RecyclerView.ViewHolder(binding.root) {


    fun bind(item: SubjectFilter) {
        binding.subjectNameTv.text = item.name


        // Counts that are null or zero are left out, and a separator is added only after some text
        // exists, so video 12, practice 0 and notes 5 give "12 Video Classes . 5 Notes".
        var output = ""
        item.count?.video?.let {
            if (it > 0) {
                output += "${it} Video Classes"
            }
        }
        item.count?.practice?.let {
            if(it>0){
                output += if(output.isNullOrEmpty()) "${it} Practice Sets" else " . ${it} Practice Sets"
            }
        }
        item.count?.notes?.let {
            if(it>0){
                output += if(output.isNullOrEmpty()) "${it} Notes" else " . ${it} Notes"
            }
        }
        // When every count is null or zero, the summary is cleared.
        if (!output.isNullOrEmpty()) {
            binding.contentSummaryTv.text = output
        } else {
            binding.contentSummaryTv.text = ""
        }



        // The cast throws a ClassCastException unless the row is hosted by a CourseActivity.
        binding.root.setClickListener {
            (itemView.context as CourseActivity).selectSubject(item.id)
        }

    }

    companion object {
        val layoutRes = R.layout.item_pass_course_overview_subjects

        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): SubjectViewHolder {
            val binding: ItemPassCourseOverviewSubjectsBinding = DataBindingUtil.inflate(inflater,
                layoutRes, viewGroup, false)
            return SubjectViewHolder(binding)
        }

    }
}
