/*
 * Binds the header row of the section summary: a skip/analysis button, a break timer, a
 * tap-to-show info hint and an HTML warning line. When the test is completed, the button shows a
 * generating message and is disabled, and a delayed Runnable re-enables it with the analysis label
 * after 2.5 seconds. Otherwise the button stays enabled and the timer shows the view model's
 * current text. Button clicks are forwarded to the fragment's onSkipClick().
 */
package sectionsummary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.models.tests.asm.customClasses.SectionsSummaryTitleData
import app.asmtest.AsmTestFragment
import com.dornerio.tbapp.test.CountDownTimerViewModel
import com.dornerio.tbapp.test.R
import app.databinding.test.SectionsSummaryTitleBinding
import app.utils.ThemeUtils
import app.utils.UiHelper
import app.utils.setThrottledClickListener

class SectionsSummaryTitleViewHolder(val binding: SectionsSummaryTitleBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): SectionsSummaryTitleViewHolder {
            val binding = DataBindingUtil.inflate<SectionsSummaryTitleBinding>(
                inflater,
                layoutRes,
                viewGroup,
                false,
            )
            return SectionsSummaryTitleViewHolder(binding)
        }

        val layoutRes = R.layout.item_sections_summary_title

        /**
         * Lives in the companion and takes the holder as a parameter, so the Runnable below
         * reaches the views through that argument.
         */
        private fun enableAnalysis(holder: SectionsSummaryTitleViewHolder) {
            holder.binding.skipMb.text =
                holder.itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.analysis)
            holder.binding.skipMb.isEnabled = true
        }
    }

    /**
     * One instance per holder, so removeCallbacks at the start of bind can cancel an enable posted
     * by an earlier bind.
     */
    private val enableAnalysisRunnable = Runnable { enableAnalysis(this) }

    fun bind(item: SectionsSummaryTitleData, asmTestFragment: AsmTestFragment?, countDownTimerViewModel: CountDownTimerViewModel?) {
        // Cancelling first stops a pending enable from a previous completed item from firing after
        // this holder is rebound to an item that is not completed.
        binding.skipMb.removeCallbacks(enableAnalysisRunnable)
        binding.skipMb.text = itemView.context.getString(item.skipText)
        // Completed case: hide the break timer, then overwrite the skip text set just above with
        // the generating message.
        if (item.isTestCompleted) {
            binding.breakTimerLayout.visibility = View.GONE
            binding.skipMb.text =
                itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.generating_analysis)
            binding.skipMb.isEnabled = false
            // After 2500 ms the button switches to the analysis string and is enabled, unless a
            // later bind removes the callback first.
            binding.skipMb.postDelayed(
                enableAnalysisRunnable,
                2500
            )
        } else {
            binding.skipMb.isEnabled = true
            binding.breakTimerLayout.visibility = View.VISIBLE
            // Only the text present at bind time is shown, since nothing here observes timerText.
            // The result is null when the view model or its value is null.
            binding.breakTimerTv.text = countDownTimerViewModel?.timerText?.value
        }

        // The listener is replaced on every bind, and a null fragment makes the click do nothing.
        binding.skipMb.setThrottledClickListener {
            asmTestFragment?.onSkipClick()
        }

        binding.brealTimeInfoIv.setThrottledClickListener {
            binding.breakTimeInfoArrowIv.visibility = View.VISIBLE
            binding.breakTimeInfoTv.visibility = View.VISIBLE
            // Each tap shows the arrow and text and posts a hide after 5000 ms. Posted hides are
            // never removed, so each one runs on schedule.
            binding.breakTimeInfoArrowIv.postDelayed(
                {
                    binding.breakTimeInfoArrowIv.visibility = View.GONE
                    binding.breakTimeInfoTv.visibility = View.GONE
                },
                5000
            )
        }

        // Builds an HTML string, with the warning label in bold at a fixed hex colour and the
        // message in the theme's primary text colour read through ThemeUtils. UiHelper.fromHtml
        // then converts it for display.
        binding.warningTv.text = UiHelper.fromHtml(
            "<span style=\"color:#fd2323\"><b>${itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.warning)}: " +
                "</span><span style=\"color:${ThemeUtils.getThemeColor(
                    itemView.context,
                    com.dornerio.tbapp.resource_module.R.attr.color_textPrimary
                )}\">" +
                itemView.context.getString(com.dornerio.tbapp.resource_module.R.string.asm_test_warning) +
                "</span></b>"
        )
    }
}
