package app.allcourses.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.allcourses.EnrolledClassClickListener
import bindings.CourseProgressItemBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData

/**
 * A course the student is enrolled in: its title, how far the student has got and the status of
 * its next live class. A tap hands the class to the listener, when there is one.
 */
class EnrolledCourseViewHolder(val binding: CourseProgressItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(context: Context, listener: EnrolledClassClickListener?, item: EnrolledClassData) {
        val root = binding.root
        root.findViewById<TextView>(R.id.course_progress_title).text = item.classes.titles
        root.findViewById<ProgressBar>(R.id.course_progress_bar).progress = item.progressPercentage
        root.findViewById<TextView>(R.id.course_progress_count).text =
            context.getString(R.string.course_progress_count, item.progress.count, item.progress.totalCount)

        // The lists write the status text before binding; "live_class_expired" marks a class
        // whose live classes are over, and shows nothing.
        val status = item.nextLiveClassStatus
        val statusView = root.findViewById<TextView>(R.id.course_progress_live_status)
        if (status.isNullOrEmpty() && item.nextLiveClassTimeLeft.isNullOrEmpty() || status == "live_class_expired") {
            statusView.visibility = View.GONE
        } else {
            statusView.visibility = View.VISIBLE
            statusView.text = listOfNotNull(status?.takeIf { it.isNotEmpty() }, item.nextLiveClassTimeLeft).joinToString(" ")
        }

        root.setOnClickListener { listener?.onEnrolledClassClick(item) }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): EnrolledCourseViewHolder {
            val binding = DataBindingUtil.inflate<CourseProgressItemBinding>(
                inflater, R.layout.course_progress_item, parent, false
            )
            return EnrolledCourseViewHolder(binding)
        }
    }
}
