/*
 * Tells RecyclerView's DiffUtil how to match series items. Super groups and lessons match by id,
 * and any other pair matches by hash code. Super groups compare contents by full equality, while
 * lessons count as changed only when they are unequal and their reminder flags differ.
 */
package app.masterclass.series

import android.annotation.SuppressLint

import androidx.recyclerview.widget.DiffUtil

import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson

class SeriesItemDiff : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is MCSuperGroup && newItem is MCSuperGroup) {
            oldItem.id == newItem.id
        } else if (oldItem is Lesson && newItem is Lesson) {
            oldItem._id == newItem._id
        } else {
            oldItem.hashCode() == newItem.hashCode()
        }
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is MCSuperGroup && newItem is MCSuperGroup) {
            oldItem == newItem
        } else if (oldItem is Lesson && newItem is Lesson) {
            // Two unequal lessons with the same reminder flag still count as unchanged, so their
            // rows are not re-bound.
            !(oldItem != newItem && oldItem.reminderFlag != newItem.reminderFlag)
        } else {
            oldItem.hashCode() == newItem.hashCode()
        }
    }
}
