/*
 * Course pairs count as unchanged when their _id matches, and as the same item only when they are
 * fully equal. Any other pair counts as both.
 */
package app.feed

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.coursesCategory.Course

class SuggestedCourseDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is Course && newItem is Course) (oldItem._id == newItem._id) else true
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is Course && newItem is Course) (oldItem == newItem) else true
    }
}
