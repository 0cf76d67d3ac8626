/*
 * Binds one RecyclerView card for a test, free test, quiz or scholarship test, and turns taps on
 * the card into navigation, live-test registration, EventBus posts and analytics events. bindItem
 * or bind hands the row model to bindTest, which runs a fixed chain of bind steps over the
 * data-binding views. Several steps set flags on the model (showFooter) or on the holder
 * (analysisGenerated, wideLayout) that later steps read, so the chain's order matters. Taps go
 * through onRootClick or onCtaClick, which route on the model's flags to handlers that call
 * BaseTestSeriesModule.navigate with a Triple of context, payload and ACTIONS value.
 */
package ui.testseries.sectionitem

import android.content.Context
import android.text.Layout
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.AddToCartEvent
import com.dornerio.tbapp.analytics.analytics_events.InterestedInTestSeriesEvent
import com.dornerio.tbapp.analytics.analytics_events.MockCategoryChangedEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.analytics.analytics_events.ZalteTiaTestEvent
import com.dornerio.tbapp.analytics.analytics_events.TestSeriesEnrolledEvent
import com.dornerio.tbapp.analytics.analytics_events.TestStartEvent
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.CutOff
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.SpecificExam
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models.welnoLorResponse.WelnoLor
import com.dornerio.tbapp.base_test_series.BaseTestSeriesModule
import com.dornerio.tbapp.base_test_series.BaseTestSeriesModule.ACTIONS
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.coursesCategory.PurchaseInfoData
import com.dornerio.tbapp.models.events.EventTriggerMobileVerification
import com.dornerio.tbapp.models.livePanel.model.LiveStatusConstants
import com.dornerio.tbapp.models.misc.MyTests
import com.dornerio.tbapp.models.misc.Test
import com.dornerio.tbapp.models.misc.TestPattern
import com.dornerio.tbapp.models.search.SearchClickedEvent
import com.dornerio.tbapp.models.tbPassBottomSheet.ShowTestPassesStartEvent
import com.dornerio.tbapp.models.testSeriesSections.models.PostRegisterTestResponse
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.testSumissionResponse.SubmittedTest
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams
import com.dornerio.tbapp.models.tests.startbundles.TestQuestionsActivityBundle
import com.dornerio.tbapp.payment.RequestCallEvent
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.prefs.SessionPrefs
import com.dornerio.tbapp.resource_module.R
import de.greenrobot.event.EventBus
import app.download.DateFormatter
import app.live.lesson.SectionTestHelper
import app.masterclass.IntentExtras
import app.sections.adapter.SectionViewModel
import app.utils.ToastUtils
import app.utils.UiHelper
import app.utils2.ItemSelectCallback
import analytics.payment.AnalyticsEvent
import analytics.payment.ZalteTiaIndividualPageActivityAttributes
import analytics.payment.CartAttributes
import analytics.payment.CourseProductInfo
import events.SuperCoachingEventBuilder
import analytics.payment.TestSeriesInfo
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent
import testseries.databinding.TestSeriesTestCardBaseBinding
import unnamed.CourseSections.SectionHost
import unnamed.LivePanelViewModel
import resource.ResourceHelper
import java.util.Date
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Holds one card and the collaborators its clicks need. listener gets startLiveTest when a
 * registration begins, apiService performs the registerTest request, trackPromotions decides
 * whether trackLiveTestPromotion sends anything, and sectionHost supplies the courseId and batchId
 * joined into the token passed to a started test. The holder is reused across rows, so many bind
 * steps set both the shown and the hidden state of their views and clear listeners, because a
 * reused holder still carries the previous row's state.
 */
class TestSeriesSectionViewHolder(
    val context: Context,
    val binding: TestSeriesTestCardBaseBinding,
    private var listener: SectionViewModel?,
    private val apiService: ResourceHelper?,
    private val trackPromotions: Boolean,
    private val sectionHost: SectionHost?
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Cleared at the start of each bindTest, then written by setAnalysisGenerated, which
     * bindResultOut calls when the test carries a non-null isAnalysisGenerated.
     * It drives the check_status CTA and isWithinAnalysisWindow.
     */
    private var analysisGenerated: Boolean = false
    /**
     * Chooses the start margin of testInfoTv on QUIZ cards: true gives UiHelper.scaleByXdpi of 5,
     * false gives 0. It starts true, and bindResultOut is the only code that sets it to false,
     * which it does when it shows a result date.
     */
    private var wideLayout: Boolean

    init {
        wideLayout = true
    }

    /**
     * Public, so a caller can set the flag too. The next bindTest clears it to false before its
     * own steps run, so a value set from outside only lasts until the card is rebound.
     */
    fun setAnalysisGenerated(analysisGenerated: Boolean) {
        this.analysisGenerated = analysisGenerated
    }

    /**
     * Routes a row model by its runtime type: a TestSeriesSectionTest is bound directly, and a
     * WelnoLor is unwrapped to the test it carries. Any other type binds nothing, so the card
     * keeps whatever the previous bind left on it. isSuper, goalId and goalTitle are only passed
     * through to the click handlers, which copy them onto the model before navigating.
     */
    fun bindItem(
        item: Any,
        position: Int,
        isSuper: Boolean = false,
        goalId: String? = null,
        goalTitle: String? = null
    ) {
        when (item) {
            is TestSeriesSectionTest -> {
                // Stores the adapter position on the model itself before binding, so the model
                // carries the row index it was last bound at.
                item.position = position
                bindTest(item, isSuper, goalId, goalTitle)
            }
            is WelnoLor -> bindSuggestedTest(item, isSuper, goalId, goalTitle)
        }
    }

    /**
     * Factory for holders; both create overloads inflate the same layout that layoutRes names.
     */
    companion object factory {
        @LayoutRes
        val layoutRes = com.dornerio.tbapp.base_test_series_module.R.layout.test_series_section_item_test

        fun create(
            context: Context,
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            listener: SectionViewModel?,
            apiService: ResourceHelper?,
            trackPromotions: Boolean = false,
            sectionHost: SectionHost? = null
        ): TestSeriesSectionViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to its parent itself.
            // viewGroup is passed only so the root's layout params are generated for that parent.
            val binding = DataBindingUtil.inflate<TestSeriesTestCardBaseBinding>(
                inflater,
                com.dornerio.tbapp.base_test_series_module.R.layout.test_series_section_item_test,
                viewGroup,
                false
            )

            // Elevation is given in pixels, so 4f is four pixels at any screen density.
            ViewCompat.setElevation(binding.root, 4f)

            return TestSeriesSectionViewHolder(
                context,
                binding,
                listener,
                apiService,
                trackPromotions,
                sectionHost
            )
        }

        /**
         * The live panel's cards: the panel's view model handles the panel's own rows (banners),
         * so a card is built as any other and reports through its listener.
         */
        fun create(
            context: Context,
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            listener: SectionViewModel?,
            apiService: ResourceHelper?,
            viewModel: LivePanelViewModel?
        ): TestSeriesSectionViewHolder = create(context, inflater, viewGroup, listener, apiService)
    }

    /**
     * A suggestion without a nested test binds nothing and leaves the card's previous content in
     * place.
     */
    fun bindSuggestedTest(
        welnoLor: WelnoLor,
        isSuper: Boolean,
        goalId: String?,
        goalTitle: String?
    ) {
        welnoLor.testSeriesSectionTest?.let { bindTest(it, isSuper, goalId, goalTitle) }
    }

    /**
     * Binds every part of the card in a fixed order. Click listeners go first, because
     * bindRegisteredState may later remove the root listener of a registered card. The steps from
     * bindSpecificExamTags to bindBookmarkVisibility then set views and raise showFooter, and the
     * data-binding expressions run. The blocks after them override colors, tags and the CTA text,
     * and bindFooterVisibility comes last so it sees the showFooter value from every step.
     */
    fun bindTest(
        testSeriesSectionTest: TestSeriesSectionTest,
        isSuper: Boolean = false,
        goalId: String? = null,
        goalTitle: String? = null
    ) {
        // Cleared before any step runs so a reused holder doesn't keep the previous row's analysis
        // state; during this bind only bindResultOut can set it again.
        this.analysisGenerated = false
        with(testSeriesSectionTest) {
            // showFooter starts false and is only ever raised by the steps below;
            // bindFooterVisibility at the end turns the accumulated value into the grey footer's
            // visibility.
            showFooter = false
            // Must run before bindCta. For a registered, non-scholarship test, bindRegisteredState
            // clears the root listener set here, which leaves the card untappable.
            bindClickListeners(testSeriesSectionTest, isSuper, goalId, goalTitle)

            bindSpecificExamTags(testSeriesSectionTest)
            bindTitle(testSeriesSectionTest)
            bindAttemptsAndActions(testSeriesSectionTest)
            bindCta(testSeriesSectionTest)
            bindScoreProgress(testSeriesSectionTest)
            // Runs before the QUIZ margin block below, because its bindResultOut may set
            // wideLayout to false. It also runs before the check_status block, because it may set
            // analysisGenerated.
            bindFooterState(testSeriesSectionTest)
            bindTagViews(testSeriesSectionTest)
            // bindLiveLabel shows or hides scholarshipTagTv by test kind. The scholarship and QUIZ
            // blocks below run later and hide it again, so their choice wins.
            bindLiveLabel(testSeriesSectionTest)
            bindBookmarkVisibility(testSeriesSectionTest)

            // executePendingBindings runs the layout's binding expressions now instead of before
            // the next frame. The manual view changes made after this line are therefore applied
            // on top of those expressions and are not overwritten later.
            binding.apply {
                testSection = testSeriesSectionTest
                executePendingBindings()
            }

            // Recolors the CTA after bindCta: register and registered both turn green, and every
            // other CTA turns dodger blue. For example, cta = R.string.register was set blue by
            // bindRegisteredState, because its text isn't the registered string, and it becomes
            // green here.
            if ((testSeriesSectionTest.cta == R.string.registered) || (testSeriesSectionTest.cta == R.string.register)) {
                binding.testCtaTv.setTextColor(
                    ContextCompat.getColor(context, com.dornerio.tbapp.libs.R.color.green)
                )
                binding.ctaIv.setColorFilter(
                    ContextCompat.getColor(binding.root.context, com.dornerio.tbapp.libs.R.color.green)
                )
            } else {
                binding.testCtaTv.setTextColor(
                    ContextCompat.getColor(context, R.color.dodger_blue)
                )
                binding.ctaIv.setColorFilter(
                    ContextCompat.getColor(binding.root.context, R.color.dodger_blue)
                )
            }

            // Scholarship cards show the scholarship tag include and the exams2Tv/tag2Iv pair, and
            // hide the regular tag, live label and tag text. Non-scholarship cards hide the
            // include here and the exams2Tv pair two blocks below.
            if (!(testSeriesSectionTest.isScholarship)) {
                binding.scholarshipTagInclude.visibility = View.GONE
            }
            if ((testSeriesSectionTest.isScholarship)) {
                binding.scholarshipTagInclude.visibility = View.VISIBLE
                binding.tagTextTv.visibility = View.GONE
                binding.scholarshipTagTv.visibility = View.GONE
                binding.exams2Tv.visibility = View.VISIBLE
                binding.tag2Iv.visibility = View.VISIBLE
                binding.tagTv.visibility = View.GONE
                binding.quizTagIv.visibility = View.GONE
                // The include's label is looked up by id inside the included layout and set to the
                // scholarship_test string.
                binding.scholarshipTagInclude.findViewById<TextView>(com.dornerio.tbapp.ui.R.id.scholarship_tv).setText(
                    binding.root.context.getString(R.string.scholarship_test)
                )
            }

            // Hides the second exam tag pair for every non-scholarship card, including the pair
            // bindSpecificExamTags made visible for tagged tests; for those cards the exam names
            // stay in tagTv.
            if (!(testSeriesSectionTest.isScholarship)) {
                binding.exams2Tv.visibility = View.GONE
                binding.tag2Iv.visibility = View.GONE
            }

            // QUIZ cards drop the syllabus tooltip, tag text, live label and testCl. They pull
            // quizTagIv to the start edge and give testInfoTv a start margin chosen by wideLayout.
            if (testSeriesSectionTest.screen == "QUIZ") {
                binding.syllabusInfoTooltipLl.visibility = View.GONE
                binding.tagTextTv.visibility = View.GONE
                binding.scholarshipTagTv.visibility = View.GONE
                binding.testCl.visibility = View.GONE
                (binding.quizTagIv.layoutParams as ConstraintLayout.LayoutParams).apply {
                    marginStart = 0
                    // Assigning layoutParams back makes the view request a new layout; changing
                    // the fields alone would not.
                    binding.quizTagIv.layoutParams = this
                }
                (binding.testInfoTv.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // wideLayout reflects this bind's bindResultOut: when a result-out date was
                    // shown it is false, and the margin becomes 0.
                    if (wideLayout) {
                        marginStart = UiHelper.scaleByXdpi(itemView.context, 5.0f)
                        binding.testInfoTv.layoutParams = this
                    } else {
                        marginStart = UiHelper.scaleByXdpi(itemView.context, 0.0f)
                        binding.testInfoTv.layoutParams = this
                    }
                }
            }

            // Overrides the CTA text with check_status when the model's cta already is
            // check_status, or when a live test was attempted and no analysis exists yet. For
            // example, a live attempted test whose isAnalysisGenerated is null or false keeps
            // analysisGenerated false and gets check_status even if its cta was view_results.
            if (cta == R.string.check_status || (!analysisGenerated && isAttempted && isLive)) {
                binding.testCtaTv.text = context.getString(R.string.check_status)
                binding.testInfoTv.visibility = View.VISIBLE
            }
            // Last step, so showFooter includes every flag raised above and in bindTagViews.
            bindFooterVisibility(testSeriesSectionTest)
        }
    }

    /**
     * Scholarship cards get two tap targets: the root opens scholarship details, and the CTA runs
     * the full routing in onCtaClick. Other cards route everything through the root. Their CTA
     * listener and clickability are cleared so a listener left from an earlier scholarship row
     * can't fire.
     */
    private fun bindClickListeners(
        testSeriesSectionTest: TestSeriesSectionTest,
        isSuper: Boolean,
        goalId: String?,
        goalTitle: String?
    ) {
        with(testSeriesSectionTest) {
            if (testSeriesSectionTest.isScholarship) {
                binding.root.setOnClickListener { onRootClick(testSeriesSectionTest) }
                binding.testCtaTv.setOnClickListener {
                    onCtaClick(
                        testSeriesSectionTest,
                        isSuper,
                        goalId,
                        goalTitle
                    )
                }
            } else {
                binding.testCtaTv.setOnClickListener(null)
                binding.testCtaTv.isClickable = false
                binding.root.setOnClickListener {
                    onRootClick(
                        testSeriesSectionTest,
                        isSuper,
                        goalId,
                        goalTitle
                    )
                }
            }
        }
    }

    /**
     * Root tap for scholarship cards. Details open when scholarshipId differs from the empty
     * string, which also holds for a null id, since null != "" in Kotlin. Promotion tracking runs
     * either way.
     */
    private fun onRootClick(test: TestSeriesSectionTest) {
        if (test.scholarshipId != "") {
            startScholarshipDetails(test)
        }
        trackLiveTestPromotion(test)
    }

    /**
     * Routes a scholarship CTA tap, and the branch order decides overlapping flags. A searched
     * item always goes to onTestItemClick. A test that is both free and live goes to
     * handleFreeTestClick, which sends live tests on to handleLiveTestFlow. A live non-free test
     * goes through the access check in handleTestSeriesAction, attempted items open results, and
     * everything else takes the series path. Promotion tracking runs after every branch.
     */
    private fun onCtaClick(
        test: TestSeriesSectionTest,
        isSuper: Boolean,
        goalId: String?,
        goalTitle: String?
    ) {
        when {
            test.isSearchedItem -> onTestItemClick(
                test,
                isSuper,
                goalId,
                goalTitle
            )
            test.isFree -> handleFreeTestClick(test, isSuper, goalId, goalTitle)
            test.isLive -> handleTestSeriesAction(test, isSuper, goalId, goalTitle)
            test.isAttemptedtestItem -> {
                // Only the attempted branch reports a resume event for super cards. It uses the
                // stored selected goal id rather than the goalId argument.
                if (isSuper) {
                    val analyticsEventBuilder = ZalteTiaIndividualPageActivityAttributes()
                    analyticsEventBuilder.goalId = MySharedPreferences.getSelectedGoalId()
                    analyticsEventBuilder.eventName = "ZalteTiaTestSeriesResume"
                    analyticsEventBuilder.screenName = Analytics.getCurrentScreenName()
                    analyticsEventBuilder.examName =
                        DateFormatter.getGoalName(MySharedPreferences.getSelectedGoalId())
                    Analytics.trackEvent(MockCategoryChangedEvent(analyticsEventBuilder), binding.root.context)
                }
                handleResultsClick(test)
            }
            else -> handleSeriesTestClick(test, isSuper, goalId, goalTitle)
        }
        trackLiveTestPromotion(test)
    }

    /**
     * Root tap for non-scholarship cards. It uses the same branch order as onCtaClick but sends no
     * resume event for attempted items. Afterwards, super cards also track a test event built from
     * goalId, goalTitle and the test, with null values sent as empty strings.
     */
    private fun onRootClick(
        test: TestSeriesSectionTest,
        isSuper: Boolean,
        goalId: String?,
        goalTitle: String?
    ) {
        when {
            test.isSearchedItem -> onTestItemClick(
                test,
                isSuper,
                goalId,
                goalTitle
            )
            test.isFree -> handleFreeTestClick(test, isSuper, goalId, goalTitle)
            test.isLive -> handleTestSeriesAction(test, isSuper, goalId, goalTitle)
            test.isAttemptedtestItem -> handleResultsClick(test)
            else -> handleSeriesTestClick(test, isSuper, goalId, goalTitle)
        }
        trackLiveTestPromotion(test)

        if (isSuper) {
            val event = SuperCoachingEventBuilder()
            event.goalId = goalId ?: ""
            event.goalTitle = goalTitle ?: ""
            event.isZalteTia = true
            event.source = "ZalteTia All Test Series"
            event.testId = test.id ?: ""
            event.testTitle = test.title ?: ""
            Analytics.trackEvent(ZalteTiaTestEvent(event), context)
        }
    }

    /**
     * Sends a click analytics event only when the holder was created with trackPromotions. The
     * type suffix picks scholarship before live before free, so a live scholarship test reports
     * ScholarshipTest. A test with none of these flags ends the name with an empty suffix, e.g.
     * LiveTestPromotions~t1~.
     */
    private fun trackLiveTestPromotion(test: TestSeriesSectionTest) {
        if (trackPromotions) {
            val event = AnalyticsEvent().apply {
                category = "LiveTests"
                action = "LiveTestPromotions"
                label = "LiveTests~Attempted"
                val promotionType = when {
                    test.isScholarship -> "ScholarshipTest"
                    test.isLive -> {
                        if (test.isQuiz) {
                            "RenroVel"
                        } else {
                            "LiveTest"
                        }
                    }
                    test.isFree -> "Free"
                    else -> ""
                }
                // Example: id t1 on a live test that isn't a quiz gives
                // LiveTestPromotions~t1~LiveTest.
                eventName = "LiveTestPromotions~${test.id}~$promotionType"
                // ctaText is read from the view at tap time, so it reflects any override bindTest
                // applied, such as check_status.
                binding.testCtaTv.text?.let { ctaText = it.toString() }
            }
            Analytics.trackEvent(SelectScreenClickEvent(event), context)
        }
    }

    /**
     * Uses scholarshipTagTv as the live label: tests and free tests read live_test, quizzes read
     * live_quiz, and anything else hides the view with empty text. Tests are checked first, so a
     * model flagged as both test and quiz gets live_test.
     */
    private fun bindLiveLabel(test: TestSeriesSectionTest) {
        val tagText = when {
            test.isTest || test.isFreeTest -> context.getString(R.string.live_test)
            test.isQuiz -> context.getString(R.string.live_quiz)
            else -> ""
        }

        if (tagText.isEmpty()) {
            binding.scholarshipTagTv.visibility = View.GONE
        } else {
            binding.scholarshipTagTv.visibility = View.VISIBLE
        }
        binding.scholarshipTagTv.text = tagText
    }

    /**
     * Turns the model's accumulated showFooter into the grey footer's visibility. Calling it
     * before the steps that raise the flag would hide a footer that has content.
     */
    private fun bindFooterVisibility(test: TestSeriesSectionTest) {
        with(binding) {
            if (test.showFooter) {
                greyFooterCl.visibility = View.VISIBLE
            } else {
                greyFooterCl.visibility = View.GONE
            }
        }
    }

    /**
     * Expired tests get the blue_grey color. Others resolve color_textPrimary from the current
     * theme, so their title color follows the active theme.
     */
    private fun bindTitle(test: TestSeriesSectionTest) {
        binding.testSectionTestTitleTv.text = test.title
        if (test.isExpired) {
            binding.testSectionTestTitleTv.setTextColor(
                context.resources.getColor(R.color.blue_grey)
            )
        } else {
            binding.testSectionTestTitleTv.setTextColor(
                context.resolveThemeColor(
                    R.attr.color_textPrimary
                )
            )
        }
    }

    /**
     * Picks where exam names go. A tagged non-scholarship test shows them in tagTv with quizTagIv,
     * a scholarship test shows them in exams2Tv with tag2Iv, and any other test hides all four
     * views. An empty or null list hides the name views in both of the first two cases. Tapping
     * the names opens the full-list tooltip.
     */
    private fun bindSpecificExamTags(test: TestSeriesSectionTest) {
        when {
            test.showTags && !test.isScholarship -> {
                binding.tagTv.visibility = View.GONE
                binding.quizTagIv.visibility = View.GONE
                binding.tag2Iv.visibility = View.VISIBLE
                binding.exams2Tv.visibility = View.VISIBLE

                val allExams = test.specificExams ?: emptyList()

                if (allExams.isNotEmpty()) {
                    with(binding) {
                        tagTv.visibility = View.VISIBLE
                        quizTagIv.visibility = View.VISIBLE

                        tagTv.text = joinExamNames(allExams)
                        tagTv.setOnClickListener { showSpecificExamsPopup(allExams) }
                    }
                } else {
                    binding.apply {
                        tagTv.visibility = View.GONE
                        quizTagIv.visibility = View.GONE
                    }
                }
            }
            test.isScholarship -> {
                with(binding) {
                    tagTv.visibility = View.GONE
                    quizTagIv.visibility = View.GONE
                    tag2Iv.visibility = View.VISIBLE
                    exams2Tv.visibility = View.VISIBLE

                    val allExams = test.specificExams ?: emptyList()
                    if (allExams.isNotEmpty()) {
                        exams2Tv.visibility = View.VISIBLE
                        tag2Iv.visibility = View.VISIBLE

                        exams2Tv.text = joinExamNames(allExams)
                        exams2Tv.setOnClickListener { showSpecificExamsPopup(allExams) }
                    } else {
                        exams2Tv.visibility = View.GONE
                        tag2Iv.visibility = View.GONE
                    }
                }
            }
            else -> {
                with(binding) {
                    tagTv.visibility = View.GONE
                    quizTagIv.visibility = View.GONE
                    exams2Tv.visibility = View.GONE
                    tag2Iv.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Lists the first two exam titles and counts the rest. Example: titles A, B, C, D give "A , B
     * +2 more"; two titles give "A , B" with no suffix.
     */
    private fun joinExamNames(exams: List<SpecificExam>): String {
        var allExamsTitle = ""
        var count = 0
        exams
            .forEachIndexed { i, t ->
                if (i < 2) {
                    allExamsTitle += if (allExamsTitle.isEmpty()) {
                        t.title
                    } else {
                        " , ${t.title}"
                    }
                } else {
                    count++
                }
            }

        if (count > 0) {
            allExamsTitle += " +$count more"
        }
        return allExamsTitle
    }

    /**
     * On QUIZ screens with a positive attempt count, shows that count, abbreviated from 1000 up.
     * It then fills testInfoTv: searched items always take the model's testInfo, and other items
     * take it unless the CTA is check_status. Tests with skippable sections hide the info, the
     * progress bar and the cut-off marker.
     */
    private fun bindAttemptsAndActions(test: TestSeriesSectionTest) {
        if (test.screen == "QUIZ" && test.totalAttempts > 0) {
            binding.attemptsDotView.visibility = View.VISIBLE
            binding.attemptsIv.visibility = View.VISIBLE
            if (test.totalAttempts != -1) {
                binding.attemptsTv.visibility = View.VISIBLE
                val totalAttempts = test.totalAttempts
                // Example: 999 shows as 999; 1500 becomes 1500 / 1000.0 = 1.5 and shows as 1.5k;
                // 12340 shows as 12.3k.
                val attemptsCount = if (totalAttempts < 1000) {
                    totalAttempts.toString()
                } else {
                    String.format("%.1f", totalAttempts / 1000.0f) + "k"
                }
                // The {count} placeholder in count_attempts is filled by plain string replacement,
                // not by a format argument.
                val attemptsText = itemView.context.getString(R.string.count_attempts)
                    .replace("{count}", attemptsCount)
                binding.attemptsTv.text = attemptsText
            }
        }
        if (test.isSearchedItem) {
            // SectionTestHelper.setTestInfo is called first, and testInfo is read only afterwards.
            // A null testInfo leaves testInfoTv's current text in place.
            SectionTestHelper.setTestInfo(itemView.context, test)
            test.testInfo?.let {
                binding.testInfoTv.text = it
            }
        } else {
            // A known rank makes testInfoTv tappable to show it. Otherwise the listener is cleared
            // so a reused holder doesn't show another row's rank.
            val rank = test.submittedTest?.rank
            if (rank != null) {
                binding.testInfoTv.setOnClickListener { showRank(rank, test) }
            } else {
                binding.testInfoTv.setOnClickListener(null)
            }
            // Skipped for check_status cards; bindTest still makes testInfoTv visible for them
            // later.
            if (test.cta != R.string.check_status) {
                SectionTestHelper.setTestInfo(binding.root.context, test)
                test.testInfo?.let {
                    binding.testInfoTv.visibility = View.VISIBLE
                    binding.testInfoTv.text = it
                }
            }
            // hasSkippableSections is compared with true, so null counts as false.
            // bindScoreProgress returns early for the same flag, so these progress views stay
            // hidden.
            if (test.hasSkippableSections == true) {
                binding.testInfoTv.visibility = View.GONE
                binding.attemptedPb.visibility = View.GONE
                binding.cutoffView.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the rank over the total number of students, e.g. 12/340. A missing total prints as
     * null through the string template.
     */
    private fun showRank(rank: Int, test: TestSeriesSectionTest) {
        ToastUtils.showToast(context, "$rank/${test.submittedTest?.totalStudents}")
    }

    /**
     * Tests and free tests use the register-aware binding; quizzes and other items only show or
     * hide the CTA.
     */
    private fun bindCta(test: TestSeriesSectionTest) {
        if (test.isTest || test.isFreeTest) {
            bindRegisteredState(test)
        } else {
            bindCtaButton(test)
        }
    }

    /**
     * A cta of -1 hides the CTA and its arrow; otherwise the text is resolved from the id. When
     * that text equals the registered string, the arrow is hidden, the text turns green, and
     * non-scholarship cards lose their root listener, so tapping a registered card does nothing.
     * The catch block handles the exception getString throws for an id that isn't a string
     * resource, leaving the views as they were.
     */
    private fun bindRegisteredState(test: TestSeriesSectionTest) {
        try {
            val cta = test.cta
            if (cta != -1) {
                val ctaText = context.getString(cta)
                binding.testCtaTv.visibility = View.VISIBLE
                binding.ctaIv.visibility = View.VISIBLE
                binding.testCtaTv.text = ctaText
                // The check compares resolved text, so any cta id whose string equals registered
                // is treated the same.
                if (ctaText == context.getString(R.string.registered)) {
                    binding.ctaIv.visibility = View.GONE
                    binding.testCtaTv.setTextColor(
                        ContextCompat.getColor(context, com.dornerio.tbapp.libs.R.color.green)
                    )
                    if (!test.isScholarship) {
                        binding.root.setOnClickListener(null)
                    }
                } else {
                    binding.testCtaTv.setTextColor(
                        ContextCompat.getColor(context, R.color.dodger_blue)
                    )
                }
            } else {
                binding.testCtaTv.visibility = View.GONE
                binding.ctaIv.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the CTA text for any cta other than -1. Unlike bindRegisteredState, it leaves colors
     * and click listeners to bindTest.
     */
    private fun bindCtaButton(test: TestSeriesSectionTest) {
        val ctaText = test.cta
        if (ctaText != -1) {
            binding.testCtaTv.text = context.getString(ctaText)
            binding.testCtaTv.visibility = View.VISIBLE
            binding.ctaIv.visibility = View.VISIBLE
        } else {
            binding.testCtaTv.visibility = View.GONE
            binding.ctaIv.visibility = View.GONE
        }
    }

    /**
     * Draws the score bar only for view_results cards outside QUIZ screens. The drawable is picked
     * in order: green, then yellow when the score is below the category's cut-off, then light red
     * when the score is negative, so a later match replaces an earlier one. The score defaults to
     * 0.0 when nothing was submitted, and the category defaults to General when none is stored.
     */
    private fun bindScoreProgress(test: TestSeriesSectionTest) {
        if (test.hasSkippableSections == true) {
            return
        } else {
            if (test.cta == R.string.view_results && test.screen != "QUIZ") {
                val scored = test.submittedTest?.markScored ?: 0.0
                val total = test.totalMark
                val category = MySharedPreferences.getCategory() ?: "General"
                // Finds the cut-off for the user's category. No match leaves cutOff null, which
                // skips both the yellow drawable and the marker.
                val cutOff = test.cutOffs.overAll?.cutOffs?.find { it.category == category }

                // Theme value 1 selects the _dark drawables; any other value selects the _light
                // ones.
                if (MySharedPreferences.getTheme() == 1) {
                    binding.attemptedPb.progressDrawable =
                        ContextCompat.getDrawable(context, R.drawable.greenprogress_dark)
                } else {
                    binding.attemptedPb
                        .progressDrawable =
                        ContextCompat.getDrawable(context, R.drawable.greenprogress_light)
                }
                if (cutOff != null) {
                    // lowerBound is truncated to Int before the comparison. With lowerBound 60.7
                    // and scored 60.2, the check is 60.2 < 60, which is false, so the bar stays
                    // green.
                    if (scored < cutOff.lowerBound.toInt()) {
                        if (MySharedPreferences.getTheme() == 1) {
                            binding.attemptedPb.progressDrawable =
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.progress_bar_line_yellow_dark
                                )
                        } else {
                            binding.attemptedPb.progressDrawable =
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.progress_bar_line_yellow_light
                                )
                        }
                    }
                    bindCutOffProgress(test, cutOff)
                }

                // A negative score uses the red border drawable at alpha 50 out of 255.
                // ProgressBar clamps the negative progress set below to 0, so only the faint
                // background shows.
                if (scored < 0) {
                    binding.attemptedPb.progressDrawable =
                        ContextCompat.getDrawable(context, R.drawable.bg_rounded_border_light_red_5dp)
                    binding.attemptedPb.progressDrawable.alpha = 50
                }

                // Both values are truncated: total 200.0 and scored 87.5 give max 200 and progress
                // 87.
                binding.attemptedPb.max = total.toInt()
                binding.attemptedPb.progress = scored.toInt()
                binding.attemptedPb.visibility = View.VISIBLE
            } else {
                binding.attemptedPb.visibility = View.GONE
                binding.cutoffView.visibility = View.GONE
            }
        }
    }

    /**
     * Hides the marker for a cut-off of 0 or less and for unsubmitted tests; otherwise the marker
     * is shown. Its position is set in a runnable posted to the bar for two reasons: the bar's
     * width is 0 until it has been laid out, and bindScoreProgress sets the bar's max only after
     * this call returns.
     */
    private fun bindCutOffProgress(test: TestSeriesSectionTest, cutOff: CutOff) {
        val progress = cutOff.lowerBound
        if (progress <= 0) {
            binding.cutoffView.visibility = View.GONE
            return
        }
        if (test.submittedTest != null) {
            binding.attemptedPb.post {
                alignCutOffMarker(binding.attemptedPb, progress.toFloat(), this)
            }
            binding.cutoffView.visibility = View.VISIBLE
        } else {
            binding.cutoffView.visibility = View.GONE
        }
    }

    /**
     * Places the marker through its start margin, as the cut-off's share of the bar's width.
     * Example: width 600 px, max 200 and cut-off 60 give 600 / 200 * 60 = 180 px. The margin is
     * only applied when cutoffView's params are ConstraintLayout params; tsSectionViewHolder is
     * the holder whose marker moves.
     */
    private fun alignCutOffMarker(
        cutOffView: ProgressBar,
        progress: Float,
        tsSectionViewHolder: TestSeriesSectionViewHolder
    ) {
        val maxProgress = cutOffView.max
        val progressBarWidth = cutOffView.width.toFloat()
        val markerTranslationX = progressBarWidth / maxProgress * progress
        val params = tsSectionViewHolder.binding.cutoffView.layoutParams as? ConstraintLayout.LayoutParams
        params?.let {
            it.marginStart = markerTranslationX.toInt()
            tsSectionViewHolder.binding.cutoffView.layoutParams = params
        }
    }

    /**
     * Hides the four status views first so a reused holder shows none of the previous row's lines.
     * It then fills them by priority: expired, then attempted, otherwise availability.
     */
    private fun bindFooterState(test: TestSeriesSectionTest) {
        hideStatusViews()

        when {
            test.isExpired -> {
                bindAttemptedOn(test)
                // Runs after bindAttemptedOn, so text1Tv ends with the expired message even when
                // an attempt date was written first.
                bindExpiredFooter(test)
            }
            test.isAttempted -> bindAttemptedState(test)
            else -> bindAvailability(test)
        }
    }

    /**
     * Writes the attempt date into text1Tv when there is a submission with a non-empty
     * attemptedOn. Otherwise it changes nothing, including showFooter.
     */
    private fun bindAttemptedOn(test: TestSeriesSectionTest) {
        if (test.submittedTest != null) {
            val attemptedOn = test.submittedTest!!.attemptedOn
            if (attemptedOn.isNullOrEmpty()) {
                return
            }
            test.showFooter = true
            binding.text1Tv.visibility = View.VISIBLE

            binding.text1Tv.text = context.getString(R.string.attempted_on_x).replace(
                "{date}",
                DateUtils2.formatDate(
                    test.submittedTest!!.attemptedOn,
                    DateUtils2.defaultFormat
                )!!
            )
        }
    }

    /**
     * After the attempt date, a live test within 15 days of expiry also gets result-out handling:
     * daysToExpire 3 qualifies, and 15 doesn't.
     */
    private fun bindAttemptedState(test: TestSeriesSectionTest) {
        bindAttemptedOn(test)

        if (test.daysToExpire < 15 && test.isLive) {
            bindResultOut(test)
        }
    }

    /**
     * The analysis flag is copied first because the else branch reads it. If
     * compareDates(resultOutDate, now) returns anything but -1, testInfoTv shows the result date,
     * wideLayout turns false and the attempt count views hide. If it returns -1 and no analysis
     * exists, testInfoTv shows results_out_soon. A null resultOutDate changes no text.
     */
    private fun bindResultOut(test: TestSeriesSectionTest) {
        test.isAnalysisGenerated?.let { setAnalysisGenerated(it) }
        if (test.resultOutDate != null) {
            if (DateUtils3.compareDates(test.resultOutDate, Date()) != -1) {
                binding.testInfoTv.text = context.getString(R.string.result_out_on_x)
                    .replace("{date}", DateUtils3.getStringDateFromDate(test.resultOutDate))
                wideLayout = false
                binding.attemptsTv.visibility = View.GONE
                binding.attemptsDotView.visibility = View.GONE
                binding.attemptsIv.visibility = View.GONE
            } else if (!analysisGenerated) {
                binding.testInfoTv.text = itemView.context.getString(R.string.results_out_soon)
            }
        }
    }

    /**
     * Supplies the eligible flag of TestPromoStartParams in handleLiveTestClick and
     * handleLiveTestFlow. endDate is parsed from the test's endTime, and analysisAfter counts
     * minutes.
     */
    private fun isWithinAnalysisWindow(date: Date, analysisAfter: Long): Boolean {
        val compareDates =
            DateUtils3.compareDates(
                DateUtils2.addDuration(date, analysisAfter, TimeUnit.MINUTES),
                Date()
            )
        // The window end is the test end plus analysisAfter minutes; an end of 10:00 with 30 gives
        // 10:30. The result also requires analysisGenerated, which comes from the most recent
        // bind of this holder.
        return compareDates != 1 && analysisGenerated
    }

    /**
     * Checks test before free test before quiz, so a model with several flags gets the first
     * matching message. Models with none of these flags get the generic expired text.
     */
    private fun bindExpiredFooter(test: TestSeriesSectionTest) {
        test.showFooter = true
        binding.text1Tv.visibility = View.VISIBLE
        when {
            test.isTest ->
                binding.text1Tv.text = context.getString(R.string.test_expired)
            test.isFreeTest ->
                binding.text1Tv.text = context.getString(R.string.test_expired)
            test.isQuiz ->
                binding.text1Tv.text = context.getString(R.string.quiz_expired)
            else ->
                binding.text1Tv.text = context.getString(R.string.expired)
        }
    }

    /**
     * Only reached for tests that are neither expired nor attempted. Unregistered tests within 15
     * days of expiry may get a countdown. Available tests then show ends-in, starts-in or a
     * start-end range, and unavailable tests show the availability date. An ended live test
     * finally overwrites text1Tv with the ended message, so that text wins.
     */
    private fun bindAvailability(test: TestSeriesSectionTest) {
        if (test.daysToExpire < 15 && !test.isRegistered) {
            bindExpiryCountdown(test)
            if (test.daysToExpire < 15 && !test.isLive) {
                bindExpiryCountdown(test)
            }
        }
        if (test.isAvailable) {
            when {
                // A test that has started and ended matches neither branch; it gets only the ended
                // text below, and only when it is live.
                test.isTestStarted && !test.isTestEnded -> bindEndsIn(test)
                !test.isTestStarted -> {
                    if (test.isRegistered) {
                        bindStartsIn(test)
                    } else {
                        bindStartEndTime(test)
                    }
                }
            }
        } else {
            bindAvailableFrom(test)
        }
        if (test.isTestEnded && test.isLive) {
            test.showFooter = true
            binding.text1Tv.visibility = View.VISIBLE
            if (test.isTypeQuiz) {
                binding.text1Tv.text = context.getString(R.string.quiz_ended)
            } else {
                binding.text1Tv.text = context.getString(R.string.test_ended)
            }
        }
    }

    /**
     * Writes the availability date only when formatAvailableDate can format availFrom. Tapping the
     * line hides the other tooltips. When the first line is ellipsized, the tap also shows the
     * full line in availableInfoTooltipLl for 5000 ms.
     */
    private fun bindAvailableFrom(test: TestSeriesSectionTest) {
        val availFrom = test.availFrom
        if (!availFrom.isNullOrEmpty()) {
            if (DateUtils2.formatAvailableDate(test.availFrom) != null) {
                test.showFooter = true
                binding.clockIv.visibility = View.VISIBLE
                binding.text1Tv.visibility = View.VISIBLE
                binding.text1Tv.text = context.getString(R.string.test_avail_from_x).replace(
                    "{date}",
                    DateUtils2.formatAvailableDate(test.availFrom)!!
                )
                UiHelper.setThrottledClickListener(binding.text1Tv) {
                    binding.languageInfoTooltipLl.visibility = View.GONE
                    binding.syllabusInfoTooltipLl.visibility = View.GONE
                    binding.availableInfoTooltipLl.visibility = View.GONE
                    // layout is null until the TextView has been laid out; in that case no tooltip
                    // is shown.
                    val layout: Layout? = binding.text1Tv.layout
                    if (layout != null) {
                        val ellipsisCount = layout.getEllipsisCount(0)
                        // Only show the full text in a tooltip when the footer text is cut off
                        if (ellipsisCount > 0) {
                            binding.languageInfoTooltipLl.visibility = View.GONE
                            binding.syllabusInfoTooltipLl.visibility = View.GONE
                            binding.availableInfoTooltipLl.visibility = View.VISIBLE
                            binding.availableInfoTooltipTv.text = "• ${binding.text1Tv.text}"
                            binding.availableInfoTooltipLl.postDelayed({
                                binding.availableInfoTooltipLl.visibility = View.GONE
                            }, 5000)
                        }
                    }
                }
            }
        }
    }

    /**
     * Started tests show whole days while daysToExpire is above 0, and hours once it reaches 0
     * with hours still left; 0 days and 0 hours shows nothing. Example: daysToExpire 0 and
     * hoursToExpire 5 picks the hours text with 5.
     */
    private fun bindExpiryCountdown(test: TestSeriesSectionTest) {
        if (test.isTestStarted) {
            if (test.daysToExpire > 0) {
                bindExpireInDays(test)
            } else if (test.daysToExpire == 0 && test.hoursToExpire > 0) {
                bindExpiresInHours(test)
            }
        }
    }

    /**
     * Writes the days-left text only for started, attempted tests.
     */
    private fun bindExpireInDays(test: TestSeriesSectionTest) {
        if (test.isTestStarted) {
            if (test.isAttempted) {
                test.showFooter = true
                binding.clockIv.visibility = View.VISIBLE
                binding.text1Tv.visibility = View.VISIBLE

                binding.text1Tv.text = context.getString(R.string.expire_in_x_days).replace(
                    "{days}",
                    test.daysToExpire.toString()
                )
            }
        }
    }

    private fun bindExpiresInHours(test: TestSeriesSectionTest) {
        if (test.isTestStarted && test.isAttempted) {
            test.showFooter = true
            binding.clockIv.visibility = View.VISIBLE
            binding.text1Tv.visibility = View.VISIBLE
            binding.text1Tv.text = context.getString(R.string.expires_in_hours).replace(
                "{hours}",
                test.hoursToExpire.toString()
            )
        }
    }

    /**
     * Handles registered tests that haven't started. For 1 to 15 days, the count replaces {days};
     * above 1, the resolved text is also edited by replacing day with days and Start with Starts.
     * For 0 days, the placeholder takes SectionTestHelper.startsInDaysText and the word day is
     * removed. Any other count leaves showFooter unchanged.
     */
    private fun bindStartsIn(test: TestSeriesSectionTest) {
        with(binding) {
            text1Tv.visibility = View.VISIBLE
            clockIv.visibility = View.VISIBLE
            if (test.daysToStart in 1..15) {
                test.showFooter = true
                if (test.daysToStart == 1) {
                    text1Tv.text = context.getString(R.string.starts_in).replace(
                        "{days}",
                        test.daysToStart.toString()
                    )
                } else {
                    text1Tv.text =
                        context.getString(R.string.starts_in)
                            .replace("{days}", test.daysToStart.toString())
                            .replace("day", "days")
                            .replace("Start", "Starts")
                }
            }
            if (test.daysToStart == 0) {
                test.showFooter = true
                text1Tv.text =
                    context.getString(R.string.starts_in)
                        .replace("{days}", SectionTestHelper.startsInDaysText(test))
                        .replace("day", "")
            }
        }
    }

    /**
     * Shows the start and end times in testInfoTv. Each is parsed from the server string,
     * formatted with the pattern d MMM, hh:mm a, and the two are joined by a dash. No footer flag
     * is raised.
     */
    private fun bindStartEndTime(test: TestSeriesSectionTest) {
        binding.testInfoTv.text =
            "${DateUtils3.formatDate(DateUtils3.parseDate(test.startTime), "d MMM, hh:mm a")}" +
                " - " +
                "${DateUtils3.formatDate(DateUtils3.parseDate(test.endTime), "d MMM, hh:mm a")}"
    }

    /**
     * Handles running tests. For 1 to 15 days it writes the count, with the plural edit when the
     * count is above 1. For 0 days it uses SectionTestHelper.endsInDaysText with the word day
     * removed. Any other count hides the line and its clock icon. Each shown case raises
     * showFooter.
     */
    private fun bindEndsIn(test: TestSeriesSectionTest) {
        if (test.isTestStarted) {
            binding.text1Tv.visibility = View.VISIBLE
            binding.clockIv.visibility = View.VISIBLE

            if (test.endsInDay in 1..15) {
                if (test.endsInDay == 1) {
                    binding.text1Tv.text =
                        context.getString(R.string.ends_in).replace(
                            "{days}",
                            test.endsInDay.toString()
                        )
                    test.showFooter = true
                } else {
                    binding.text1Tv.text =
                        context.getString(R.string.ends_in)
                            .replace("{days}", test.endsInDay.toString())
                            .replace("day", "days")
                }
                test.showFooter = true
            } else if (test.endsInDay == 0) {
                binding.text1Tv.text =
                    context.getString(R.string.ends_in)
                        .replace("{days}", SectionTestHelper.endsInDaysText(test))
                        .replace("day", "")
                test.showFooter = true
            } else {
                binding.text1Tv.visibility = View.GONE
                binding.clockIv.visibility = View.GONE
            }
        }
    }

    /**
     * For live tests, a non-empty description shows the syllabus chip, raises showFooter and marks
     * isDescriptionVisible, which bindLanguageText reads to offset its tooltip. Languages appear
     * only for tests that are neither attempted nor expired, as a short list that opens the full
     * list on tap.
     */
    private fun bindLiveInfo(c: TestSeriesSectionTest) {
        val description = c.description
        if (description == null || description.isEmpty()) {
            binding.syllabusInfoTv.visibility = View.GONE
        } else {
            binding.syllabusInfoTv.visibility = View.VISIBLE
            c.isDescriptionVisible = true
            c.showFooter = true

            UiHelper.setThrottledClickListener(binding.syllabusInfoTv) { showDescriptionTemporarily(c) }
        }

        val languages = c.languages
        if (languages == null || languages.isEmpty() || c.isAttempted || c.isExpired) {
            binding.languageInfoTv.visibility = View.GONE
        } else {
            with(binding) {
                languageInfoTv.visibility = View.VISIBLE
                c.showFooter = true
                languageInfoTv.text = joinLanguages(c)
                UiHelper.setThrottledClickListener(languageInfoTv) {
                    bindLanguageText(c)
                }
            }
        }
    }

    /**
     * Joins the first two languages with a leading space and counts the rest, e.g. English, Hindi,
     * Tamil, Bengali give " English, Hindi +2 more". count is set to the list size after the loop,
     * so the suffix is size - 2. A null list gives an empty string.
     */
    private fun joinLanguages(c: TestSeriesSectionTest): String {
        var languagesText = ""
        var count = 0
        c.languages?.let {
            val size = it.size
            it.forEach {
                if (count < 2) {
                    languagesText += if (count == 0) {
                        " $it"
                    } else {
                        ", $it"
                    }
                    count++
                }
            }
            count = size
        }
        if (count > 2) {
            languagesText += " +${count - 2} more"
        }
        return languagesText
    }

    /**
     * Hides the syllabus and language tooltips left from a previous row, then picks live or
     * scheduled info. The footer's final visibility is set later by bindFooterVisibility from
     * showFooter.
     */
    private fun bindTagViews(test: TestSeriesSectionTest) {
        binding.greyFooterCl.visibility = View.GONE
        binding.greyFooterCl.visibility = View.VISIBLE
        binding.syllabusInfoTooltipLl.visibility = View.GONE
        binding.languageInfoTooltipLl.visibility = View.GONE

        if (test.isLive) {
            bindLiveInfo(test)
        } else {
            bindScheduledInfo(test)
        }
    }

    /**
     * Follows the same rules as bindLiveInfo, for tests that aren't live.
     */
    private fun bindScheduledInfo(c: TestSeriesSectionTest) {
        val description = c.description
        if (description == null || description.isEmpty()) {
            binding.syllabusInfoTv.visibility = View.GONE
        } else {
            binding.syllabusInfoTv.visibility = View.VISIBLE
            c.showFooter = true
            c.isDescriptionVisible = true

            UiHelper.setThrottledClickListener(binding.syllabusInfoTv) { showDescriptionTemporarily(c) }
        }

        val languages = c.languages
        if (languages == null || languages.isEmpty() || c.isAttempted || c.isExpired) {
            binding.languageInfoTv.visibility = View.GONE
        } else {
            with(binding) {
                languageInfoTv.visibility = View.VISIBLE
                c.showFooter = true
                languageInfoTv.text = joinLanguages(c)
                UiHelper.setThrottledClickListener(languageInfoTv) {
                    bindLanguageText(c)
                }
            }
        }
    }

    /**
     * Shows every exam title in the tags tooltip for 3000 ms. Each title is appended with " ," and
     * the last two characters are cut, e.g. A, B build "A ,B ," and show "A ,B". A null or empty
     * list shows empty text.
     */
    private fun showSpecificExamsPopup(exams: List<SpecificExam>?) {
        var title = ""
        exams?.forEach { t: SpecificExam -> title += t.title + " ," }
        if (title.isNotEmpty()) title = title.subSequence(0, title.length - 2).toString()

        with(binding.tagsTooltipLl) {
            visibility = View.VISIBLE
            binding.tagsStringTooltipTv.text = title
            postDelayed({ hideSpecificExamsTooltip(this@TestSeriesSectionViewHolder) }, 3000)
        }
    }

    private fun hideSpecificExamsTooltip(viewHolder: TestSeriesSectionViewHolder) {
        viewHolder.binding.tagsTooltipLl.visibility = View.GONE
    }

    /**
     * Shows the description tooltip on its own, hiding the language and availability tooltips, and
     * hides it again after 5000 ms.
     */
    private fun showDescriptionTemporarily(c: TestSeriesSectionTest) {
        with(binding) {
            languageInfoTooltipLl.visibility = View.GONE
            availableInfoTooltipLl.visibility = View.GONE
            syllabusInfoTooltipTv.text = "• ${c.description}"
            syllabusInfoTooltipLl.visibility = View.VISIBLE
            syllabusInfoTooltipLl.postDelayed({ hideDescriptionView(this@TestSeriesSectionViewHolder) }, 5000)
        }
    }

    private fun hideDescriptionView(viewHolder: TestSeriesSectionViewHolder) {
        with(viewHolder.binding) {
            syllabusInfoTooltipLl.visibility = View.GONE
        }
    }

    /**
     * Shows the full language list as "• In English, Hindi", built by appending each language with
     * ", " and cutting the last two characters. The tooltip's start margin is 70 scaled units when
     * the description chip is shown and 0 otherwise. The tooltip hides after 5000 ms.
     */
    private fun bindLanguageText(c: TestSeriesSectionTest) {
        with(binding) {
            syllabusInfoTooltipLl.visibility = View.GONE
            availableInfoTooltipLl.visibility = View.GONE
            val lp = languageInfoTooltipLl.layoutParams as ConstraintLayout.LayoutParams

            if (!c.isDescriptionVisible) {
                lp.marginStart = UiHelper.scaleByXdpi(itemView.context, 0f)
            } else {
                lp.marginStart = UiHelper.scaleByXdpi(itemView.context, 70f)
            }

            languageInfoTooltipLl.layoutParams = lp

            var languagesText = "• In "
            c.languages?.forEach { languagesText += "$it, " }
            languagesText = languagesText.subSequence(0, languagesText.length - 2).toString()
            languageInfoTooltipTv.text = languagesText
            languageInfoTooltipLl.visibility = View.VISIBLE

            languageInfoTooltipLl.postDelayed({ hideLanguages(this@TestSeriesSectionViewHolder) }, 5000)
        }
    }

    private fun hideLanguages(viewHolder: TestSeriesSectionViewHolder) {
        viewHolder.binding.languageInfoTooltipLl.visibility = View.GONE
    }

    /**
     * Handles taps on search results. It first sends search analytics, then posts
     * SearchClickedEvent with the row's layoutPosition when both searchId and searchPage are
     * present. The event is labelled Tests, FreeTests or Quiz in that check order. Finally it
     * routes tests, free tests and everything else to their handlers.
     */
    private fun onTestItemClick(
        c: TestSeriesSectionTest,
        isSuper: Boolean,
        goalId: String?,
        goalTitle: String?
    ) {
        sendSearchClickEvent(c)

        c.searchId?.let {
            c.searchPage?.let { searchPage ->
                val type = when {
                    c.isTest -> "Tests"
                    c.isFreeTest -> "FreeTests"
                    else -> "Quiz"
                }
                EventBus.getDefault().post(
                    SearchClickedEvent(
                        it.toString(),
                        c.id,
                        c.title,
                        searchPage.toString(),
                        layoutPosition,
                        type
                    )
                )
            }
        }

        when {
            c.isTest -> handleTestClick(c, isSuper, goalId, goalTitle)
            c.isFreeTest -> handleFreeTestClick(c, isSuper, goalId, goalTitle)
            else -> startTestDefault(c, isSuper, goalId, goalTitle)
        }
    }

    /**
     * Live tests follow the live flow; other tests open their test series section screen.
     */
    private fun handleTestClick(
        c: TestSeriesSectionTest,
        isSuper: Boolean,
        goalId: String?,
        goalTitle: String?
    ) {
        if (c.isLive) {
            handleLiveTestFlow(c, isSuper, goalId, goalTitle)
        } else {
            openTestSeriesSection(c, isSuper, goalId, goalTitle)
        }
    }

    /**
     * Copies the super and goal values onto the model, which is the navigation payload. Without
     * any testSeriesIds, nothing opens.
     */
    private fun openTestSeriesSection(
        c: TestSeriesSectionTest,
        isSuper: Boolean,
        goalId: String?,
        goalTitle: String?
    ) {
        c.isSuper = isSuper
        c.goalId = goalId
        c.goalTitle = goalTitle
        if (!c.testSeriesIds.isNullOrEmpty()) {
            BaseTestSeriesModule.navigate(Triple(context, c, ACTIONS.START_TEST_SERIES_SECTION_ACTIVITY))
        }
    }

    /**
     * Maps the search page to an event name; any other page, or a null one, sends nothing.
     */
    private fun sendSearchClickEvent(c: TestSeriesSectionTest) {
        when (c.searchPage) {
            "IndividualTestSearchPage" -> EventBus.getDefault()
                .post(SearchAnalyticsEvent(c, "search_test_click"))
            "IndividualQuizzesSearchPage" -> EventBus.getDefault()
                .post(SearchAnalyticsEvent(c, "search_quiz_click"))
            "AllResultsPage" -> EventBus.getDefault()
                .post(SearchAnalyticsEvent(c, "search"))
        }
    }

    /**
     * Results open only when SectionTestHelper.isUnlocked allows it or the card is on a QUIZ
     * screen. Otherwise the pass unlock sheet is requested with an empty module. A TEST type opens
     * analysis by submission id, and other types open the promotion screen unless expired. Without
     * a submission, nothing happens.
     */
    private fun handleResultsClick(test: TestSeriesSectionTest) {
        val isUnlocked = SectionTestHelper.isUnlocked(test)
        if (isUnlocked || test.screen == "QUIZ") {
            val submittedTest: SubmittedTest? = test.submittedTest
            if (submittedTest != null) {
                if (test.testType == "TEST") {
                    openAnalysis(itemView.context, submittedTest.id)
                } else if (!test.isExpired) {
                    openTestPromo(test.course?.id ?: "", test.id, test.title, test.isLive)
                }
            }
        } else {
            showPassUnlock("", test.id)
        }
    }

    private fun openAnalysis(context: Context?, id: String?) {
        if (context != null && id != null) {
            BaseTestSeriesModule.navigate(Triple(context, id, ACTIONS.START_TEST_ANALYSIS_ACTIVITY))
        }
    }

    /**
     * Posts the unlock request on EventBus with fixed values for the action, flag, pass and item
     * type; only the module and test id vary.
     */
    private fun showPassUnlock(module: String?, id: String?) {
        EventBus.getDefault().post(
            ShowTestPassesStartEvent(
                module,
                "Unlock",
                false,
                "testbookPass",
                "test",
                id
            )
        )
    }

    /**
     * Routes free tests in order. Live tests take the live flow, and expired tests do nothing.
     * Tests without a submission that aren't completed resume when resumable or start fresh when
     * available. The rest open the quiz promotion or the submitted test's analysis.
     */
    private fun handleFreeTestClick(
        test: TestSeriesSectionTest,
        isSuper: Boolean,
        goalId: String?,
        goalTitle: String?
    ) {
        when {
            test.isLive -> {
                handleLiveTestFlow(test, isSuper, goalId, goalTitle)
            }
            test.isExpired -> Unit
            test.submittedTest == null && (test.status != "completed" || test.isExpired) ->
                when {
                    test.isResumable -> startTestSection(test, false, isSuper, goalId, goalTitle)
                    test.isAvailable -> startTestSection(test, true, isSuper, goalId, goalTitle)
                }
            else -> {
                if (test.type != null && test.type == "QUIZ") {
                    openTestPromo(test.course?.id ?: "", test.id, test.title, test.isLive)
                } else {
                    openSubmittedTest(
                        itemView.context,
                        test.submittedTest?.id,
                        test.type,
                        test.course?.id
                    )
                }
            }
        }
    }

    /**
     * Without a test series, the test counts as inaccessible. With access, a resumable attempt
     * wins over a submitted result, which wins over starting a new attempt, and an enrollment
     * event is tracked while the student isn't enrolled. Without access, the sub-section is copied
     * into module, which showPassUnlock sends, and then the purchase options are handled.
     */
    private fun handleSeriesTestClick(
        test: TestSeriesSectionTest,
        isSuper: Boolean,
        goalId: String?,
        goalTitle: String?
    ) {
        val hasAccess = test.testSeries?.let { series ->
            SectionTestHelper.hasAccess(series, test)
        } ?: false

        if (hasAccess) {
            if (test.isResumable) {
                startTestSection(test, false, isSuper, goalId, goalTitle)
            } else if (test.submittedTest != null) {
                if (test.type != null && test.type == "QUIZ") {
                    openTestPromo(test.course?.id ?: "", test.id, test.title, true)
                } else {
                    openSubmittedTest(
                        itemView.context,
                        test.submittedTest?.id,
                        test.type,
                        test.course?.id ?: ""
                    )
                }
            } else if (test.isAvailable) {
                startTestSection(test, true, isSuper, goalId, goalTitle)
            }
            if (!test.testSeries.studentStats.accessDetails.enrolled) {
                trackEnrollmentView(test)
            }
        } else {
            test.module = test.testSubSection
            handlePurchaseInfo(test)
        }
    }

    /**
     * Fallback for searched items that are neither tests nor free tests. Live ones take
     * handleLiveTestClick and attempted ones open the promotion screen. The rest start an attempt
     * with the goal values copied onto the model.
     */
    private fun startTestDefault(
        test: TestSeriesSectionTest,
        isSuper: Boolean,
        goalId: String?,
        goalTitle: String?
    ) {
        if (test.isLive) {
            handleLiveTestClick(test, isSuper, goalId, goalTitle)
        } else if (test.isAttempted) {
            openTestPromo(test.course?.id ?: "", test.id, test.title, false)
        } else {
            test.isSuper = isSuper
            test.goalId = goalId
            test.goalTitle = goalTitle
            BaseTestSeriesModule.navigate(
                Triple(
                    context,
                    test,
                    ACTIONS.START_TEST_ATTEMPT_WITHOUT_PARENT_ID_ACTIVITY
                )
            )
        }
    }

    /**
     * Nothing happens for unavailable tests. An attempted test whose result isn't out opens the
     * promotion screen, with eligibility from isWithinAnalysisWindow. Otherwise a started, running
     * test opens the promotion if attempted or else starts an attempt. A started, ended test opens
     * the promotion only when it was attempted and isn't expired.
     */
    private fun handleLiveTestClick(
        test: TestSeriesSectionTest,
        isSuper: Boolean,
        goalId: String?,
        goalTitle: String?
    ) {
        if (test.isAvailable) {
            if (test.isResultOut.not() && test.isAttempted) {
                val endDate = DateUtils3.parseServerTime(test.endTime)
                BaseTestSeriesModule.navigate(
                    Triple(
                        context,
                        TestPromoStartParams(
                            testId = test.id,
                            -1,
                            eligible = isWithinAnalysisWindow(endDate, test.analysisAfter),
                            date = endDate,
                            type = test.testType,
                            courseName = test.course?.id ?: "",
                            title = test.title
                        ),
                        ACTIONS.START_TEST_PROMOTION_ACTIVITY
                    )
                )
            } else if (test.isTestStarted) {
                if (test.isTestEnded.not()) {
                    if (test.isAttempted) {
                        openTestPromo(test.course?.id ?: "", test.id, test.title, test.isLive)
                    } else {
                        test.isSuper = isSuper
                        test.goalId = goalId
                        test.goalTitle = goalTitle
                        BaseTestSeriesModule.navigate(
                            Triple(
                                context,
                                test,
                                ACTIONS.START_TEST_ATTEMPT_WITH_PARENT_ID_ACTIVITY
                            )
                        )
                    }
                } else {
                    if (test.isExpired.not() && test.isAttempted) {
                        openTestPromo(test.course?.id ?: "", test.id, test.title, test.isLive)
                    }
                }
            }
        }
    }

    /**
     * Every caller gets eligible true, the current time as date, type QUIZ and -1 as the second
     * argument. Null ids, course and title become empty strings.
     */
    private fun openTestPromo(courseName: String?, testId: String?, title: String?, live: Boolean) {
        BaseTestSeriesModule.navigate(
            Triple(
                context,
                TestPromoStartParams(
                    testId = testId ?: "",
                    -1,
                    eligible = true,
                    date = Date(),
                    type = "QUIZ",
                    courseName = courseName ?: "",
                    title = title ?: "",
                    live = live
                ),
                ACTIONS.START_TEST_PROMOTION_ACTIVITY
            )
        )
    }

    /**
     * No submission id means no navigation. QUIZ types open the promotion screen, with the
     * submission id as testId and the fixed title Quiz. Other types open analysis when a context
     * exists.
     */
    private fun openSubmittedTest(
        context: Context?,
        submittedTestId: String?,
        type: String?,
        courseName: String?
    ) {
        if (submittedTestId != null) {
            if (type != null && type == "QUIZ") {
                openTestPromo(courseName, submittedTestId, "Quiz", true)
            } else if (context != null) {
                BaseTestSeriesModule.navigate(
                    Triple(
                        context,
                        submittedTestId,
                        ACTIONS.START_TEST_ANALYSIS_ACTIVITY
                    )
                )
            }
        }
    }

    /**
     * Builds the enrolment product properties from the test series, the stored exam, the screen
     * and both pass states, and tracks them. Price and free status come from cost truncated to
     * Int, so cost 0.5 gives price 0 and counts as free. The target, target group and super group
     * strings are read only when the matching object exists; otherwise they are sent empty.
     */
    private fun trackEnrollmentView(test: TestSeriesSectionTest?) {
        test?.let {
            val tsProperties = CourseProductInfo()
            tsProperties.productName = it.testSeries.details.name
            tsProperties.productId = it.testSeries.details.id
            tsProperties.price = it.testSeries.pricing.cost.toInt()
            tsProperties.examCode = MySharedPreferences.getSelectedExam() ?: ""
            tsProperties.examName = MySharedPreferences.getSelectedExam() ?: ""
            tsProperties.screenName = Analytics.getCurrentScreenName()
            // With no stored global pass, both flags are false; with one, exactly one of them is
            // true, depending on expired(now).
            tsProperties.isPassExpired =
                MySharedPreferences.globalPass?.expired(Date()) ?: false
            tsProperties.isPassActive =
                MySharedPreferences.globalPass?.expired(Date())?.not() ?: false
            tsProperties.subSection = it.testSubSection
            tsProperties.isTbPassExpired =
                (MySharedPreferences.getTbPassMeta() != null && !MySharedPreferences.getTbPassMeta().isUnderValidity)
            tsProperties.isTbPassActive =
                (MySharedPreferences.getTbPassMeta() != null && MySharedPreferences.getTbPassMeta().isUnderValidity)
            tsProperties.isFree =
                it.testSeries.pricing.cost.toInt() == 0

            if (it.target != null) {
                tsProperties.targetIds = it.targetIDsString!!
                tsProperties.targetTitles = it.targetTitlesString!!
            } else {
                tsProperties.targetIds = ""
                tsProperties.targetTitles = ""
            }

            if (it.targetGroup != null) {
                tsProperties.targetGroupIds = it.targetGroupIDsString!!
                tsProperties.targetGroupTitles = it.targetGroupTitlesString!!
            } else {
                tsProperties.targetGroupIds = ""
                tsProperties.targetGroupTitles = ""
            }

            if (it.superGroup != null) {
                tsProperties.superGroupIds = it.superGroupIDsString!!
                tsProperties.superGroupTitles = it.superGroupTitlesString!!
            } else {
                tsProperties.superGroupIds = ""
                tsProperties.superGroupTitles = ""
            }

            Analytics.trackEvent(TestSeriesEnrolledEvent(tsProperties), context)
        }
    }

    /**
     * Acts on the first purchase entry whose type is Both or globalPass (the pass unlock sheet) or
     * Individual (a call request). return inside the inline forEach leaves the whole function, so
     * later entries are ignored. A null list, or one with no matching type, does nothing.
     */
    private fun handlePurchaseInfo(test: TestSeriesSectionTest) {
        test.testSeries.details.purchaseInfo?.forEach { purchaseInfo: PurchaseInfoData? ->
            when (purchaseInfo?.type) {
                "Both", "globalPass" -> {
                    showPassUnlock(test.module, test.id)
                    trackTestCurriculumView(test)
                    trackBranchPurchase(test)

                    return
                }
                "Individual" -> {
                    EventBus.getDefault().post(RequestCallEvent(test.testSeries))
                    trackTestCurriculumView(test)
                    trackBranchPurchase(test)
                    return
                }
            }
        }
    }

    /**
     * Starts an attempt; isNewAttempt false resumes one instead. The token joins the host's
     * courseId and batchId with a dash: c1 and b2 give c1-b2, only b2 gives -b2, only c1 gives c1,
     * and no host gives an empty string. handleLiveTestFlow builds the same token for its start
     * event.
     */
    private fun startTestSection(
        c: TestSeriesSectionTest,
        isNewAttempt: Boolean,
        isSuper: Boolean,
        goalId: String?,
        goalTitle: String?
    ) {
        val token = sectionHost?.let { t ->
            val sb = StringBuilder()
            t.courseId?.let {
                sb.append(it)
            }
            t.batchId?.let {
                sb.append('-')
                sb.append(it)
            }
            sb.toString()
        } ?: ""

        c.isSuper = isSuper
        c.goalId = goalId
        c.goalTitle = goalTitle
        BaseTestSeriesModule.navigate(
            Triple(
                context,
                TestQuestionsActivityBundle(c, isNewAttempt, token),
                ACTIONS.START_SECTION_TEST_VIEW_HOLDER
            )
        )
    }

    /**
     * Tracks interest in a locked test series, using the same target fields as
     * trackEnrollmentView. Here free means cost truncated to Int is at most 1, so cost 1.9 counts
     * as free. The exam code is looked up in ExamCodeMap by the stored exam, and a missing key
     * leaves it null.
     */
    private fun trackTestCurriculumView(test: TestSeriesSectionTest) {
        val tsProperties = test.testSeries
        val curriculumInfo = TestSeriesInfo()
        curriculumInfo.name = tsProperties.details.name
        curriculumInfo.id = tsProperties.details.id
        curriculumInfo.price = tsProperties.pricing.cost.toInt()
        curriculumInfo.setIsPurchasable(true)
        curriculumInfo.screenName = Analytics.getCurrentScreenName()
        curriculumInfo.totalTestCount = tsProperties.details.totalTestCount
        curriculumInfo.setIsPassRequired(false)
        curriculumInfo.setCoupon("")
        curriculumInfo.isPassExpired =
            MySharedPreferences.globalPass?.expired(Date()) ?: false
        curriculumInfo.isPassActive =
            MySharedPreferences.globalPass?.expired(Date())?.not() ?: false
        curriculumInfo.source = "TestCurriculum"
        curriculumInfo.isTbPassExpired =
            (MySharedPreferences.getTbPassMeta() != null && !MySharedPreferences.getTbPassMeta().isUnderValidity)
        curriculumInfo.isTbPassActive =
            (MySharedPreferences.getTbPassMeta() != null && MySharedPreferences.getTbPassMeta().isUnderValidity)
        curriculumInfo.setIsFree(tsProperties.pricing.cost.toInt() <= 1)
        curriculumInfo.examCode =
            IntentExtras.ExamCodeMap.examCodes[MySharedPreferences.getSelectedExam() ?: ""]

        if (test.target != null) {
            curriculumInfo.targetIds = test.targetIDsString!!
            curriculumInfo.targetTitles = test.targetTitlesString!!
        } else {
            curriculumInfo.targetIds = ""
            curriculumInfo.targetTitles = ""
        }

        if (test.targetGroup != null) {
            curriculumInfo.targetGroupIds = test.targetGroupIDsString!!
            curriculumInfo.targetGroupTitles = test.targetGroupTitlesString!!
        } else {
            curriculumInfo.targetGroupIds = ""
            curriculumInfo.targetGroupTitles = ""
        }

        if (test.superGroup != null) {
            curriculumInfo.superGroupIds = test.superGroupIDsString!!
            curriculumInfo.superGroupTitles = test.superGroupTitlesString!!
        } else {
            curriculumInfo.superGroupIds = ""
            curriculumInfo.superGroupTitles = ""
        }

        curriculumInfo.action = "Unlock"

        Analytics.trackEvent(InterestedInTestSeriesEvent(curriculumInfo), context)
    }

    /**
     * Tracks an add-to-cart event for the Branch service, with the whole TestSeries as the only
     * item, INR as currency and the cost as price.
     */
    private fun trackBranchPurchase(test: TestSeriesSectionTest) {
        val properties = CartAttributes()
        properties.currency = "INR"
        val details: TestSeries = test.testSeries
        properties.items = arrayListOf<Any>(details)
        properties.productId = details.details.id
        properties.productName = details.details.name
        if (details.details.superGroup != null) {
            properties.superGroupId = details.details.tSuperGroupIDString!!
            properties.superGroupTitle = details.details.tSuperGroupTitleString!!
        } else {
            properties.superGroupId = ""
            properties.superGroupTitle = ""
        }
        properties.productType = "product"
        if (details.details.target != null) {
            properties.targetTitle = details.details.tTargetTitleString!!
        } else {
            properties.targetTitle = ""
        }
        properties.price = details.pricing.cost.toDouble()
        Analytics.trackEvent(AddToCartEvent(properties).apply { service = Analytics.ServicesName.BRANCH }, context)
    }

    private fun startScholarshipDetails(test: TestSeriesSectionTest) {
        BaseTestSeriesModule.navigate(Triple(context, test, ACTIONS.START_SCHOLARSHIP_DETAILS_ACTIVITY))
    }

    /**
     * SessionPrefs decides the icon. The first check may set the filled icon, but a test not
     * bookmarked there is reset to the outline icon with isSaved false; for example, isSaved true
     * without a stored bookmark ends outlined and unsaved. The tap handler then carries a Test
     * model built from the row.
     */
    private fun bindBookmark(test: TestSeriesSectionTest) {
        if (test.isSaved || SessionPrefs.isBookmarked(test.id)) {
            binding.saveIv.setImageResource(R.drawable.ic_basic_bookmarked)
        }
        if (!SessionPrefs.isBookmarked(test.id)) {
            binding.saveIv.setImageResource(R.drawable.ic_basic_bookmark)
            test.isSaved = false
        }

        val testModel = toTestModel(test)
        val handler = ItemSelectCallback<Boolean, Test>(testModel, test, this@TestSeriesSectionViewHolder, testModel.id)
        setBookmarkClick(handler)
    }

    /**
     * The bookmark only appears on attempted tests that are neither live nor expired. Otherwise
     * its listener is removed so a reused holder can't post another row's bookmark.
     */
    private fun bindBookmarkVisibility(test: TestSeriesSectionTest) {
        if (test.isTestAttempted && !test.isLive && !test.isExpired) {
            binding.saveIv.visibility = View.VISIBLE
            bindBookmark(test)
        } else {
            binding.saveIv.visibility = View.GONE
            binding.saveIv.setOnClickListener(null)
        }
    }

    /**
     * A tap fills the icon at once and posts the callback on EventBus for its subscriber to act
     * on; nothing here turns the icon back.
     */
    private fun setBookmarkClick(dataHandler: ItemSelectCallback<Boolean, Test>) {
        binding.saveIv.setOnClickListener { view: View? ->
            binding.saveIv.setImageResource(
                R.drawable.ic_basic_bookmarked
            )
            EventBus.getDefault().post(dataHandler)
        }
    }

    /**
     * The details id is the submission id, which is null without a submission; in that case the
     * result fields keep their defaults.
     */
    private fun buildTestDetails(test: TestSeriesSectionTest): MyTests.TestDetails {
        val submittedTest = test.submittedTest
        val details = MyTests.TestDetails(submittedTest?.id)
        submittedTest?.let {
            details.attemptedOn = it.attemptedOn
            details.marks = it.markScored.toFloat()
            details.correctQuestions = it.correct
            details.time = it.timeTaken
            details.attempted = it.attemptedQuestions
        }
        return details
    }

    /**
     * Copies the row into a Test model for the bookmark callback. availFrom fills both servesOn
     * and availFrom, specificExams is left null, and the duration becomes the pattern time.
     * selectedExam is only set when both the course and its id exist.
     */
    private fun toTestModel(test: TestSeriesSectionTest): Test {
        val model = Test()
        model.title = test.title
        model.id = test.id
        model.isFree = test.isFree
        model.specificExams = null
        model.liveIs = test.isLive
        model.servesOn = test.availFrom
        model.setAttemptedTestDetails(buildTestDetails(test))
        model.availFrom = test.availFrom
        model.availTill = test.availTill
        model.type = test.type
        model.category = test.parentProductCategory
        model.isAttempted = test.isAttempted
        val pattern = TestPattern()
        pattern.setTime(test.duration)
        model.pattern = pattern
        // selectedExam and selectedExamName
        test.course?.let { course ->
            course.id?.let { id ->
                model.selectedExam = id
            }
        }
        model.selectedExamName = test.parentProductName
        model.setTotalMarks(test.totalMark.toInt())
        model.setTotalQuestions(test.questionCount)
        return model
    }

    /**
     * Marks the CTA as registering and tells the listener before the request is made. The request
     * runs on the io scheduler, and results come back on the main thread. On success, it sets cta
     * and isRegistered, rebinds only the CTA and footer, posts the register response for non-quiz
     * tests and always posts a mobile verification trigger. On failure, it rebinds the CTA from
     * the unchanged cta and shows a toast.
     */
    private fun registerForTest(test: TestSeriesSectionTest) {
        binding.testCtaTv.text = context.getString(R.string.registering)
        binding.ctaIv.visibility = View.GONE
        this.listener?.startLiveTest(test)

        // Quizzes and tests register under different type strings.
        val testType = if (test.isTypeQuiz) "renroVel" else "liveTest"
        this.apiService?.registerTest(test.id, testType)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { res: Any? ->
                    test.cta = LiveStatusConstants.REGISTERED
                    test.isRegistered = true
                    bindCta(test)
                    bindFooterState(test)
                    ToastUtils.showSuccessToast(context, "Registration successful")

                    if (!test.isTypeQuiz) {
                        EventBus.getDefault().post(
                            PostRegisterTestResponse(
                                true,
                                test.id,
                                test.isTypeQuiz,
                                test.title,
                                test.target,
                                test.questionCount.toString(),
                                test.duration.toString(),
                                test.totalMark.toString()
                            )
                        )
                    }

                    EventBus.getDefault().post(
                        EventTriggerMobileVerification(
                            TestSeriesSectionViewHolder::class.java.simpleName
                        )
                    )
                },
                {
                    bindCta(test)
                    ToastUtils.showToast(context, "Registration failed")
                }
            )
    }

    /**
     * Live flow for available tests, checked in order. A test that hasn't started is registered,
     * if unregistered, after a start event is tracked. A running test opens the promotion screen
     * when attempted or else starts a new attempt. An ended test without a result opens the
     * promotion when attempted, and one with a result opens it when attempted and not expired.
     * Scholarship tests add their flag and scholarshipId to the promotion parameters.
     */
    private fun handleLiveTestFlow(
        test: TestSeriesSectionTest,
        isSuper: Boolean,
        goalId: String?,
        goalTitle: String?
    ) {
        if (test.isAvailable) {
            when {
                !test.isTestStarted -> {
                    if (!test.isRegistered) {
                        var source = Analytics.getCurrentScreenName()
                        // The Home screen is reported as Live Tests in the start event.
                        if (source == "Home") source = "Live Tests"
                        var token = ""
                        sectionHost?.let { t ->
                            t.courseId?.let {
                                token += it
                            }
                            t.batchId?.let {
                                token += "-$it"
                            }
                        }
                        Analytics.trackEvent(TestStartEvent(test, source, token), context)
                        registerForTest(test)
                    }
                }
                test.isTestEnded.not() -> {
                    if (test.isAttempted) {
                        val endDate = DateUtils3.parseServerTime(test.endTime)
                        val promoModel: TestPromoStartParams
                        if (!test.isScholarship) {
                            promoModel = TestPromoStartParams(
                                testId = test.id,
                                -1,
                                eligible = isWithinAnalysisWindow(endDate, test.analysisAfter),
                                date = endDate,
                                type = test.testType,
                                courseName = test.course?.id ?: "",
                                title = test.title
                            )
                        } else {
                            promoModel = TestPromoStartParams(
                                testId = test.id,
                                -1,
                                eligible = isWithinAnalysisWindow(endDate, test.analysisAfter),
                                date = endDate,
                                type = test.testType,
                                courseName = test.course?.id ?: "",
                                title = test.title,
                                isScholarship = test.isScholarship,
                                scholarshipId = test.scholarshipId
                            )
                        }
                        BaseTestSeriesModule.navigate(
                            Triple(
                                context,
                                promoModel,
                                ACTIONS.START_TEST_PROMOTION_ACTIVITY
                            )
                        )
                    } else {
                        startTestSection(test, true, isSuper, goalId, goalTitle)
                    }
                }
                test.isResultOut.not() -> {
                    if (test.isAttempted) {
                        val endDate = DateUtils3.parseServerTime(test.endTime)
                        val promoModel: TestPromoStartParams
                        if (!test.isScholarship) {
                            promoModel = TestPromoStartParams(
                                testId = test.id,
                                -1,
                                eligible = isWithinAnalysisWindow(endDate, test.analysisAfter),
                                date = endDate,
                                type = test.testType,
                                courseName = test.course?.id ?: "",
                                title = test.title
                            )
                        } else {
                            promoModel = TestPromoStartParams(
                                testId = test.id,
                                -1,
                                eligible = isWithinAnalysisWindow(endDate, test.analysisAfter),
                                date = endDate,
                                type = test.testType,
                                courseName = test.course?.id ?: "",
                                title = test.title,
                                isScholarship = test.isScholarship,
                                scholarshipId = test.scholarshipId
                            )
                        }
                        BaseTestSeriesModule.navigate(
                            Triple(
                                context,
                                promoModel,
                                ACTIONS.START_TEST_PROMOTION_ACTIVITY
                            )
                        )
                    }
                }
                test.isExpired.not() && test.isAttempted -> {
                    val endDate = DateUtils3.parseServerTime(test.endTime)
                    val promoModel: TestPromoStartParams
                    if (!test.isScholarship) {
                        promoModel = TestPromoStartParams(
                            testId = test.id,
                            -1,
                            eligible = isWithinAnalysisWindow(endDate, test.analysisAfter),
                            date = endDate,
                            type = test.testType,
                            courseName = test.course?.id ?: "",
                            title = test.title
                        )
                    } else {
                        promoModel = TestPromoStartParams(
                            testId = test.id,
                            -1,
                            eligible = isWithinAnalysisWindow(endDate, test.analysisAfter),
                            date = endDate,
                            type = test.testType,
                            courseName = test.course?.id ?: "",
                            title = test.title,
                            isScholarship = test.isScholarship,
                            scholarshipId = test.scholarshipId
                        )
                    }
                    BaseTestSeriesModule.navigate(
                        Triple(
                            context,
                            promoModel,
                            ACTIONS.START_TEST_PROMOTION_ACTIVITY
                        )
                    )
                }
            }
        }
    }

    /**
     * QUIZ screens skip the access check and go straight to the live flow. Otherwise, access leads
     * to the live flow plus enrollment tracking while the student isn't enrolled. Without access,
     * the sub-section is copied into module and the purchase options are handled.
     */
    private fun handleTestSeriesAction(
        test: TestSeriesSectionTest,
        isSuper: Boolean = false,
        goalId: String? = null,
        goalTitle: String? = null
    ) {
        val hasAccess = test.testSeries?.let {
            SectionTestHelper.hasAccess(it, test)
        } ?: false

        if (test.screen == "QUIZ") {
            handleLiveTestFlow(test, isSuper, goalId, goalTitle)
        } else if (hasAccess) {
            handleLiveTestFlow(test, isSuper, goalId, goalTitle)
            if (!test.testSeries.studentStats.accessDetails.enrolled) {
                trackEnrollmentView(test)
            }
        } else {
            test.module = test.testSubSection
            handlePurchaseInfo(test)
        }
    }

    /**
     * Resets both status line pairs before bindFooterState fills one of them.
     */
    private fun hideStatusViews() {
        binding.clockIv.visibility = View.GONE
        binding.text1Tv.visibility = View.GONE
        binding.clockBlueIv.visibility = View.GONE
        binding.text2Tv.visibility = View.GONE
    }

    /**
     * When the theme attribute points to a resource, that resource id is resolved to a color with
     * ContextCompat.getColor.
     */
    @ColorInt
    fun Context.resolveThemeColor(@AttrRes attrColor: Int): Int {
        val typedValue = resolveThemeAttr(attrColor)
        val colorRes = if (typedValue.resourceId != 0) typedValue.resourceId else typedValue.data
        return ContextCompat.getColor(this, colorRes)
    }

    /**
     * resolveRefs true follows attribute references to the final value; an attribute missing from
     * the theme leaves the TypedValue with resourceId 0.
     */
    fun Context.resolveThemeAttr(@AttrRes attrRes: Int): TypedValue {
        val typedValue = TypedValue()
        theme.resolveAttribute(attrRes, typedValue, true)
        return typedValue
    }

    /** Binds a row at the holder's own adapter position unless the adapter gives one. */
    fun bind(item: Any, position: Int = bindingAdapterPosition) = bindItem(item, position)
}
