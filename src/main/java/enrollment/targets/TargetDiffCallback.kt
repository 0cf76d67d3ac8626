/*
 * Tells the list adapter when two list entries match. Only TargetResponseData pairs can match;
 * every other pair is treated as a different item.
 */
package enrollment.targets

import androidx.recyclerview.widget.DiffUtil

import com.dornerio.tbapp.models.tests.unenrolledTargets.TargetResponseData

class TargetDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is TargetResponseData && newItem is TargetResponseData) {
            // Items count as the same only when the whole objects are equal under ==.
            return oldItem == newItem
        }
        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is TargetResponseData && newItem is TargetResponseData) {
            // Contents count as the same when the two ids are equal, even if other fields differ.
            return oldItem.id == newItem.id
        }
        return false
    }
}
