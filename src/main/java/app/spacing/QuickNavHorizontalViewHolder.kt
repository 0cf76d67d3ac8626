/*
 * Row that hosts a nested four-column grid of quick-nav tiles. On the first bindItems, the grid
 * gets its layout manager, no item animator, the spacing decoration, a themed background and a
 * QuickNavAdapter. Each later bind only submits the new list.
 */
package app.spacing

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.ThemeUtils
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.ItemQuickNavHorizontalBinding
import com.dornerio.tbapp.models.courseResource.ResourceEntityModel
import com.dornerio.tbapp.bralara.R
import quicknav.QuickNavListener

class QuickNavHorizontalViewHolder(
    context: Context,
    val binding: ItemQuickNavHorizontalBinding,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created once in setupRecyclerView; lateinit lets bindItems test whether setup has already
     * run.
     */
    lateinit var mAdapter: QuickNavAdapter

    @SuppressLint("RestrictedApi")
    private fun setupRecyclerView(quickNavClickListener: QuickNavListener) {
        binding.rv.layoutManager = GridLayoutManager(binding.root.context, 4)
        // With no animator, list updates appear without change animations.
        binding.rv.itemAnimator = null
        mAdapter = QuickNavAdapter(
            quickNavClickListener = quickNavClickListener
        )
        binding.rv.addItemDecoration(ItemSpacingDecoration())
        binding.rv.adapter = mAdapter
        binding.rv.setBackgroundColor(
            ThemeUtils.getThemeAttrColor(binding.rv.context, com.dornerio.tbapp.resource_module.R.attr.color_appSecondaryBackground)
        )
    }

    fun bindItems(list: List<ResourceEntityModel>, quickNavClickListener: QuickNavListener) {
        // The grid is set up once, on the first bind
        if(!::mAdapter.isInitialized){
            setupRecyclerView(quickNavClickListener)
        }
        // Resubmitting the same list instance does nothing. Otherwise, elements are diffed by
        // equality, so equal elements are not rebound.
        mAdapter.submitList(list)
    }

    companion object factory {
        private val LAYOUT = R.layout.item_quick_nav_horizontal

        fun create(context: Context, inflater: LayoutInflater, parent: ViewGroup): QuickNavHorizontalViewHolder {
            val binding = DataBindingUtil.inflate<ItemQuickNavHorizontalBinding>(
                inflater, getLayoutResId(), parent, false
            )
            return QuickNavHorizontalViewHolder(context, binding)
        }

        fun getLayoutResId(): Int {
            return LAYOUT
        }
    }
}
