/*
 * Tells ListAdapter how to diff the search list: areItemsTheSame decides whether two entries are
 * the same row, and areContentsTheSame decides whether that row must be rebound.
 */
package app.galvevan.search

import androidx.recyclerview.widget.DiffUtil
import com.dornerio.tbapp.models.galveVan.components.LandingScreenTitle
import com.dornerio.tbapp.models.galveVan.components.SimpleCard
import com.dornerio.tbapp.models.galveVan.components.VerticalCard

class GalveVanDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            // Only these three types are compared with equals. Every other pair returns false, so
            // DiffUtil treats it as changed.
            oldItem is LandingScreenTitle && newItem is LandingScreenTitle -> oldItem.equals(newItem)
            oldItem is SimpleCard && newItem is SimpleCard -> oldItem.equals(newItem)
            oldItem is VerticalCard && newItem is VerticalCard -> oldItem.equals(newItem)
            else ->
                false
        }
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Titles and simple cards are matched by title, so two simple cards sharing a title count
        // as one row; vertical cards are matched by id. Any other type never matches and is
        // removed and reinserted on each new list.
        if(oldItem is LandingScreenTitle && newItem is LandingScreenTitle )
            return  oldItem.title == newItem.title
        else if(oldItem is SimpleCard && newItem is SimpleCard )
            return  oldItem.title == newItem.title
        else if(oldItem is VerticalCard && newItem is VerticalCard )
            return  oldItem.id == newItem.id
        return false
    }
}
