/*
 * Lists exam targets through ListAdapter with TargetDiffCallback, creating a TargetViewHolder for
 * every view type and passing the adapter's source to each bind.
 */
package app.trending

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.models.common.Target

/**
 * This adapter extends from ListAdapter, using a common diff callback for all item types.
 * */

class TrendingExamsAdapter(
    private val source:String?
) : ListAdapter<Any, RecyclerView.ViewHolder>(TargetDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is TargetViewHolder -> {
                // The cast assumes every submitted item is a Target; anything else throws
                // ClassCastException here.
                val target = item as Target
                holder.bind(target,source)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TargetViewHolder.create(LayoutInflater.from(parent.context),parent)
}
