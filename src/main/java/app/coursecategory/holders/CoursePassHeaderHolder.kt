/*
 * Fills the pass header row from a CoursePassHeaderItem, finding its text views through the
 * binding's root on each bind.
 */
package app.coursecategory.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.course.pass.CoursePassClickListener
import bindings.CourseCategoryPassHeaderItemBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.viewType.CoursePassHeaderItem

/** The heading above the course passes: title, subtitle, and how long the student's pass has left. */
class CoursePassHeaderHolder(val binding: CourseCategoryPassHeaderItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(listener: CoursePassClickListener, item: CoursePassHeaderItem) {
        val root = binding.root
        val context = root.context
        // A missing title or subtitle shows empty text, so a reused row never keeps an older
        // header's text.
        root.findViewById<TextView>(R.id.pass_header_title).text = item.title.orEmpty()
        root.findViewById<TextView>(R.id.pass_header_subtitle).text = item.subtitle.orEmpty()
        val daysLeft = root.findViewById<TextView>(R.id.pass_header_days_left)
        // The order of the cases matters. An expired pass shows the expired text even if days
        // remain; otherwise 5 days left fills the days-left text with 5, and 0 or fewer hides the
        // line. Each case sets the visibility, so a reused row keeps none of its old state.
        when {
            item.expired -> {
                daysLeft.visibility = View.VISIBLE
                daysLeft.text = context.getString(R.string.pass_expired)
            }
            item.daysLeftToExpire > 0 -> {
                daysLeft.visibility = View.VISIBLE
                daysLeft.text = context.getString(R.string.course_pass_days_left, item.daysLeftToExpire)
            }
            else -> daysLeft.visibility = View.GONE
        }
    }
}
