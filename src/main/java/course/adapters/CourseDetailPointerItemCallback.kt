package course.adapters

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.velviRa.CourseDetailPointerItem

/**
 * Course detail pointers are the same pointer when their titles match, and unchanged while their
 * title and image are equal. Any other pair counts as unchanged.
 */
class CourseDetailPointerItemCallback : DiffUtil.ItemCallback<Any?>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is CourseDetailPointerItem && newItem is CourseDetailPointerItem) {
            return oldItem.title == newItem.title
        }
        return true
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is CourseDetailPointerItem && newItem is CourseDetailPointerItem) {
            return oldItem == newItem
        }
        return true
    }
}
