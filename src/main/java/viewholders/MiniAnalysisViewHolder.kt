/*
 * Fills one results card in a RecyclerView from a MiniAnalysisResponse and wires its share and
 * details buttons. bind drives everything: it chooses either the rank view or the
 * pending-announcement view, then applies the scholarship background, live header, answer counts,
 * stats with remark, share content and click listeners, and last either the unfair-attempt styling
 * or its reset. Holders are reused, so each step either sets its views on every call or restores a
 * value captured from the freshly inflated layout in the fields. A share layout, kept in its own
 * container outside the item, is filled during bind and turned into an image when share is tapped.
 */
package viewholders

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base_test_series.BaseTestSeriesModule
import com.dornerio.tbapp.base_test_series_module.R
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.tests.miniAnalysis.MiniAnalysis
import com.dornerio.tbapp.models.tests.miniAnalysis.MiniAnalysisResponse
import databinding.ItemMiniAnalysisBinding
import app.testpromotion.TestPromotionViewModel
import app.live.lesson.TintUtils
import app.utils.AppUtils
import app.utils.UiHelper
import java.util.Date
import java.util.concurrent.TimeUnit
import com.dornerio.tbapp.resource_module.R as ResourceR

/**
 * The binding stays public so click handlers and callers can reach its views and context.
 */
class MiniAnalysisViewHolder(val binding: ItemMiniAnalysisBinding) : RecyclerView.ViewHolder(binding.root) {
    private var analysisGenerated = false
    /**
     * Captured at construction so bindAnnouncementPending can undo the CENTER_HORIZONTAL it
     * applies in its announced-soon branch.
     */
    private val defaultResultOutTimeGravity = binding.resultOutTimeTv.gravity
    /**
     * The layout's own background, put back by bindScholarship when a non-scholarship item lands
     * on a holder that showed the purple gradient.
     */
    private val defaultTopBackground = binding.topCl.background
    // The layout's values that bindUnfairAttempt changes, put back for an item that is not an outlier.
    private val defaultRankCountMinWidth = binding.rankCountTv.minWidth
    private val defaultRankCountMaxWidth = binding.rankCountTv.maxWidth
    private val defaultRemarkMarginStart = (binding.remarkTv.layoutParams as ConstraintLayout.LayoutParams).marginStart
    private val defaultRemarkBottomMargin = (binding.remarkTv.layoutParams as ConstraintLayout.LayoutParams).bottomMargin
    private val defaultRemarkTextSize = binding.remarkTv.textSize
    private val defaultInfoImage = binding.infoImageView.drawable
    private val defaultRankHeadingTextSize = binding.rankHeadingTv.textSize
    private val defaultRankHeadingTextColors = binding.rankHeadingTv.textColors
    private val defaultRankHeadingTypeface = binding.rankHeadingTv.typeface
    /**
     * The container is created here and never added to the item's hierarchy; it only gives
     * shareView a parent, so inflating with attachToRoot false still yields RelativeLayout layout
     * params.
     */
    private val container: RelativeLayout = RelativeLayout(itemView.context)
    /**
     * Filled by bindShareText and captured as a bitmap in onShareClick, so it must be bound before
     * share is tapped.
     */
    val shareView: View = LayoutInflater.from(itemView.context).inflate(R.layout.share_attempted_live_quiz_test_layout, container, false)
    /**
     * Stays empty until bindShareText runs, and is replaced on every bind.
     */
    private var shareText = ""

    init {
        container.addView(shareView)
    }

    /**
     * Writes the attempts, marks, accuracy and speed labels by substituting placeholders in
     * resource strings, then picks the remark from the accuracy it computed.
     */
    private fun bindStats(miniAnalysis: MiniAnalysis) {
        // stats
        val correctCount = miniAnalysis.correct
        val wrongCount = miniAnalysis.wrong
        val partialCount = miniAnalysis.partial
        val skippedCount = miniAnalysis.skipped
        // Skipped questions are not attempts, so they count toward neither the divisor nor the
        // accuracy.
        val attemptCount = correctCount + wrongCount + partialCount
        // A partial answer earns half credit and the result is truncated; for 6 correct, 3 wrong
        // and 2 partial the attempts are 11, so (6 + 1) * 100 / 11 = 63.6 gives 63. With no
        // attempts the accuracy is 0 rather than a division by zero.
        val accuracy = if (attemptCount != 0) {
            ((correctCount + partialCount * 0.5) * 100 / attemptCount).toInt()
        } else {
            0
        }
        // attempt count
        val attemptsText = binding.root.context.getString(ResourceR.string.attempts_count)
                .replace("{attempted}", attemptCount.toString())
        binding.attemptsCountTv.text = attemptsText
        // marks count
        val marksText = String.format("%.2f", miniAnalysis.marks)
        // Whole marks lose their decimals: 12.00 shows as "12" while 12.50 stays "12.50". If the
        // default locale formats with a comma, the split yields one part and the two-decimal text
        // is used as it is.
        val marksParts = marksText.split(".")
        val marksCountText = binding.root.context.getString(ResourceR.string.marks_count)
                .replace("{marks}", marksParts.takeIf { it.size == 2 && it[1] == "00" }?.get(0)?: marksText)
                .replace("{total}", miniAnalysis.maxMarks.toString())
        binding.marksCountTv.text = marksCountText
        // accuracy
        val accuracyText = binding.root.context.getString(ResourceR.string.accuracy_percent)
                .replace("{accuracy}", accuracy.toString())
        binding.accuracyCountTv.text = accuracyText
        // speed
        val speedText = binding.root.context.getString(ResourceR.string.x_speed)
                .replace("{count}", miniAnalysis.speed.toString())
        binding.speedTv.text = speedText
        // remarks
        bindRemark(accuracy)
    }

    /**
     * Builds the pending-result sentence around the release time that formatResultOutTime
     * computes.
     */
    private fun resultOutDescription(endTime: Date, analysisAfter: Long) : String {
        return binding.root.context.getString(ResourceR.string.rank_out_description_text)
                .replace("{resultOutTime}", formatResultOutTime(endTime, analysisAfter))
    }

    private fun formatResultOutTime(date: Date, minutes: Long) : String{
        // The release moment is the end time plus analysisAfter minutes; an end of 10:00 with
        // analysisAfter 30 gives 10:30, rendered as time and date separately.
        val resultGenerateAt = DateUtils2.addTime(date, minutes, TimeUnit.MINUTES)
        val time = DateUtils2.formatTime(DateUtils3.toRFC3339(resultGenerateAt))
        val date = DateUtils2.formatDate(resultGenerateAt)
        return binding.root.context.getString(ResourceR.string.time_on_date)
                .replace("{time}", time)
                .replace("{date}", date)
    }

    /**
     * Listeners are replaced on every bind so a recycled holder acts on the item it now shows, not
     * the one it showed before.
     */
    private fun bindClickListeners(miniAnalysis: MiniAnalysis, testPromotionViewModel: TestPromotionViewModel) {
        binding.shareTextTv.setOnClickListener { onShareClick(testPromotionViewModel, this, it) }
        binding.viewDetailsButton.setOnClickListener { onAnalysisClick(miniAnalysis, this, testPromotionViewModel, it) }
    }

    private fun onShareClick(testPromotionViewModel: TestPromotionViewModel, viewHolder: MiniAnalysisViewHolder, view: View) {
        testPromotionViewModel.showReminderFlag()
        // The image is taken from the off-screen share layout, not the visible card, and is sent
        // together with the text last built by bindShareText.
        val image = AppUtils.getBitmapFromView(viewHolder.shareView)
        AppUtils.shareImage(
                viewHolder.binding.root.context,
                image,
                viewHolder.getShareText(),
                "",
                viewHolder.binding.root.context.getString(ResourceR.string.share_with_friends),
                2,
                viewHolder.binding.root.context as BaseActivity
        )
    }

    /**
     * Only a TEST opens the analysis screen for its tid; a QUIZ just raises the dialog flag on the
     * view model, and any other type does nothing.
     */
    private fun onAnalysisClick(miniAnalysis: MiniAnalysis, viewHolder: MiniAnalysisViewHolder, testPromotionViewModel: TestPromotionViewModel, view: View) {
        if (miniAnalysis.type == "TEST") {
            BaseTestSeriesModule.navigate(
                Triple(
                    viewHolder.binding.root.context,
                    miniAnalysis.tid,
                    BaseTestSeriesModule.ACTIONS.START_TEST_ANALYSIS_ACTIVITY
                )
            )
        } else if (miniAnalysis.type == "QUIZ") {
            testPromotionViewModel.showDialogFlag()
        }
    }

    /**
     * Shows the rank block and hides the pending-announcement views, the mirror of
     * bindAnnouncementPending, so either one fully sets the visibilities they share.
     */
    private fun bindResultOut(miniAnalysis: MiniAnalysis) {
        binding.rankSubTextTv.visibility = View.VISIBLE
        binding.remarkTv.visibility = View.VISIBLE
        binding.rankCountTv.visibility = View.VISIBLE
        binding.rankHeadingTv.visibility = View.VISIBLE
        binding.infoImageView.visibility = View.VISIBLE
        binding.viewDetailsButton.visibility = View.VISIBLE
        binding.resultOutDescriptionTv.visibility = View.GONE
        binding.divider3.visibility = View.GONE
        binding.resultOutTimeTv.visibility = View.GONE
        binding.shareTextTv.visibility = View.GONE

        binding.rankCountTv.text = miniAnalysis.rank.toString()
        binding.rankSubTextTv.text = binding.root.context.getString(ResourceR.string.slash_participants).replace("{participants}", miniAnalysis.totalStudents.toString())
        binding.rankHeadingTv.text = binding.root.context.getString(ResourceR.string.x_participants).replace("{count}", miniAnalysis.totalStudents.toString())
    }

    /**
     * The thank-you header appears only for live-module items, with the live-test text for TEST
     * and the other text for every other type.
     */
    private fun bindLiveThankYou(miniAnalysis: MiniAnalysis) {
        if (miniAnalysis.isLiveModule) {
            binding.headerTextTv.visibility = View.VISIBLE
            if (miniAnalysis.type == "TEST")
            binding.headerTextTv.text = binding.root.context.getString(ResourceR.string.thankyou_for_taking_livetest)
            else binding.headerTextTv.text = binding.root.context.getString(ResourceR.string.thankyou_for_taking_renrovel)
        } else binding.headerTextTv.visibility = View.GONE
    }

    /**
     * Hides the rank block and the details button and shows when the result will come out, along
     * with the share button.
     */
    private fun bindAnnouncementPending(miniAnalysis: MiniAnalysis) {
        binding.rankSubTextTv.visibility = View.GONE
        binding.remarkTv.visibility = View.GONE
        binding.rankCountTv.visibility = View.GONE
        binding.rankHeadingTv.visibility = View.GONE
        binding.infoImageView.visibility = View.GONE
        binding.viewDetailsButton.visibility = View.GONE
        binding.resultOutDescriptionTv.visibility = View.VISIBLE
        binding.resultOutDescriptionTv.text = resultOutDescription(miniAnalysis.endTime, miniAnalysis.analysisAfter)
        binding.divider3.visibility = View.VISIBLE
        binding.resultOutTimeTv.visibility = View.VISIBLE
        // When compareDates returns 1 for the release moment against now, the exact release time
        // is shown; any other result switches both texts to announced-soon messages, centres the
        // time text and hides the divider while keeping its space.
        if (DateUtils3.compareDates(DateUtils2.addTime(miniAnalysis.endTime, miniAnalysis.analysisAfter, TimeUnit.MINUTES), Date()) == 1) {
            val resultOutTime = formatResultOutTime(miniAnalysis.endTime, miniAnalysis.analysisAfter)
            binding.resultOutTimeTv.text = resultOutTime
            binding.resultOutTimeTv.gravity = defaultResultOutTimeGravity
        } else {
            binding.resultOutDescriptionTv.text = itemView.context.getString(ResourceR.string.will_be_announced_soon)
            binding.resultOutTimeTv.text = itemView.context.getString(ResourceR.string.detailed_analysis_available_soon)
            binding.resultOutTimeTv.gravity = Gravity.CENTER_HORIZONTAL
            binding.divider3.visibility = View.INVISIBLE
        }

        binding.shareTextTv.visibility = View.VISIBLE
    }

    /**
     * Styles the card for an outlier attempt: the rank is kept invisible at 1dp wide and the
     * remark pill becomes a red rank-withheld notice. bind calls it after every other step, so it
     * overrides the visibilities and remark set before it.
     */
    private fun bindUnfairAttempt(miniAnalysis: MiniAnalysis) {
        binding.rankSubTextTv.visibility = View.GONE
        binding.remarkTv.visibility = View.VISIBLE
        binding.rankCountTv.visibility = View.INVISIBLE
        binding.rankHeadingTv.visibility = View.VISIBLE
        binding.infoImageView.visibility = View.VISIBLE
        binding.resultOutDescriptionTv.visibility = View.GONE
        binding.shareTextTv.visibility = View.GONE
        binding.rankCountTv.width = UiHelper.dpToPxSystem(1)
        val layoutParams = binding.remarkTv.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = UiHelper.dpToPxSystem(0)
        // These margins and the text size, image and heading appearance below are what
        // resetUnfairAttempt restores from the captured defaults.
        layoutParams.bottomMargin = UiHelper.dpToPxSystem(45)
        binding.remarkTv.layoutParams = layoutParams
        binding.remarkTv.text = itemView.context.getString(ResourceR.string.rank_withheld)
        binding.remarkTv.setTextSize(14f)
        binding.remarkTv.setTextColor(ContextCompat.getColor(itemView.context, ResourceR.color.red))
        TintUtils.tintDrawable(itemView.context, binding.remarkTv.background, ResourceR.color.light_red)
        binding.infoImageView.setImageDrawable(itemView.context.getDrawable(ResourceR.drawable.ic_warning_red))
        // Setting a text appearance changes the heading's size, colour and typeface at once, which
        // is why the reset restores all three.
        TextViewCompat.setTextAppearance(binding.rankHeadingTv, ResourceR.style.Body1SecondaryLeft)
        binding.rankHeadingTv.text = itemView.context.getString(ResourceR.string.unfair_attempt)
    }

    /** Puts back what bindUnfairAttempt changed and the other binds do not set, for a recycled holder. */
    private fun resetUnfairAttempt() {
        binding.rankCountTv.minWidth = defaultRankCountMinWidth
        binding.rankCountTv.maxWidth = defaultRankCountMaxWidth
        val layoutParams = binding.remarkTv.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginStart = defaultRemarkMarginStart
        layoutParams.bottomMargin = defaultRemarkBottomMargin
        binding.remarkTv.layoutParams = layoutParams
        // The textSize getter reports pixels, so restoring with COMPLEX_UNIT_PX brings back the
        // exact inflated size.
        binding.remarkTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultRemarkTextSize)
        binding.infoImageView.setImageDrawable(defaultInfoImage)
        binding.rankHeadingTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultRankHeadingTextSize)
        binding.rankHeadingTv.setTextColor(defaultRankHeadingTextColors)
        binding.rankHeadingTv.typeface = defaultRankHeadingTypeface
    }

    /**
     * The partial card is shown only when there is at least one partial answer.
     */
    private fun bindAnswerCounts(miniAnalysis: MiniAnalysis) {
        binding.wrongCountTv.text = miniAnalysis.wrong.toString()
        binding.correctCountTv.text = miniAnalysis.correct.toString()
        // Unattempted is total questions minus correct, wrong and partial; 20 questions with 6, 3
        // and 2 gives 9. totalQues passes through its string form, so it must read as an integer.
        binding.unattemptedCountTv.text = (miniAnalysis.totalQues.toString().toInt() - miniAnalysis.correct - miniAnalysis.wrong - miniAnalysis.partial).toString()
        if(miniAnalysis.partial > 0) {
            binding.partialAttemptedCardView.visibility = View.VISIBLE
            binding.partialsCountTv.text = miniAnalysis.partial.toString()
        } else {
            binding.partialAttemptedCardView.visibility = View.GONE
        }
    }

    /**
     * Thresholds are exclusive: 71 and above is excellent, 51 to 70 well done, 31 to 50 good, 30
     * and below needs improvement. Each branch sets text, text colour and background tint, so a
     * recycled pill keeps none of the previous item's look.
     */
    private fun bindRemark(accuracy: Int) {
        if (accuracy > 70) {
            binding.remarkTv.text = binding.root.context.getString(ResourceR.string.excellent)
            binding.remarkTv.setTextColor(ContextCompat.getColor(itemView.context, ResourceR.color.purple_9036FE))
            TintUtils.tintDrawable(itemView.context, itemView.findViewById<TextView>(R.id.remark_tv).background, ResourceR.color.purple_9036FE_20op)
        } else if (accuracy > 50) {
            binding.remarkTv.text = binding.root.context.getString(ResourceR.string.remark_well_done)
            binding.remarkTv.setTextColor(ContextCompat.getColor(itemView.context, ResourceR.color.green_0F7E10))
            TintUtils.tintDrawable(itemView.context, itemView.findViewById<TextView>(R.id.remark_tv).background, ResourceR.color.green_0F7E10_20op)
        } else if (accuracy > 30) {
            binding.remarkTv.text = binding.root.context.getString(ResourceR.string.remark_good)
            binding.remarkTv.setTextColor(ContextCompat.getColor(itemView.context, ResourceR.color.green_65D166))
            TintUtils.tintDrawable(itemView.context, itemView.findViewById<TextView>(R.id.remark_tv).background, ResourceR.color.green_65D166_20op)
        } else {
            binding.remarkTv.text = binding.root.context.getString(ResourceR.string.remark_need_to_improve)
            binding.remarkTv.setTextColor(ContextCompat.getColor(itemView.context, ResourceR.color.yellow_F38E17))
            TintUtils.tintDrawable(itemView.context, itemView.findViewById<TextView>(R.id.remark_tv).background, ResourceR.color.yellow_F38E17_20op)
        }
    }

    private fun bindScholarship(miniAnalysis: MiniAnalysis) {
        if (miniAnalysis.isScholarship) {
            binding.topCl.setBackgroundResource(ResourceR.drawable.purple_gradient_bg)
        } else {
            binding.topCl.background = defaultTopBackground
        }
    }

    /**
     * Fills the share layout's name, details and marks and builds the share message with a deep
     * link whose path depends on whether the item is a QUIZ.
     */
    private fun bindShareText(miniAnalysis: MiniAnalysis) {
        val correctCount = miniAnalysis.correct
        val wrongCount = miniAnalysis.wrong
        val partialCount = miniAnalysis.partial
        val skippedCount = miniAnalysis.skipped
        val duration = miniAnalysis.duration/60
        shareView.findViewById<TextView>(R.id.test_name_share_tv).text = miniAnalysis.name
        shareView.findViewById<TextView>(R.id.test_details_tv).text = "${miniAnalysis.totalQues} ${itemView.context.getString(ResourceR.string.questions)}   |   $duration ${itemView.context.getString(ResourceR.string.mins)}   |   ${miniAnalysis.maxMarks} ${itemView.context.getString(ResourceR.string.marks)}"
        val marksText = String.format("%.2f", miniAnalysis.marks)
        // Converting the maximum to Float makes it print with a decimal, so 45.5 out of 100 reads
        // "45.50/100.0" in both the image and the message.
        val totalMarks = miniAnalysis.maxMarks.toFloat()
        shareView.findViewById<TextView>(R.id.marks_tv).text = "$marksText/$totalMarks"
        val tid = miniAnalysis.tid
        val deeplinkPath = if (miniAnalysis.type == "QUIZ") "exampleapp://app.example/live-quiz/$tid" else "exampleapp://app.example/live-test/$tid"
        shareText = binding.root.context.getString(ResourceR.string.mini_analysis_share_text)
                .replace("{testName}", miniAnalysis.name)
                .replace("{marks}", "$marksText/$totalMarks")
                .replace("{deeplink}", "https://link.example/LINK_ID?\$deeplink_path=$deeplinkPath")
    }

    fun setAnalysisGenerated(analysisGenerated: Boolean) {
        this.analysisGenerated = analysisGenerated
    }


    fun getShareText() = shareText

    /**
     * Stores the generated flag before using it in the branch below.
     */
    fun bind(miniAnalysisResponse: MiniAnalysisResponse, testPromotionViewModel: TestPromotionViewModel) {
        // A null flag counts as not generated, not as the value of the item bound before.
        setAnalysisGenerated(miniAnalysisResponse.data.miniAnalysis.isAnalysisGenerated ?: false)
        val miniAnalysis = miniAnalysisResponse.data.miniAnalysis
        // && binds tighter than ||, so the rank view is shown for every non-live item, and for a
        // live item only when the analysis is generated and compareDates does not return 1 for the
        // release moment against now; otherwise the pending view is shown.
        if (analysisGenerated && DateUtils3.compareDates(DateUtils2.addTime(miniAnalysis.endTime, miniAnalysis.analysisAfter, TimeUnit.MINUTES), Date()) != 1 || !miniAnalysisResponse.data.miniAnalysis.isLiveModule) {
            bindResultOut(miniAnalysis)
        } else {
            bindAnnouncementPending(miniAnalysis)
        }
        bindScholarship(miniAnalysis)
        bindLiveThankYou(miniAnalysis)
        bindAnswerCounts(miniAnalysis)
        bindStats(miniAnalysis)
        bindShareText(miniAnalysis)
        bindClickListeners(miniAnalysis, testPromotionViewModel)
        // The reset runs for every non-outlier item because the other binds never touch the
        // widths, margins, sizes, image and heading style that bindUnfairAttempt changes.
        if (miniAnalysisResponse.data.miniAnalysis.isOutlier) bindUnfairAttempt(miniAnalysis) else resetUnfairAttempt()
    }

    companion object {
        @LayoutRes
        private val LAYOUT_ID = R.layout.item_mini_analysis

        /**
         * Inflates with attachToRoot false because the RecyclerView attaches the item view itself.
         */
        fun create(inflater: LayoutInflater, viewGroup: ViewGroup): MiniAnalysisViewHolder {
            val binding : ItemMiniAnalysisBinding = DataBindingUtil.inflate(
                    inflater, getLayoutId(), viewGroup, false
            )
            return MiniAnalysisViewHolder(binding)
        }

        @LayoutRes
        fun getLayoutId(): Int{
            return LAYOUT_ID
        }
    }
}
