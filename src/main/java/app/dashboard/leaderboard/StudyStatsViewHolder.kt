/*
 * Binds a dashboard row of study statistics: rank and test score, total study hours, attendance,
 * an optional weekly-average banner, and a horizontal watch-log graph with minute axis labels.
 * bind resets the four info tooltips and registers their taps again, then writes each figure. It
 * blanks the comparison texts before writing them, so a recycled holder shows nothing stale. The
 * watch-log list keeps the layout manager and spacing set on the first bind. On every bind a new
 * WatchLogAdapter, built from the item's longest duration, replaces the previous one and receives
 * the item's logs.
 */
package app.dashboard.leaderboard

import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.utils.onDelayedClick
import com.dornerio.tbapp.analytics.RemoteConfigValues
import bindings.ItemSelectDashboardStudyStatsRankScoreBinding
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassAnalysisRankAndScoreData
import app.navigation.ItemSpacingDecoration
import purchased.course.dashboard.WatchLogAdapter
import kotlin.math.ceil

class StudyStatsViewHolder(val binding: ItemSelectDashboardStudyStatsRankScoreBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until the first bind; bind checks for null to tell whether the list's layout manager
     * and spacing still need setting up.
     */
    private var adapter: WatchLogAdapter? = null

    /**
     * These Runnables are fields because removeCallbacks only cancels the exact instance that was
     * posted. Each one is posted and cancelled on the same view in setupInfoTooltips.
     */
    private val hideAttendanceTooltip = Runnable {
        binding.attendanceInfoArrowIv.visibility = View.GONE
        binding.attendanceInfoTooltip.visibility = View.GONE
    }
    private val hideStudyHoursTooltip = Runnable {
        binding.totalStudyHoursInfoArrow.visibility = View.GONE
        binding.totalStudyHoursInfoTooltip.visibility = View.GONE
    }
    private val hideTestScoreTooltip = Runnable { binding.testScoreInfoLayout.visibility = View.GONE }
    private val hideBatchRankTooltip = Runnable { binding.batchRankInfoLayout.visibility = View.GONE }

    private val differs: MutableList<Any> = mutableListOf()

    /**
     * Compact mode from API 24, where the two-argument fromHtml first exists; the one-argument
     * form on older devices.
     */
    private fun toSpanned(html: String): Spanned {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Html.fromHtml(
                html,
                Html.FROM_HTML_MODE_COMPACT
            )
        } else {
            Html.fromHtml(html)
        }
    }

    /**
     * Runs at the start of every bind. All four tooltips start hidden, and each info icon's tap
     * shows its own tooltip while hiding the other three, so at most one is open.
     */
    private fun setupInfoTooltips() {
        binding.apply {
            totalStudyHoursInfoArrow.visibility = View.GONE
            totalStudyHoursInfoTooltip.visibility = View.GONE
            attendanceInfoArrowIv.visibility = View.GONE
            attendanceInfoTooltip.visibility = View.GONE
            testScoreInfoLayout.visibility = View.GONE
            batchRankInfoLayout.visibility = View.GONE

            attendanceInfoIv.onDelayedClick {
                binding.apply {
                    totalStudyHoursInfoArrow.visibility = View.GONE
                    totalStudyHoursInfoTooltip.visibility = View.GONE
                    attendanceInfoArrowIv.visibility = View.VISIBLE
                    attendanceInfoTooltip.visibility = View.VISIBLE
                    testScoreInfoLayout.visibility = View.GONE
                    batchRankInfoLayout.visibility = View.GONE

                    // Cancelling before posting again means repeated taps restart the 7 second
                    // countdown, and an earlier hide cannot close the tooltip early.
                    attendanceInfoArrowIv.removeCallbacks(hideAttendanceTooltip)
                    attendanceInfoArrowIv.postDelayed(hideAttendanceTooltip, 7000)
                }
            }

            totalStudyHoursInfoIv.onDelayedClick {
                binding.apply {
                    totalStudyHoursInfoArrow.visibility = View.VISIBLE
                    totalStudyHoursInfoTooltip.visibility = View.VISIBLE
                    attendanceInfoArrowIv.visibility = View.GONE
                    attendanceInfoTooltip.visibility = View.GONE
                    testScoreInfoLayout.visibility = View.GONE
                    batchRankInfoLayout.visibility = View.GONE

                    totalStudyHoursInfoIv.removeCallbacks(hideStudyHoursTooltip)
                    totalStudyHoursInfoIv.postDelayed(hideStudyHoursTooltip, 7000)
                }
            }

            testScoreInfoIv.onDelayedClick {
                binding.apply {
                    totalStudyHoursInfoArrow.visibility = View.GONE
                    totalStudyHoursInfoTooltip.visibility = View.GONE
                    attendanceInfoArrowIv.visibility = View.GONE
                    attendanceInfoTooltip.visibility = View.GONE
                    testScoreInfoLayout.visibility = View.VISIBLE
                    batchRankInfoLayout.visibility = View.GONE

                    testScoreInfoLayout.removeCallbacks(hideTestScoreTooltip)
                    testScoreInfoLayout.postDelayed(hideTestScoreTooltip, 7000)
                }
            }

            batchRankInfoIv.onDelayedClick {
                binding.apply {
                    totalStudyHoursInfoArrow.visibility = View.GONE
                    totalStudyHoursInfoTooltip.visibility = View.GONE
                    attendanceInfoArrowIv.visibility = View.GONE
                    attendanceInfoTooltip.visibility = View.GONE
                    testScoreInfoLayout.visibility = View.GONE
                    batchRankInfoLayout.visibility = View.VISIBLE

                    batchRankInfoLayout.removeCallbacks(hideBatchRankTooltip)
                    batchRankInfoLayout.postDelayed(hideBatchRankTooltip, 7000)
                }
            }
        }
    }

    fun bind(
        item: ClassAnalysisRankAndScoreData
    ) {
        setupInfoTooltips()

        // Both containers are shown or hidden together, and they hide only when rank and score are
        // both blank. A rank of "12" with a blank score still shows both, with the score left
        // empty.
        if (item.myRank.isBlank() && item.myTestScore.isBlank()) {
            binding.myRankContainer.visibility = View.GONE
            binding.myTestScoreContainer.visibility = View.GONE
        } else {
            binding.myRankContainer.visibility = View.VISIBLE
            binding.myTestScoreContainer.visibility = View.VISIBLE

            binding.myRankTv.text = item.myRank
            binding.myTestScoreTv.text = item.myTestScore
        }

        binding.totalRankTv.text = item.totalRank

        // Cleared first so a recycled holder does not keep the last item's comparison when this
        // one has none or showComparison is false.
        binding.testScoreComparisonTv.text = ""
        if (item.showComparison) {
            if (!item.testScoreComparison.isNullOrEmpty()) {
                binding.testScoreComparisonTv.text = toSpanned(item.testScoreComparison)
            }
        }

        binding.bestInBatchTestScoreTv.text = item.bestInBatchTestScore

        binding.myTotalStudyHoursTv.text = item.myTotalStudyHours

        // Cleared for the same reason as the test-score comparison.
        binding.studyHoursComparisonTv.text = ""
        if (item.showComparison) {
            if (!item.studyHoursComparison.isNullOrEmpty()) {
                binding.studyHoursComparisonTv.text = toSpanned(item.studyHoursComparison)
            }
        }

        binding.bestInBatchStudyHoursTv.text = item.bestInBatchStudyHours

        binding.myAttendanceTv.text = item.myAttendance

        // The remote flag is checked on every bind. When it is on, increaseInWeeklyAverage picks
        // either green with the studied-more template or red with the studied-less template. The
        // {average}, {startDate} and {endDate} placeholders are then filled from the item.
        if (RemoteConfigValues.getInstance().shouldShowSelectStatsWeeklyAverage()) {
            binding.weeklyAverageTv.visibility = View.VISIBLE
            if (item.increaseInWeeklyAverage) {
                binding.weeklyAverageTv.setTextColor(
                    ContextCompat.getColor(
                        itemView.context, com.dornerio.tbapp.resource_module.R.color.algae_green
                    )
                )

                binding.weeklyAverageTv.setBackgroundResource(com.dornerio.tbapp.resource_module.R.drawable.bg_rounded_4dp_green)

                binding.weeklyAverageTv.text =
                    itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.select_studied_more)
                        .replace("{average}", item.weeklyAverage)
                        .replace("{startDate}", item.weeklyAverageStartDate)
                        .replace("{endDate}", item.weeklyAverageEndDate)
            } else {
                binding.weeklyAverageTv.setTextColor(
                    ContextCompat.getColor(
                        itemView.context, com.dornerio.tbapp.resource_module.R.color.pale_red
                    )
                )
                binding.weeklyAverageTv.setBackgroundResource(com.dornerio.tbapp.resource_module.R.drawable.bg_rounded_4dp_red)

                binding.weeklyAverageTv.text =
                    itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.select_studied_less)
                        .replace("{average}", item.weeklyAverage)
                        .replace("{startDate}", item.weeklyAverageStartDate)
                        .replace("{endDate}", item.weeklyAverageEndDate)
            }

            // A missing end date hides the banner after its text is built, overriding the VISIBLE
            // set above.
            if (item.weeklyAverageEndDate.isNullOrEmpty()) {
                binding.weeklyAverageTv.visibility = View.GONE
            }
        } else {
            binding.weeklyAverageTv.visibility = View.GONE
        }

        // The layout manager and spacing are set only on the first bind of this holder. The
        // adapter's max duration and the axis labels are rebuilt from each bound item.
        if (adapter == null) {
            binding.watchLogGraph.watchLogRv.layoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            // addItemDecoration appends to the list's decorations, so adding one on every bind
            // would stack the spacing again with each rebind.
            binding.watchLogGraph.watchLogRv.addItemDecoration(
                ItemSpacingDecoration(
                    itemView.context
                )
            )
        }

        // A new adapter on every bind, so the maxWatchLogDuration passed to its constructor always
        // belongs to the logs submitted below.
        adapter = WatchLogAdapter(item.maxWatchLogDuration)

        // adapter was assigned just above, so this block always runs.
        adapter?.let { watchLogAdapter ->
            binding.watchLogGraph.watchLogRv.adapter = watchLogAdapter
            // move to the latest watch log
            binding.watchLogGraph.watchLogRv.scrollToPosition(item.watchLogs.size - 1)

            // axis labels at fifths of the longest watch log, in minutes
            var maxTimePeriodText = ceil(item.maxWatchLogDuration.div(5.0)).toInt()

            // A longest log of 23 gives ceil(4.6) = 5, so the labels read 5m, 10m, 15m, 20m and
            // 25m. Rounding up keeps the top label at or above the longest log, and a longest log
            // of 0 labels every tick 0m.
            binding.watchLogGraph.firstIntervalTv.text = "${maxTimePeriodText}m"
            binding.watchLogGraph.secondIntervalTv.text = "${maxTimePeriodText * 2}m"
            binding.watchLogGraph.thirdIntervalTv.text = "${maxTimePeriodText * 3}m"
            binding.watchLogGraph.fourthIntervalTv.text = "${maxTimePeriodText * 4}m"
            binding.watchLogGraph.fifthIntervalTv.text = "${maxTimePeriodText * 5}m"
        }

        // The item's logs go to the adapter that was just attached to the list.
        adapter?.submitList(item.watchLogs)
    }

    companion object {
        private val layoutId = com.dornerio.tbapp.R.layout.item_select_dashboard_study_stats_rank_score

        fun getLayoutId() = layoutId
        /**
         * Inflates without attaching, since RecyclerView adds the item view itself.
         */
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ) = StudyStatsViewHolder(
            binding = DataBindingUtil.inflate(
                inflater,
                getLayoutId(),
                parent,
                false
            )
        )
    }
}
