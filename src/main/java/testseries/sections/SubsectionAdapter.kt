/*
 * Adapter for the horizontal subsection list, diffed with SubsectionDiffCallback. Each position
 * reports the subsection layout id as its view type. onCreateViewHolder turns that id into a
 * SubsectionViewHolder. onBindViewHolder passes the shared SectionViewModel together with the
 * item.
 */
package testseries.sections

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.sections.adapter.SectionViewModel
import com.dornerio.tbapp.base_test_series_module.R
import com.dornerio.tbapp.models.testSeriesSections.models.Subsection

class SubsectionAdapter(
    private var context: Context,
    private var oldViewModel: SectionViewModel
) : ListAdapter<Any, RecyclerView.ViewHolder>(SubsectionDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)

        // every item uses the subsection layout
        return if (getItem(position) is Subsection) R.layout.test_series_section_item_subsection else R.layout.test_series_section_item_subsection
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is cast to Subsection, so any other item type throws here.
        val item = getItem(position)
        when (holder) {
            is SubsectionViewHolder -> holder.bind(oldViewModel, item as Subsection)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        // Only the layout id returned by getItemViewType is expected; any other view type yields
        // null, and the !! throws.
        return when (viewType) {
            R.layout.test_series_section_item_subsection -> SubsectionViewHolder.create(context, inflater, viewGroup)
            else -> null
        }!!
    }
}
