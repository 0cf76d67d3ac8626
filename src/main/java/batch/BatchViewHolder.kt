package batch

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DividerItemBinding
import app.binding.ItemGridCardPageBinding
import app.galvevan.GalveVanViewModel
import app.utils.ImageUtils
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
 * One page of the paged subject grid: the tiles of the page at the holder's position, three to a
 * row, with borders between them. A tile opens its subject; a placeholder tile (isAddMoreObject)
 * only fills the last row.
 * One page of the subject grid: the tiles of that page, three a row. Tapping a subject opens its
 * subject screen; the cells that only fill the last row (isAddMoreObject) show nothing and take no
 * taps.
 */
class BatchViewHolder(
    val binding: ItemGridCardPageBinding,
    private val fragmentManager: FragmentManager,
    private val activity: Activity
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        private val layoutRes = R.layout.item_grid_card_page

        /** Tiles in a row of the grid. */
        const val COLUMNS = 3
    private val tilesRv = RecyclerView(binding.root.context).apply {
        layoutManager = GridLayoutManager(context, COLUMNS)
        isNestedScrollingEnabled = false
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    init {
        (binding.root as ViewGroup).addView(tilesRv)
    }

    /**
     * Each BatchObject holds every page; the holder's position picks the page it shows.
     */
    fun bind(batch: ViewPagerGridParentData.BatchObject, position: Int, listener: GalveVanViewModel?) {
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
                binding.iconView.setImageDrawable(null)
            }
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
            viewGroup: ViewGroup,
            parent: ViewGroup,
            fragmentManager: FragmentManager,
            activity: Activity
        ): BatchViewHolder {
            val binding: ItemGridCardPageBinding = DataBindingUtil.inflate(
                inflater, getLayoutId(), viewGroup, false
                inflater, getLayoutId(), parent, false
            )
            return BatchViewHolder(binding, fragmentManager, activity)
        }
    }

    private val tilesAdapter = SubjectTilesAdapter()

    init {
        binding.gridRv.layoutManager = GridLayoutManager(activity, COLUMNS)
        binding.gridRv.adapter = tilesAdapter
    }

    /** Shows the tiles of page [position] of the batch's pages. */
    fun bind(data: ViewPagerGridParentData.BatchObject, position: Int, listener: GalveVanViewModel?) {
        tilesAdapter.setTiles(data.batches[position] ?: emptyList())
    }

    private class SubjectTilesAdapter : RecyclerView.Adapter<SubjectTileViewHolder>() {
        private val tiles = ArrayList<GridCardWithBorderData>()

        fun setTiles(items: List<GridCardWithBorderData>) {
            tiles.clear()
            tiles.addAll(items)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectTileViewHolder {
            val binding: DividerItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_grid_card_with_border, parent, false
            )
            return SubjectTileViewHolder(binding)
        }

        override fun onBindViewHolder(holder: SubjectTileViewHolder, position: Int) {
            val rows = (tiles.size + COLUMNS - 1) / COLUMNS
            holder.bind(
                tiles[position],
                isLastColumn = position % COLUMNS == COLUMNS - 1,
                isLastRow = position / COLUMNS == rows - 1
            )
        }

        override fun getItemCount(): Int = tiles.size
    }

    private class SubjectTileViewHolder(val binding: DividerItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(tile: GridCardWithBorderData, isLastColumn: Boolean, isLastRow: Boolean) {
            // Only the inner borders are drawn; the card around the grid draws the outer ones.
            binding.topDivider.visibility = View.GONE
            binding.startDivider.visibility = View.GONE
            binding.endDivider.visibility = if (isLastColumn) View.GONE else View.VISIBLE
            binding.bottomDivider.visibility = if (isLastRow) View.GONE else View.VISIBLE

            if (tile.isAddMoreObject) {
                binding.titleTv.visibility = View.INVISIBLE
                binding.iconView.visibility = View.INVISIBLE
                binding.root.setOnClickListener(null)
                return
            }

            binding.titleTv.visibility = View.VISIBLE
            binding.iconView.visibility = View.VISIBLE
            binding.titleTv.text = tile.title
            ImageUtils.loadImage(binding.root.context, binding.iconView, tile.imageUrl)
            tileColor(tile.color)?.let { binding.iconView.setBackgroundColor(it) }

            binding.root.setOnClickListener {
                SubjectActivity.start(it.context, SubjectPageBundle(subjectId = tile.id))
            }
        }

        /** The subject's background colour, when the server sent one that parses. */
        private fun tileColor(color: String): Int? {
            if (color.isEmpty()) return null
            return try {
                Color.parseColor(color)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}
