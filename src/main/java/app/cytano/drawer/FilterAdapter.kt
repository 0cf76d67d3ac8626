/*
 * Shows the filter rows in a ListAdapter that diffs with ItemDiffCallback. Every row gets a
 * FilterViewHolder bound to the shared view model, so tapping a row edits that view model's
 * filterMap directly.
 */
package app.cytano.drawer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.diffing.ItemDiffCallback
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.practice.models.FilterData
import com.dornerio.tbapp.models.utils.CytaNoQuestionUtil
import cytano.CytaNoSharedViewModel
import databinding.ItemPracticeDrawerFilterBinding

class FilterAdapter(
    private val context: Context,
    private val sharedViewModel: CytaNoSharedViewModel
) : ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    private val cytaNoQuestionUtil = CytaNoQuestionUtil()

    /**
     * Both branches return the same layout id, so every item gets one view type, whether or not it
     * is a FilterData; onCreateViewHolder matches on that id.
     */
    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        val item = getItem(position)
        return when (item is FilterData) {
            true -> {
                R.layout.item_practice_drawer_filter
            }
            false -> R.layout.item_practice_drawer_filter
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is FilterViewHolder) {
            // The item is cast to FilterData, so the submitted list must contain only FilterData
            // entries.
            holder.bind(sharedViewModel, item as FilterData)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(viewGroup.context)
        var viewHolder: FilterViewHolder? = null
        when (viewType) {
            R.layout.item_practice_drawer_filter -> {
                val binding: ItemPracticeDrawerFilterBinding = DataBindingUtil.inflate(
                    inflater,
                    viewType,
                    viewGroup,
                    false
                )
                viewHolder = FilterViewHolder(context, binding)
            }
        }
        // Only the item_practice_drawer_filter view type produces a holder here.
        return viewHolder!!
    }
}
