/*
 * Drives one card of a comparison graph in a RecyclerView, where a row of chips picks a metric and
 * three bars show the user, the topper and the average for the bound item against a five-step
 * axis. bind sets which chips are visible from the item's flags, restores the remembered chip, and
 * wires click listeners that capture that item. Every selection runs through updateScaleLabels,
 * which derives the axis from computeSelectedValue and then calls buildGraphItems; buildGraphItems
 * caps each value and hands a fresh three-entry list to setupStatsList. Metrics are matched by
 * comparing chip display text, so the chip texts need to differ. selectedChip, the adapter and the
 * decoration persist across binds on the same holder.
 */
package analysis.compare

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.test.ItemTestAnalysisGraphParentBinding
import app.utils.UiHelper
import com.dornerio.tbapp.base.SmoothScrollLayoutManager
import com.dornerio.tbapp.models.tests.analysis2.compareGraph.CompareGraphItem
import com.dornerio.tbapp.models.tests.analysis2.compareGraph.GraphSelectedStats
import com.dornerio.tbapp.resource_module.R
import kotlin.math.ceil

/**
 * Holds one inflated graph card. It is rebound through bind, and each bind replaces the chip click
 * listeners so that they act on the newest item.
 */
class CompareGraphViewHolder(val binding: ItemTestAnalysisGraphParentBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * This defaults to the Score chip and is kept across bind calls. A recycled holder therefore
     * opens on whichever chip was last chosen, if that chip is shown for the new item.
     */
    private var selectedChip: TextView = binding.testAnalysisCompareScore

    /**
     * The companion is named factory, so callers can reach create and getLayoutRes through either
     * CompareGraphViewHolder or CompareGraphViewHolder.factory.
     */
    companion object factory {

        /**
         * This layout id comes from the test module's R, not from the resource_module R imported
         * above, which supplies the strings and drawables.
         */
        private val layoutRes = com.dornerio.tbapp.test.R.layout.item_test_analysis_graph_parent

        /**
         * Inflates with attachToParent set to false because RecyclerView adds the item view to its
         * parent itself. The parent is passed only so that its layout params apply.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup): CompareGraphViewHolder {
            val binding: ItemTestAnalysisGraphParentBinding = ItemTestAnalysisGraphParentBinding.inflate(
                inflater,
                parent,
                false
            )
            return CompareGraphViewHolder(binding)
        }

        /**
         * Returns the same layout id that create inflates, so an adapter can use it as the view
         * type for this holder.
         */
        fun getLayoutRes(): Int = layoutRes
    }

    /**
     * Returns the largest of the three values plus 2. Ties make no difference because equal values
     * give the same result. For example, (40, 55, 30) returns 57, and (0, 0, 0) returns 2, which
     * keeps the axis from collapsing to zero when every stat is 0.
     */
    private fun maxWithPadding(x: Int, y: Int, z: Int): Int {
        return when {
            x >= y && x >= z -> x + 2
            y >= x && y >= z -> y + 2
            else -> z + 2
        }

    }

    /**
     * Replaced by a new GraphStatsAdapter on every setupStatsList call. bind also uses whether it
     * has been set yet as its first-bind test.
     */
    lateinit var adapter: GraphStatsAdapter

    /**
     * Added to the stats list once per holder on the first bind. Keeping the reference means later
     * binds do not stack a second decoration.
     */
    private var decoration: GraphItemDecoration? = null

    /**
     * Rebuilt together with the adapter on every setupStatsList call. The setOrientation call
     * below repeats the horizontal orientation already passed to the constructor.
     */
    private var layoutManager: SmoothScrollLayoutManager? = null

    /**
     * Builds a fresh horizontal adapter and layout manager each time, so a chip change never
     * reuses the previous adapter's items. scale is the axis top (five times the step) and is
     * passed to the adapter together with the list.
     */
    private fun setupStatsList(scale: Int, data: List<Any>) {
        adapter = GraphStatsAdapter(itemView.context, scale)
        layoutManager = SmoothScrollLayoutManager(binding.rvGraphStatsList.context, RecyclerView.HORIZONTAL, false)
        layoutManager?.setOrientation(RecyclerView.HORIZONTAL)
        binding.rvGraphStatsList.layoutManager = layoutManager
        binding.rvGraphStatsList.adapter = adapter
        adapter.submitList(data)
    }

    /**
     * Picks the branch whose chip text equals scoreChipText, and the first match wins. Each branch
     * builds three entries in the fixed order user, topper, average; only the user entry passes
     * true and gets the stronger drawable. If nothing matches, setupStatsList is not called and
     * the list keeps its previous adapter.
     */
    private fun buildGraphItems(scoreChipText: String?, currentGraphItem: CompareGraphItem, scale: Int) {
        when {

            // Accuracy is capped at 100 for each of the three. For example, a stored 120 is drawn
            // as 100, and a null stats object becomes 0.
            scoreChipText == binding.testAnalysisCompareAccuracy.text -> {

                val statsItems = ArrayList<Any>()

                // Precedence is (accuracy ?: 0) > 100, then 100, else accuracy ?: 0. Both sides
                // fall back to 0, so a missing value is never compared against null.
                val selectedAccuracy =
                    if ((currentGraphItem.userStats?.accuracy ?: 0) > 100) 100 else currentGraphItem.userStats?.accuracy ?: 0
                val topperAccuracy =
                    if ((currentGraphItem.topperStats?.accuracy ?: 0) > 100) 100 else currentGraphItem.topperStats?.accuracy ?: 0
                val avgAccuracy =
                    if ((currentGraphItem.avgStats?.accuracy ?: 0) > 100) 100 else currentGraphItem.avgStats?.accuracy ?: 0

                statsItems.add(
                    GraphSelectedStats(
                        selectedAccuracy,
                        itemView.context.getString(R.string.you),
                        R.drawable.top_rounded_14dp_algae_green, true
                    )
                )
                statsItems.add(
                    GraphSelectedStats(
                        topperAccuracy,
                        itemView.context.getString(R.string.topper),
                        R.drawable.top_rounded_14dp_light_green,
                        false
                    )
                )
                statsItems.add(
                    GraphSelectedStats(
                        avgAccuracy,
                        itemView.context.getString(R.string.test_analysis_average),
                        R.drawable.top_rounded_14dp_light_green,
                        false
                    )
                )

                // scale is the axis top from updateScaleLabels, not the cap used above, so bars
                // are drawn relative to the padded axis.
                setupStatsList(scale, statsItems)
            }

            // Attempts are capped at maxQues. For example, with maxQues 50, an attempts value of
            // 57 is drawn as 50.
            scoreChipText == binding.testAnalysisCompareAttempt.text -> {
                // The trailing ?: 0 belongs only to the else branch. The cap branch returns
                // maxQues directly.
                val selectedAttempts =
                    if ((currentGraphItem.userStats?.attempts ?: 0) > currentGraphItem.maxQues) currentGraphItem.maxQues else currentGraphItem.userStats?.attempts
                        ?: 0
                val topperAttempts =
                    if ((currentGraphItem.topperStats?.attempts ?: 0) > currentGraphItem.maxQues) currentGraphItem.maxQues
                    else currentGraphItem.topperStats?.attempts ?: 0
                val avgAttempts =
                    if ((currentGraphItem.avgStats?.attempts ?: 0) > currentGraphItem.maxQues) currentGraphItem.maxQues else currentGraphItem.avgStats?.attempts
                        ?: 0

                val statsItems = ArrayList<Any>()

                statsItems.add(
                    GraphSelectedStats(
                        selectedAttempts, itemView.context.getString(R.string.you),
                        R.drawable.top_rounded_14dp_blue_purple_1fa6cf, true
                    )
                )
                statsItems.add(
                    GraphSelectedStats(
                        topperAttempts, itemView.context.getString(R.string.topper),
                        R.drawable.top_rounded_14dp_bluish_65c3e0, false
                    )
                )
                statsItems.add(
                    GraphSelectedStats(
                        avgAttempts,
                        itemView.context.getString(R.string.test_analysis_average),
                        R.drawable.top_rounded_14dp_bluish_65c3e0,
                        false
                    )
                )

                setupStatsList(scale, statsItems)

            }

            // Score is capped at maxMarks converted with toInt(), which drops any fraction. For
            // example, with a maxMarks of 99.5, the cap is 99.
            scoreChipText == binding.testAnalysisCompareScore.text -> {

                val statsItems = ArrayList<Any>()

                val selectedScore =
                    if ((currentGraphItem.userStats?.score ?: 0) > currentGraphItem.maxMarks.toInt()) currentGraphItem.maxMarks.toInt() else currentGraphItem.userStats?.score
                        ?: 0
                val topperScore =
                    if ((currentGraphItem.topperStats?.score ?: 0) > currentGraphItem.maxMarks.toInt()) currentGraphItem.maxMarks.toInt()
                    else currentGraphItem.topperStats?.score ?: 0
                val avgScore =
                    if ((currentGraphItem.avgStats?.score ?: 0) > currentGraphItem.maxMarks.toInt()) currentGraphItem.maxMarks.toInt() else currentGraphItem.avgStats?.score
                        ?: 0



                statsItems.add(
                    GraphSelectedStats(
                        selectedScore, itemView.context.getString(R.string.you),
                        R.drawable.top_rounded_14dp_bluish_purple, true
                    )
                )
                statsItems.add(
                    GraphSelectedStats(
                        topperScore, itemView.context.getString(R.string.topper),
                        R.drawable.top_rounded_14dp_light_purple, false
                    )
                )
                statsItems.add(
                    GraphSelectedStats(
                        avgScore,
                        itemView.context.getString(R.string.test_analysis_average),
                        R.drawable.top_rounded_14dp_light_purple,
                        false
                    )
                )

                setupStatsList(scale, statsItems)

            }

            // Correct answers use the same maxQues cap as attempts.
            scoreChipText == binding.testAnalysisCompareCorrect.text -> {

                val selectedCorrect =
                    if ((currentGraphItem.userStats?.correct ?: 0) > currentGraphItem.maxQues) currentGraphItem.maxQues else currentGraphItem.userStats?.correct
                        ?: 0
                val topperCorrect =
                    if ((currentGraphItem.topperStats?.correct ?: 0) > currentGraphItem.maxQues) currentGraphItem.maxQues
                    else currentGraphItem.topperStats?.correct ?: 0
                val avgCorrect =
                    if ((currentGraphItem.avgStats?.correct ?: 0) > currentGraphItem.maxQues) currentGraphItem.maxQues else currentGraphItem.avgStats?.correct
                        ?: 0

                val statsItems = ArrayList<Any>()

                statsItems.add(
                    GraphSelectedStats(
                        selectedCorrect,
                        itemView.context.getString(R.string.you),
                        R.drawable.top_rounded_14dp_algae_green, true
                    )
                )
                statsItems.add(
                    GraphSelectedStats(
                        topperCorrect,
                        itemView.context.getString(R.string.topper),
                        R.drawable.top_rounded_14dp_test_green,
                        false
                    )
                )
                statsItems.add(
                    GraphSelectedStats(
                        avgCorrect,
                        itemView.context.getString(R.string.test_analysis_average),
                        R.drawable.top_rounded_14dp_test_green,
                        false
                    )
                )

                setupStatsList(scale, statsItems)

            }

            // Incorrect answers use the maxQues cap and the red drawable set.
            scoreChipText == binding.testAnalysisCompareIncorrect.text -> {

                val selectedIncorrect =
                    if ((currentGraphItem.userStats?.incorrect ?: 0) > currentGraphItem.maxQues) currentGraphItem.maxQues else currentGraphItem.userStats?.incorrect
                        ?: 0
                val topperIncorrect =
                    if ((currentGraphItem.topperStats?.incorrect ?: 0) > currentGraphItem.maxQues) currentGraphItem.maxQues
                    else currentGraphItem.topperStats?.incorrect ?: 0
                val avgIncorrect =
                    if ((currentGraphItem.avgStats?.incorrect ?: 0) > currentGraphItem.maxQues) currentGraphItem.maxQues else currentGraphItem.avgStats?.incorrect
                        ?: 0

                val statsItems = ArrayList<Any>()

                statsItems.add(
                    GraphSelectedStats(
                        selectedIncorrect,
                        itemView.context.getString(R.string.you), R.drawable.top_rounded_14dp_test_red,
                        true
                    )
                )
                statsItems.add(
                    GraphSelectedStats(
                        topperIncorrect,
                        itemView.context.getString(R.string.topper),
                        R.drawable.top_rounded_14dp_light_red,
                        false
                    )
                )
                statsItems.add(
                    GraphSelectedStats(
                        avgIncorrect,
                        itemView.context.getString(R.string.test_analysis_average),
                        R.drawable.top_rounded_14dp_light_red,
                        false
                    )
                )

                setupStatsList(scale, statsItems)

            }

            // Partial counts use the maxQues cap. This chip is only visible when the item reports
            // partial questions, so bind falls back to Score otherwise.
            scoreChipText == binding.testAnalysisComparePartial.text -> {

                val selectedPartialIncorrect =
                    if ((currentGraphItem.userStats?.partial ?: 0) > currentGraphItem.maxQues) currentGraphItem.maxQues else currentGraphItem.userStats?.partial
                        ?: 0
                val topperPartialIncorrect =
                    if ((currentGraphItem.topperStats?.partial ?: 0) > currentGraphItem.maxQues) currentGraphItem.maxQues
                    else currentGraphItem.topperStats?.partial ?: 0
                val avgPartialIncorrect =
                    if ((currentGraphItem.avgStats?.partial ?: 0) > currentGraphItem.maxQues) currentGraphItem.maxQues else currentGraphItem.avgStats?.partial
                        ?: 0

                val statsItems = ArrayList<Any>()

                statsItems.add(
                    GraphSelectedStats(
                        selectedPartialIncorrect,
                        itemView.context.getString(R.string.you),
                        R.drawable.top_rounded_14dp_pumpkin_orange, true
                    )
                )
                statsItems.add(
                    GraphSelectedStats(
                        topperPartialIncorrect,
                        itemView.context.getString(R.string.topper),
                        R.drawable.top_rounded_14dp_light_orange,
                        false
                    )
                )
                statsItems.add(
                    GraphSelectedStats(
                        avgPartialIncorrect,
                        itemView.context.getString(R.string.test_analysis_average),
                        R.drawable.top_rounded_14dp_light_orange,
                        false
                    )
                )

                setupStatsList(scale, statsItems)

            }

            // Time is capped at maxTime converted with toInt(). The Time chip is hidden for items
            // where isASM is true.
            scoreChipText == binding.testAnalysisCompareTime.text -> {

                val selectedTime =
                    if ((currentGraphItem.userStats?.time ?: 0) > currentGraphItem.maxTime.toInt()) currentGraphItem.maxTime.toInt() else currentGraphItem.userStats?.time
                        ?: 0
                val topperTime =
                    if ((currentGraphItem.topperStats?.time ?: 0) > currentGraphItem.maxTime.toInt()) currentGraphItem.maxTime.toInt()
                    else currentGraphItem.topperStats?.time ?: 0
                val avgTime =
                    if ((currentGraphItem.avgStats?.time ?: 0) > currentGraphItem.maxTime.toInt()) currentGraphItem.maxTime.toInt() else currentGraphItem.avgStats?.time
                        ?: 0

                val statsItems = ArrayList<Any>()

                statsItems.add(
                    GraphSelectedStats(
                        selectedTime, itemView.context.getString(R.string.you),
                        R.drawable.top_rounded_14dp_light_mustard, true
                    )
                )
                statsItems.add(
                    GraphSelectedStats(
                        topperTime, itemView.context.getString(R.string.topper),
                        R.drawable.top_rounded_14dp_light_yellow, false
                    )
                )
                statsItems.add(
                    GraphSelectedStats(
                        avgTime, itemView.context.getString(R.string.test_analysis_average),
                        R.drawable.top_rounded_14dp_light_yellow, false
                    )
                )

                setupStatsList(scale, statsItems)

            }

            // This branch force-unwraps maxTScore, so it needs a non-null maxTScore. bind only
            // shows the T-score chip when maxTScore is non-null, and a hidden remembered chip is
            // swapped for Score before this runs.
            scoreChipText == binding.testAnalysisCompareTScore.text -> {

                // The user's T-score is taken as stored, without the maxTScore comparison applied
                // to the topper and average entries.
                val selectedTestScore = currentGraphItem.userStats?.tScore ?: 0
                // The comparison is reversed from the other branches: the stored value is kept
                // when it is at or below maxTScore, and maxTScore is used otherwise.
                val topperTestScore =
                    if ((currentGraphItem.topperStats?.tScore ?: 0) <= currentGraphItem.maxTScore!!) currentGraphItem.topperStats?.tScore
                        ?: 0 else currentGraphItem.maxTScore!!
                val avgTestScore =
                    if ((currentGraphItem.avgStats?.tScore ?: 0) <= currentGraphItem.maxTScore!!) currentGraphItem.avgStats?.tScore
                        ?: 0 else currentGraphItem.maxTScore!!


                val statsItems = ArrayList<Any>()

                statsItems.add(
                    GraphSelectedStats(
                        selectedTestScore, itemView.context.getString(R.string.you),
                        R.drawable.bg_top_rounded_7dp_dodger_blue, true
                    )
                )
                statsItems.add(
                    GraphSelectedStats(
                        topperTestScore, itemView.context.getString(R.string.topper),
                        R.drawable.bg_top_rounded_7dp_light_dodger_blue, false
                    )
                )
                statsItems.add(
                    GraphSelectedStats(
                        avgTestScore, itemView.context.getString(R.string.test_analysis_average),
                        R.drawable.bg_top_rounded_7dp_light_dodger_blue, false
                    )
                )

                setupStatsList(scale, statsItems)

            }
        }
    }

    /**
     * This works out the axis from the raw, unclamped stats, while buildGraphItems caps each bar.
     * A value above its cap can therefore widen the axis but is never drawn past the cap. A
     * missing stats object counts as 0. A chip text that matches no branch falls through to 0.
     */
    private fun computeSelectedValue(scoreChipText: String?, currentGraphItem: CompareGraphItem): Int {
        // The branches are checked in a different order from buildGraphItems. Because each one
        // compares chip text, the order only matters if two chips had the same text.
        return when {
            scoreChipText == binding.testAnalysisCompareAttempt.text -> {
                maxWithPadding(
                    currentGraphItem.userStats?.attempts ?: 0,
                    currentGraphItem.topperStats?.attempts ?: 0,
                    currentGraphItem.avgStats?.attempts ?: 0
                )
            }
            scoreChipText == binding.testAnalysisCompareIncorrect.text -> {
                maxWithPadding(
                    currentGraphItem.userStats?.incorrect ?: 0,
                    currentGraphItem.topperStats?.incorrect ?: 0,
                    currentGraphItem.avgStats?.incorrect ?: 0
                )
            }
            scoreChipText == binding.testAnalysisCompareCorrect.text -> {
                maxWithPadding(
                    currentGraphItem.userStats?.correct ?: 0,
                    currentGraphItem.topperStats?.correct ?: 0,
                    currentGraphItem.avgStats?.correct ?: 0
                )
            }
            scoreChipText == binding.testAnalysisCompareAccuracy.text -> {
                maxWithPadding(
                    currentGraphItem.userStats?.accuracy ?: 0,
                    currentGraphItem.topperStats?.accuracy ?: 0,
                    currentGraphItem.avgStats?.accuracy ?: 0
                )
            }
            scoreChipText == binding.testAnalysisComparePartial.text -> {
                maxWithPadding(
                    currentGraphItem.userStats?.partial ?: 0,
                    currentGraphItem.topperStats?.partial ?: 0,
                    currentGraphItem.avgStats?.partial ?: 0
                )
            }
            scoreChipText == binding.testAnalysisCompareScore.text -> {
                maxWithPadding(
                    currentGraphItem.userStats?.score ?: 0,
                    currentGraphItem.topperStats?.score ?: 0,
                    currentGraphItem.avgStats?.score ?: 0
                )
            }
            scoreChipText == binding.testAnalysisCompareTime.text -> {
                maxWithPadding(
                    currentGraphItem.userStats?.time ?: 0,
                    currentGraphItem.topperStats?.time ?: 0,
                    currentGraphItem.avgStats?.time ?: 0
                )
            }
            scoreChipText == binding.testAnalysisCompareTScore.text -> {
                maxWithPadding(
                    currentGraphItem.userStats?.tScore ?: 0,
                    currentGraphItem.topperStats?.tScore ?: 0,
                    currentGraphItem.avgStats?.tScore ?: 0
                )
            }
            else -> 0
        }
    }

    /**
     * Runs the full refresh for one metric. It computes the padded maximum, derives a per-step
     * value, writes the five axis labels, and then rebuilds the bars with the axis top.
     */
    private fun updateScaleLabels(scoreChipText: CharSequence, currentGraphItem: CompareGraphItem) {

        val selectedValue = computeSelectedValue(scoreChipText.toString(), currentGraphItem)

        // The step is the padded maximum divided by 5, rounded up. For example, 57 gives
        // ceil(11.4) = 12, so the labels read 12, 24, 36, 48, 60 and the bars get 60. All-zero
        // stats give 2, so the step is 1 and the labels read 1 to 5. An unmatched chip gives 0, so
        // every label reads 0.
        val scale = ceil(selectedValue.div(5.0)).toInt()

        // The labels are multiples of one step, so the top label always equals the scale passed to
        // buildGraphItems.
        binding.tvMark1.text = scale.toString()
        binding.tvMark2.text = (2 * scale).toString()
        binding.tvMark3.text = (3 * scale).toString()
        binding.tvMark4.text = (4 * scale).toString()
        binding.tvMark5.text = (5 * scale).toString()

        // The chip text is passed again as a String so that buildGraphItems can match it against
        // the same chip texts that computeSelectedValue used.
        buildGraphItems(scoreChipText.toString(), currentGraphItem, 5 * scale)
    }

    /**
     * The eight on...Selected handlers share one pattern. A tap on the already-selected chip does
     * nothing. Otherwise all chips are cleared, this chip is stored in selectedChip so it survives
     * rebinding, it is marked selected, and the graph is redrawn for the captured item. The view
     * argument is not read.
     */
    private fun onScoreSelected(currentGraphItem: CompareGraphItem, view: View) {
        // The isSelected guard keeps repeated taps from rebuilding the adapter and scale when the
        // metric has not changed.
        if (!binding.testAnalysisCompareScore.isSelected) {

            clearChipSelection()
            selectedChip = binding.testAnalysisCompareScore
            binding.testAnalysisCompareScore.setSelected(true)

            updateScaleLabels(binding.testAnalysisCompareScore.text, currentGraphItem)
        }
    }

    private fun onAccuracySelected(currentGraphItem: CompareGraphItem, view: View) {
        if (!binding.testAnalysisCompareAccuracy.isSelected) {

            clearChipSelection()
            selectedChip = binding.testAnalysisCompareAccuracy
            binding.testAnalysisCompareAccuracy.setSelected(true)

            updateScaleLabels(binding.testAnalysisCompareAccuracy.text, currentGraphItem)
        }
    }

    private fun onTScoreSelected(currentGraphItem: CompareGraphItem, view: View) {
        if (!binding.testAnalysisCompareTScore.isSelected) {

            clearChipSelection()
            selectedChip = binding.testAnalysisCompareTScore
            binding.testAnalysisCompareTScore.setSelected(true)

            updateScaleLabels(binding.testAnalysisCompareTScore.text, currentGraphItem)
        }
    }

    private fun onIncorrectSelected(currentGraphItem: CompareGraphItem, view: View) {
        if (!binding.testAnalysisCompareIncorrect.isSelected) {

            clearChipSelection()
            selectedChip = binding.testAnalysisCompareIncorrect
            binding.testAnalysisCompareIncorrect.setSelected(true)

            updateScaleLabels(binding.testAnalysisCompareIncorrect.text, currentGraphItem)
        }
    }

    private fun onPartialSelected(currentGraphItem: CompareGraphItem, view: View) {
        if (!binding.testAnalysisComparePartial.isSelected) {

            clearChipSelection()
            selectedChip = binding.testAnalysisComparePartial
            binding.testAnalysisComparePartial.setSelected(true)

            updateScaleLabels(binding.testAnalysisComparePartial.text, currentGraphItem)
        }
    }

    private fun onAttemptsSelected(currentGraphItem: CompareGraphItem, view: View) {
        if (!binding.testAnalysisCompareAttempt.isSelected) {

            clearChipSelection()
            selectedChip = binding.testAnalysisCompareAttempt
            binding.testAnalysisCompareAttempt.setSelected(true)

            updateScaleLabels(binding.testAnalysisCompareAttempt.text, currentGraphItem)
        }
    }

    private fun onCorrectSelected(currentGraphItem: CompareGraphItem, view: View) {
        if (!binding.testAnalysisCompareCorrect.isSelected) {

            clearChipSelection()
            selectedChip = binding.testAnalysisCompareCorrect
            binding.testAnalysisCompareCorrect.setSelected(true)

            updateScaleLabels(binding.testAnalysisCompareCorrect.text, currentGraphItem)
        }
    }

    private fun onTimeSelected(currentGraphItem: CompareGraphItem, view: View) {
        if (!binding.testAnalysisCompareTime.isSelected) {

            clearChipSelection()
            selectedChip = binding.testAnalysisCompareTime
            binding.testAnalysisCompareTime.setSelected(true)

            updateScaleLabels(binding.testAnalysisCompareTime.text, currentGraphItem)
        }
    }

    /**
     * Clears all eight chips, including hidden ones. Without this, a chip selected during an
     * earlier bind could stay highlighted next to the new one.
     */
    private fun clearChipSelection() {
        binding.testAnalysisCompareScore.setSelected(false)
        binding.testAnalysisCompareAccuracy.setSelected(false)
        binding.testAnalysisCompareAttempt.setSelected(false)
        binding.testAnalysisCompareCorrect.setSelected(false)
        binding.testAnalysisCompareIncorrect.setSelected(false)
        binding.testAnalysisComparePartial.setSelected(false)
        binding.testAnalysisCompareTime.setSelected(false)
        binding.testAnalysisCompareTScore.setSelected(false)
    }

    /**
     * Called from the delayed runnable posted by the tooltip click. It only hides the text and
     * leaves the info icon visible.
     */
    private fun hideTooltip() {
        binding.tvTScoreTooltip.visibility = View.GONE
    }

    /**
     * Order matters here. Visibility is set first so the fallback check on selectedChip sees this
     * item's chips. The decoration is added before updateScaleLabels first assigns adapter.
     * Listeners are set last and capture compareGraphItem.
     */
    fun bind(compareGraphItem: CompareGraphItem) {

        // Partial is shown only when the item has partial questions. This decides whether a
        // remembered Partial chip survives the fallback check below.
        if (!compareGraphItem.doesContainPartialQuestions) binding.testAnalysisComparePartial.visibility = View.GONE
        else binding.testAnalysisComparePartial.visibility = View.VISIBLE

        // The T-score chip and its info icon are hidden by default on every bind. A recycled
        // holder therefore keeps them visible only if this item is ASM and has a maxTScore.
        binding.testAnalysisCompareTScore.visibility = View.GONE
        binding.tscoreInfoTooltip.visibility = View.GONE
        // ASM items hide Time. They show T-score only when maxTScore is non-null, which is what
        // the force-unwraps in the T-score branch rely on.
        if (compareGraphItem.isASM) {
            binding.testAnalysisCompareTime.visibility = View.GONE
            // let runs only for a non-null maxTScore. The value itself is not used here, only its
            // presence.
            compareGraphItem.maxTScore?.let {
                binding.testAnalysisCompareTScore.visibility = View.VISIBLE
                binding.tscoreInfoTooltip.visibility = View.VISIBLE

                // with(UiHelper) brings setThrottledClickListener into scope as an extension on
                // the icon view.
                with(UiHelper) {
                    binding.tscoreInfoTooltip.setThrottledClickListener {
                        binding.tvTScoreTooltip.visibility = View.VISIBLE
                        // The tooltip hides itself 5000 ms after each tap. Every tap posts its own
                        // delayed hide on the tooltip view.
                        binding.tvTScoreTooltip.postDelayed({
                            hideTooltip()
                        }, 5000)
                    }
                }
            }

        } else binding.testAnalysisCompareTime.visibility = View.VISIBLE

        // On the first bind adapter is still unset because setupStatsList has not run yet, so the
        // decoration is added exactly once for this holder.
        if (!::adapter.isInitialized) {
            decoration = GraphItemDecoration()
            binding.rvGraphStatsList.addItemDecoration(decoration!!)
        }

        // bind clears the chips, falls back to the Score chip if the remembered chip is hidden for
        // this item, then re-marks it and rebuilds the axis and bars for the new item.
        clearChipSelection()
        if (selectedChip.visibility != View.VISIBLE) selectedChip = binding.testAnalysisCompareScore
        selectedChip.setSelected(true)
        updateScaleLabels(selectedChip.text, compareGraphItem)

        // These listeners are reassigned on every bind so that each lambda holds the item
        // currently shown. The previous item's listeners are overwritten, not stacked.
        binding.testAnalysisCompareAttempt.setOnClickListener {
            onAttemptsSelected(compareGraphItem, it)
        }

        binding.testAnalysisCompareIncorrect.setOnClickListener {
            onIncorrectSelected(compareGraphItem, it)
        }

        binding.testAnalysisCompareCorrect.setOnClickListener {
            onCorrectSelected(compareGraphItem, it)
        }

        binding.testAnalysisCompareAccuracy.setOnClickListener {
            onAccuracySelected(compareGraphItem, it)
        }

        binding.testAnalysisComparePartial.setOnClickListener {
            onPartialSelected(compareGraphItem, it)
        }

        binding.testAnalysisCompareScore.setOnClickListener {
            onScoreSelected(compareGraphItem, it)
        }

        binding.testAnalysisCompareTime.setOnClickListener {
            onTimeSelected(compareGraphItem, it)
        }

        // The T-score listener is set even when the chip is hidden. It can only fire while the
        // chip is visible, which happens only when maxTScore is non-null.
        binding.testAnalysisCompareTScore.setOnClickListener {
            onTScoreSelected(compareGraphItem, it)
        }

    }

}
