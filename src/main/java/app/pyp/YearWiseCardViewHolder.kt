/*
 * Binds one card of a year-grouped list: a header with the year and an arrow, and a nested list of
 * that year's tests with a view-more button. bind first restores the year's skip count from the
 * shared view model and sets container and list visibility from the expanded flag. It then updates
 * the header, builds or reuses the nested YearWiseTestAdapter, and wires the view-more click. The
 * view model keeps the per-year count across binds and serves the fetch that a click starts.
 */
package app.pyp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PypCardBinding
import app.home.viewholders.PreviousYearPaperViewModel
import com.dornerio.tbapp.models.common.pyp.PypExpandedStateViewType
import com.dornerio.tbapp.resource_module.R

class YearWiseCardViewHolder(private val context: Context, val binding: PypCardBinding, val viewModel: PreviousYearPaperViewModel) :
    RecyclerView.ViewHolder(binding.root) {
        /**
         * Per-year count of tests already skipped, reloaded on every bind and raised by the
         * view-more click.
         */
        var visibleCount=0
    /**
     * Assigned in setupAdapter the first time the list has no adapter, before any call that uses
     * it.
     */
    lateinit var pypTestCardsDataAdapter: YearWiseTestAdapter
    private var adapterKey: List<Any?>? = null

    fun bind(
        individualYearFiltersTargetResponse: PypExpandedStateViewType,
        targetId: String,
        lifecycle: Lifecycle,
        isSingleYear: Boolean,
        targetIdForAPI: String?,
        groupIdForAPI: String?
    ) {
        // Reading the stored count here keeps a holder recycled from another year from carrying
        // that year's count.
        visibleCount=viewModel.getYearSkip(individualYearFiltersTargetResponse.yearWiseTests?.year)

        if (individualYearFiltersTargetResponse.expanded){
        binding.viewMoreContainer.visibility = View.VISIBLE
        }else{
            binding.viewMoreContainer.visibility = View.GONE
        }
        binding.rvTests.visibility = if (!individualYearFiltersTargetResponse.expanded) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // updateHeader reads rvTests visibility, so it must run after the two visibility
        // assignments above.
        updateHeader(individualYearFiltersTargetResponse)

        setupAdapter(individualYearFiltersTargetResponse, lifecycle, isSingleYear, targetIdForAPI, groupIdForAPI)

        setupExpandClick(individualYearFiltersTargetResponse,targetId)
    }




    // Each click loads the next five tests of this year
    private fun setupExpandClick(individualYearFiltersTargetResponse: PypExpandedStateViewType,targetId: String) {
        // Reassigned on each bind, so the listener captures this bind's year and targetId.
        binding.btnViewMore.setOnClickListener {
            // The count is stored before the fetch, so a rebind during the request reads the new
            // value; from 0, one click makes it 5 and a second makes it 10.
            visibleCount+=5
            viewModel.putYearSkip(individualYearFiltersTargetResponse.yearWiseTests?.year,visibleCount)
            viewModel.fetchIndividualYearTargets(targetId, null, individualYearFiltersTargetResponse.yearWiseTests?.year,visibleCount, 5, false)

        }
    }

    // Set up the adapter if required, or notify changes
    private fun setupAdapter(
        data: PypExpandedStateViewType, lifecycle: Lifecycle,
        isSingleYear: Boolean,
        targetIdForAPI: String?,
        groupIdForAPI: String?
    ) {
        val currentAdapter = binding.rvTests.adapter
        // The adapter and layout manager are created again whenever the year, lifecycle or the API
        // ids differ from the previous bind; otherwise they are reused.
        val key = listOf(data.yearWiseTests?.year, lifecycle, isSingleYear, targetIdForAPI, groupIdForAPI)
        // Rebinding the same year with the same lifecycle and ids keeps the adapter and only
        // submits the new tests, while a holder recycled from another year gets a fresh adapter
        // and layout manager.
        if (currentAdapter == null || adapterKey != key) {
            adapterKey = key
            binding.rvTests.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            pypTestCardsDataAdapter = YearWiseTestAdapter(viewModel,
                data.yearWiseTests?.year,
                lifecycle,
                isSingleYear,
                targetIdForAPI,
                groupIdForAPI)
            binding.rvTests.adapter = pypTestCardsDataAdapter
        }

        // Notify changes and submit data to the adapter
        data.yearWiseTests?.tests?.let {
            // Every row already shown is rebound from the current list, and then submitList diffs
            // in the new one.
            pypTestCardsDataAdapter.notifyDataSetChanged()
            pypTestCardsDataAdapter.submitList(it)
        }
    }

    // Function to update the header, determine if the arrow should be shown, and configure visibility
    private fun updateHeader(data: PypExpandedStateViewType) {
        // Visibility here follows data.expanded: an expanded card with tests shows the up arrow
        // and view-more button, and any other case shows the down arrow and hides the container.
        if (binding.rvTests.isVisible) {
            if (data.yearWiseTests?.tests != null){
                binding.btnViewMore.visibility = View.VISIBLE
                binding.ivArrow.setImageResource(R.drawable.ic_up_arrow)
            } else{
                binding.ivArrow.setImageResource(R.drawable.ic_artboard__down_arrow)
                binding.viewMoreContainer.visibility = View.GONE
            }

        } else {
            binding.ivArrow.setImageResource(R.drawable.ic_artboard__down_arrow)
            binding.viewMoreContainer.visibility = View.GONE
        }

        binding.tvYear.text = data.yearWiseTests?.year?.toString()
        viewModel.putYearSkip(data.yearWiseTests?.year,visibleCount)

        val tests = data.yearWiseTests?.tests
        // With visibleCount 5 and 8 tests, 10 > 8 hides the container, and with 12 tests on an
        // expanded card, 10 <= 12 shows it. With null tests, neither branch runs and the earlier
        // choice stands.
        if (tests != null && visibleCount+5>tests.size)
        binding.viewMoreContainer.visibility=View.GONE
        else if (tests != null && visibleCount+5<=tests.size&&data.expanded)
        binding.viewMoreContainer.visibility=View.VISIBLE


    }

    /**
     * Inflates the card layout through data binding without attaching it to the parent, then wraps
     * it with the given context and view model.
     */
    companion object factory {
        fun create(
            context: Context,
            inflater: LayoutInflater,
            parent: ViewGroup,
            viewModel: PreviousYearPaperViewModel
        ): YearWiseCardViewHolder {
            val binding = DataBindingUtil.inflate<PypCardBinding>(
                inflater,
                com.dornerio.tbapp.ui.R.layout.item_pyp_individual_yearwise_target,
                parent,
                false
            )
            return YearWiseCardViewHolder(context, binding, viewModel)
        }
    }
}
