/*
 * Tells DiffUtil which old and new entries in a list mixing TagStats and Class items are the same
 * and unchanged. A pair of different types, or of any other type, never matches.
 */
package diffcallback

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.courses.allcourses.Class
import com.dornerio.tbapp.models.bralara.tag_stats.TagStats

class TagItemDiffCallback : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is TagStats && newItem is TagStats) {
            // Selection is part of identity here, so toggling isSelected makes DiffUtil treat the
            // row as removed and inserted rather than changed.
            oldItem.isSelected == newItem.isSelected && oldItem.id == newItem.id
        } else if (oldItem is Class && newItem is Class) {
            oldItem.id == newItem.id
        } else {
            false
        }
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return if (oldItem is TagStats && newItem is TagStats) {
            oldItem.isSelected == newItem.isSelected && oldItem.id == newItem.id && oldItem.count == newItem.count
        } else if (oldItem is Class && newItem is Class) {
            // Only these three values decide whether a Class row is rebound.
            oldItem.id == newItem.id && oldItem.titles == newItem.titles && oldItem.classProperties.languageInfo == newItem.classProperties.languageInfo
        } else {
            false
        }
    }
}
