/*
 * Shows a landing section with a header, a horizontal row of tag filters, a horizontal row of
 * masterclass cards and a row of dots that follows the first visible card. On the first bind the
 * holder builds both adapters, their layout managers and the spacing decoration, fills them from
 * the item and starts observing the view model's filtered landing data. Each emission replaces
 * both lists, rebuilds the dots and swaps in a fresh scroll listener. View-all and tag clicks go
 * to SyriLinViewModel with the master_series filter type.
 */
package app.syrilin.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.superbinding.SyriLinMasterclassBinding
import app.livedata.toObservable
import app.utils.ImageUtils
import com.dornerio.tbapp.base.SmoothScrollLayoutManager
import com.dornerio.tbapp.base.utils.RecyclerViewHelper
import com.dornerio.tbapp.models.bralara.ObreDexLanding.MasterClass.SyriLinMasterClassItem
import com.dornerio.tbapp.bralara.R
import diffcallback.SyriLinViewModel
import syrilin.SyriLinItemDecoration

class MasterclassSectionViewHolder(val binding: SyriLinMasterclassBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: SyriLinMasterClassItem,
        clickListener: SyriLinViewModel,
        lifecycleOwner: LifecycleOwner
    ) {

        // The view-all handler is reinstalled on every bind, while the lists below are built only
        // on the first.
        binding.tvViewAll.setOnClickListener {
            onViewAllClicked(clickListener, this, it)
        }

        ImageUtils.loadImage(itemView.context, binding.icTestSeriesIv, item.imageUrl)
        binding.tvHeading.text = item.heading
        binding.tvSubHeading.text = item.subHeading
        // Captured before the block below initializes masterClassAdapter; it limits the LiveData
        // observer to one registration per holder.
        val firstBind = !this::masterClassAdapter.isInitialized

        // On a rebind of a recycled holder this block is skipped, so the card list keeps what was
        // submitted earlier or by the observer, and only the header views above reflect the new
        // item.
        if (!this::masterClassAdapter.isInitialized) {

            val list = binding.rvMasterClasses.adapter

            masterClassAdapter = SyriLinAdapter(clickListener)
            // Created here but added to rvFilters in the next block, whose !! relies on this block
            // having run first.
            spacingDecoration =
                SyriLinItemDecoration(
                    itemView.context
                )

            childLayoutManager =
                LinearLayoutManager(binding.rvMasterClasses.context, LinearLayoutManager.HORIZONTAL, false)

            //Default position
            childLayoutManager.scrollToPosition(0)
            binding.rvMasterClasses.layoutManager = childLayoutManager

            binding.rvMasterClasses.adapter = list
            binding.rvMasterClasses.adapter = masterClassAdapter
            RecyclerViewHelper().attach(binding.rvMasterClasses)
            childLayoutManager.findLastVisibleItemPosition()
            masterClassAdapter.submitList(item.masterClassList as MutableList<Any>)

            addCircleIndicators(item.masterClassList.size)

            attachScrollListener()
        }

        if (!this::filtersAdapter.isInitialized) {

            val list = binding.rvFilters.adapter
            filtersAdapter = TagsAdapter(clickListener, "master_series")
            scrollLayoutManager =
                SmoothScrollLayoutManager(binding.rvFilters.context, RecyclerView.HORIZONTAL, false)

            //Default position
            scrollLayoutManager!!.scrollToPosition(0)
            binding.rvFilters.layoutManager = scrollLayoutManager
            binding.rvFilters.addItemDecoration(spacingDecoration!!)

            binding.rvFilters.adapter = list
            binding.rvFilters.adapter = filtersAdapter

            filtersAdapter.submitList(item.tagsList)
        }

        // On each emission every SyriLinMasterClassItem in itemsList overwrites both lists in
        // turn, so the last such item wins; a null or empty itemsList changes nothing.
        if (firstBind) clickListener.filteredLandingLive.toObservable().observe(lifecycleOwner, {

            it.itemsList?.forEach { syriLinItem ->
                if (syriLinItem is SyriLinMasterClassItem) {
                    filtersAdapter.submitList(syriLinItem.tagsList?.toList())
                    masterClassAdapter.submitList(syriLinItem.masterClassList)
                    // These make every visible row rebind even where the diff from submitList
                    // finds no change, and also when submitList ignores a list it already holds.
                    filtersAdapter.notifyDataSetChanged()
                    masterClassAdapter.notifyDataSetChanged()

                    // The dots are rebuilt and the listener is replaced, so tracking restarts at
                    // dot 0, with only the first dot lit.
                    addCircleIndicators(syriLinItem.masterClassList.size)
                    attachScrollListener()

                    // Each selected tag overwrites selectedGoalTitle, so with several selected the
                    // last one wins; with none the previous value stays.
                    syriLinItem.tagsList?.forEach {
                        if (it.isSelected)
                            clickListener.selectedGoalTitle = it.id.orEmpty()
                    }
                }
            }
        })
    }

    /**
     * Installs the single card-row listener that moves the lit dot when scrolling stops; the
     * previously installed one is removed first, so repeated calls do not stack listeners.
     */
    private fun attachScrollListener() {

        var lastPosition = 0
        // Read on each idle, so later submissions are counted.
        val n = { masterClassAdapter.currentList.size }
        scrollListener?.let { binding.rvMasterClasses.removeOnScrollListener(it) }
        binding.rvMasterClasses.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {

                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {

                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {

                        // The lit dot follows the first visible card; for example, an idle at card
                        // 2 after card 0 dims dot 0 and lights dot 2.
                        var pos = childLayoutManager.findFirstVisibleItemPosition()

                        // NO_POSITION, for example on an empty list, is treated as card 0.
                        if (pos == RecyclerView.NO_POSITION) pos = 0

                        if (pos != lastPosition) {
                            showPosition(lastPosition, pos)
                            lastPosition = pos
                        } else if (pos == lastPosition && pos == n() - 2) {
                            // the first visible position stops at n - 2, so move the indicator past the last visible item
                            var tempPos = minOf(childLayoutManager.findLastVisibleItemPosition(), n() - 2)
                            // With 5 cards, the first idle at card 3 lights dot 3; a second idle
                            // still at card 3 equals n - 2, so tempPos is min(4, 3) = 3, dot 3
                            // dims, dot 4 lights and lastPosition becomes 4.
                            showPosition(tempPos, tempPos + 1)
                            lastPosition = tempPos + 1
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        }.also { scrollListener = it })
    }

    /**
     * Does nothing unless both indices fall inside the current dot array, so a position beyond the
     * dot count leaves the dots as they are.
     */
    private fun showPosition(lastPosition: Int, newPosition: Int) {
        if (circlePageIndicators.size > lastPosition && circlePageIndicators.size > newPosition) {
            circlePageIndicators[lastPosition]!!.alpha = 0.2f
            circlePageIndicators[newPosition]!!.alpha = 1f
        }
    }

    /**
     * Rebuilds the dot row from scratch with one inflated circle_indicator per card and lights
     * only the first; a null size keeps the old dots, and 0 leaves the row empty.
     */
    private fun addCircleIndicators(size: Int?) {
        if (size != null) {
            val mContext: Context = itemView.context
            val mCircleView = binding.circleIndicatorLl
            var mLayoutInflater: LayoutInflater =
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            circlePageIndicators = arrayOfNulls<View>(size)
            mCircleView.removeAllViews()
            if (size > 0) {
                var i = 0
                while (true) {
                    circlePageIndicators[i] =
                        mLayoutInflater.inflate(com.dornerio.tbapp.ui.R.layout.circle_indicator, null)
                    mCircleView.addView(circlePageIndicators[i], i)
                    i++
                    if (i >= size) {
                        break
                    }
                }
            }
            if (circlePageIndicators.isNotEmpty()) {
                circlePageIndicators[0]!!.alpha = 1f
            }
        }
    }

    companion object factory {
        @LayoutRes
        private val LAYOUT = R.layout.layout_super_landing_masterclass

        /**
         * Sends the view-all analytics event with the button's text as the label, then sets the
         * view model's filter type to master_series, the same type string given to this section's
         * TagsAdapter.
         */
        private fun onViewAllClicked(
            clickListener: SyriLinViewModel,
            holder: MasterclassSectionViewHolder,
            view: View
        ) {
            clickListener.trackCategoryClicked(
                clickListener.goalTitle,
                "LiveClassViewAll",
                holder.binding.tvViewAll.text as String,
                "10",
                holder.binding.root.context
            )
            clickListener.setFilterType("master_series")
        }

        val layoutId: Int
            get() = LAYOUT

        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup
        ): MasterclassSectionViewHolder {
            val binding: SyriLinMasterclassBinding =
                DataBindingUtil.inflate(
                    layoutInflater,
                    layoutId,
                    parent,
                    false
                )
            return MasterclassSectionViewHolder(binding)
        }

    }

    /**
     * These lateinit fields are set on the first bind; the scroll listener and the observer read
     * them later, and reading one before that bind throws UninitializedPropertyAccessException.
     */
    lateinit var masterClassAdapter: SyriLinAdapter
    lateinit var filtersAdapter: TagsAdapter
    private var scrollLayoutManager: SmoothScrollLayoutManager? = null
    lateinit var childLayoutManager: LinearLayoutManager
    private var spacingDecoration: SyriLinItemDecoration? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    lateinit var circlePageIndicators: Array<View?>

}
