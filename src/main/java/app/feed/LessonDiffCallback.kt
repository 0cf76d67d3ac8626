package app.feed

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.coursesCategory.Course

class LessonDiffCallback : DiffUtil.ItemCallback<Any>() {

    /**
     * Courses are the same item when their ids match; any other rows only when they are equal.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        if (oldItem is Course && newItem is Course) oldItem._id == newItem._id else oldItem == newItem

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
