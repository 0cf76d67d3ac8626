/*
 * Shows one SimpleCardComponent as a horizontal row of chapter cards. The nested RecyclerView, its
 * CardListAdapter, a SmoothScrollLayoutManager and SpacingItemDecoration are set up on the first
 * bind and reused when the holder is recycled; each later bind only replaces the list. create
 * inflates the row layout without attaching it to the parent.
 */
package galvevan.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.SmoothScrollLayoutManager
import bindings.ItemSuggestedPracticeCategoryHorizontalBinding
import com.dornerio.tbapp.models.galveVan.components.SimpleCardComponent

class PracticeCategoryViewHolder(
    private val binding: ItemSuggestedPracticeCategoryHorizontalBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The lateinit state doubles as the first-bind flag checked in bind; reading it before the
     * first bind throws.
     */
    lateinit var horizontalAdapter: CardListAdapter
    private var layoutManager: SmoothScrollLayoutManager? = null

    fun bind(item: SimpleCardComponent) {
        binding.apply {

            // The list is set up only once per holder
            if (!::horizontalAdapter.isInitialized) {
                recyclerView.adapter
                horizontalAdapter = CardListAdapter()
                layoutManager = SmoothScrollLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
                layoutManager!!.setOrientation(RecyclerView.HORIZONTAL)
                recyclerView.layoutManager = layoutManager
                recyclerView.adapter = horizontalAdapter
                // Adding the decoration inside the one-time block keeps it to a single instance;
                // adding it on each bind would stack offsets.
                recyclerView.addItemDecoration(SpacingItemDecoration())
            }

            recyclerView.itemAnimator = null

            // Clearing first makes the next submission start from an empty list, which ListAdapter
            // applies as a plain insert of all cards without a background diff.
            horizontalAdapter.submitList(null)
            horizontalAdapter.submitList(item.listOfSimpleCard)
        }
    }

    companion object {

        val layoutRes = R.layout.item_suggested_practice_category_horizontal

        fun create(inflater: LayoutInflater, parent: ViewGroup): PracticeCategoryViewHolder {
            val binding =
                DataBindingUtil.inflate<ItemSuggestedPracticeCategoryHorizontalBinding>(
                    inflater,
                    layoutRes,
                    parent,
                    false
                )

            return PracticeCategoryViewHolder(
                binding
            )
        }

    }
}
