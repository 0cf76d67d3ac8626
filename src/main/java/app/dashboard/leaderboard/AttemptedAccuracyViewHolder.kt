/*
 * Binds a dashboard row that shows the user's attempted-question count and accuracy beside the
 * batch figures, with optional HTML comparison lines and two tap-to-show info tooltips. create
 * inflates the row, and bind is then called for each item. bind first resets both tooltips and
 * registers their taps again, then writes the figures, so a recycled holder starts with its
 * tooltips hidden and no leftover comparison text. Each tooltip hides itself through a Runnable
 * posted with a delay.
 */
package app.dashboard.leaderboard

import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.utils.onDelayedClick
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.databinding.AttemptedAccuracyBinding
import com.dornerio.tbapp.models.purchasedCourse.selectDashboard.ClassAnalysisQuestionAttemptedAndAnalysisData

class AttemptedAccuracyViewHolder(val binding: AttemptedAccuracyBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Uses compact mode from API 24, where the two-argument fromHtml first exists, and falls back
     * to the one-argument form on older devices.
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
     * Kept as a field because removeCallbacks only cancels the same Runnable instance that was
     * posted, so opening and resetting must share one object.
     */
    private val hideAccuracyInfo = Runnable {
        binding.accuracyInfoLayout.visibility = View.GONE
    }

    private val hideQuestionAttemptedInfo = Runnable {
        binding.questionAttemptedInfoArrow.visibility = View.GONE
        binding.questionAttemptedInfoTv.visibility = View.GONE
    }

    private fun setupInfoTooltips() {
        val remoteConfig = RemoteConfigValues.getInstance()

        val minQues = remoteConfig.selectStatsAccuracyMinQsCount

        binding.accuracyInfoTv.text = itemView.context.getString(
            com.dornerio.tbapp.resource_module.R.string.select_accuracy_info
        ).replace("{minQues}", minQues)

        // Hides both tooltips and cancels their pending hides, so a tooltip opened for a
        // previously bound item neither carries over nor fires later on this one.
        binding.questionAttemptedInfoArrow.visibility = View.GONE
        binding.questionAttemptedInfoTv.visibility = View.GONE
        binding.questionAttemptedInfoTv.removeCallbacks(hideQuestionAttemptedInfo)
        binding.accuracyInfoLayout.removeCallbacks(hideAccuracyInfo)
        binding.accuracyInfoLayout.visibility = View.GONE

        // Opening one tooltip closes the other, so at most one is on screen. Cancelling before
        // posting again means a repeated tap restarts the 12 second countdown, and an earlier hide
        // cannot close the tooltip early.
        binding.accuracyInfoIv.onDelayedClick {
            binding.apply {
                questionAttemptedInfoArrow.visibility = View.GONE
                questionAttemptedInfoTv.visibility = View.GONE
                accuracyInfoLayout.visibility = View.VISIBLE
                accuracyInfoLayout.removeCallbacks(hideAccuracyInfo)
                accuracyInfoLayout.postDelayed(hideAccuracyInfo, 12000)
            }
        }

        // Same pattern for the attempted-questions tooltip, which hides after 7 seconds.
        binding.questionAttemptedInfoIv.onDelayedClick {
            binding.apply {
                questionAttemptedInfoArrow.visibility = View.VISIBLE
                questionAttemptedInfoTv.visibility = View.VISIBLE
                accuracyInfoLayout.visibility = View.GONE
                questionAttemptedInfoTv.removeCallbacks(hideQuestionAttemptedInfo)
                questionAttemptedInfoTv.postDelayed(hideQuestionAttemptedInfo, 7000)
            }
        }
    }

    fun bind(item: ClassAnalysisQuestionAttemptedAndAnalysisData) {
        setupInfoTooltips()

        binding.myQuestionAttemptedTv.text = item.myQuestionAttemptedCount.toString()

        // Cleared first so the previous item's comparison does not remain when this item has none
        // or comparisons are switched off.
        binding.questionComparisonTv.text = ""
        if (item.showComparison) {
            if (!item.questionComparison.isNullOrEmpty()) {
                binding.questionComparisonTv.text = toSpanned(item.questionComparison)
            }
        }

        binding.batchQuestionAttemptedTv.text = item.batchInBatchQuestionAttmptedCount.toString()

        // From 10 upward the value is truncated to a whole percent, so 87.6 shows as 87%. Below 10
        // the Double is printed as it is, so 9.5 shows as 9.5%.
        if (item.myAccuracy >= 10.0) {
            binding.myAccuracyTv.text = "${item.myAccuracy.toInt()}%"
        } else {
            binding.myAccuracyTv.text = "${item.myAccuracy}%"
        }

        binding.accuracyComparisonTv.text = ""
        if (item.showComparison) {
            if (!item.accuracyComparison.isNullOrEmpty()) {
                binding.accuracyComparisonTv.text = toSpanned(item.accuracyComparison)
            }
        }

        // Same rule as the user's accuracy, applied to the batch figure.
        if (item.batchInBatchAccuracy >= 10.0) {
            binding.batchAccuracyTv.text = "${item.batchInBatchAccuracy.toInt()}%"
        } else {
            binding.batchAccuracyTv.text = "${item.batchInBatchAccuracy}%"
        }
    }

    companion object {
        private val layoutId = com.dornerio.tbapp.R.layout.item_select_dashboard_attempted_and_accuracy

        fun getLayoutId() = layoutId
        /**
         * Inflates without attaching to parent, since RecyclerView adds the item view itself;
         * parent still supplies the layout params.
         */
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup
        ) = AttemptedAccuracyViewHolder(
            binding = DataBindingUtil.inflate(
                inflater,
                getLayoutId(),
                parent,
                false
            )
        )
    }
}
