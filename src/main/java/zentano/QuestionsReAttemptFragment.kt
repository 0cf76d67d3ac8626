/*
 * Shows a test's or quiz's questions in a pager, one page per question, with toolbar controls for
 * section filter, language, bookmarks, feedback and a calculator. Startup reads the arguments,
 * binds three activity-scoped view models and asks the shared view model to load questions. Every
 * later change (filter, language reload, updated data) comes back as LiveData and passes through
 * setQuestionData, which rebuilds the adapter, tabs and page listener. Page changes time the page
 * being left and report the new position. Pages call back through @JavascriptInterface methods,
 * which hop to the main thread before touching views, and a language picked elsewhere arrives as
 * an EventBus kotlin.Pair while the fragment is started.
 */
package zentano

import analyticsattributes.TipsVideoClickedEventAttributes
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import languagepicker.ChooseLanguageBottomSheet
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.TestQuestionSolutionVisitedEvent
import com.dornerio.tbapp.analytics.analytics_events.TestQuestionVisitedEvent
import com.dornerio.tbapp.analytics.analytics_events.TipsVideoClickedEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.BaseUiModule
import zaldazo.LanguageUtils
import com.dornerio.tbapp.base_question.AnswerEvaluator
import com.dornerio.tbapp.base_question.CalculatorPanel
import com.dornerio.tbapp.base_question.QuestionHost
import com.dornerio.tbapp.base_question.ReattemptQuestionPage
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackExtras
import com.dornerio.tbapp.libs.HtmlUtil
import com.dornerio.tbapp.models.misc.Questions
import com.dornerio.tbapp.models.tests.TestPromotionBundle
import com.dornerio.tbapp.models.tests.zentaNo.ZentaNoData
import com.dornerio.tbapp.models.tests.zentaNo.ZentaNoQuestionItem
import com.dornerio.tbapp.models.tests.solutions.filterBottomSheet.FilterItem
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.saved.SavedQuestionBookmarkUnbookmarkEvent
import com.dornerio.video_module.videoPlayer.VideoPlayerBundle
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.test.R
import com.dornerio.tbapp.test.TestModule
import com.dornerio.tbapp.test.solutions.utils.TestQuestionsTabsRecyclerView
import com.dornerio.video_module.commonVideo.CommonVideoActivity
import app.databinding.test.BaseTestSolutionsBinding
import de.greenrobot.event.EventBus
import app.feedback.CommonFeedbackLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livedata.LiveDataUtils
import reportquestion.ReportQuestionDialogFragment
import retrofit2.HttpException
import norrario.NorraRioSharedViewModel
import app.sectionfilter.SectionFilterDialogFragment
import app.jaltevex.JalteVexDialog
import attempt.filter.AttemptFilterSheet
import app.solutions.TestSolutionSharedViewModel
import app.utils2.TextHelper
import utils.EmptyStateAnimator
import app.utils.ThemeUtils
import app.utils.ToastUtils
import app.utils.ViewUtils
import zoomcontent.ZoomTestContentDialogFragment
import java.util.Date
import com.dornerio.tbapp.base_question.R as BaseQuestionR
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.ui.R as UiR

class QuestionsReAttemptFragment : BaseFragment(), QuestionHost, ReattemptQuestionPage {

    companion object {
        /**
         * The bundle becomes the fragment arguments, and initValues reads only the keys it knows
         * about, so any key left out keeps that field's default.
         */
        fun newInstance(options: Bundle): QuestionsReAttemptFragment {
            return QuestionsReAttemptFragment().apply { arguments = options }
        }
    }

    /**
     * Inflated in onCreateView. Any access before that throws, because the property is lateinit.
     */
    lateinit var binding : BaseTestSolutionsBinding
    /**
     * Built afresh on each read. It is a nested map of field names flagged with 1, with sections
     * holding responses, and is sent unchanged on the first load and on every language reload.
     */
    private val filterJson: String
        get() = "{\"hasPersonalitySection\":1,\"isLive\":1,\"isFree\":1,\"specificExams\":1,\"containsSections\":1," +
                "\"isAsm\": 1,\"languages\":1,\"courseid\":1,\"title\":1,\"pdfUrl\":1,\"showCalculator\":1," +
                "\"subjectFilters\":1,\"filters\":1,\"sections\":{\"isPersonality\":1,\"title\":1,\"tscore\":1," +
                "\"responses\":{\"quesNum\":1,\"question\":1,\"answer\":1}}}"

    /**
     * Replaced by a new adapter each time populateData runs, so it always matches the latest
     * question list.
     */
    private var pagerAdapter: ZentaNoPagerAdapter? = null
    private var isQuiz = false
    private var isFromPromotionActivity = false
    /**
     * Kept so the previous listener can be removed before a new one is added. Without that, every
     * data rebuild would stack one more listener.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Index of the page whose time is being counted. It is set when a page is selected and, before
     * then, by findTargetPosition.
     */
    private var currentPage = 0
    /**
     * Assigned only inside showBalloonTooltip, so it stays uninitialised until a tooltip has been
     * built.
     */
    lateinit var balloon: Balloon
    var isLive = false
    private var calculatorHelper: CalculatorPanel? = null
    lateinit var sharedViewModel: ReAttemptQuestionsSharedViewModel
    lateinit var testSolutionViewModel : TestSolutionSharedViewModel
    lateinit var norraRioViewModel : NorraRioSharedViewModel

    private var selectedFilterItem: FilterItem? = null
    /**
     * List currently shown in the pager. It is replaced by filtered, reloaded or updated data.
     */
    private var questionData: ZentaNoData? = null
    /**
     * Unfiltered list from the first successful load. Filters always run against it, so picking a
     * new section never filters an already filtered list.
     */
    private var originalQuestionData: ZentaNoData? = null
    /**
     * Pager index saved before a language reload and restored once the reloaded data arrives.
     */
    private var pendingPosition = 0
    private var shouldShowSectionButton = false
    /**
     * Held only so onPause can dismiss it.
     */
    private var sectionFilterDialog: SectionFilterDialogFragment? = null

    /**
     * -1 means no target question was found, so populateData leaves the pager where the adapter
     * puts it.
     */
    private var initialPosition = -1
    /**
     * -1 until data arrives. isLastPage reports false while it is -1.
     */
    private var questionCount = -1
    private var testId = ""
    private var testName = ""
    private var questionIdToOpen = ""
    private var lessonId = ""
    private var parentId = ""
    private var parentType = ""
    private var courseId = ""
    /**
     * Start of the timing window for the current page. It is reset each time time is recorded and
     * when the bookmark toggle is turned off.
     */
    private var startTimeMillis = System.currentTimeMillis()

    /**
     * Starts from the app locale and is replaced by the "selected_lang" argument or by a language
     * switch. Page events and feedback use it.
     */
    private var selectedLanguage = BaseUiModule.localeManager.getLanguage()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false for attach leaves it to the fragment framework to add the returned root to
        // the container.
        binding  = DataBindingUtil.inflate(inflater, R.layout.fragment_questions_reattempt,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }
    /**
     * Order matters. Arguments must be read before the fetch so testId and the parent fields are
     * set, and the view models must exist before fetching or observing. LiveData still hands the
     * latest value to an observer that attaches after a value was posted.
     */
    private fun init() {
        initValues()
        initViewModels()
        fetchQuestions()
        setupTestName()
        observeViewModel()
        updateSolutionToggle()
        setClickListeners()
        setupCalculator()
        initNetworkContainer()
    }
    private fun initViewModels() {
        // Scoped to the activity, so any other fragment or sheet in the same activity that asks
        // for these classes gets these same instances.
        sharedViewModel = ViewModelProvider(requireActivity()).get(
            ReAttemptQuestionsSharedViewModel::class.java
        )
        testSolutionViewModel = ViewModelProvider(requireActivity()).get(
            TestSolutionSharedViewModel::class.java
        )
        norraRioViewModel = ViewModelProvider(requireActivity()).get(
            NorraRioSharedViewModel::class.java
        )
    }
    private fun observeViewModel() {
        sharedViewModel.getQuestionsLiveData().observe(viewLifecycleOwner) { result ->
            handleInitialResult(result)
        }

        // A show event both refreshes the navigation buttons and may show the saved-question
        // tooltip.
        LiveDataUtils.toSingleEvent(sharedViewModel.getShowBackOnBoardingLiveData())
            .observe(viewLifecycleOwner) { show ->
                updateNavigationButtons()
                showBalloonTooltip(show)
            }

        sharedViewModel.getJalteVexDialogLiveData().observe(viewLifecycleOwner) { params ->
            JalteVexDialog.newInstance(params)
                .show(requireActivity().supportFragmentManager, "questions_left_dialog")
        }

        // The same item arriving again is ignored by applyFilter, so a repeat emission does not
        // rebuild the pager.
        testSolutionViewModel.selectedFilterItem.observe(viewLifecycleOwner) { item ->
            applyFilter(item)
        }

        sharedViewModel.getFilteredQuestionsLiveData().observe(viewLifecycleOwner) { data ->
            data?.let { setQuestionData(it, true) }
        }

        // Bookmark events change only the item on the current page, and only when its id matches.
        norraRioViewModel.getBookmarkAddedEvent().observe(viewLifecycleOwner) { questionId ->
            questionId?.let { addBookmark(it) }
        }

        norraRioViewModel.getBookmarkRemovedEvent().observe(viewLifecycleOwner) { questionId ->
            removeBookmark(questionId)
        }

        sharedViewModel.getScrollToQuestionLiveData().observe(viewLifecycleOwner) { questionId ->
            questionId?.let { navigateToQuestion(it) }
        }

        sharedViewModel.getUpdatedQuestionsLiveData().observe(viewLifecycleOwner) { data ->
            updateQuestionData(data)
        }

        sharedViewModel.getFilterAppliedLiveData().observe(viewLifecycleOwner) { isApplied ->
            updateFilterIcon(isApplied)
        }

        sharedViewModel.getSelectedOptionLiveData().observe(viewLifecycleOwner) { option ->
            sharedViewModel.onOptionSelected(option.toInt(), currentItem)
        }

        sharedViewModel.getQuestionsReloadLiveData().observe(viewLifecycleOwner) { result ->
            handleReloadResult(result)
        }

        LiveDataUtils.toSingleEvent(sharedViewModel.getSolutionVisitedEventLiveData())
            .observe(viewLifecycleOwner) { attributes ->
                Analytics.track(TestQuestionSolutionVisitedEvent(attributes), context)
            }

        LiveDataUtils.toSingleEvent(sharedViewModel.getQuestionVisitedEventLiveData())
            .observe(viewLifecycleOwner) { attributes ->
                Analytics.track(TestQuestionVisitedEvent(attributes), context)
            }

        sharedViewModel.getShowFeedbackLiveData().observe(viewLifecycleOwner) {
            showFeedbackIfNeeded()
        }
    }

    /**
     * A key is read only when present, so missing keys keep their defaults. A key that is present
     * but holds a null string makes the !! throw.
     */
    private fun initValues() {
        arguments?.let {
            if (it.containsKey("key_test_name")) testName = it.getString("key_test_name")!!
            if (it.containsKey("key_test_id")) testId = it.getString("key_test_id")!!
            if (it.containsKey("ques_id")) questionIdToOpen = it.getString("ques_id")!!
            if (it.containsKey("selected_lang")) selectedLanguage = it.getString("selected_lang")!!
            if (it.containsKey("parent_type")) parentType = it.getString("parent_type")!!
            if (it.containsKey("parent_id")) parentId = it.getString("parent_id")!!
            if (it.containsKey("lesson_id")) lessonId = it.getString("lesson_id")!!
            if (it.containsKey("course_id")) courseId = it.getString("course_id")!!
            if (it.containsKey("is_quiz")) isQuiz = it.getBoolean("is_quiz")
            if (it.containsKey("is_from_promotion_activity"))
                isFromPromotionActivity = it.getBoolean("is_from_promotion_activity")
            if (it.containsKey("is_live")) isLive = it.getBoolean("is_live")
        }
    }

    // region UI and Logic
    private fun updateSolutionToggle() {
        // A quiz swaps the questions drawer button for the promotion button. A test shows the
        // drawer button.
        if (isQuiz) {
            binding.toolbarLayout.questionsDrawerButton.visibility = View.GONE
            binding.toolbarLayout.promotionButton.visibility = View.VISIBLE
        } else {
            binding.toolbarLayout.questionsDrawerButton.visibility = View.VISIBLE
            binding.toolbarLayout.promotionButton.visibility = View.GONE
        }
    }

    private fun setupTestName() {
        binding.toolbarLayout.titleText.text = testName
        binding.toolbarLayout.backButton.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun setClickListeners() {
        // Buttons move the pager one page. They are hidden at either end by
        // updateNavigationButtons, and ViewPager also clamps the index to the adapter range.
        binding.navigationLayout.nextButton.setOnClickListener {
            binding.viewPager.currentItem = binding.viewPager.currentItem + 1
        }

        binding.navigationLayout.previousButton.setOnClickListener {
            binding.viewPager.currentItem = binding.viewPager.currentItem - 1
        }

        binding.toolbarLayout.questionsDrawerButton.setOnClickListener {
            // The question drawer sits at the END edge, so one button both opens and closes it.
            if (binding.drawerLayout.isDrawerOpen(Gravity.END)) {
                binding.drawerLayout.closeDrawer(Gravity.END)
            } else {
                binding.drawerLayout.openDrawer(Gravity.END)
            }
        }

        binding.toolbarLayout.promotionButton.setOnClickListener {
            // Arriving from the promotion screen, finishing returns to it. Otherwise a new
            // promotion screen opens on top and this one stays.
            if (isFromPromotionActivity) {
                // Simply finish the activity since we're coming from promotion
                requireActivity().finish()
            } else {
                // Open the test promotion screen without finishing the current one
                val bundle = TestPromotionBundle(
                    testId, -1, true, Date(), "QUIZ", courseId, testName,
                    false, false, null, false, false
                )
                TestModule.openTestPromotion(Pair(requireContext(), bundle))
            }
        }

        binding.filterButton.setOnClickListener {
            AttemptFilterSheet.newInstance().show(childFragmentManager, "StatusFilterBottomSheetFragment")
        }
        setupAnswerToggle()
    }

    private fun applyFilter(filterItem: FilterItem) {
        // Equality decides whether anything happens. Only a different item updates the label and
        // asks the view model to filter.
        if (selectedFilterItem != filterItem) {
            selectedFilterItem = filterItem
            binding.toolbarLayout.sectionFilterText.text = filterItem.filterName
            applyFilterItem(filterItem)
        }
    }

    private fun applyFilterItem(selectedItem: FilterItem) {
        val filterByAllSections = selectedItem.filterName == "All Sections"
        // Always filters originalQuestionData, never the list currently shown. The result comes
        // back through getFilteredQuestionsLiveData.
        sharedViewModel.filterQuestions(selectedItem.filterName, originalQuestionData)
    }

    private fun setupSectionFilter(data: ZentaNoData) {
        // Does nothing unless the data asks for a section button. In that case the label, arrow
        // and dialog reflect the section list.
        if (data.shouldShowSectionButton) {
            shouldShowSectionButton = data.shouldShowSectionButton
            val list = data.sectionsFilterList
            // Each list entry is a map whose first key is a section name and whose first value
            // marks it as selected. The 1-based position becomes the FilterItem id.
            var index = 0
            val sectionStrings = ArrayList<String>()
            list.forEach { model ->
                index += 1
                sectionStrings.add(model.keys.elementAt(0))
                // For [{A:false},{B:true}] this builds ["A","B"], sets selectedFilterItem to
                // FilterItem("2","B") and shows "B". If no entry is true, the label visibility is
                // not changed here.
                if (model.values.elementAt(0)) {
                    // Assigned directly rather than through applyFilter, so a later emission of
                    // this same item is treated as already applied.
                    selectedFilterItem = FilterItem(
                        index.toString(),
                        model.keys.elementAt(0)
                    )
                    binding.toolbarLayout.sectionFilterText.visibility = View.VISIBLE
                    binding.toolbarLayout.sectionFilterText.text = model.keys.elementAt(0)
                    binding.toolbarLayout.sectionFilterText.visibility = View.VISIBLE
                    binding.toolbarLayout.sectionFilterArrow.visibility = View.VISIBLE
                }
            }
            // Replaced on each call, so the dialog always lists the sections from the latest data.
            binding.toolbarLayout.sectionFilterText.setOnClickListener {
                sectionFilterDialog = SectionFilterDialogFragment.newInstance(sectionStrings)
                sectionFilterDialog?.show(childFragmentManager, "SectionFilterDialogFragment")
            }
        }
    }
    private fun setupLanguageButton(data: ZentaNoData) {
        // Captured when the listener is set. The listener is set only after the first successful
        // load, so it keeps that load's language list.
        val languages = data.languages
        binding.toolbarLayout.languageButton.setOnClickListener {
            if (languages.isNullOrEmpty()) {
                ToastUtils.show(
                    requireContext(),
                    requireContext().getString(ResourceR.string.test_error_no_other_lang_avail)
                )
            } else {
                // With two languages it switches to the other one. For ["English","Hindi"] with
                // "English" selected it loads "Hindi". When the selection matches neither, it
                // loads the first.
                if (languages.size == 1) {
                    ToastUtils.show(
                        requireContext(),
                        requireContext().getString(ResourceR.string.test_error_no_other_lang_avail)
                    )
                } else if (languages.size == 2) {
                    if (languages[0] == selectedLanguage) {
                        loadLanguage(languages[1])
                    } else {
                        loadLanguage(languages[0])
                    }
                } else {
                    // Three or more languages open the picker sheet with the list and the current
                    // selection. A choice made there comes back through onEventMainThread.
                    val bundle = Bundle().apply {
                        putStringArrayList("LanguageInfo", ArrayList(languages))
                        putString("ScreenName", "AnalysisActivity")
                        if (selectedLanguage.isNotEmpty())
                            putString("SelectedLanguage", selectedLanguage)
                    }
                    ChooseLanguageBottomSheet.newInstance(bundle).show(requireActivity().supportFragmentManager, "ChooseLanguage")
                }
            }
        }
    }

    private fun loadLanguage(language: String) {
        // Set before the reload, so pages and events after it use the new language.
        selectedLanguage = language
        // Remembered here and restored in handleReloadResult, so the user stays on the same
        // question number after the switch.
        pendingPosition = currentItem
        sharedViewModel.reloadLanguage(language, testId, filterJson, questionData,parentId,parentType, lessonId)
    }

    private fun showBalloonTooltip(show: Boolean) {
        // The tooltip appears only while the stored count is below 3. Nothing here changes that
        // count.
        val count = MySharedPreferences.getSavedQuestionTooltipCount()
        if (show && count < 3) {
            val builder = Balloon.Builder(requireContext())
            builder.run {
                setLayout(R.layout.tooltip_quiz_saved_tooltip)
                setArrowSize(6)
                val color = R.color.blue_60
                setArrowColorResource(color)
                // Places the arrow at 90% of the balloon's width.
                setArrowPosition(0.9f)
                setShouldPassTouchEventToAnchor(true)
                setBalloonAnimation(BalloonAnimation.FADE)
                setLifecycleOwner(lifecycleOwner)
                setBackgroundColorResource(color)
            }
            balloon = builder.build()
            // Anchored below the filter item with a vertical offset of 130. If that view is
            // missing, the balloon is built but not shown.
            view?.findViewById<LinearLayout?>(R.id.filter_item_cl)?.let {
                ViewUtils.showAlignBottom(
                    it,
                    balloon,
                    0,
                    130
                )
            }
            (balloon.getContentView().findViewById<CardView>(R.id.gotItBtn2))
                .setOnClickListener {
                    balloon.dismiss()
                }
        }
    }

    private fun updateNavigationButtons() {
        // INVISIBLE rather than GONE keeps the other button in place at the first and last page.
        if (isFirstPage) {
            binding.navigationLayout.previousButton.visibility = View.INVISIBLE
        } else {
            binding.navigationLayout.previousButton.visibility = View.VISIBLE
        }

        if (isLastPage) {
            binding.navigationLayout.nextButton.visibility = View.INVISIBLE
        } else {
            binding.navigationLayout.nextButton.visibility = View.VISIBLE
        }
    }

    private fun removeBookmark(questionId: String) {
        // Acts only on the current pager item, and only when its id matches the event. The same
        // flag is cleared on the all-language copies, the question and the response.
        questionData?.run {
            val item = questionsList[currentItem]
            if (item.questionId == questionId) {
                ToastUtils.show(requireContext(), requireContext().getString(ResourceR.string.test_saved_ques_removed))
                item.savedQuestionAllLangContent?.answer?.isBookMarked = false
                item.savedQuestionAllLangContent?.question?.isBookMarked = false
                item.question.isBookMarked = false
                item.response.isBookMarked = false
            }
        }
    }

    private fun addBookmark(questionId: String) {
        questionData?.run {
            // Checks that the list is non-empty and that the current index is in range before
            // reading the item.
            if (!questionsList.isNullOrEmpty() && questionsList.size > currentItem) {
                val item = questionsList[currentItem]
                if (item.questionId == questionId) {
                    item.savedQuestionAllLangContent?.answer?.isBookMarked = true
                    item.savedQuestionAllLangContent?.question?.isBookMarked = true
                    ToastUtils.show(
                        requireContext(),
                        requireContext().getString(ResourceR.string.test_ques_saved)
                    )
                    item.question.isBookMarked = true
                    item.response.isBookMarked = true
                }
            }
        }
    }

    private val userName: String
        get() = TextHelper.capitalizeWords(MySharedPreferences.getName())

    private fun showFeedbackDialog() {

        // The {student} placeholder in the rating prompt is replaced with the first word of the
        // capitalised stored name.
        val currentUserName = TextHelper.getFirstName(userName)
        // Live quizzes and ordinary quizzes report different types.
        val quizType = if (isLive) "liveQuizzes" else "quizzes"
        val extras = CommonFeedbackExtras(
            testId,
            "tests",
            quizType,
            "",
            testName,
            getString(R.string.rate_quiz_quality).replace("{student}", currentUserName),
            "Solution & Analysis - Analysis",
            lessonId != "",
            "",
        )

        context?.run {
            CommonFeedbackLauncher.show(this, childFragmentManager, extras)
        }
    }

    private fun resetFilters(questionId: String) {
        // Runs when a requested question is not in the shown list. Filter state is cleared, the
        // section goes back to All Sections when a section button exists, then the pager scrolls
        // and the drawer closes.
        sharedViewModel.resetFilterState()
        if (shouldShowSectionButton)
            applyFilter(FilterItem("All Sections","All Sections"))
        AnswerEvaluator.showError(requireContext(), requireContext().getString(ResourceR.string.test_filters_reset))
        scrollToQuestionAndClose(questionId)
    }
    // endregion

    private fun scrollToQuestionAndClose(questionId: String) {
        scrollToQuestion(questionId)
        binding.drawerLayout.closeDrawer(Gravity.END)
    }

    /**
     * The loop does not break, so if an id appears twice the last index wins. An id that is not
     * present leaves the page unchanged.
     */
    private fun scrollToQuestion(questionId: String) {
        questionData?.run {
            for (j in 0 until questionsList.size) {
                if (questionsList[j].questionId == questionId) {
                    binding.viewPager.currentItem = j
                }
            }
        }
    }

    // Opens the question if it is in the current list, otherwise resets the filters first
    private fun navigateToQuestion(questionId: String) {
        // Does nothing when no data has loaded yet.
        questionData?.run {
            var found = false
            for (j in 0 until questionsList.size) {
                if (questionsList[j].questionId == questionId) {
                    scrollToQuestionAndClose(questionId)
                    found = true
                    break
                }
            }
            if (!found) resetFilters(questionId)
        }
    }

    private fun setupCustomLayout(data: ZentaNoData) {
        // A new customizer is installed for each data set, so tab drawing always reads the list it
        // was built for.
        binding.questionTabs.setCustomLayout(object : TestQuestionsTabsRecyclerView.TabCustomizer {
            override fun getLayoutRes(): Int = R.layout.tabs_custom_test_solution

            override fun applyCustomTab(view: View?, index: Int): Boolean {
                val tabText = view?.findViewById<View>(R.id.textTabsTest) as TextView
                val tabTextView = view?.findViewById<View>(R.id.textTabsTestDivider) as TextView
                val currentItem = data.questionsList[index]

                // Shows a divider before the first tab of each new section. For sections A, A, B,
                // only index 2 gets one.
                if (index > 0 && isSectionChanged(
                        currentItem,
                        data.questionsList[index - 1]
                    )
                ) {
                    tabTextView.visibility = View.VISIBLE
                } else {
                    tabTextView.visibility = View.GONE
                }
                val previous =
                    if (index != 0) data.questionsList[index - 1] else null
                bindQuestionTab(
                    currentItem,
                    tabText,
                    previous
                )
                // Returning true reports that this tab was customised.
                return true
            }
        })
    }

    private fun populateData(data: ZentaNoData) {
        // Data has arrived, so the loading state is replaced by the pager before the new adapter
        // is installed.
        hideLoading()
        questionCount = data.questionsList.size
        // The fragment itself is handed to the adapter twice, along with the full data set.
        pagerAdapter = ZentaNoPagerAdapter(childFragmentManager, questionCount, this, this, data)
        binding.viewPager.adapter = pagerAdapter
        binding.questionTabs.setViewPager(binding.viewPager)
        if (initialPosition != -1) {
            // Applies the position found by findTargetPosition. The navigation buttons are
            // refreshed because the pager jumps there directly.
            binding.viewPager.currentItem = initialPosition
            updateNavigationButtons()
        }
    }

    private fun setupPageChangeListener() {
        pageChangeListener?.let { binding.viewPager.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Time for the page being left (currentPage) is recorded only when the remote flag
                // is on and the view model says analysis has not been fired yet.
                if (!sharedViewModel.isAnalysisFired() && RemoteConfigValues.getInstance().shouldFireTestAnalysisEvents())
                    recordTimeSpent(currentPage)
                // Updated after recording, so the seconds are booked to the old page before the
                // new position is reported.
                currentPage = position
                if (RemoteConfigValues.getInstance().shouldFireTestAnalysisEvents())
                    notifyPositionChanged(position)
                updateNavigationButtons()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        pageChangeListener?.let { binding.viewPager.addOnPageChangeListener(it) }
    }

    private fun setQuestionData(data: ZentaNoData, showFirstOption: Boolean) {
        // The shown list is stored first, because the page listener and the JavaScript callbacks
        // read it.
        questionData = data
        // Must run before populateData, because populateData applies the initialPosition that this
        // sets.
        findTargetPosition(data)
        populateData(data)
        setupPageChangeListener()
        setupCustomLayout(data)

        // Filter and update results pass true and land on the first question. The first load and
        // language reloads pass false and keep their own positions.
        if (showFirstOption) { binding.viewPager.setCurrentItem(0) }
        // An empty list shows the empty state. Its button reopens the attempt filter sheet so the
        // user can widen the filter.
        if (data.questionsList.isEmpty()) {
            binding.emptyStateContainer.visibility = View.VISIBLE
            binding.emptyStateLayout.changeFilterButton.setOnClickListener {
                AttemptFilterSheet
                    .newInstance()
                    .show(childFragmentManager, "StatusFilterBottomSheetFragment")
            }
        } else {
            binding.emptyStateContainer.visibility = View.GONE
        }
    }

    private fun findTargetPosition(data: ZentaNoData) {
        // Only runs when a question id was passed as "ques_id". With that id at index 4, both
        // initialPosition and currentPage become 4.
        if (questionIdToOpen.isNotEmpty()) {
            val totalItems = data.questionsList.size
            if (totalItems > 0) {
                // No break, so the last match wins. A list without the id leaves both fields as
                // they were.
                for (j in 0 until totalItems) {
                    if (data.questionsList[j].questionId == questionIdToOpen) {
                        initialPosition = j
                        currentPage = j
                    }
                }
            }
        }
    }

    private fun recordTimeSpent(index: Int) {
        // Whole seconds, truncated. 2500 ms gives 2. The window restarts right away, so the next
        // page is timed from here.
        val seconds = (System.currentTimeMillis() - startTimeMillis) / 1000
        startTimeMillis = System.currentTimeMillis()
        when {
            // Leaving page n records against index n, so leaving page 3 records index 3. Leaving
            // page 0 records against index 0.
            index != 0 -> {
                questionData?.run { sharedViewModel.recordTime(this, index, selectedLanguage , seconds) }
            }
            else -> {
                questionData?.run { sharedViewModel.recordTime(this, 0, selectedLanguage, seconds) }

            }
        }
    }

    private val isFirstPage: Boolean get() = binding.viewPager.currentItem == 0

    private val isLastPage: Boolean get() {
        // With 10 questions, index 9 is the last page.
        return questionCount != -1 && currentItem == questionCount - 1
    }

    private val currentItem: Int get() { return binding.viewPager.currentItem }

    private fun notifyPositionChanged(index: Int) {
        // Called only from the page listener, which is attached after data is set, so questionData
        // is present there.
        sharedViewModel.updateCurrentQuestion(questionData!!, index, selectedLanguage)
    }

    private fun bindQuestionTab(
        data: ZentaNoQuestionItem,
        tabText: TextView,
        previous: ZentaNoQuestionItem?
    ) {
        val state = data.attemptStatus
        isSectionChanged(data, previous)
        // Personality, correct, wrong and partial questions get their own circles. Every other
        // state, skipped included, gets the light skip circle.
        val drawable = when (state) {
            Questions.QuestionState.PERSONALITY_QUESTION -> ContextCompat.getDrawable(
                requireContext(),
                ResourceR.drawable.circle_personality_question_drawable
            )
            Questions.QuestionState.CORRECT ->
                ContextCompat.getDrawable(requireContext(), ResourceR.drawable.circle_correct_drawable)
            Questions.QuestionState.WRONG ->
                ContextCompat.getDrawable(requireContext(), ResourceR.drawable.circle_wrong_drawable)
            Questions.QuestionState.PARTIAL ->
                ContextCompat.getDrawable(requireContext(), ResourceR.drawable.circle_partial_drawable)
            else -> ContextCompat.getDrawable(requireContext(), ResourceR.drawable.circle_test_skip_drawable_light)
        }
        tabText.background = drawable
        tabText.setTextColor(Color.WHITE)
        tabText.text = data.questionNum
    }

    private fun handleInitialResult(result: RequestResult<*>?) {
        // A null result is ignored. An error is shown as a network error when no connection is
        // available at that moment, and as a server error otherwise.
        result?.run {
            when (this) {
                is RequestResult.Loading -> showLoading()
                is RequestResult.Success<*> -> {
                    // The view model is told data has loaded before the result is applied.
                    notifyDataLoaded()
                    handleSuccessResult(this)
                }
                is RequestResult.Error -> {
                    hideLoading()
                    if (NetworkUtils.isNetworkAvailable(requireContext())) onServerError(exception) else onNetworkError(exception)
                }
            }
        }
    }

    private fun handleSuccessResult(result: RequestResult.Success<*>) {
        // The cast expects ZentaNoData, and any other payload throws here. The current and
        // original fields then point to the same object.
        questionData = (result.data as ZentaNoData)
        originalQuestionData = questionData
        setupSectionFilter(questionData!!)
        // The language button is wired only here, on the first successful load, not on reloads.
        setupLanguageButton(questionData!!)
        setQuestionData(questionData!!, false)
        // Called last, after the filter, language button and pager are set up.
        sharedViewModel.onResultLoaded()
    }

    private fun handleReloadResult(result: RequestResult<*>?) {
        result?.run {
            when (this) {
                is RequestResult.Loading -> showLoading()
                is RequestResult.Error -> onNetworkError(exception)
                is RequestResult.Success<*> -> {
                    hideLoading()
                    val newData = data as ZentaNoData
                    setupSectionFilter(newData)
                    setQuestionData(newData, false)
                    // Runs after setQuestionData, so the saved page wins over any target position
                    // applied during the rebuild.
                    binding.viewPager.setCurrentItem(pendingPosition)
                }
            }
        }
    }

    private fun updateQuestionData(data: ZentaNoData) {
        // Updated data restarts at the first question because setQuestionData is passed true.
        questionData = data
        setupSectionFilter(data)
        setQuestionData(data, true)
    }

    private fun notifyDataLoaded() {
        sharedViewModel.markDataLoaded()
    }

    private fun fetchQuestions() {
        // Same arguments as the first load, so retry sends the identical request with the current
        // language.
        sharedViewModel.loadQuestions(testId,"",filterJson,selectedLanguage, parentId,parentType,lessonId)
    }

    private fun retry() {
        fetchQuestions()
    }

    private fun showLoading() {
        // Hides the pager, tabs and both error screens while a request runs. The filter button
        // becomes INVISIBLE so the layout around it does not shift.
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        binding.viewPager.visibility = View.GONE
        binding.questionsContainer.visibility = View.GONE
        binding.questionTabs.visibility = View.GONE
        binding.filterButton.visibility = View.INVISIBLE
    }

    private fun hideLoading() {
        // Also clears both error screens, so a success after a failed attempt shows only the
        // questions.
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        binding.viewPager.visibility = View.VISIBLE
        binding.questionsContainer.visibility = View.VISIBLE
        binding.questionTabs.visibility = View.VISIBLE
        binding.filterButton.visibility = View.VISIBLE
    }

    /**
     * Each error screen has its own retry button, and both repeat the initial fetch. This needs
     * the view to exist, which is why init runs from onViewCreated.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)
            ?.findViewById<TextView>(BaseQuestionR.id.retry)
            ?.setOnClickListener { retry() }
        view?.findViewById<View>(UiR.id.empty_state_error_container)
            ?.findViewById<TextView>(BaseQuestionR.id.retry)
            ?.setOnClickListener { retry() }
    }

    private fun onNetworkError(e: Throwable) {
        e.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        // Shows and animates the no-network screen, hides the error screen and spinner, and shows
        // a short error message.
        EmptyStateAnimator.animate(view?.findViewById<View>(UiR.id.empty_state_no_network_container))
        AnswerEvaluator.showError(requireContext(), getString(ResourceR.string.network_not_found))
    }

    private fun onServerError(e: Throwable) {
        e.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        EmptyStateAnimator.animate(view?.findViewById<View>(UiR.id.empty_state_error_container))
        // The message comes from the exception, so each server error can show a different text.
        val message = NetworkUtils.getErrorMessage(requireContext(), e)
        AnswerEvaluator.showError(requireContext(), message)
        postServerError(e)
    }

    private fun postServerError(e: Throwable) {
        val attributes = ErrorStateEventAttributes()
        attributes.screen = Analytics.getCurrentScreenName()
        attributes.errorMsg = NetworkUtils.getErrorMessage(context, e)
        attributes.fileLineNo = getFileLineNo()
        attributes.setConstantAttributes(requireContext())
        if (e is HttpException) {
            // For HTTP failures the status code and URL come from the raw response. The code is -1
            // when there is no response, and the URL becomes the text "null" because toString is
            // called on a null.
            attributes.errorCode = e.response()?.raw()?.code ?: -1
            attributes.api = e.response()?.raw()?.request?.url?.toUrl().toString()
        }
        postErrorEvent(attributes, e)
    }

    private fun getFileLineNo(): String {
        // Reports the caller, frame 1 of a new Throwable, as "Class.method():line".
        // Moving this call into another helper changes which frame sits at that depth. The
        // substring keeps only the text after the last dot, so "a.b.Foo" becomes "Foo".
        val fullClassName = Throwable().stackTrace[1].className
        val className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1)
        // Each Throwable is created inside this method, so frame 1 is the same caller every time
        // and the three reads describe the same call site.
        val methodName = Throwable().stackTrace[1].methodName
        val lineNumber = Throwable().stackTrace[1].lineNumber
        return "$className.$methodName():$lineNumber"
    }

    private fun setupCalculator() {
        // Built over the included calculator layout. calculatorClicked depends on it existing.
        calculatorHelper = CalculatorPanel(binding.calculatorInclude, requireContext())
    }

    private fun updateFilterIcon(isApplied: Boolean) {
        if (isApplied) {
            // The icon is resolved from a theme attribute, so applied and not-applied states
            // follow the current theme.
            binding.filterIcon.setImageDrawable(
                requireContext().getDrawable(
                    ThemeUtils.resolveAttribute(requireContext(), ResourceR.attr.filter_applied)
                )
            )
        } else {
            binding.filterIcon.setImageDrawable(
                requireContext().getDrawable(
                    ThemeUtils.resolveAttribute(requireContext(), ResourceR.attr.filter_not_applied)
                )
            )
        }
    }

    private fun isSectionChanged(current: ZentaNoQuestionItem, previous: ZentaNoQuestionItem?): Boolean {
        // The first question never counts as a section change.
        if (previous == null) return false
        return previous.sectionName != current.sectionName
    }

    private fun onBookmarkUnchecked() {
        // Turning the toggle off restarts the timing window. Turning it on does not.
        startTimeMillis = System.currentTimeMillis()
        // The toggle state is forwarded together with the current pager index.
        sharedViewModel.onBookmarkToggled(false, currentItem)
    }

    private fun onBookmarkChecked() {
        sharedViewModel.onBookmarkToggled(true, currentItem)
    }

    private fun sendCurrentQuestion() {
        questionData?.run {
            val item = questionsList[currentItem]
            sharedViewModel.sendQuestionEvent(item.question, item.response, item.questionNum)
        }
    }

    private fun toggleBookmark(position: Int, isFilled: Boolean) {
        questionData?.run {
            val item = questionsList[currentItem]
            // Works on the current pager item. It posts the change on EventBus, then asks the
            // shared view model to add or remove it. A skipped question is flagged when it is
            // added.
            EventBus.getDefault().post(SavedQuestionBookmarkUnbookmarkEvent(isFilled, item.questionId, item.sectionName))
            if (isFilled) {
                norraRioViewModel.addBookmark(
                    item.questionId,
                    item.attemptStatus == Questions.QuestionState.SKIPPED,
                    selectedLanguage,
                    "Test",
                    testName,
                    testId
                )
            } else {
                norraRioViewModel.removeQuestion(item.questionId)
            }
        }
    }

    private fun setupAnswerToggle() {
        binding.navigationLayout.answerToggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                onBookmarkChecked()
            } else {
                onBookmarkUnchecked()
            }
        }
    }

    fun showFeedbackIfNeeded() {
        // Feedback is offered only for quizzes.
        if (isQuiz) showFeedbackDialog()
    }

    // region JavaScript Interface
    @JavascriptInterface
    override fun onDislikeSolution(optionIndex: String?) {
        optionIndex?.let {
            // Dislike is sent as "-1" and like as "1", each with the current language.
            sharedViewModel.submitSolutionFeedback(optionIndex, "-1" ,selectedLanguage)
        }
    }

    @JavascriptInterface
    override fun onInactiveLikeDislikeSolution(optionIndex: String?) {
        // Not Required
    }

    @JavascriptInterface
    override fun onLikeSolution(optionIndex: String?) {
        optionIndex?.let {
            sharedViewModel.submitSolutionFeedback(optionIndex, "1" ,selectedLanguage)
        }
    }

    @JavascriptInterface
    override fun shouldMarkOption(optionIndex: Int): Boolean {
        TODO("Not yet implemented")
    }

    @JavascriptInterface
    override fun showDialogPopup(optionIndex: Int) {
        // Not Required
    }

    @JavascriptInterface
    override fun turnReattemptOn() {
        // Not Required
    }

    @JavascriptInterface
    override fun turnReattemptOff() {
        // Not Required
    }

    @JavascriptInterface
    override fun stopParentScroll() {
        // Stops the pager from taking over touch events, so a gesture inside the page stays with
        // the page.
        binding.viewPager.requestDisallowInterceptTouchEvent(true)
    }

    @JavascriptInterface
    override fun calculatorClicked() {
        // Returns early when the fragment is detached, so requireActivity cannot throw. The panel
        // is touched on the UI thread because JavaScript callbacks arrive on another thread.
        if (activity == null)
            return

        requireActivity().runOnUiThread {
            calculatorHelper!!.setActive(true)
            calculatorHelper!!.show()
        }
    }

    @JavascriptInterface
    override fun testingClick(position: Int, s: String?) {
        // Not Required
    }

    @JavascriptInterface
    override fun onTipsVideoClicked(url: String?, userId: String?, principle: String?, examId: String?, desc: String?, token: String?) {
        // Each of these four arguments must be non-null, or the !! throws before the video opens.
        val savedDataBundle = VideoPlayerBundle(userId!!, examId!!, desc!!, token!!)
        val intent = Intent(context, CommonVideoActivity::class.java)
        intent.putExtra("video_player_bundle", savedDataBundle)
        intent.putExtra("video_id", url)
        intent.putExtra("video_start_time", System.currentTimeMillis())
        // The result returns to onActivityResult with this request code.
        startActivityForResult(intent, 123)

        // Only the video id and test id are filled. Every other attribute is sent as an empty
        // string.
        val attributes = TipsVideoClickedEventAttributes()
        attributes.videoId = url
        attributes.videoTitle = ""
        attributes.testName = ""
        attributes.questionId = ""
        attributes.testId = testId
        attributes.sectionName = ""
        attributes.subjectName = ""
        attributes.topicName = ""
        attributes.chapterName = ""
        attributes.examName = ""
        attributes.goalId = ""
        attributes.goalName = ""
        attributes.courseId = ""
        attributes.courseName = ""
        attributes.language = ""
        attributes.screenName = ""
        Analytics.track(TipsVideoClickedEvent(attributes), context)
    }

    @JavascriptInterface
    override fun showDetailedTimeIndicatorDialog() {
        if (activity == null)
            return

        // Despite the method name, this sends the current question, its response and its number to
        // the view model on the UI thread.
        requireActivity().runOnUiThread { sendCurrentQuestion() }
    }

    @JavascriptInterface
    override fun setBookmark(position: Int, isFilled: Boolean) {
        toggleBookmark(position, isFilled)
    }

    @JavascriptInterface
    override fun reportQuestion(position: Int) {
        // Runs on the main dispatcher so the dialog is shown from the main thread, not the
        // JavaScript one.
        CoroutineScope(Dispatchers.Main).launch {
        questionData?.run {
            val id = questionsList[currentItem].questionId

            // A course id picks the course variants. A non-quiz with course "c1" gives
            // "course-test-solution". A quiz with an empty course gives "quiz-solution". A
            // non-quiz without a course falls to "test-solution".
            val goalType = when {
                !isQuiz && courseId != "" -> "course-test-solution"
                isQuiz && courseId != "" -> "course-quiz-solution"
                isQuiz && courseId.isBlank() -> "quiz-solution"
                else -> "test-solution"
            }
            ReportQuestionDialogFragment.newInstance(id, testId, goalType, LanguageUtils.getLanguageCode(selectedLanguage), 1).show(childFragmentManager, "ReportQuestionDialogFragment")
        }}
    }

    @JavascriptInterface
    override fun onImageClicked(position : Int) {
        CoroutineScope(Dispatchers.Main).launch {
            val question = questionData!!.questionsList[currentItem]
            // Zero or more takes the second column of that option row. A negative value shows the
            // formatted comprehension, or nothing when it is null, followed by the question HTML.
            val fullComprehension = if (position >= 0)
                Questions.stringToArray(question.question.optionsColumn)[position][1]
            else (question.question.comprehension?.let { "" + HtmlUtil.formatComprehension(it) } ?: "") +
                    question.question.htmlValue
            ZoomTestContentDialogFragment.newInstance(fullComprehension!!, false)
                .show(childFragmentManager, "ZoomTestContentDialogFragment")
        }
    }

    @JavascriptInterface
    override fun onAnswered(index: Int, checkedValue: String?, list: Array<String?>?) {
        // Not Required
    }

    @JavascriptInterface
    override fun reattemptCorrect() {
        // Not Required
    }

    @JavascriptInterface
    override fun reattemptIncorrect() {
        // Not Required
    }

    @JavascriptInterface
    override fun reattemptPartialCorrect() {
        // Not Required
    }
    // endregion
    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means language events are received
        // only while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        sectionFilterDialog?.dismiss()
    }

    /**
     * EventBus calls this by its method name on the main thread. It matches on the event class, so
     * every kotlin.Pair posted on the default bus arrives here, and its first value is taken as
     * the language.
     */
    fun onEventMainThread(event: kotlin.Pair<String, String>) {
        val newLang = event.first
        loadLanguage(newLang)
    }
}
