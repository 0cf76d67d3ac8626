/*
 * Binds a list of Language items to a RecyclerView, using LanguageDiffCallback so that a newly
 * submitted list only rebinds the rows that changed. Each item's view type is its layout resource
 * ID. onCreateViewHolder maps that ID back to a LanguageViewHolder, and onBindViewHolder fills the
 * holder. A scroll listener is attached and removed together with the RecyclerView, and it resets
 * the isScrolling flag on every scroll state change.
 */
package app.language

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dornerio.tbapp.R
import com.dornerio.tbapp.ui.activities.selectLanguage.models.Language

import selectlanguage.adapter.SelectLanguageViewModel

class LanguageAdapter(context: Context, viewModel: SelectLanguageViewModel) :
    ListAdapter<Language, RecyclerView.ViewHolder>(LanguageDiffCallback()) {

    private var isScrolling = false

    /**
     * The layout ID doubles as the view type so onCreateViewHolder can switch on it; anything that
     * is not a Language would get 0.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        return when (getItem(position)) {
            is Language -> R.layout.change_language_item
            else -> {
                0
            }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            isScrolling = false
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    /**
     * Adding the listener here and removing it in onDetachedFromRecyclerView keeps it from staying
     * on a RecyclerView the adapter has left.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(scrollListener)
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = getItem(position)

        when (holder) {
            is LanguageViewHolder -> holder.bind(item as Language)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        lateinit var viewHolder: RecyclerView.ViewHolder

        when (viewType) {
            R.layout.change_language_item -> viewHolder =
                LanguageViewHolder.create(inflater, parent)
        }

        return viewHolder
    }

}
