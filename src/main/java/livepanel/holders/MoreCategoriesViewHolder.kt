/*
 * A row with no data of its own: tapping anywhere on it asks the listener to clear the current
 * category selection.
 */
package livepanel.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_test_series_module.R
import databinding.MoreCategoriesItemBinding
import unnamed.LivePanelClickListeners

class MoreCategoriesViewHolder(
    private val binding: MoreCategoriesItemBinding
): RecyclerView.ViewHolder(binding.root) {

    fun setClickListener(livePanelClickListeners: LivePanelClickListeners) {
        // Set on the root so the whole row is the tap target; calling setClickListener again
        // replaces the earlier listener.
        binding.root.setOnClickListener {
            livePanelClickListeners.onClearSelection()
        }
    }

    companion object FACTORY {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): MoreCategoriesViewHolder {
            val binding = DataBindingUtil.inflate<MoreCategoriesItemBinding>(inflater, R.layout.more_categories_item, viewGroup, false)
            return MoreCategoriesViewHolder(binding)
        }
    }
}
