/*
 * Grid adapter for quick-nav tiles. Each QuickNavUIComponent maps to the component holder's layout
 * id as its view type, which onCreateViewHolder inflates and onBindViewHolder binds with the
 * shared click listener. Items are diffed by equality.
 */
package app.spacing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.bralara.postPurchase.QuickNavUIComponent
import quicknav.QuickNavListener

class QuickNavAdapter(
    private val quickNavClickListener: QuickNavListener,
) : ListAdapter<Any, RecyclerView.ViewHolder>(EqualityDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // Any item that is not a QuickNavUIComponent gets view type 0, which no branch in
        // onCreateViewHolder handles.
        return when(getItem(position)){
            is QuickNavUIComponent -> QuickNavComponentViewHolder.getLayoutResId()
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is QuickNavComponentViewHolder -> {
                val data = getItem(position)
                holder.bind(data as QuickNavUIComponent, quickNavClickListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = when (viewType) {
            QuickNavComponentViewHolder.getLayoutResId() -> QuickNavComponentViewHolder.create(
                parent.context,
                inflater,
                parent
            )
            else -> null
        }

        // A null holder, from an unmatched view type, throws NullPointerException here.
        return viewHolder!!
    }
}
