/*
 * Fills one quick-stats card of the test analysis list from a single-attempt item: rank, score,
 * accuracy, attempted count, percentile, best and average score, an optional T-score tooltip and a
 * cut-off chip. bind writes the plain numbers first, then bindTScore and bindCutOffDetails handle
 * the optional parts. The cut-off chip follows a category LiveData from the view model. The holder
 * keeps that observer and its LiveData in fields so the next bind can detach it before attaching
 * one for the new item. updateCutOffStatus runs on each category emission and rewrites the chip
 * text and the graph visibility.
 */
package app.analysis.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.TestAnalysisLayoutBinding
import com.dornerio.tbapp.models.tests.analysis2.TestAnalysis2SingleAttemptQuickStatusItem
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.test.R
import com.dornerio.tbapp.test.analysis2.cutoffDropDown.TestAnalysisCutOffDropDown
import java.text.DecimalFormat
import test.analysis.solutions.TestAnalysis2ViewModel

class SingleAttemptQuickStatsViewHolder(val binding: TestAnalysisLayoutBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Together with observedCategoryLiveData, holds the observer attached by the latest bind and
     * the LiveData it was attached to; both are null when the bound item had no cut-off list.
     */
    private var categoryObserver: Observer<String>? = null
    private var observedCategoryLiveData: LiveData<String>? = null

    companion object factory {
        @LayoutRes
        val layoutRes = R.layout.item_test_analysis_single_attempt_quick_stats

        fun create(inflater: LayoutInflater, parent: ViewGroup): SingleAttemptQuickStatsViewHolder {
            val binding = DataBindingUtil.inflate<TestAnalysisLayoutBinding>(
                inflater, layoutRes,
                parent, false
            )
            return SingleAttemptQuickStatsViewHolder(binding)
        }
    }

    fun bind(
        item: TestAnalysis2SingleAttemptQuickStatusItem,
        viewModel: TestAnalysis2ViewModel,
        lifecycle: Lifecycle,
        lifecycleOwner: LifecycleOwner
    ) {
        binding.partialText.text = item.securedRank.toString()
        binding.oneText.text = " /${item.totalStudents}"
        binding.incorrectText.text = item.scoreSecured.toString()
        binding.twoText.text = "/${item.totalScore}"
        binding.rankText.text = "${item.accuracy} %"
        binding.scoreText.text = item.attemptedQuesCount.toString()
        binding.zeroText.text = "/${item.totalQuesCount}"
        binding.correctText.text = "${item.percentile} %"
        binding.scoreInfoText.text = item.bestScore.toString()
        binding.tScoreText.text = item.avgScore.toString()
        bindTScore(item)
        // The starting graph visibility comes from the item's flag; once an emitted category
        // matches an entry, updateCutOffStatus replaces it with its own midpoint check.
        if (item.isCutOffCleared)
            binding.graphLayout.visibility = View.VISIBLE
        else
            binding.graphLayout.visibility = View.GONE
        bindCutOffDetails(item, viewModel, lifecycle, lifecycleOwner)
    }

    private fun bindCutOffDetails(
        item: TestAnalysis2SingleAttemptQuickStatusItem,
        viewModel: TestAnalysis2ViewModel,
        lifecycle: Lifecycle,
        lifecycleOwner: LifecycleOwner
    ) {
        // A recycled holder would otherwise keep its old observer, which would go on writing the
        // previous item's cut-off into these views on every category change.
        categoryObserver?.let { observedCategoryLiveData?.removeObserver(it) }
        categoryObserver = null
        observedCategoryLiveData = null
        when (item.overAllCutOffList.isNotEmpty()) {
            true -> {
                // Falls back to "General" when no category is stored. The observer lambda and the
                // click listener both capture this var, so the drop-down opens with the category
                // most recently emitted.
                var selectedCategory: String = MySharedPreferences.getCategory() ?: "General"

                val categoryLiveData = viewModel.getSelectedCategoryLiveData()
                val observer = Observer<String> { cutoff ->
                    updateCutOffStatus(item, cutoff)
                    selectedCategory = cutoff
                }
                // Observing with the owner also ties removal to that lifecycle; the fields below
                // keep a handle so a rebind can remove it earlier.
                categoryLiveData.observe(lifecycleOwner, observer)
                categoryObserver = observer
                observedCategoryLiveData = categoryLiveData

                binding.chipsLayout.setOnClickListener {
                    TestAnalysisCutOffDropDown(
                        viewModel,
                        selectedCategory,
                        lifecycle,
                        ContextCompat.getColor(
                            itemView.context,
                            com.dornerio.tbapp.resource_module.R.color.pale_grey
                        ),
                        true
                    ).showAsDropDown(binding.dropDownIv)
                }
                // Shows the chip only if some entry's category equals selectedCategory; when none
                // matches, chipsLayout keeps whatever visibility it had. DecimalFormat "0.#" keeps
                // at most one decimal, so a lower bound of 12.34 and an upper bound of 20.0 read
                // as (12.3 - 20).
                item.overAllCutOffList.forEach { cutOffItem ->
                    if (cutOffItem.category == selectedCategory) {
                        binding.chipsLayout.visibility = View.VISIBLE
                        val df = DecimalFormat("0.#")
                        binding.accuracyText.text = selectedCategory
                        binding.timeText.text =
                            "${itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.test_analysis_cutoff)}: " +
                                    "(${df.format(cutOffItem.lowerBound)} - ${(df.format(cutOffItem.upperBound))})"
                    }
                }
            }
            else -> {
                binding.chipsLayout.visibility = View.GONE
            }
        }
    }

    /**
     * The tooltip layout, its text and the divider appear together only when isASM is set and
     * tScore is non-null; otherwise all three are hidden. For example, a tScore of 55.0 shows as
     * 55.
     */
    private fun bindTScore(item: TestAnalysis2SingleAttemptQuickStatusItem) {
        if (item.isASM && item.tScore != null) {
            val df = DecimalFormat("0.#")
            binding.tooltipLayout.visibility = View.VISIBLE
            binding.tScoreTooltipText.visibility = View.VISIBLE
            binding.dividerView.visibility = View.VISIBLE
            binding.tScoreTooltipText.text = df.format(item.tScore)
        } else {
            binding.tooltipLayout.visibility = View.GONE
            binding.tScoreTooltipText.visibility = View.GONE
            binding.dividerView.visibility = View.GONE
        }
    }

    /**
     * Runs for each emitted category. A value with no matching entry changes nothing, so the chip
     * text and the graph stay as they were.
     */
    private fun updateCutOffStatus(item: TestAnalysis2SingleAttemptQuickStatusItem, cutoff: String) {
        when (item.overAllCutOffList.isNotEmpty()) {
            true -> {
                item.overAllCutOffList?.forEach { cutOffItem ->
                    if (cutOffItem.category == cutoff) {
                        val df = DecimalFormat("0.#")
                        binding.accuracyText.text = cutoff
                        binding.timeText.text =
                            "${itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.test_analysis_cutoff)}: " +
                                    "(${df.format(cutOffItem.lowerBound)} - ${(df.format(cutOffItem.upperBound))})"
                        // the cut-off counts as cleared from the middle of its range
                        if (item.scoreSecured >= ((cutOffItem.lowerBound!! + cutOffItem.upperBound!!) / 2)) {
                            binding.graphLayout.visibility = View.VISIBLE
                        } else {
                            binding.graphLayout.visibility = View.GONE
                        }
                    }
                }
            }
            else -> {
                // no action
            }
        }
    }
}
