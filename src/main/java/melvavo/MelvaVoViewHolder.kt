/*
 * Shows a test's sectional summary as a row of chips, one per sectional block, above the section
 * rows of the chosen block. bind stores the blocks, resets the choice to the first chip, reads the
 * current category and observes later changes. showCriteria then builds the chips, and
 * showSelectedBlock builds the rows, each filled by bindSection. A chip tap or a new category
 * redraws only the rows, using the fields this holder keeps between calls.
 */
package melvavo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.ItemMelvaVoAnalysisBinding
import app.databinding.test.ItemMelvaVoCriteriaBinding
import app.databinding.test.ItemMelvaVoSectionDetailsBinding
import com.dornerio.tbapp.models.tests.analysis2.melvaVo.MelvaVoData
import com.dornerio.tbapp.models.tests.analysis2.melvaVo.SectionalAnalysisItem
import com.dornerio.tbapp.models.tests.analysis2.melvaVo.SectionalAnalysisSectionDetailsItem
import com.dornerio.tbapp.test.R
import java.text.DecimalFormat
import test.analysis.solutions.TestAnalysis2ViewModel

/**
 * The sectional summary block of the analysis: one criterion chip per sectional block (score,
 * T-score, time, accuracy, attempted, rank and percentile) and, below, the rows of the chosen
 * block. The cut-off range shown on a row follows the category held in the view model.
 */
class MelvaVoViewHolder(val binding: ItemMelvaVoAnalysisBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds only the SectionalAnalysisItem entries of the data; the chip order and selectedIndex
     * count positions in this list.
     */
    private var blocks: List<SectionalAnalysisItem> = emptyList()
    private var selectedIndex = 0
    /**
     * The category whose cut-off range the rows show; when null, each row falls back to its own
     * userCategory.
     */
    private var selectedCategory: String? = null
    /**
     * The observer and the LiveData it was added to are kept as a pair, so rebinding a recycled
     * holder can remove the old observer before adding a new one; otherwise observers from earlier
     * binds would keep redrawing this holder.
     */
    private var categoryObserver: Observer<String>? = null
    private var observedCategoryLiveData: LiveData<String>? = null

    companion object {
        @LayoutRes
        fun getLayoutId(): Int = R.layout.item_sectional_summary_analysis

        fun create(inflater: LayoutInflater, parent: ViewGroup): MelvaVoViewHolder {
            val binding = DataBindingUtil.inflate<ItemMelvaVoAnalysisBinding>(
                inflater, getLayoutId(), parent, false
            )
            return MelvaVoViewHolder(binding)
        }
    }

    fun bind(
        melvaVoData: MelvaVoData,
        lifecycleOwner: LifecycleOwner,
        viewModel: TestAnalysis2ViewModel,
        lifecycle: Lifecycle
    ) {
        blocks = melvaVoData.listOfItems.filterIsInstance<SectionalAnalysisItem>()
        selectedIndex = 0
        selectedCategory = viewModel.getSelectedCategoryLiveData().value
        categoryObserver?.let { observedCategoryLiveData?.removeObserver(it) }
        val observer = Observer<String> { category ->
            selectedCategory = category
            showSelectedBlock()
        }
        val liveData = viewModel.getSelectedCategoryLiveData()
        // The observer is tied to lifecycleOwner, so it is dropped when that owner is destroyed;
        // each category change redraws the rows of the chosen block.
        liveData.observe(lifecycleOwner, observer)
        categoryObserver = observer
        observedCategoryLiveData = liveData
        showCriteria()
        showSelectedBlock()
    }

    private fun showCriteria() {
        val container = binding.criteriaContainer
        // The container is cleared first so that chip i is child i; the click handler below relies
        // on that order to select chips by index.
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        blocks.forEachIndexed { index, block ->
            val chip = DataBindingUtil.inflate<ItemMelvaVoCriteriaBinding>(
                inflater, R.layout.item_sectional_summary_criteria, container, false
            )
            chip.criteriaText.text = criteriaLabel(block.type)
            chip.criteriaText.isSelected = index == selectedIndex
            chip.root.setOnClickListener {
                selectedIndex = index
                // Example with three chips: tapping the second sets selectedIndex to 1, leaves
                // only child 1 selected, then redraws that block's rows.
                for (i in 0 until container.childCount) {
                    container.getChildAt(i).findViewById<View>(R.id.criteria_text).isSelected = i == index
                }
                showSelectedBlock()
            }
            container.addView(chip.root)
        }
    }

    private fun criteriaLabel(type: String): String {
        val context = itemView.context
        return when (type) {
            "type_score" -> context.getString(R.string.sectional_criteria_score)
            "type_tscore" -> context.getString(R.string.sectional_criteria_tscore)
            "type_time" -> context.getString(R.string.sectional_criteria_time)
            "type_accuracy" -> context.getString(R.string.sectional_criteria_accuracy)
            "type_attempted" -> context.getString(R.string.sectional_criteria_attempted)
            "type_rank_percentile" -> context.getString(R.string.sectional_criteria_rank_percentile)
            else -> type
        }
    }

    private fun showSelectedBlock() {
        // getOrNull covers an empty block list: no rows are drawn and the overall value is hidden.
        val block = blocks.getOrNull(selectedIndex)
        val container = binding.sectionsContainer
        container.removeAllViews()
        if (block == null) {
            binding.overallValueText.visibility = View.GONE
            return
        }
        // The overall line is hidden when the block opts out of an overall analysis or has no
        // value.
        if (block.noOverallAnalysis || block.overallValue.isNullOrEmpty()) {
            binding.overallValueText.visibility = View.GONE
        } else {
            binding.overallValueText.visibility = View.VISIBLE
            binding.overallValueText.text =
                itemView.context.getString(R.string.sectional_overall_value, block.overallValue)
        }
        val inflater = LayoutInflater.from(container.context)
        block.sectionDetails.filterIsInstance<SectionalAnalysisSectionDetailsItem>().forEach { section ->
            val row = DataBindingUtil.inflate<ItemMelvaVoSectionDetailsBinding>(
                inflater, R.layout.item_sectional_summary_section_details, container, false
            )
            bindSection(row, section)
            container.addView(row.root)
        }
    }

    private fun bindSection(row: ItemMelvaVoSectionDetailsBinding, section: SectionalAnalysisSectionDetailsItem) {
        val context = itemView.context
        row.sectionTitleText.text = section.title
        // The value text is chosen in this order. A percentile shows percentile, rank and total,
        // with "-" for a missing rank or total. Without a percentile and without a maximum, only
        // the score shows, or "-". Otherwise it shows score over maximum: score "42" and maximum
        // "100" give "42/100", and a missing score gives "-/100".
        if (section.percentile != null) {
            row.sectionValueText.text = context.getString(
                R.string.sectional_percentile_rank,
                section.percentile, section.rank ?: "-", section.totalStudents ?: "-"
            )
        } else if (section.maxScore.isNullOrEmpty()) {
            row.sectionValueText.text = section.score ?: "-"
        } else {
            row.sectionValueText.text = "${section.score ?: "-"}/${section.maxScore}"
        }
        // A negative score has no bar fill (its percentage is null).
        if (section.percentage != null && !section.isNegative) {
            row.sectionProgress.visibility = View.VISIBLE
            row.sectionProgress.progress = section.percentage
        } else {
            row.sectionProgress.visibility = View.GONE
        }
        // The category held in the view model wins over the row's own; the range shows only when
        // the section has cut-offs and the map has an entry for that category.
        val category = selectedCategory ?: section.userCategory
        val cutOff = if (section.hasCutOffs && category != null) section.careerCutOffsTotal?.get(category) else null
        if (cutOff != null) {
            // "0.#" keeps at most one decimal and drops a zero decimal, so bounds 45.0 and 47.5
            // read "45" and "47.5"; a missing bound prints as 0.
            val df = DecimalFormat("0.#")
            row.sectionCutoffText.visibility = View.VISIBLE
            row.sectionCutoffText.text = context.getString(
                R.string.sectional_cutoff_range,
                category,
                df.format(cutOff.lowerBound ?: 0.0),
                df.format(cutOff.upperBound ?: 0.0)
            )
        } else if (section.isTScore && section.cutoff != null) {
            // Without a usable cut-off range, a T-score row shows its single cut-off value in the
            // same format.
            row.sectionCutoffText.visibility = View.VISIBLE
            row.sectionCutoffText.text = DecimalFormat("0.#").format(section.cutoff)
        } else {
            row.sectionCutoffText.visibility = View.GONE
        }
    }
}
