/*
 * create inflates onboarding_search_item through DataBindingUtil as a SearchCardBinding. The
 * holder keeps that binding, so bind writes the query straight into its textView with no lookup.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchCardBinding
import com.dornerio.tbapp.models.tests.pypSubmodule.SearchQuery
import com.dornerio.tbapp.ui.R

/**
 * One earlier search of the previous-year-papers page, shown as its query text on a search card.
 */
class SearchQueryViewHolder(val context: Context, private val binding: SearchCardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SearchQuery) {
        binding.textView.text = item.query
    }

    companion object FACTORY {

        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup
        ): SearchQueryViewHolder {
            // Inflated unattached, because RecyclerView adds the row to the parent itself.
            val binding: SearchCardBinding =
                DataBindingUtil.inflate(inflater, R.layout.onboarding_search_item, parent, false)
            return SearchQueryViewHolder(context, binding)
        }
    }
}
