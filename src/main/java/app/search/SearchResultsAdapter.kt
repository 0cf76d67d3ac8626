/*
 * A ListAdapter that shows only Target items, as exam cards, using ResultsItemCallback for
 * diffing. The layout id doubles as the view type, so onCreateViewHolder can map a type straight
 * back to its holder. Other items get type 0.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diff.ResultsItemCallback
import com.dornerio.tbapp.models.common.Target
import com.dornerio.tbapp.test.R

class SearchResultsAdapter(
    private val context: Context
) : ListAdapter<Any, RecyclerView.ViewHolder>(ResultsItemCallback()) {

    /**
     * Made public so holders and callers can read items. The assertion turns any null element into
     * an exception at this point.
     */
    public override fun getItem(position: Int): Any {
        val item = super.getItem(position)
        return item!!
    }

    override fun getItemViewType(position: Int): Int {
        // The value returned by the super call is not used.
        super.getItemViewType(position)
        // A layout resource id makes a distinct integer for the type, which avoids clashes with
        // the 0 used for everything else.
        return when (getItem(position)) {
            is Target -> R.layout.pyp_search_exam_card
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Holders of any other type are left unbound.
        when (holder) {
            is ExamCardViewHolder -> holder.bind(item as Target)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The holder gets the adapter's own context, not parent.context.
            R.layout.pyp_search_exam_card -> ExamCardViewHolder.create(context, inflater, parent)
            else -> null
        }!!
    }

}
