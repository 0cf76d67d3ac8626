/*
 * Shows one page of a paged subject grid inside an outer list. create inflates
 * item_grid_card_page, and the constructor adds a three-column RecyclerView to its root once. Each
 * bind then gives that grid a new TilesAdapter over the page at the holder's position.
 * TileViewHolder fills each cell's title and icon through Glide and opens SubjectActivity on tap.
 */
package batch

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DividerItemBaseBinding
import app.binding.ItemGridCardPageBinding
import app.galvevan.GalveVanViewModel
import com.bumptech.glide.Glide
import com.dornerio.study_module.R
import com.dornerio.study_module.ui.subjectScreen.SubjectActivity
import com.dornerio.tbapp.models.galveVan.bundle.SubjectPageBundle
import com.dornerio.tbapp.models.galveVan.components.subject.GridCardWithBorderData
import com.dornerio.tbapp.models.galveVan.components.subject.ViewPagerGridParentData

/**
 * One page of the subject grid: the tiles of that page, three a row. Tapping a subject opens its
 * subject screen; the cells that only fill the last row (isAddMoreObject) show nothing and take no
 * taps.
 */
class BatchViewHolder(
    val binding: ItemGridCardPageBinding,
    private val fragmentManager: FragmentManager,
    private val activity: Activity
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Built in code and kept for the holder's life. With three columns, a page of 7 tiles lays out
     * as rows of 3, 3 and 1. Nested scrolling is off and the height wraps content, so the outer
     * list does the scrolling.
     */
    private val tilesRv = RecyclerView(binding.root.context).apply {
        layoutManager = GridLayoutManager(context, COLUMNS)
        isNestedScrollingEnabled = false
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Runs once per holder, so the grid is added only once and reused on rebinds. The cast throws
     * if the root is not a ViewGroup.
     */
    init {
        (binding.root as ViewGroup).addView(tilesRv)
    }

    /**
     * Each BatchObject holds every page; the holder's position picks the page it shows.
     */
    fun bind(batch: ViewPagerGridParentData.BatchObject, position: Int, listener: GalveVanViewModel?) {
        // A fresh adapter per bind replaces the previous page's tiles; a null page gives an empty
        // grid.
        tilesRv.adapter = TilesAdapter(batch.batches[position].orEmpty())
    }

    private class TilesAdapter(private val tiles: List<GridCardWithBorderData>) :
        RecyclerView.Adapter<TileViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileViewHolder {
            val binding: DividerItemBaseBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_grid_card_with_border, parent, false
            )
            return TileViewHolder(binding)
        }

        override fun onBindViewHolder(holder: TileViewHolder, position: Int) {
            holder.bind(tiles[position])
        }

        override fun getItemCount(): Int = tiles.size
    }

    private class TileViewHolder(val binding: DividerItemBaseBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are recycled, so both branches reset every view they touch. Without that, a
         * filler cell could keep the title, icon or tap of the subject it showed before.
         */
        fun bind(tile: GridCardWithBorderData) {
            if (tile.isAddMoreObject) {
                binding.titleTv.text = ""
                binding.iconView.setImageDrawable(null)
                binding.root.setOnClickListener(null)
                binding.root.isClickable = false
                return
            }
            binding.titleTv.text = tile.title
            if (tile.imageUrl.isNotEmpty()) {
                Glide.with(binding.iconView).load(tile.imageUrl).into(binding.iconView)
            } else {
                // Clears a recycled icon when this tile has no image URL.
                binding.iconView.setImageDrawable(null)
            }
            // Setting a listener also makes the view clickable again after a filler turned it off.
            binding.root.setOnClickListener { view: View ->
                SubjectActivity.start(view.context, SubjectPageBundle(subjectId = tile.id))
            }
        }
    }

    companion object {
        private const val COLUMNS = 3
        private val layoutRes = R.layout.item_grid_card_page

        @LayoutRes
        fun getLayoutId(): Int = layoutRes

        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            fragmentManager: FragmentManager,
            activity: Activity
        ): BatchViewHolder {
            val binding: ItemGridCardPageBinding = DataBindingUtil.inflate(
                inflater, getLayoutId(), parent, false
            )
            return BatchViewHolder(binding, fragmentManager, activity)
        }
    }
}
