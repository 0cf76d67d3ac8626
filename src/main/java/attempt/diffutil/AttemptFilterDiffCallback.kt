package attempt.diffutil

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Diffs the attempt-status filter rows: a row is the same row when it is the same object, and its
 * contents are unchanged when it equals the new row.
 */
class AttemptFilterDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem === newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
