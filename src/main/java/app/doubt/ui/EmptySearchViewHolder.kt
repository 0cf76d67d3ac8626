/*
 * Holds the row shown when a search finds nothing, and writes the searched text into its label.
 */
package app.doubt.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.doubt.databinding.NoSearchBinding
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.models.dnd.DoubtEmptySearchItem

class EmptySearchViewHolder(private val binding: NoSearchBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(doubtEmptySearchItem: DoubtEmptySearchItem) {
        // The label is looked up by id inside noSearchLayout on every bind rather than read from a
        // binding field.
        binding.noSearchLayout.findViewById<TextView>(R.id.search_term_tv).text = doubtEmptySearchItem.query
    }

    companion object {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): EmptySearchViewHolder {
            // The view is not attached here; the RecyclerView adds it.
            val binding: NoSearchBinding = DataBindingUtil.inflate(inflater, R.layout.doubt_no_search_item, viewGroup, false)
            return EmptySearchViewHolder(binding)
        }
    }
}
