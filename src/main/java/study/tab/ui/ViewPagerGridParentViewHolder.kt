/*
 * Shows a card holding a tabbed view pager of subject batches. bind reuses one
 * ViewPagerGridAdapter per holder and builds a new TabLayoutMediator so the tabs follow the pages.
 * The tabs are shown only when there is more than one batch. bind finally submits the batches to
 * the adapter for diffing.
 */
package study.tab.ui

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import com.dornerio.study_module.R
import com.dornerio.tbapp.models.galveVan.components.subject.ViewPagerGridParentData
import app.binding.TabPagerCardBinding
import app.galvevan.GalveVanViewModel

class ViewPagerGridParentViewHolder(
    val binding: TabPagerCardBinding,
    private val fragmentManager: FragmentManager,
    private val activity: Activity
): RecyclerView.ViewHolder(binding.root) {
    /**
     * The adapter is created on the first bind and kept while the holder is recycled, so the
     * listener from that first bind stays with the adapter.
     */
    private var adapter: ViewPagerGridAdapter? = null
    private var mediator: TabLayoutMediator? = null

    companion object {
        private val layoutRes = R.layout.item_view_pager_grid_parent

        @LayoutRes
        fun getLayoutId(): Int = layoutRes

        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            fragmentManager: FragmentManager,
            activity: Activity
        ): ViewPagerGridParentViewHolder {
            val binding: TabPagerCardBinding = DataBindingUtil.inflate(
                inflater, getLayoutId(), viewGroup, false
            )

            return ViewPagerGridParentViewHolder(
                binding,
                fragmentManager,
                activity
            )
        }
    }

    fun bind(data: ViewPagerGridParentData, elevation: Float? = null, listener: GalveVanViewModel?) {
        if (adapter == null) {
            adapter = ViewPagerGridAdapter(fragmentManager, activity, listener)
        }

        // With a null elevation, the card keeps whatever elevation it already had, including one
        // set for a previously bound item.
        elevation?.let {
            binding.cardView.cardElevation = it
        }

        binding.viewPager.adapter = adapter
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.clipToPadding = false
        // Tabs need no title or icon
        mediator?.detach()
        // The previous mediator is detached just above, so its listeners on the tab layout and
        // pager do not stay active next to this new one.
        mediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, _ -> }.also { it.attach() }

        Log.d("SUBJECT0","Holder Batch: ${data.batchCount}")
        // For example, a batchCount of 1 hides the tab row, and a batchCount of 2 shows it.
        if (data.batchCount  > 1) {
            binding.tabLayout.visibility = View.VISIBLE
        } else {
            binding.tabLayout.visibility = View.GONE
        }

        adapter?.submitList(data.subjectsBatch.toList<Any>())
    }
}
