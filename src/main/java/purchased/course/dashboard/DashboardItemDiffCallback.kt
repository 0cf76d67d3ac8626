package purchased.course.dashboard

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * The item callback of the course dashboard's list: rows are model objects of many classes, so a
 * row stays the same row while it is of the same class and equal to the new one.
 */
class DashboardItemDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        oldItem === newItem || (oldItem.javaClass == newItem.javaClass && oldItem == newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
