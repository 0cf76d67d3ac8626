/*
 * Fills one subject row of a course page with the subject's name and a line of content counts.
 * buildCounts builds that line from the subject's non-zero counts, and bind hides the line when it
 * comes out empty. bind also sets the row's click state every time, because holders are recycled.
 * An enrolled row posts an apply_filter SubjectFilterEvent on the default EventBus. Any other row
 * has its listener and clickability removed.
 */
package sellingholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.subjectfilter.SubjectFilterEvent
import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilter
import com.dornerio.tbapp.select.R
import databinding.UnpurchasedCourseSubjectFilterBinding
import de.greenrobot.event.EventBus

/**
 * A subject of the course page: its name and what it holds (live classes, videos, notes,
 * quizzes, practice). For an enrolled student a tap applies the subject as the filter, as the
 * subject filter lists do.
 */
class SubjectFilterViewHolder(
    private val context: Context,
    private val binding: UnpurchasedCourseSubjectFilterBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(subjectFilter: SubjectFilter, isEnrolled: Boolean) {
        // Both text views are looked up by id from itemView rather than read from the binding's
        // fields.
        itemView.findViewById<TextView>(R.id.subject_filter_name_tv).text = subjectFilter.name
        val countView = itemView.findViewById<TextView>(R.id.subject_filter_count_tv)
        val counts = buildCounts(subjectFilter)
        countView.text = counts
        // An empty string means the subject has no count object or no count above zero. The row
        // then collapses to the subject's name.
        countView.visibility = if (counts.isEmpty()) View.GONE else View.VISIBLE

        if (isEnrolled) {
            binding.root.setOnClickListener {
                EventBus.getDefault().post(SubjectFilterEvent("apply_filter", subjectFilter))
            }
        } else {
            // Setting a listener also makes a view clickable, and clearing it does not undo that.
            // A holder recycled from an enrolled row is therefore set not clickable explicitly.
            binding.root.setOnClickListener(null)
            binding.root.isClickable = false
        }
    }

    /** The non-zero counts of the subject joined with " | ", e.g. "12 Live Class | 30 Videos". */
    private fun buildCounts(subjectFilter: SubjectFilter): String {
        // With no count object at all, the row gets no count line.
        val count = subjectFilter.count ?: return ""
        val parts = mutableListOf<String>()
        // Each count is kept only when it is non-null and above zero, always in the order live
        // class, video, notes, quiz, practice. For example, liveClass 3, video 0, notes null and
        // quiz 5 give "3 " plus the live_class string, then " | ", then "5 " plus the quizzes
        // string.
        count.liveClass?.takeIf { it > 0 }?.let { parts.add("$it " + context.getString(com.dornerio.tbapp.resource_module.R.string.live_class)) }
        count.video?.takeIf { it > 0 }?.let { parts.add("$it " + context.getString(com.dornerio.tbapp.resource_module.R.string.videos)) }
        count.notes?.takeIf { it > 0 }?.let { parts.add("$it " + context.getString(com.dornerio.tbapp.resource_module.R.string.notes)) }
        count.quiz?.takeIf { it > 0 }?.let { parts.add("$it " + context.getString(com.dornerio.tbapp.resource_module.R.string.quizzes)) }
        count.practice?.takeIf { it > 0 }?.let { parts.add("$it " + context.getString(com.dornerio.tbapp.resource_module.R.string.practice)) }
        return parts.joinToString(" | ")
    }

    companion object FACTORY {
        @LayoutRes
        val layoutId: Int = R.layout.unpurchased_course_subject_filter

        /**
         * The context passed here is kept for the string lookups in buildCounts.
         */
        fun create(context: Context, inflater: LayoutInflater, viewGroup: ViewGroup): SubjectFilterViewHolder {
            val binding: UnpurchasedCourseSubjectFilterBinding =
                DataBindingUtil.inflate(inflater, layoutId, viewGroup, false)
            return SubjectFilterViewHolder(context, binding)
        }
    }
}
