/*
 * Shows one year as a list row with the year, its test count and a nested list of that year's
 * tests that opens and closes and loads five more tests at a time. Each bind restores the paging
 * offset for the row's year from the view model. It then updates the text and visibility,
 * refreshes the nested list and attaches new click handlers that capture the item being bound.
 * Clicks write the new offset back to the view model and ask it for tests, so a later bind picks
 * up the stored offset and any tests that arrive.
 */
package app.pyp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemPypCollapsedStateBinding
import app.home.viewholders.PreviousYearPaperViewModel
import com.dornerio.tbapp.models.common.pyp.PypCollapsedStateViewType
import com.dornerio.tbapp.resource_module.R

class PypCollapsedStateViewHolder(
    private val context: Context,
    val binding: ItemPypCollapsedStateBinding,
    val viewModel: PreviousYearPaperViewModel
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Copied from the bound item's expanded flag in bindExpandedState, and read by the row click
     * handler to decide between fetching the first page and collapsing.
     */
    var isExpanded = false
        private set
    /**
     * Skip offset of the last page requested for this row's year. It starts at 0, goes up by 5 per
     * load-more click and is reloaded from the view model's per-year skip on every bind.
     */
    private var visibleCount = 0
    /**
     * Null until the first setupTestsList call. After that it holds the last key list, compared
     * element by element to decide whether to rebuild.
     */
    private var boundAdapterKey: List<Any?>? = null
    /**
     * Assigned on the first setupTestsList call, because the nested RecyclerView has no adapter
     * yet at that point.
     */
    lateinit var pypTestCardsDataAdapter: YearWiseTestAdapter
    private fun bindTitle(pypCollapsedStateViewType: PypCollapsedStateViewType) {
        // With a null yearFilters or year, Kotlin's nullable toString shows the text "null".
        binding.yearText.text =
            pypCollapsedStateViewType.yearFilters?.year.toString()
        val pypCount = context.getString(R.string.total_test)
        // Puts the count in place of the word "Total" in the string resource. For example, a
        // pypCount of 12 gives "12 tests" if the resource reads "Total tests".
        val netText = pypCount.replace(
            "Total",
            pypCollapsedStateViewType.yearFilters?.pypCount.toString()
        )

        binding.totalTestsText.text = netText
    }

    private fun bindExpandedState(pypCollapsedStateViewType: PypCollapsedStateViewType) {
        this.isExpanded = pypCollapsedStateViewType.expanded
        binding.testsRecyclerView.visibility = if (this.isExpanded) View.VISIBLE else View.GONE
        // The load-more link and up arrow appear only when the row is expanded and already holds
        // yearWiseTest data.
        if (binding.testsRecyclerView.visibility == View.VISIBLE && pypCollapsedStateViewType.yearWiseTest != null) {
            binding.loadMoreLayout.visibility = View.VISIBLE
            binding.arrowIcon.setImageResource(R.drawable.ic_up_arrow)
        } else {
            binding.loadMoreLayout.visibility = View.GONE
            binding.arrowIcon.setImageResource(R.drawable.ic_artboard__down_arrow)
        }
        // Hide "load more" once the next page of 5 would reach or go past the total count
        if (pypCollapsedStateViewType.yearFilters?.pypCount != null && (visibleCount + 5 >= pypCollapsedStateViewType.yearFilters?.pypCount!!)) {
            binding.loadMoreLayout.visibility = View.GONE
            return
        }

        // The equal case never reaches this line, because the check above returns first. This line
        // can show the link even when yearWiseTest is null, as long as the row is expanded and
        // more tests remain.
        if (pypCollapsedStateViewType.yearFilters?.pypCount!= null && (visibleCount + 5 <= pypCollapsedStateViewType.yearFilters?.pypCount!!) && pypCollapsedStateViewType.expanded) {
            binding.loadMoreLayout.visibility = View.VISIBLE
        }

    }

    private fun bindClickListeners(
        pypCollapsedStateViewType: PypCollapsedStateViewType,
        adapter: PypTargetsAdapter,
        targetId: String,
    ) {
        itemView.setOnClickListener {
            // A collapsed row does not set expanded here. It resets the skip to 0 and asks for the
            // first page, skip 0 and 5 tests.
            if (!isExpanded) {
                visibleCount = 0
                viewModel.putYearSkip(pypCollapsedStateViewType.yearFilters?.year,visibleCount)
                viewModel.fetchIndividualYearTargets(targetId, null, pypCollapsedStateViewType.yearFilters?.year, 0, 5, false)
                binding.root.requestFocus()
            } else {
                // Only an expanded row changes its flag here, and always to false, which collapses
                // it.
                pypCollapsedStateViewType.expanded = !isExpanded
            }
            // Rebinding every row makes the holders read the item's expanded flag again.
            adapter.notifyItemChanged(adapterPosition)
            adapter.notifyDataSetChanged()
        }

        binding.loadMore.setOnClickListener {
            // The offset goes up before it is stored and requested, so the view model's skip
            // matches the request. For example, 0 becomes 5, which asks for tests 5 through 9.
            visibleCount += 5
            viewModel.putYearSkip(pypCollapsedStateViewType.yearFilters?.year,visibleCount)
            viewModel.fetchIndividualYearTargets(targetId, null,
                pypCollapsedStateViewType.yearWiseTest?.year, visibleCount, 5,false)
        }

    }

    private fun setupTestsList(
        pypCollapsedStateViewType: PypCollapsedStateViewType,
        lifecycle : Lifecycle,
        expanded: Boolean,
        sectionName : String?,
        yearLabel : String?,
    ) {
        // The inner adapter is rebuilt only when the year or flags change. Other binds reuse it.
        val adapterKey = listOf(pypCollapsedStateViewType.yearFilters?.year, lifecycle, expanded, sectionName, yearLabel)
        if (binding.testsRecyclerView.adapter == null || adapterKey != boundAdapterKey) {
            boundAdapterKey = adapterKey
            binding.testsRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            pypTestCardsDataAdapter = YearWiseTestAdapter(viewModel, pypCollapsedStateViewType.yearFilters?.year,lifecycle,expanded,sectionName,yearLabel)
            binding.testsRecyclerView.adapter = pypTestCardsDataAdapter
        }

        // The array has a single element, so the list is submitted only when the item carries
        // yearWiseTest. Otherwise the nested adapter keeps its earlier list.
        val tests = arrayOf(pypCollapsedStateViewType.yearWiseTest)
        if (tests.all { it != null }) {
            tests.filterNotNull()
            pypTestCardsDataAdapter.notifyDataSetChanged()
            pypTestCardsDataAdapter.submitList(pypCollapsedStateViewType.yearWiseTest?.tests)
        }

    }

        fun bind(individualYearFiltersTargetResponse: PypCollapsedStateViewType, individualYearFiltersTargetAdapter: PypTargetsAdapter,targetId:String,lifecycle : Lifecycle,expanded: Boolean,sectionName : String?,yearLabel : String?) {
            // This must run before bindExpandedState, because the load-more checks there read
            // visibleCount.
            visibleCount = viewModel.getYearSkip(individualYearFiltersTargetResponse.yearFilters?.year)
            bindTitle(individualYearFiltersTargetResponse)
            bindExpandedState(individualYearFiltersTargetResponse)
            setupTestsList(individualYearFiltersTargetResponse,lifecycle, expanded,sectionName,yearLabel)
            bindClickListeners(individualYearFiltersTargetResponse, individualYearFiltersTargetAdapter, targetId)
        }

        companion object {
            fun create(
                context: Context,
                inflater: LayoutInflater,
                parent: ViewGroup,
                viewModel: PreviousYearPaperViewModel
            ): PypCollapsedStateViewHolder {
                // The false argument inflates the row without attaching it, leaving that to
                // RecyclerView.
                val binding = DataBindingUtil.inflate<ItemPypCollapsedStateBinding>(
                    inflater,
                    com.dornerio.tbapp.ui.R.layout.item_pyp_individual_targets_collapsed_state,
                    parent,
                    false
                )

                return PypCollapsedStateViewHolder(context, binding, viewModel)
            }
        }
}
