/*
 * Binds one previous-year test card in a RecyclerView and sends taps on it to the screen that fits
 * the test's state. The status string and the PDF and test availability flags are turned into one
 * action label. That label string sets the CTA text and the info line, decides whether the score
 * bar shows, and picks which activity a tap opens, so each of these compares against the resource
 * strings held in the companion. A bind sets the title, then the status, badges, syllabus and
 * language chips, score bar and click listener, and each tooltip hides itself five seconds after
 * it shows. A tap checks mobile verification, tells the listener, starts an activity and posts a
 * search analytics event.
 */
package app.pyp

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemPypIndividualTargetCardsBinding
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent
import utils.onClick
import app.listeners.IndividualTargetCardListener
import app.live.lesson.SectionTestHelper
import app.toast.ViewHolderNames
import app.utils.DimensionUtils
import com.dornerio.tbapp.models.common.pyp.IndividualYearFiltersTargetResponse
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.pyp_submodule.pdfviewer.PreviousYearPaperPDFActivity
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity
import com.dornerio.testapp.mobileverification.MobileVerificationUtil
import de.greenrobot.event.EventBus

/**
 * The context is used for every string lookup and activity start, and the optional listener is
 * told the positions and the test id before each navigation.
 */
class IndividualTargetCardViewHolder(
    val context: Context,
    val binding: ItemPypIndividualTargetCardsBinding,
    private val callback: IndividualTargetCardListener?
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Last position handed to bind; openTest passes it as the second argument of setYearAndSkip,
     * next to the adapter position, and it stays null if a caller passes null.
     */
    private var position: Int? = 0

    fun bind(
        test: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test?,
        position: Int? = 0,
        lifecycle: Lifecycle,
        source: String? = null,
        isSuperPremiumNew: Boolean = false,
        goalId: String? = null,
        goalTitle: String? = null
    ) {
        this.position = position
        // Binding happens only when a test is given; with a null test the views keep whatever an
        // earlier bind of this recycled holder left in them.
        test?.let { bindTest(it, lifecycle, source, isSuperPremiumNew, goalId, goalTitle) }
    }

    /**
     * Resource ids for the five action labels. resolveActionLabel returns their resolved strings,
     * and the other methods recognise an action by comparing against getString of the same id, so
     * changing an id here changes both sides together.
     */
    companion object FACTORY {
        private var viewResultsLabel: Int = R.string.view_results
        private var startTestLabel: Int = R.string.start_test
        private var resumeTestLabel: Int = R.string.resume_test
        private var downloadPdfLabel: Int = R.string.download_pdf
        private var openTargetLabel: Int = R.string.open_target
        fun create(
            context: Context,
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            callback: IndividualTargetCardListener?
        ): IndividualTargetCardViewHolder {
            // The layout is inflated without attaching it to the parent, because RecyclerView
            // attaches item views itself.
            val binding: ItemPypIndividualTargetCardsBinding =
                DataBindingUtil.inflate(
                    layoutInflater,
                    com.dornerio.tbapp.ui.R.layout.item_pyp_individual_target_cards,
                    parent,
                    false
                )
            return IndividualTargetCardViewHolder(context, binding, callback)
        }
    }

    private fun bindTest(
        test: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test,
        lifecycle: Lifecycle,
        source: String?,
        isSuperPremiumNew: Boolean,
        goalId: String?,
        goalTitle: String?
    ) {

        binding.testSeriesTitleText.text = test.title
        // Status texts are rebuilt only for a non-empty status; for a null or empty status the CTA
        // and info texts are not touched here, though bindProgress and a later tap still resolve a
        // label.
        if (test.status.isNullOrEmpty().not())
            bindStatus(test)
        bindDetails(test)
        setItemClickListener(test, lifecycle, source, isSuperPremiumNew, goalId, goalTitle)
    }

    /**
     * Besides returning the label, this sets the info line's visibility, so each call from
     * bindStatus, bindProgress and openTest applies it again. For an empty, unattempted or
     * open_target status, a test with isPdfAvailable true and isTestAvailable explicitly false
     * becomes a download card with the info line hidden. Example: unattempted, PDF true, test
     * false gives Download PDF; the same with isTestAvailable null gives Start Test. A status
     * matching none of the five strings, null included, returns an empty string, which matches no
     * action in openTest.
     */
    private fun resolveActionLabel(test: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test): String {
        return when {
            test.status.equals("") -> {
                if (test.isPdfAvailable == true && test.isTestAvailable == false) {
                    binding.testSeriesInfoText.visibility = View.INVISIBLE
                    context.getString(downloadPdfLabel)
                } else {
                    binding.testSeriesInfoText.visibility = View.VISIBLE
                    context.getString(startTestLabel)
                }
            }
            test.status.equals("unattempted") -> {
                if (test.isPdfAvailable == true && test.isTestAvailable == false) {
                    binding.testSeriesInfoText.visibility = View.INVISIBLE
                    context.getString(downloadPdfLabel)
                } else {
                    binding.testSeriesInfoText.visibility = View.VISIBLE
                    context.getString(startTestLabel)
                }
            }
            test.status.equals("resumable") -> {
                binding.testSeriesInfoText.visibility = View.VISIBLE
                context.getString(resumeTestLabel)
            }
            test.status.equals("completed") -> {
                binding.testSeriesInfoText.visibility = View.VISIBLE
                context.getString(viewResultsLabel)
            }
            test.status.equals("open_target") -> {
                if (test.isPdfAvailable == true && test.isTestAvailable == false) {
                    binding.testSeriesInfoText.visibility = View.INVISIBLE
                    context.getString(downloadPdfLabel)
                } else {
                    binding.testSeriesInfoText.visibility = View.VISIBLE
                    context.getString(openTargetLabel)
                }
            }
            else -> ""
        }
    }

    private fun bindStatus(test: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test) {
        val label = resolveActionLabel(test)

        binding.testSeriesCtaText.text = label
        binding.testSeriesInfoText.text = buildInfoText(label, test)
    }

    /**
     * Fills one of two template strings by replacing the brace placeholders; the attempted
     * template is used only when the label equals the View Results text. Values go in through
     * toString, so a null field shows as the word null and the Double score keeps its decimal,
     * e.g. marksOfUser 42.0 with totalMark 100 inserts 42.0 and 100.
     */
    private fun buildInfoText(
        label: String,
        test: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test
    ): String {
        val questionCount = test.questionCount
        val duration = test.duration
        val maxMarks = test.totalMark
        val totalAttempts = test.totalAttempts
        val marksScored = test.marksOfUser
        val rank = test.userRank

        return when (label) {
            context.getString(viewResultsLabel) -> {
                context.getString(R.string.testInfo_attempted)
                    .replace("{marksScored}", marksScored.toString())
                    .replace("{totalMarks}", maxMarks.toString())
                    .replace("{totalAttempts}", totalAttempts.toString())
                    .replace("{rank}", rank.toString())
            }
            else -> {
                context.getString(R.string.testInfo_unattempted)
                    .replace("{totalQs}", questionCount.toString())
                    .replace("{minutes}", duration.toString())
                    .replace("{totalMarks}", maxMarks.toString())
            }
        }
    }

    private fun bindDetails(test: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test) {
        // The footer is shown and the language tooltip closed on every bind, so a recycled card
        // starts without an open language tooltip.
        binding.greyFooterLayout.visibility = View.VISIBLE
        binding.languageInfoTooltipLayout.visibility = View.GONE

        bindBadges(test)
        bindSyllabus(test)
        bindLanguageInfo(test)
        bindProgress(test)
    }

    /**
     * The free badge follows isFree and the second tag follows isPdfAvailable; a null flag hides
     * either one.
     */
    private fun bindBadges(test: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test?) {
        if (test?.isFree == true) binding.freeTestText.visibility = View.VISIBLE
        else binding.freeTestText.visibility = View.GONE

        if (test?.isPdfAvailable == true) binding.liveTagText.visibility = View.VISIBLE
        else binding.liveTagText.visibility = View.GONE
    }

    private fun bindSyllabus(test: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test) {
        // The syllabus chip and its tooltip exist only when the test has a description; the click
        // handler is set again on each bind so it always shows the current test.
        if (test.description.isNullOrEmpty().not()) {
            binding.syllabusInfoTv.visibility = View.VISIBLE
            binding.syllabusInfoTv.onClick {
                showSyllabusPopup(test)
            }
        } else binding.syllabusInfoTv.visibility = View.GONE
    }

    private fun bindLanguageInfo(test: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test) {
        // The chip hides only when both language lists are null or empty; otherwise
        // buildLanguageSummary picks one of the two lists for its text.
        if (test.languages.isNullOrEmpty() && test.pdfLanguages.isNullOrEmpty()) {
            binding.languageInfoTv.visibility = View.GONE
        } else {
            binding.languageInfoTv.visibility = View.VISIBLE
            binding.languageInfoTv.text = buildLanguageSummary(test)
            binding.languageInfoTv.onClick {
                showDescriptionPopup(test)
            }
        }
    }

    // Lists the first two languages and summarises the rest as "+N more".
    private fun buildLanguageSummary(test: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test): String {
        // PDF-only tests, with a PDF and isTestAvailable explicitly false, list their PDF
        // languages, and every other test lists test languages; resolveActionLabel uses the same
        // rule to pick the download card.
        val shouldShowPdfLanguages = test.isPdfAvailable == true && test.isTestAvailable == false
        val languages = if (shouldShowPdfLanguages) test.pdfLanguages else test.languages
        var summary = ""
        var languagesCount = 0
        // Only the first two entries are appended, each after a space, so the result starts with a
        // space; e.g. [English, Hindi, Tamil] builds " English, Hindi".
        languages?.forEach {
            if (languagesCount < 2) {
                summary = if (languagesCount == 0) {
                    "$summary $it"
                } else "$summary, $it"
                languagesCount += 1
            }
        }
        // The counter is replaced by the full list size so the remainder can be counted. The
        // example gives 3 and returns " English, Hindi +1 more". Two or fewer entries return the
        // names alone, and a null list returns an empty string.
        languagesCount = languages?.size ?: languagesCount
        return if (languagesCount > 2) "$summary +${languagesCount - 2} more" else summary
    }

    /**
     * Closes the language tooltip first so only one tooltip is open, then shows the description
     * and posts its own hiding after 5000 ms on the view's queue.
     */
    private fun showSyllabusPopup(test: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test) {
        binding.languageInfoTooltipLayout.visibility = View.GONE
        binding.syllabusInfoTooltipText.text = "• ${test.description}"
        binding.syllabusInfoTooltipLayout.visibility = View.VISIBLE
        binding.syllabusInfoTooltipLayout.postDelayed({ hideSyllabusPopup() }, 5000)
    }

    private fun hideSyllabusPopup() {
        binding.syllabusInfoTooltipLayout.visibility = View.GONE
    }

    private fun showDescriptionPopup(test: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test) {
        binding.syllabusInfoTooltipLayout.visibility = View.GONE
        // The language tooltip starts 50 dp from the start edge when the card has a description,
        // and therefore a visible syllabus chip, and at the start edge otherwise.
        val params = binding.languageInfoTooltipLayout.layoutParams as ConstraintLayout.LayoutParams
        if (test.description.isNullOrEmpty()) params.marginStart =
            DimensionUtils.dpToPx(0)
        else params.marginStart = DimensionUtils.dpToPx(50)
        binding.languageInfoTooltipLayout.layoutParams = params

        var languageList = ""
        // A PDF-only test lists just its PDF languages; any other test lists test languages first
        // and adds a PDF line whenever pdfLanguages is non-null.
        if (test.isPdfAvailable == true && test.isTestAvailable == false) {
            languageList = "• Pdf : "
            test.pdfLanguages?.forEach {
                languageList += "$it, "
            }
            // Each name is appended with a trailing ", " and the last two characters are then cut,
            // e.g. [English, Hindi] gives "• Pdf : English, Hindi"; with a null or empty list the
            // cut instead removes the header's own colon and trailing space.
            languageList = languageList.subSequence(0, languageList.length - 2).toString()
        } else {
            languageList = "• Tests : "
            test.languages?.forEach {
                languageList += "$it, "
            }
            languageList = languageList.subSequence(0, languageList.length - 2).toString()

            // A non-null but empty pdfLanguages still adds a second line, trimmed in the same way.
            test.pdfLanguages?.let {
                var pdfLanguage = "• Pdf : "
                it.forEach {
                    pdfLanguage += "$it, "
                }
                languageList =
                    "$languageList\n${pdfLanguage.subSequence(0, pdfLanguage.length - 2)}"
            }
        }


        binding.languageInfoTooltipText.text = languageList
        binding.languageInfoTooltipLayout.visibility = View.VISIBLE
        // As with the syllabus tooltip, hiding is posted on the view, so the tooltip closes 5000
        // ms after this call.
        binding.languageInfoTooltipLayout.postDelayed({ hideDescriptionPopup() }, 5000)
    }

    private fun hideDescriptionPopup() {
        binding.languageInfoTooltipLayout.visibility = View.GONE
    }

    private fun bindProgress(test: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test) {
        // Only cards whose label is View Results get a score bar; all others hide both the bar and
        // the cut-off marker.
        if (resolveActionLabel(test) == context.getString(viewResultsLabel)) {
            val max = test.totalMark ?: 0
            val progress = test.marksOfUser ?: 0.0
            // The stored category, or General when none is stored, picks the first overall cut-off
            // entry with an equal category; with no match userCutOff stays null, so neither the
            // yellow colour nor the marker is applied.
            val userCategory = MySharedPreferences.getCategory() ?: "General"
            val cutOffs = test.cutOffs
            var userCutOff: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test.CutOffs.OverAll.CutOff? =
                null

            val targetCutoffs = cutOffs?.overAll?.cutOffs
            if (targetCutoffs != null) {
                for (i in targetCutoffs) {
                    if (i?.category == userCategory) {
                        userCutOff = i
                        break
                    }
                }
            }

            // Theme value 1 selects the dark drawables. Green is set first and may then be
            // replaced: yellow when the score is below the matched cut-off, and after that a
            // translucent red background when the score is negative. A negative score therefore
            // ends up red even if it was also below the cut-off.
            if (MySharedPreferences.getTheme() == 1) {
                binding.attemptedPb.progressDrawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.greenprogress_dark
                )
            } else {
                binding.attemptedPb.progressDrawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.greenprogress_light
                )
            }

            if (userCutOff != null) {
                // The lower bound is truncated to Int before comparing; e.g. a score of 45.0
                // against a bound of 45.5 tests 45.0 < 45, which is false, so the bar stays green.
                if (progress < (userCutOff.lowerBound?.toInt() ?: 0)) {
                    if (MySharedPreferences.getTheme() == 1) {
                        binding.attemptedPb.progressDrawable = ContextCompat.getDrawable(
                            context,
                            R.drawable.progress_bar_line_yellow_dark
                        )
                    } else {
                        binding.attemptedPb.progressDrawable = ContextCompat.getDrawable(
                            context,
                            R.drawable.progress_bar_line_yellow_light
                        )
                    }
                }

                applyCutOffMarker(test, userCutOff)
            }

            if (progress < 0) {
                binding.attemptedPb.progressDrawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_rounded_border_light_red_5dp
                )
                // The alpha applies to the red drawable just assigned, making it partly
                // transparent at 50 out of 255.
                binding.attemptedPb.progressDrawable.alpha = 50
            }
            binding.attemptedPb.apply {
                // The bar shows the score truncated to Int against totalMark, which becomes 0 when
                // null.
                setProgress(progress.toInt())
                setMax(max)
                visibility = View.VISIBLE
            }
        } else {
            binding.attemptedPb.visibility = View.GONE
            binding.cutoffView.visibility = View.GONE
        }
    }

    private fun applyCutOffMarker(
        test: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test,
        userCutOff: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test.CutOffs.OverAll.CutOff
    ) {
        // The marker sits at the cut-off's lower bound as a float; a null, zero or negative bound
        // hides the marker instead.
        val cutoffMarks = userCutOff.lowerBound?.toFloat() ?: 0f
        if (cutoffMarks <= 0f) {
            binding.cutoffView.visibility = View.GONE
            return
        }

        val progressBar = binding.attemptedPb
        // Width is only known after layout, so the marker is placed in a posted runnable.
        progressBar.post {
            positionCutOffMarker(progressBar, cutoffMarks)
        }
        // The marker becomes visible at once and sits at its earlier margin until the posted
        // runnable moves it.
        binding.cutoffView.visibility = View.VISIBLE
    }

    private fun positionCutOffMarker(progressBar: ProgressBar, cutoffMarks: Float) {
        val progressMax = progressBar.max
        val progressWidth = progressBar.width
        // Marks become pixels by scaling the bar width by cut-off over max; e.g. a 300 px bar with
        // max 100 and a 40-mark cut-off places the marker 120 px from the start. The max read here
        // is the one bindProgress sets after posting, because the runnable runs later.
        val markerPosition = progressWidth.toFloat() / progressMax * cutoffMarks

        val layoutParams = binding.cutoffView.layoutParams
        // The margin is applied only when the marker's layout params are ConstraintLayout params;
        // otherwise the marker stays where it is.
        if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.marginStart = markerPosition.toInt()
            binding.cutoffView.layoutParams = layoutParams
        }
    }

    private fun setItemClickListener(
        test: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test,
        lifecycle: Lifecycle,
        source: String?,
        isSuperPremiumNew: Boolean,
        goalId: String?,
        goalTitle: String?
    ) {
        // A verified user opens the test with every bind argument. Otherwise verification starts,
        // and on success openTest gets only the test, so isSuperPremiumNew, goalId and goalTitle
        // take their defaults.
        itemView.setOnClickListener {
            if (MySharedPreferences.isMobileVerified()) {
                openTest(test, isSuperPremiumNew, goalId, goalTitle)
            } else {
                MobileVerificationUtil.verifyMobile(
                    itemView.context,
                    lifecycle,
                    ViewHolderNames.getName(this),
                    false,
                    true,
                    true,
                    object : MobileVerificationUtil.Callback {
                        override fun onResult(isVerified: Boolean) {
                            if (isVerified) {
                                openTest(test)
                            }
                        }
                    })
            }
            // The analytics event is posted on every tap right after the branch above, without
            // waiting for verification; a source of All Search is tagged search and any other
            // source, null included, search_pyp_click.
            if (source == "All Search") {
                EventBus.getDefault().post(SearchAnalyticsEvent(test, "search"))
            } else {
                EventBus.getDefault().post(SearchAnalyticsEvent(test, "search_pyp_click"))
            }

        }
    }

    private fun openTest(
        test: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test,
        isSuperPremiumNew: Boolean = false,
        goalId: String? = null,
        goalTitle: String? = null
    ) {
        // The label is resolved again at tap time, which also applies the info line visibility
        // again, and the destination is chosen by comparing it with the resource labels.
        val testActionLabel = resolveActionLabel(test)
        val testId = test.id
        val isTestPdf = test.isPdfAvailable
        val isTestAvailable = test.canUnlockTest
        val isTestFree = SectionTestHelper.convertToTest(test)
        val pdfId = test.pdf
        val targetTitle = test.target?.getOrNull(0)?.title ?: ""
        // The listener hears the adapter position, the bound position and the test id before any
        // activity starts, and also for labels with no branch below, such as Open Target or an
        // empty label.
        callback?.setYearAndSkip(adapterPosition, position)
        callback?.setSelectedTargetIdValue(testId)
        // Start and resume send the same extras, except that starting shows instructions and
        // passes canUnlockTest, while resuming skips instructions and passes true for
        // can_test_unlock.
        if (testActionLabel == context.getString(startTestLabel)) {
            val i = Intent(context, TestQuestionsActivity::class.java)
            i.putExtra("test_id", testId)
            i.putExtra("show_instructions", true)
            i.putExtra("show_test_data", isTestFree)
            i.putExtra(
                "test_activity_spec_exam",
                MySharedPreferences.getLastAttemptedExam(
                    MySharedPreferences.getSelectedExam()
                        ?: ""
                )
            )
            i.putExtra("is_pdf_available", isTestPdf)
            i.putExtra("can_test_unlock", isTestAvailable)
            i.putExtra("is_from_pyp", true)
            i.putExtra("pdf_id", pdfId)
            i.putExtra("test_name", test.title)
            i.putExtra("target_name", targetTitle)
            i.putExtra("is_super", isSuperPremiumNew)
            i.putExtra("goal_title", goalTitle)
            i.putExtra("goal_id", goalId)
            context.startActivity(i)
        } else if (testActionLabel == context.getString(resumeTestLabel)) {
            val i = Intent(context, TestQuestionsActivity::class.java)
            i.putExtra("test_id", testId)
            i.putExtra("show_instructions", false)
            i.putExtra("show_test_data", isTestFree)
            i.putExtra(
                "test_activity_spec_exam",
                MySharedPreferences.getLastAttemptedExam(
                    MySharedPreferences.getSelectedExam()
                        ?: ""
                )
            )
            i.putExtra("is_pdf_available", isTestPdf)
            i.putExtra("can_test_unlock", true)
            i.putExtra("is_from_pyp", true)
            i.putExtra("pdf_id", pdfId)
            i.putExtra("test_name", test.title)
            i.putExtra("target_name", targetTitle)
            i.putExtra("is_super", isSuperPremiumNew)
            i.putExtra("goal_title", goalTitle)
            i.putExtra("goal_id", goalId)
            context.startActivity(i)
        } else if (testActionLabel == context.getString(viewResultsLabel)) {
            // Results open only when the test has an id; a missing PDF id is passed as an empty
            // string.
            test.id?.let {
                if (pdfId == null) {
                    TestAnalysis2Activity.start(
                        context,
                        it,
                        ""
                    )
                } else {
                    TestAnalysis2Activity.start(
                        context,
                        it,
                        pdfId
                    )
                }
            }
        } else if (testActionLabel == context.getString(downloadPdfLabel)) {
            // The PDF screen opens only when there is a PDF id, using the first PDF language or an
            // empty string.
            pdfId?.let {
                PreviousYearPaperPDFActivity.start(
                    context,
                    it,
                    test.pdfLanguages?.firstOrNull() ?: "",
                    false
                )
            }
        }
    }

    /**
     * The year page's bind: the card shows the same test whether the page holds one year or
     * several; the target and group ids the page queries with are kept with the card.
     */
    fun bind(
        test: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test?,
        position: Int?,
        lifecycle: Lifecycle,
        isSingleYear: Boolean,
        targetIdForAPI: String?,
        groupIdForAPI: String?
    ) {
        // The three values are stored before delegating, and then the primary bind runs with
        // source, isSuperPremiumNew, goalId and goalTitle at their defaults.
        this.isSingleYear = isSingleYear
        this.targetIdForAPI = targetIdForAPI
        this.groupIdForAPI = groupIdForAPI
        bind(test, position, lifecycle)
    }

    /**
     * Readable from outside but written only by the year-page bind, so they keep their last values
     * until that bind runs again.
     */
    var isSingleYear: Boolean = false
        private set
    var targetIdForAPI: String? = null
        private set
    var groupIdForAPI: String? = null
        private set

    /**
     * Alias for the primary bind with every optional argument other than position at its default.
     */
    fun bindItem(
        test: IndividualYearFiltersTargetResponse.Data.YearWiseTest.Test?,
        position: Int? = 0,
        lifecycle: Lifecycle
    ) = bind(test, position, lifecycle)
}
