/*
 * Shows a horizontal strip of live panels inside one row of an outer list. bind passes each
 * LivePanelWrapper's livePanelList to a nested LivePanelAdapter. The nested RecyclerView is set up
 * only on the holder's first bind, so the callback from that bind stays with the holder after
 * recycling. Later binds only hand over a new list.
 */
package app.livetest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.network.api.LivePanelCallback
import com.dornerio.tbapp.models.livePanel.model.LivePanelWrapper
import com.dornerio.tbapp.resource_module.R
import bindings.ItemLiveTestListLayoutBinding
import livepanel.LivePanelAdapter

class LiveTestListViewHolder(val binding: ItemLiveTestListLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

    private var adapter: LivePanelAdapter? = null

    companion object factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup): LiveTestListViewHolder {
            // attachToRoot is false, so the parent RecyclerView adds the row view itself.
            val binding = DataBindingUtil.inflate<ItemLiveTestListLayoutBinding>(inflater, com.dornerio.tbapp.R.layout.item_live_test_list_layout, parent, false)
            return LiveTestListViewHolder(binding)
        }
    }

    fun bind(data: LivePanelWrapper, callback: LivePanelCallback?, viewPool: RecyclerView.RecycledViewPool) {

        val list = data.livePanelList
        // An attached adapter shows the holder is already set up. Skipping setup here keeps a
        // second divider decoration from being added on each rebind.
        if (binding.recyclerView.adapter == null) {
            setupRecycler(callback, viewPool)
        }
        adapter?.submitList(list)
    }

    private fun setupRecycler(callback: LivePanelCallback?, viewPool: RecyclerView.RecycledViewPool) {
        adapter = LivePanelAdapter(callback)
        binding.recyclerView.apply {
            // HORIZONTAL orientation draws dividers between the side-by-side items of this
            // horizontal list. If the drawable can't be loaded, the decoration keeps its default
            // divider.
            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
            val horizontalDivider = ContextCompat.getDrawable(context, R.drawable.item_divider_widht)
            horizontalDivider?.let {
                dividerItemDecoration.setDrawable(it)
            }
            // The next line turns off change animations, so a panel updated through submitList
            // redraws in place instead of cross-fading.
            addItemDecoration(dividerItemDecoration)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            val linearLayoutMgr = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Inside apply, adapter means the RecyclerView's property, so the qualified name is
            // needed to read the holder's field.
            adapter = this@LiveTestListViewHolder.adapter
            layoutManager = linearLayoutMgr
        }
    }
}
