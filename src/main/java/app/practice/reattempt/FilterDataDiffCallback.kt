/*
 * Decides for the list differ when two rows match: only two FilterData rows can match, and both
 * checks compare titles alone, so every other pair of rows counts as a different item.
 */
package app.practice.reattempt

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.practice.models.FilterData

class FilterDataDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is FilterData && newItem is FilterData) {
            return oldItem.title == newItem.title
        }
        return false
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is FilterData && newItem is FilterData) {
            return oldItem.title == newItem.title
        }
        return false
    }
}
