/*
 * Lays out the tiles of one bound VaultGridParent as a grid nested inside a single row of an outer
 * list, one tile per item of that parent. The holder builds its inner RecyclerView in code and
 * adds it to the inflated root. Each bind then swaps in a fresh TileAdapter for the parent's
 * items. Each tile holder gets a centred TextView added in code for its label, and a tap posts
 * EventVaultItem.OnClick with that tile's item on the default EventBus, with repeat taps debounced
 * by setDebounceClickListener.
 */
package vault.views

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.ItemVaultGridParentBinding
import bindings.ItemVaultItemChildBinding
import com.dornerio.tbapp.R
import com.dornerio.tbapp.models.events.vault.EventVaultItem
import com.dornerio.tbapp.models.savedItems.vault.VaultGridItem
import com.dornerio.tbapp.models.savedItems.vault.VaultGridParent
import de.greenrobot.event.EventBus
import utils.setDebounceClickListener

/**
 * The grid of the vault page: one tile a kind of saved thing, [SPAN_COUNT] tiles a row. A tapped
 * tile is posted on the EventBus as [EventVaultItem.OnClick], where the vault screen opens the
 * list of that kind.
 */
class VaultGridViewHolder(
    val binding: ItemVaultGridParentBinding,
    private val fragmentManager: FragmentManager
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Columns per row; seven items, for example, lay out as rows of 3, 3 and 1.
         */
        private const val SPAN_COUNT = 3

        @LayoutRes
        val layoutRes: Int = R.layout.item_vault_grid_parent

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            fragmentManager: FragmentManager
        ): VaultGridViewHolder {
            // attachToRoot is false because the outer RecyclerView attaches the holder's view
            // itself.
            val binding: ItemVaultGridParentBinding =
                DataBindingUtil.inflate(inflater, layoutRes, parent, false)
            return VaultGridViewHolder(binding, fragmentManager)
        }

        /** The tile's label, read from the kind's name: SAVED_VIDEOS reads "Saved videos". */
        fun labelOf(item: VaultGridItem): String =
            item.itemType.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
    }

    /**
     * Built once per holder and added to the inflated root, so rebinding a recycled holder reuses
     * the same grid and only replaces its adapter.
     */
    private val grid = RecyclerView(binding.root.context).apply {
        layoutManager = GridLayoutManager(context, SPAN_COUNT)
        // With nested scrolling off and a WRAP_CONTENT height, the grid lays out all its rows and
        // the outer list does the scrolling.
        isNestedScrollingEnabled = false
        (binding.root as ViewGroup).addView(
            this,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    fun bind(data: VaultGridParent) {
        // A new adapter per bind drops the previous parent's tiles at once; no diffing between old
        // and new items is done.
        grid.adapter = TileAdapter(data.items)
        binding.executePendingBindings()
    }

    private class TileHolder(val binding: ItemVaultItemChildBinding, val label: TextView) :
        RecyclerView.ViewHolder(binding.root)

    private class TileAdapter(private val items: List<VaultGridItem>) :
        RecyclerView.Adapter<TileHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileHolder {
            val binding: ItemVaultItemChildBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_vault_item_child, parent, false
            )
            // The label is added to the tile's root in code, so it exists once per created holder
            // and is only given new text on each bind.
            val label = TextView(parent.context).apply { gravity = Gravity.CENTER }
            (binding.root as ViewGroup).addView(
                label,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                )
            )
            return TileHolder(binding, label)
        }

        override fun onBindViewHolder(holder: TileHolder, position: Int) {
            val item = items[position]
            holder.label.text = labelOf(item)
            // The listener is set again on every bind so a recycled tile posts the item it now
            // shows, not the one it showed before.
            holder.binding.root.setDebounceClickListener {
                EventBus.getDefault().post(EventVaultItem.OnClick(item))
            }
        }

        override fun getItemCount(): Int = items.size
    }
}
