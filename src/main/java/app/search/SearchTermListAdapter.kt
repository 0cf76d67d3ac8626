/*
 * A ListAdapter over mixed item types. getItemViewType maps each type to a layout id,
 * onCreateViewHolder builds the holder for that id, and onBindViewHolder binds only when holder
 * and item agree. The nested TermViewHolder and TitleViewHolder cover the plain rows, and
 * TrendingExamsViewHolder covers the trending grid.
 */
package app.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.trending.TrendingExamsViewHolder
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.search.SearchTerm
import com.dornerio.tbapp.models.search.trendingExams.TrendingExamsData
import com.dornerio.tbapp.models.testSeries.explore.TestSeriesExploreSectionTitle
import de.greenrobot.event.EventBus
import searchevents.SearchTermClickedEvent

/**
 * What the search screen shows before a search: the student's earlier terms (a tap posts
 * SearchTermClickedEvent to search it again), section titles, and the trending exams grid.
 */
class SearchTermListAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(TermDiff()) {

    /**
     * Layout ids serve as view types. Any other item falls to 0.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is SearchTerm -> R.layout.search_term_item
        is TestSeriesExploreSectionTitle -> R.layout.search_terms_section_title
        is TrendingExamsData -> R.layout.item_trending_exams_rv
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The else branch takes both search_term_item and 0, so an unknown item still gets a term
        // row, which onBindViewHolder then leaves unbound.
        return when (viewType) {
            R.layout.item_trending_exams_rv -> TrendingExamsViewHolder.create(inflater, parent)
            R.layout.search_terms_section_title ->
                TitleViewHolder(inflater.inflate(R.layout.search_terms_section_title, parent, false))
            else -> TermViewHolder(inflater.inflate(R.layout.search_term_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The is-checks on the item mean a holder given a mismatched item is left as it was.
        when (holder) {
            is TermViewHolder -> if (item is SearchTerm) holder.bind(item)
            is TitleViewHolder -> if (item is TestSeriesExploreSectionTitle) holder.bind(item)
            is TrendingExamsViewHolder -> if (item is TrendingExamsData) holder.bind(item, "Search")
        }
    }

    class TermViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val text: TextView = view.findViewById(R.id.search_term_text)

        fun bind(item: SearchTerm) {
            text.text = item.term
            // The listener is set again on every bind, so it posts the term the row now shows.
            itemView.setOnClickListener { EventBus.getDefault().post(SearchTermClickedEvent(item)) }
        }
    }

    class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The layout's root must be a TextView or the cast throws. A non-zero titleRes takes
         * precedence over title.
         */
        fun bind(item: TestSeriesExploreSectionTitle) {
            (itemView as TextView).text =
                if (item.titleRes != 0) itemView.context.getString(item.titleRes) else item.title
        }
    }

    private class TermDiff : DiffUtil.ItemCallback<Any>() {
        /**
         * Identity is plain equality, so any change to an item makes it a different item: DiffUtil
         * removes it and inserts the new one instead of rebinding it in place.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

        @android.annotation.SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }
}
