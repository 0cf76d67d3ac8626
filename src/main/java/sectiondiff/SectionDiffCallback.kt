package sectiondiff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Diff of the rows of a test series' sections list. Rows are data items: a row stands for the
 * same item when it is of the same type and equal, and its content is unchanged when equal.
 */
class SectionDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        oldItem.javaClass == newItem.javaClass && oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
