/*
 * Compares expanded and collapsed year entries for DiffUtil: an entry is the same when its whole
 * yearWiseTests or yearFilters object is equal, and its contents are unchanged when only the year
 * matches. An expanded and a collapsed entry never match, so toggling a year replaces its row.
 */
package app.pyp

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.common.pyp.PypCollapsedStateViewType
import com.dornerio.tbapp.models.common.pyp.PypExpandedStateViewType

class PypStateDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is PypExpandedStateViewType && newItem is PypExpandedStateViewType) {
            return oldItem.yearWiseTests?.year == newItem.yearWiseTests?.year
        } else if (oldItem is PypCollapsedStateViewType && newItem is PypCollapsedStateViewType) {
            return oldItem.yearFilters?.year == newItem.yearFilters?.year
        }
        return false
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is PypExpandedStateViewType && newItem is PypExpandedStateViewType) {
            return oldItem.yearWiseTests == newItem.yearWiseTests
        } else if (oldItem is PypCollapsedStateViewType && newItem is PypCollapsedStateViewType) {
            return oldItem.yearFilters == newItem.yearFilters
        }
        return false

    }

}
