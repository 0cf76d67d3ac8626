/*
 * Shows class entries as cards built by CustomGroupItemViewHolder and diffed with
 * ClassDiffCallback. Every entry reports the same view type, so every holder created is a
 * CustomGroupItemViewHolder. Binding then happens only when the entry is a Classe; other entries
 * leave the holder unbound.
 */
package app.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.select.viewholders.CustomGroupItemViewHolder
import com.dornerio.tbapp.models.customGroups.Classe

class ClassListAdapter(
    private val context: Context,
    private val fromScreen: String
) :
    ListAdapter<Any, RecyclerView.ViewHolder>(ClassDiffCallback()) {
    override fun getItemViewType(position: Int): Int {
        // The base result is discarded; only the value returned below is used.
        super.getItemViewType(position)
        // Every item uses the class card layout
        return if (getItem(position) is Classe)
            CustomGroupItemViewHolder.layoutId
        else
            CustomGroupItemViewHolder.layoutId
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is CustomGroupItemViewHolder && item is Classe) {
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        // getItemViewType only ever returns CustomGroupItemViewHolder.layoutId, so the null
        // branch, whose !! would throw NullPointerException, is not reached for types this adapter
        // reports.
        return when (viewType) {
            CustomGroupItemViewHolder.layoutId -> {
                // The screen name given to the adapter is passed on to each holder.
                CustomGroupItemViewHolder.create(layoutInflater, parent, fromScreen)
            }
            else -> null
        }!!
    }
}
