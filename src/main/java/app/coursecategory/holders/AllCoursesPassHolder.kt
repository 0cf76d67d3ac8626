/*
 * Holds one course pass card. FACTORY inflates the card into a binding, and bind fills the title
 * and validity and sets the click each time the row is reused.
 */
package app.coursecategory.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.course.pass.CoursePassClickListener
import bindings.AllCoursesCoursePassItemBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.course.CoursePass

/** A course pass card of the course and passes lists. */
class AllCoursesPassHolder(
    val binding: AllCoursesCoursePassItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    /** Shows the pass's title and validity; a tap hands the pass to the listener. */
    fun bind(listener: CoursePassClickListener, pass: CoursePass, position: Int) {
        val root = binding.root
        root.findViewById<TextView>(R.id.course_pass_title).text = pass.title
        // The validity string is formatted with the pass's duration in days, so a pass of 30 days
        // puts 30 into the string's placeholder.
        root.findViewById<TextView>(R.id.course_pass_validity).text =
            root.context.getString(R.string.course_pass_validity, pass.durationInDays)
        // The listener receives the tapped view and the pass. Setting it on every bind replaces
        // the listener of the pass the row showed before.
        root.setOnClickListener { listener.onCoursePassClick(it, pass) }
    }

    companion object FACTORY {
        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): AllCoursesPassHolder {
            // attachToRoot is false because the RecyclerView adds the row to the parent itself.
            val binding = DataBindingUtil.inflate<AllCoursesCoursePassItemBinding>(inflater, R.layout.all_courses_course_pass_item, parent, false)
            return AllCoursesPassHolder(binding)
        }
    }
}
