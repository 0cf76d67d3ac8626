/*
 * Adapts a flat list of untyped items for a RecyclerView, turning each SimpleCard into a
 * ChapterCardViewHolder bound with the "Dashboard" screen name. The card's layout resource serves
 * as the view type, which links getItemViewType, onCreateViewHolder and SpacingItemDecoration,
 * while ItemDiffCallback decides how list updates are applied.
 */
package galvevan.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.galveVan.components.SimpleCard

class CardListAdapter :
    ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    override fun getItem(position: Int): Any {
        return super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)

        return when (getItem(position)){
            is SimpleCard -> ChapterCardViewHolder.layoutRes
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ChapterCardViewHolder -> holder.bind((item as SimpleCard), "Dashboard")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Any view type other than the card layout falls to null, and the non-null assertion
            // below then throws, so every submitted item must be a SimpleCard.
            ChapterCardViewHolder.layoutRes -> ChapterCardViewHolder.create(inflater, parent, null)
            else -> null
        }!!
    }


}
