/*
 * Diff rules for EducatorsInfo lists: equal entries are the same item, and matching names mean
 * unchanged contents. Any pair that involves another type counts as the same and unchanged.
 */
package app.feed

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.supergroup.superGroupCategoryPageDetails.EducatorsInfo

class EducatorsDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is EducatorsInfo && newItem is EducatorsInfo)
            return oldItem == newItem
        return true
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is EducatorsInfo && newItem is EducatorsInfo)
            return oldItem.name == newItem.name

        return true
    }

}
