/*
 * Hosts a nested horizontal list inside one outer row and acts as the nested adapter's click
 * listener, forwarding events to the outer listener. init sets the layout manager and spacing once
 * per holder. The first bind creates the adapter and stores the outer listener, and later binds
 * resubmit only when the list differs, then scroll to the first checked category.
 * categoriesClicked marks only the tapped category as checked, redraws, and forwards its id, name
 * and position.
 */
package livepanel.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests.Category
import com.dornerio.tbapp.base_test_series_module.R
import com.dornerio.tbapp.models.livePanel.model.HorizontalRv
import databinding.HorizontalRvBinding
import unnamed.LivePanelAdapter
import unnamed.LivePanelClickListeners
import unnamed.SpacingItemDecoration

class HorizontalRvViewHolder(
    private val context: Context,
    private val binding: HorizontalRvBinding
) : RecyclerView.ViewHolder(binding.root), LivePanelClickListeners {

    lateinit var adapter: LivePanelAdapter
    private var clickListeners: LivePanelClickListeners? = null
    private var layoutManager: LinearLayoutManager

    private var items: MutableList<Any> = mutableListOf()
    /**
     * Guards the one-time setup; the adapter and outer listener from the first bind are kept for
     * the life of the holder.
     */
    private var firstBind = true

    override fun onClearSelection() {
        clickListeners?.onClearSelection()
    }

    override fun categoriesClicked(_id: String, i: Int, s: String?) {
        val categories: MutableList<Any> = mutableListOf()
        items.forEachIndexed { _, it ->
            when {
                it is Category -> {
                    // Clears the flag on the Category objects in place, so every category is
                    // unchecked before the tapped one is set.
                    categories.add(it.apply { isChecked = false })
                }
            }
        }
        // The item at i must be a Category, or this cast throws ClassCastException.
        val category = (items[i] as Category).apply {
            isChecked = true
        }

        // The list reference is unchanged, so a full redraw is used to show the new flags.
        adapter.notifyDataSetChanged()
        clickListeners?.categoriesClicked(categoryId = _id, title = category.name, position = i)
    }

    fun bind(horizontalRv: HorizontalRv, livePanelClickListeners: LivePanelClickListeners) {
        if (firstBind) {
            clickListeners = livePanelClickListeners
            adapter = LivePanelAdapter(itemView.context, this)
            binding.recyclerView.adapter = adapter
            items = horizontalRv.itemList
            adapter.submitList(horizontalRv.itemList)
            firstBind = false
        }

        // Compares by list equality; on the first bind items was just set to this same list, so
        // this block and its scroll run only on later binds with a different list.
        if (items != horizontalRv.itemList) {
            items = horizontalRv.itemList
            adapter.submitList(horizontalRv.itemList)
            // Scroll to the first checked category
            items.forEachIndexed { index, it ->
                when {
                    (it is Category) && it.isChecked  -> {
                        binding.recyclerView.scrollToPosition(index)
                        // Returns from bind, not just from the lambda, so only the first checked
                        // category is scrolled to.
                        return
                    }
                }
            }
        }
    }

    companion object FACTORY {
        fun create(context: Context, inflater: LayoutInflater, viewGroup: ViewGroup): HorizontalRvViewHolder {
            val binding = DataBindingUtil.inflate<HorizontalRvBinding>(inflater, R.layout.horizontal_rv, viewGroup, false)
            return HorizontalRvViewHolder(context,binding)
        }
    }

    init {
        layoutManager = LinearLayoutManager(binding.recyclerView.context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(context))
        binding.recyclerView.layoutManager = layoutManager
    }

    override fun onCategorySelected(type: String) {}
}
