/*
 * Tells a ListAdapter how to diff a mixed list. Only a pair of DoubtSubjectItem values can match:
 * by id for identity and by equals for content. Any other pair counts as different.
 */
package doubt.subject.list

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.dnd.DoubtSubjectItem

class DoubtItemDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is DoubtSubjectItem && newItem is DoubtSubjectItem -> oldItem == newItem
            else -> false
        }
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is DoubtSubjectItem && newItem is DoubtSubjectItem -> oldItem.id == newItem.id
            else -> false
        }
    }
}
