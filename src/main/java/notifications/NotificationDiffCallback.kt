/*
 * Tells the list differ how to compare items: two Result items are the same item when their ids
 * match.
 */
package notifications

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.notification.Result

class NotificationDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is Result && newItem is Result -> oldItem.id == newItem.id
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            // Any pair that is not two Results never matches.
            oldItem is Result && newItem is Result -> oldItem == newItem
            else -> false
        }
    }
}
