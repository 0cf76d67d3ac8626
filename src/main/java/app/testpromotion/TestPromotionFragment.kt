/*
 * Shows a list of test promotion items in a RecyclerView, loaded through TestPromotionViewModel
 * from the start parameters in the fragment's arguments, and switches between loading,
 * network-error and server-error containers. init fixes the order of setup: arguments are read
 * first, then the view models, observers and adapter are built, and loading starts last. Results
 * arrive through LiveData observers tied to the view lifecycle, and through EventBus events
 * received between onStart and onStop. Around the list it handles pass and coupon sheets and
 * payment, a share popup for live tests, a "next activity" bar for entries from a module list or
 * day view, and analytics events.
 */
package app.testpromotion

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.AnalyticsConfig
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.ChallengeAFriendClickedEvent
import com.dornerio.tbapp.analytics.analytics_events.ReferralVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.TestPromotionViewedEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.ReferralEventAttributes
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.recommendation.RecommendationActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.customviews.WrapContentLinearLayoutManager
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackExtras
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.masterclass.ui.allSeries.AllMasterclassSeriesActivity
import com.dornerio.tbapp.models.SectionTitleClicked
import com.dornerio.tbapp.models.bundles.DynamicCouponBundle
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle
import com.dornerio.tbapp.models.course.CourseModuleResponse
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.SectionInfo
import com.dornerio.tbapp.models.velviRa.VelviRaResponse
import com.dornerio.tbapp.models.events.EventGsonTBPass
import com.dornerio.tbapp.models.exam.examDetailResponse.ExamResponses
import com.dornerio.tbapp.models.exam.examScreen.ClassToReload
import com.dornerio.tbapp.models.exam.examScreen.RefreshFragment
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.models.misc.Test
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.payment.PaymentSuccessEvent
import com.dornerio.tbapp.models.referral.referralCard.ReferralCardResponse
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams
import com.dornerio.tbapp.models.tests.miniAnalysis.MiniAnalysisResponse
import com.dornerio.tbapp.models.viewType.SectionTitleViewType
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.payment.PaymentKey
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.solutions.reattemptScreen.QuestionsReattemptActivity
import coupon.sheet.DynamicCouponSheet
import app.velvira.VelviRaViewModel
import de.greenrobot.event.EventBus
import app.dailyplan.SpacingItemDecoration
import enrollment.targets.EnrollTargetsViewModel
import eventattributes.EventAttributesBuilder
import eventattributes.TestPromotionViewedAttributes
import app.feedback.CommonFeedbackLauncher
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import app.live.lesson.ClassProgressUtil
import app.download.DateFormatter
import app.zalvero.ZalveRoScheduleFragment
import app.payment.sheet.PassPromotionBottomSheet
import reminder.ReminderToast
import retrofit2.HttpException
import masterclassitems.GenericListItem
import app.livetest.share.ShareLiveTestDialog
import app.passes.bottomsheet.PassBottomSheetFragment
import app.passes.bottomsheet.TestPassCouponViewModel
import app.passes.bottomsheet.PassViewModelFactory
import app.utils.ToastUtils
import messages.MessageUtils
import app.utils.ViewUtils
import app.utils2.Event2
import app.utils2.TextHelper
import app.viewmodel.ViewModelFactory
import java.util.Date
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.ui.R as UiR

/**
 * Built through newInstance so its arguments carry the start parameters. The fields keep their
 * defaults until readStartParams and readArguments overwrite them.
 */
class TestPromotionFragment : BaseFragment() {

    /**
     * While this stays empty, loadData starts no fetch, so with no start_params the list never
     * loads.
     */
    private var testId: String = ""
    private var isFullAnalysis = false
    /**
     * The default is the epoch; it is replaced only when start_params are present.
     */
    private var endTime = Date(0)
    private var type = "QUIZ"
    private var courseId = ""
    private var testName = ""
    private var isLiveModule = false
    /**
     * maybeShowFeedback reads this, and readStartParams assigns false to it.
     */
    private var showFeedback = false
    private var isQuiz = false
    private var isScholarshipTest = false
    private var scholarshipId = ""
    /**
     * Created in initRV. observeViewModels registers observers that use it before initRV runs, and
     * this holds because view-lifecycle LiveData only delivers once the view reaches STARTED,
     * after init has returned.
     */
    lateinit var adapter: TestPromotionAdapter
    /**
     * Holds the pass sheet shown most recently. Each showPassBottomSheet call replaces it.
     */
    private var tbPassBottomSheet: PassBottomSheetFragment? = null
    private var couponSheet: DynamicCouponSheet? = null
    private var targetId: String = ""
    /**
     * Must exist before initRV, which hands it to the adapter; initViewModel runs first for that
     * reason.
     */
    lateinit var tbPassBottomSheetViewModel: TestPassCouponViewModel
    private lateinit var enrollTargetsViewModel: EnrollTargetsViewModel

    /**
     * Fragment-scoped. The factory builds the view model with this fragment's resources.
     */
    private val promotionViewModel: TestPromotionViewModel by viewModels {
        ViewModelFactory(TestPromotionViewModel::class) { TestPromotionViewModel(resources) }
    }
    /**
     * ownerProducer scopes this view model to the fragment, not to the activity.
     */
    val velviRaViewModel: VelviRaViewModel by viewModels(ownerProducer = { this })
    /**
     * Once enrollTargetsLiveData posts true this stays true, and maybeShowSharePopup then no
     * longer starts the share timer.
     */
    private var targetsEnrolled = false
    private var examResponses: ExamResponses? = null
    private var instanceFrom: String? = null
    private var secondCourseId: String? = null
    private var sectionId: String? = null
    private var courseName: String? = null
    private var sectionName: String? = null
    /**
     * Adapter position of the first ReferralCardResponse in the list submitted last. It starts at
     * 0 and keeps its old value when a list has no referral card.
     */
    private var referralCardIndex = 0
    /**
     * Stops pushReferralVisitEvent from firing more than once for this fragment instance.
     */
    private var referralVisited = false
    /**
     * Starts true. readArguments turns it false for select-landing entries, or when all five
     * entity arguments are present. It picks the flag passed to the fetch and decides whether the
     * course selling fetch runs.
     */
    private var isInitialLoad = true
    private var velviRaResponse: Any? = null
    /**
     * Set by sendAnalyticsEvent to the last MiniAnalysisResponse in a loaded list.
     * buildAnalyticsParams and shareLiveTest read it.
     */
    private var miniAnalysisResponse: MiniAnalysisResponse? = null
    private var masterclassSeriesId = ""
    /**
     * Holds the last list from resultLiveData and stays null until the first success.
     * insertHeaderBeforeLessons changes this same list in place.
     */
    private var items: ArrayList<Any>? = null
    /**
     * initClickListeners appends "English" and "Hindi" on every init. A view recreated on the same
     * fragment instance therefore appends them again.
     */
    private var languageFilters: MutableList<String> = ArrayList()
    /**
     * Read once, when the fragment object is constructed.
     */
    private val analyticsEnabled = AnalyticsConfig.isEnabled()
    private lateinit var itemDecorator: SpacingItemDecoration

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is not attached here (attachToRoot is false) because the fragment manager
        // attaches the returned view itself.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.test_promotion_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view model's cache each time the view is torn down, while the view model
        // itself lives on for as long as the fragment does.
        promotionViewModel.clearCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init has to run after the view exists, because most of its steps call requireView.
        init()
    }

    override fun onStart() {
        super.onStart()
        // EventBus 2 finds the onEvent and onEventMainThread methods by name. Registering here and
        // unregistering in onStop limits delivery to while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * The order matters. Start params supply testId and flags, view models must exist before
     * initRV passes one to the adapter, and the adapter must exist before initClickListeners
     * attaches to it. loadData runs last.
     */
    private fun init() {
        readStartParams()
        initViewModel()
        observeViewModels()
        initRV()
        initClickListeners()
        initNetworkContainer()
        updateIntercomUser()
        maybeShowFeedback()
        loadData(isInitialLoad)
    }

    /**
     * Does nothing when analytics is disabled. Otherwise it tags the Intercom user with this
     * screen's name.
     */
    private fun updateIntercomUser() {
        if (analyticsEnabled) {
            val attributes = UserAttributes.Builder()
                .withCustomAttribute("currentScreenName", "LiveTestPromotions")
                .build()
            Intercom.client().updateUser(attributes)
        }
    }

    /**
     * EventBus calls this on the posting thread. Only a completeEvent key makes the pass view
     * model subscribe to pass events again.
     */
    fun onEvent(paymentKey: PaymentKey) {
        if (paymentKey.key == PaymentKey.completeEvent) {
            tbPassBottomSheetViewModel.subscribeToPassEvents()
        }
    }

    private fun initClickListeners() {
        languageFilters.add("English")
        languageFilters.add("Hindi")
        // A tapped test in the list opens the attempt screen directly.
        adapter.setOnTestClickListener { test ->
            openTestAttempt(test)
        }
    }

    /**
     * With an empty testId neither branch matches, and nothing is fetched. The scholarship branch
     * always passes false for the initial-load flag and also sends the scholarship id.
     */
    private fun loadData(isInitialLoad: Boolean) =
        when {
            testId.isNotEmpty() && !isScholarshipTest -> promotionViewModel.fetchTestPromotion(
                testId,
                isFullAnalysis,
                endTime,
                type,
                courseId,
                isLiveModule,
                isInitialLoad
            )
            testId.isNotEmpty() && isScholarshipTest -> promotionViewModel.fetchTestPromotion(
                testId,
                isFullAnalysis,
                endTime,
                type,
                courseId,
                isLiveModule,
                false,
                isScholarshipTest = isScholarshipTest,
                scholarshipId = scholarshipId
            )
            else -> {
            }
        }

    /**
     * Both error containers hold a view with the same retry id. Looking it up inside each
     * container gives each one its own listener. Missing containers are skipped through the safe
     * calls.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View?>(UiR.id.empty_state_no_network_container)?.run {
            findViewById<TextView?>(R.id.retry)?.setOnClickListener {
                retry()
            }
        }
        view?.findViewById<View?>(UiR.id.empty_state_error_container)?.run {
            findViewById<TextView?>(R.id.retry)?.setOnClickListener {
                retry()
            }
        }
    }

    /**
     * Uses the current isInitialLoad, so a retry repeats the same kind of fetch as the first load.
     */
    private fun retry() {
        loadData(isInitialLoad)
    }

    /**
     * Checked on every scroll callback. The visit event fires the first time the referral card's
     * position is the last completely visible item.
     */
    private fun handleRVScroll() {
        requireView().findViewById<RecyclerView>(R.id.test_promotion_rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast needs the layout manager set in initRV to be a LinearLayoutManager;
                // otherwise it throws ClassCastException.
                val visiblePosition = (requireView().findViewById<RecyclerView>(R.id.test_promotion_rv).layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                if (visiblePosition == referralCardIndex && !referralVisited) {
                    pushReferralVisitEvent(isLiveModule)
                }
            }
        })
    }

    private fun initRV() {
        // The adapter shares the pass view model, the promotion view model and the child fragment
        // manager with this fragment. Its callbacks therefore act on the same state.
        adapter = TestPromotionAdapter(isLiveModule, testName, resources, requireContext(), tbPassBottomSheetViewModel, childFragmentManager, promotionViewModel, targetId, "LiveTestPromotions", lifecycle)
        // Two decorations are added: TestPromotionItemDecoration first, then SpacingItemDecoration
        // after the adapter is set. RecyclerView applies the offsets of both.
        requireView().findViewById<RecyclerView>(R.id.test_promotion_rv)
            .addItemDecoration(
                TestPromotionItemDecoration(requireContext())
            )
        requireView().findViewById<RecyclerView>(R.id.test_promotion_rv).layoutManager =
            WrapContentLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        itemDecorator = SpacingItemDecoration(requireContext())
        requireView().findViewById<RecyclerView>(R.id.test_promotion_rv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.test_promotion_rv).addItemDecoration(itemDecorator)
        // Added last, once the layout manager the listener queries has been set.
        handleRVScroll()
    }

    private fun initViewModel() {
        // Activity-scoped, so enrollments posted to EnrollTargetsViewModel elsewhere in the same
        // activity reach this fragment. The other view models here belong to the fragment.
        enrollTargetsViewModel = ViewModelProvider(requireActivity()).get(EnrollTargetsViewModel::class.java)
        // Fragment-scoped, and built through PassViewModelFactory with this fragment's resources.
        tbPassBottomSheetViewModel = ViewModelProvider(this, PassViewModelFactory(resources)).get(
            TestPassCouponViewModel::class.java
        )
    }

    /**
     * Shows only the progress container and hides the list and both error states.
     */
    private fun showLoading() {
        requireView().findViewById<RecyclerView>(R.id.test_promotion_rv).visibility = View.GONE
        requireView().findViewById<View>(UiR.id.progress_bar_container).visibility =
            View.VISIBLE
        requireView().findViewById<View>(UiR.id.empty_state_no_network_container).visibility =
            View.GONE
        requireView().findViewById<View>(UiR.id.empty_state_error_container).visibility =
            View.GONE
    }

    /**
     * onItemsLoaded calls this on success. The error paths set the containers themselves.
     */
    private fun hideLoading() {
        requireView().findViewById<RecyclerView>(R.id.test_promotion_rv).visibility = View.VISIBLE
        requireView().findViewById<View>(UiR.id.progress_bar_container).visibility =
            View.GONE
        requireView().findViewById<View>(UiR.id.empty_state_no_network_container).visibility =
            View.GONE
        requireView().findViewById<View>(UiR.id.empty_state_error_container).visibility =
            View.GONE
    }

    /**
     * Runs only when showFeedback is set. The chosen string's {student} placeholder is replaced
     * with the student's first name after its spaces are normalized.
     */
    private fun maybeShowFeedback() {
        if (showFeedback) {
            val user = TextHelper.normalizeSpaces(getStudentKey())
            val from: String = if (isQuiz) "quizzes" else "tests"
            val message: String = getString(if (isQuiz) ResourceR.string.rate_quiz_quality else ResourceR.string.rate_test_quality)
            val extras = CommonFeedbackExtras(
                testId,
                "tests",
                from,
                "",
                testName,
                message.replace("{student}", user),
                "Solution & Analysis - Analysis",
                false
            )
            // Shown on the activity's fragment manager, not this fragment's child manager.
            CommonFeedbackLauncher.show(
                requireContext(),
                requireActivity().supportFragmentManager,
                extras
            )
        }
    }

    /**
     * Without arguments nothing is read, and all fields keep their defaults.
     */
    private fun readStartParams() {
        if (arguments != null){
            arguments?.let { bundle ->
                if (bundle.containsKey("start_params")) {
                    // If the parcelable is absent or null, every start field keeps its default.
                    bundle.getParcelable<TestPromoStartParams>("start_params")?.let {
                        testId = it.testId
                        isFullAnalysis = it.isFullAnalysis
                        endTime = it.endTime
                        type = it.type
                        courseId = it.courseId
                        testName = it.testName
                        isLiveModule = it.isLiveModule
                        showFeedback = false
                        isQuiz = it.isQuiz
                        isScholarshipTest = it.isScholarshipTest
                        scholarshipId = it.scholarshipId
                    }
                }
                // Runs whether or not start_params exist, and after them, so testId is already set
                // when loadEntityDetails needs it.
                readArguments(bundle)
            }
        }
    }

    private fun readArguments(bundle: Bundle) {
        if (bundle.containsKey("instance_from")) {
            instanceFrom = bundle.getString("instance_from")
        }
        if (bundle.containsKey("course_name")) {
            courseName = bundle.getString("course_name")
        }
        if (bundle.containsKey("section_id")) {
            sectionId = bundle.getString("section_id")
        }
        if (bundle.containsKey("second_course_id")) {
            secondCourseId = bundle.getString("second_course_id")
        }
        if (bundle.containsKey("section_name")) {
            sectionName = bundle.getString("section_name")
        }
        // A select-landing entry alone switches loading to the non-initial mode, without fetching
        // entity details.
        if (instanceFrom != null && instanceFrom == "from_select_landing") {
            isInitialLoad = false
        }
        // All five values must be present to request the entity details. The null check on this
        // line covers the secondCourseId!! below.
        if (instanceFrom != null && courseName != null && sectionId != null && sectionName != null && secondCourseId != null) {
            isInitialLoad = false
            promotionViewModel.loadEntityDetails(secondCourseId!!, testId, getResponseFieldsJson())
        }
    }

    // Fields requested from the course module response
    private fun getResponseFieldsJson(): String =
        "{\"nextActivity\":1,\"sectionInfo\":1,\"entity\":{\"availableFrom\":1},\"nextScheduled\":1}"

    /**
     * Starts TestAttemptActivity from inside apply, so the function's value is the Intent.
     * examName becomes null if any link of the examResponses chain is null.
     */
    private fun openTestAttempt(test: Test) =
        Intent(requireContext(), TestAttemptActivity::class.java).apply {
            putExtra("test_id", test.id)
            putExtra("is_quiz", true)
            putExtra("targetId", targetId)
            putExtra("examName", examResponses?.examDetailsResponse?.examData?.details?.title)
            putExtra("from", "LiveTestPromotions")
            requireContext().startActivity(this)
        }

    private fun getStudentKey(): String {
        val name = MySharedPreferences.getName()
        return TextHelper.getFirstName(name)
    }

    /**
     * Routes course selling results. A success goes to handleVelviRaSuccess, an error to
     * onRequestError, and any other state is ignored.
     */
    private fun handleResult(result: RequestResult<*>) =
        when (result) {
            is RequestResult.Success<*> -> handleVelviRaSuccess(result)
            is RequestResult.Error<*> -> onRequestError(result)
            else -> {
            }
        }

    private fun handleVelviRaSuccess(request: RequestResult.Success<*>) { when (val data = request.data) {
        is VelviRaResponse -> {
            velviRaResponse = data
            // Only on non-initial loads, the same condition under which onItemsLoaded starts
            // velviRaViewModel. toMutableList works on a copy, so items keeps the list
            // without the course selling entry, and a later response inserts into a fresh copy.
            if (!isInitialLoad) {
                items?.toMutableList()?.let {
                    insertAfterFirstAnalysis(it, data)
                }?.let { submitItems(it as ArrayList<Any>) }
            }
        }
        else -> {
        }
    } }

    /**
     * i counts the elements already visited. With the first match at index k, i is k+1, so [A,
     * Mini, B] becomes [A, Mini, data, B]. It returns right after the add, so forEach never goes
     * on over the changed list. With no MiniAnalysisResponse the list comes back unchanged.
     */
    private fun insertAfterFirstAnalysis(items: MutableList<Any>, data: Any): MutableList<Any> {
        var i = 0
        items.forEach {
            i++
            if (it is MiniAnalysisResponse) {
                items.add(i, data)
                return items
            }
        }
        return items
    }

    /**
     * Only a refresh aimed at SELECT_FRAGMENT reloads this list.
     */
    fun onEventMainThread(refreshFragment: RefreshFragment) {
        if (refreshFragment.enum == ClassToReload.SELECT_FRAGMENT) {
            retry()
        }
    }

    /**
     * Opens RecommendationActivity for the clicked section title, passing this fragment's testId
     * and the item's type.
     */
    fun onEventMainThread(sectionTitle2Clicked: SectionTitleClicked) {
        val item: SectionTitleViewType = sectionTitle2Clicked.sectionTitleViewType2
        item.getTitle(requireContext())
        val TITLE_ENROLLED_COURSES: String = getString(ResourceR.string.enrolled_courses)
        val TITLE_FLC: String = getString(ResourceR.string.full_length_courses)
        val TITLE_QUIZES: String = getString(ResourceR.string.quizzes)
        val TITLE_PRACTICE: String = getString(ResourceR.string.practice)
        val TITLE_VIDEOS: String = getString(ResourceR.string.videos)
        val TITLE_SUBJECT_MASTERY: String = getString(ResourceR.string.subject_mastery_course)
        item.any
        val type = item.type
        val startParams = RecommendationActivity.RecommendationStartParam(testId, type)
        RecommendationActivity.start(requireContext(), startParams)
    }

    /**
     * A finished payment makes the pass view model resubscribe to pass events, the same as a
     * completeEvent PaymentKey does.
     */
    fun onEventMainThread(event: PaymentSuccessEvent) {
        tbPassBottomSheetViewModel.subscribeToPassEvents()
    }

    /**
     * Fired when reminderFlagLiveData posts. The attributes come from buildAnalyticsParams.
     */
    private fun sendLiveTestAnalytics() {
        Analytics.trackEvent(ChallengeAFriendClickedEvent(buildAnalyticsParams()), requireContext())
    }

    /**
     * An error from the course selling fetch leaves the screen as it is.
     */
    private fun onRequestError(error: RequestResult.Error<*>) {
    }

    /**
     * The header's view-all click goes to onViewAllClicked.
     */
    private fun createHeaderItem() = GenericListItem(
        ResourceR.string.free_title, ResourceR.string.live_classes_title, ResourceR.string.view_all
    ) { onViewAllClicked(it) }

    private fun onViewAllClicked(view: View) {
        // Opens the series list only for a non-blank id, which messageLiveData supplies through
        // setMasterclassSeriesId.
        if (masterclassSeriesId.isNotEmpty() && !masterclassSeriesId.isBlank()) {
            AllMasterclassSeriesActivity.start(requireContext(), masterclassSeriesId)
        }
    }

    /**
     * A null result is ignored. An error hides the next-activity bar, and a success goes to
     * handleCourseModuleSuccess.
     */
    private fun handleNextActivityResult(result: RequestResult<*>?) {
        if (result != null) {
            when (result) {
                is RequestResult.Success<*> -> handleCourseModuleSuccess(result)
                is RequestResult.Error<*> -> requireView().findViewById<ConstraintLayout>(R.id.next_activity_name_cl).visibility = View.GONE
                else -> {}
            }
        }
    }

    /**
     * Acts only for module-list and day-view entries. The first takes sectionInfo and
     * nextActivity, the second takes entity.availableFrom and nextScheduledActivity.
     */
    private fun handleCourseModuleSuccess(request: RequestResult.Success<*>) { when (val data = request.data) {
        is CourseModuleResponse -> {
            if (instanceFrom != null) {
                if (instanceFrom == "from_module_list") {
                    val nextActivity = data.data.nextActivity
                    updateSectionInfo(sectionInfo = data.data.sectionInfo, availableFrom = null)
                    // A module-list next activity needs a non-empty type and id before the bar is
                    // shown.
                    if (nextActivity != null && !nextActivity.type.isNullOrEmpty() && !nextActivity.id.isNullOrEmpty()) {
                        showNextActivity(nextActivity, "from_module_list")
                    }
                } else if (instanceFrom == "from_day_view") {
                    val nextActivity = data.data.nextScheduledActivity
                    updateSectionInfo(sectionInfo = null, availableFrom = data.data.entity.availableFrom)
                    // Unlike the module-list case, any non-null scheduled activity is shown,
                    // without checking its type or id.
                    nextActivity?.let { showNextActivity(it, "from_day_view") }
                }
            }
        }
        else -> { }
    } }

    /**
     * The label is "Next: " followed by the activity type, so a "Video" activity reads "Next:
     * Video".
     */
    private fun showNextActivity(nextActivity: NextActivity, type: String) {
        requireView().findViewById<ConstraintLayout>(R.id.next_activity_name_cl).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.next_entity_tv).text = "Next: " + nextActivity.type
        requireView().findViewById<ConstraintLayout>(R.id.next_activity_name_cl).setOnClickListener {
            openActivity(nextActivity)
        }
    }

    /**
     * Type names are compared ignoring case. Each branch finishes the host activity before
     * starting the next screen. If secondCourseId is null in the video or fallback branch, the
     * activity closes and nothing new starts.
     */
    private fun openActivity(nextActivity: NextActivity) {
        if (nextActivity.type.equals("Live Class", true) || nextActivity.type.equals("Video", true) || nextActivity.type.equals("Doubt Class", true)) {
            requireActivity().finish()
            secondCourseId?.let {
                CourseVideoActivity.start(
                    requireContext(),
                    it,
                    nextActivity.id,
                    true,
                    instanceFrom,
                    courseName,
                    sectionId,
                    courseName,
                    sectionName
                )
            }
        } else if (nextActivity.type.equals("Notes", true) && ClassProgressUtil.isAvailable(nextActivity.curTime!!, nextActivity.availableFrom!!)) {
            requireActivity().finish()
            // The sixth argument is true for every section except one named "Free Demo".
            IxbeVexNotesActivity.start(
                requireContext(),
                nextActivity.id,
                nextActivity.name,
                courseName ?: "",
                true,
                sectionName != "Free Demo",
                null,
                sectionId,
                false,
                secondCourseId,
                sectionName,
                instanceFrom
            )
        } else {
            requireActivity().finish()
            secondCourseId?.let {
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    nextActivity.type,
                    nextActivity.id,
                    it,
                    instanceFrom,
                    sectionName,
                    sectionId,
                    courseName
                )
            }
        }
    }

    /**
     * The test type depends on the quiz and live flags. A non-live quiz sets the tag "Quiz"
     * instead. setTag can then be called again for Free or Paid and once more for Live, in that
     * order.
     */
    private fun buildAnalyticsParams(): EventAttributesBuilder {
        val attributes = EventAttributesBuilder()
        attributes.setTestId(testId)
        if (isQuiz) {
            if (isLiveModule) {
                attributes.setTestType("Live Quiz")
            } else {
                attributes.setTag("Quiz")
            }
        } else {
            if (isLiveModule) {
                attributes.setTestType("Live Test")
            } else {
                attributes.setTestType("Test")
            }
        }
        miniAnalysisResponse?.apply {
            attributes.setTestName(data.miniAnalysis.name)
            attributes.setMarks(data.miniAnalysis.marks)
        }
        attributes.setScreen("LiveTestPromotions")

        // The target name is the first target's title, and only when the target list is non-empty.
        miniAnalysisResponse?.data?.miniAnalysis?.target?.takeIf {
            it.isNotEmpty()
        }?.run {
            attributes.setTargetName(first().title)
        }

        miniAnalysisResponse?.data?.miniAnalysis?.isFree?.let {
            if (it) {
                attributes.setTag("Free")
            } else {
                attributes.setTag("Paid")
            }
        }

        miniAnalysisResponse?.data?.miniAnalysis?.isLive?.let {
            if (it) {
                attributes.setTag("Live")
            }
        }
        attributes.setSource("MiniAnalysis")
        return attributes
    }

    /**
     * Loading shows the spinner, success builds the list, and an error picks a network or server
     * error state.
     */
    private fun handleItemsResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading<*> -> startLoading()
            is RequestResult.Success<*> -> onItemsLoaded(result)
            is RequestResult.Error<*> -> handleError(result)
            else -> {}
        }
    }

    private fun startLoading() {
        showLoading()
    }

    private fun setMasterclassSeriesId(sid: String) {
        masterclassSeriesId = sid
    }

    /**
     * Acts only on the first LessonsModel.Data. If a GenericListItem sits just before it, that
     * item is replaced; otherwise a header is inserted. So [Mini, Lessons] becomes [Mini, Header,
     * Lessons], and a second pass over that result swaps the header instead of adding another. It
     * breaks right after changing the list, so the iteration does not go on over it.
     */
    private fun insertHeaderBeforeLessons(items: MutableList<Any>) : MutableList<Any>{
        for ((index, item) in items.withIndex()) {
            if (item is LessonsModel.Data) {
                if (index == 0 || items[index - 1] !is GenericListItem) {
                    items.add(index, createHeaderItem())
                } else {
                    items[index - 1] = createHeaderItem()
                }
                break
            }
        }
        return items
    }

    /**
     * Network availability at the time of the error decides which empty state is shown.
     */
    private fun handleError(e: RequestResult.Error<*>) {
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            onServerError(e.error)
        } else {
            onNetworkError(e.error)
        }
    }

    /**
     * Shows the no-network container, hides the others, fades it in and shows a toast.
     */
    private fun onNetworkError(t: Throwable) {
        view?.findViewById<View?>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View?>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View?>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.fadeIn(view?.findViewById(UiR.id.empty_state_no_network_container))
        ToastUtils.show(requireContext(), getString(ResourceR.string.network_not_found))
    }

    /**
     * Shows the error container, toasts the message built by NetworkUtils and reports the error to
     * analytics.
     */
    private fun onServerError(t: Throwable) {
        view?.findViewById<View?>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View?>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View?>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.fadeIn(view?.findViewById(UiR.id.empty_state_error_container))

        val errorMsg = NetworkUtils.getErrorMessage(requireContext(), t)
        ToastUtils.show(requireContext(), errorMsg)

        postServerError(t)
    }

    /**
     * The screen name comes from Analytics, not from this fragment, so the event carries whichever
     * screen Analytics holds as current.
     */
    private fun postServerError(error: Throwable) {
        val attributes = ErrorStateEventAttributes()
        val screenName = Analytics.getCurrentScreenName()
        attributes.setScreen(screenName)
        attributes.setErrorMsg(NetworkUtils.getErrorMessage(this.context, error))
        // Read from inside this method, so fileLineNo names postServerError as the caller.
        attributes.setFileLineNo(this.fileLineNo)
        attributes.setConstantAttributes(requireContext())
        if (error is HttpException) {
            // -1 is sent when the response or its raw response is missing.
            attributes.setErrorCode(error.response()?.raw()?.code ?: -1)
            // With no URL the safe-call chain gives null, and toString turns it into the text
            // "null".
            attributes.setApi(error.response()?.raw()?.request?.url?.toUrl().toString())
        }
        postErrorEvent(attributes, error)
    }

    /**
     * The class part is cut after the last dot, so "a.b.Foo" gives "Foo". With no dot, lastIndexOf
     * gives -1 and the whole name is kept. The result looks like "Foo.bar():42". Each part reads a
     * new stack trace at index 1.
     */
    private val fileLineNo: String
        get() {
            val buildString = StringBuilder()
            val calledFromClassName =
                Throwable().stackTrace[1].className
            buildString.append(
                calledFromClassName.substring(
                    calledFromClassName.lastIndexOf(".") + 1
                )
            )
            buildString.append(".").append(Throwable().stackTrace[1].methodName)
            buildString.append("():").append(Throwable().stackTrace[1].lineNumber)
            return buildString.toString()
        }

    /**
     * The page type is liveTestAnalysis for live modules and quizAnalysis otherwise. Setting
     * referralVisited at the end stops the scroll listener from sending it again.
     */
    private fun pushReferralVisitEvent(isLiveTest: Boolean) {
        val attributes = ReferralEventAttributes()
        val sid = MySharedPreferences.getStudent()._id
        attributes.setSid(sid)
        if (isLiveTest) {
            attributes.setPageType("liveTestAnalysis")
        } else {
            attributes.setPageType("quizAnalysis")
        }
        attributes.setClient("tbApp")
        Analytics.trackEvent(
            ReferralVisitEvent(attributes),
            context
        )
        referralVisited = true
    }

    /**
     * insertHeaderBeforeLessons changes the given list in place. The referral index is then found
     * in the list with its header, so it matches adapter positions.
     */
    private fun submitItems(items: ArrayList<Any>) {
        adapter.submitList(insertHeaderBeforeLessons(items))
        for ((index, item) in items.withIndex()) {
            if (item is ReferralCardResponse) {
                referralCardIndex = index
                break
            }
        }
    }

    /**
     * Scans the whole list, so the last MiniAnalysisResponse in it wins. The scholarship flag
     * takes priority over the live flag for the test type.
     */
    fun sendAnalyticsEvent(arrayList: ArrayList<Any>) {
        val attributes = TestPromotionViewedAttributes()
        attributes.setFullAnalysis(isFullAnalysis.toString())
        attributes.setTestId(testId)
        for (item in arrayList) {
            if (item is MiniAnalysisResponse) {
                miniAnalysisResponse = item
                attributes.setTestName(item.data.miniAnalysis.name)
            }
        }
        if (isScholarshipTest) {
            attributes.setTestType("ScholarshipTest")
        } else if (isLiveModule) {
            attributes.setTestType("LiveTest")
        } else {
            attributes.setTestType("ChapterTest")
        }
        Analytics.trackEvent(TestPromotionViewedEvent(attributes), context)
    }

    /**
     * The popup needs a live module, a non-empty list, a stored count below 2, the remote config
     * flag, and no target enrollment. The timer's result comes back through timerLiveData to
     * onSharePopupEvent.
     */
    private fun maybeShowSharePopup() {
        val limit = MySharedPreferences.getShareLiveTestPopupLimit()
        if (isLiveModule && items?.isNotEmpty() == true && limit < 2 && RemoteConfigValues.getInstance()
                .shouldShowLiveTestQuizSharePopup() && !targetsEnrolled
        ) {
            promotionViewModel.startTimer()
        }
    }

    /**
     * Reads the last MiniAnalysisResponse in items. category carries its marks value and marks
     * carries maxMarks. The local isQuiz, taken from the analysis type, shadows the field.
     */
    private fun shareLiveTest() {
        var category = ""
        var instructor = ""
        var marks = ""
        var duration: String = ""
        var questions: String = ""
        var isQuiz = false
        items?.forEach {
            if (it is MiniAnalysisResponse) {
                marks = it.data.miniAnalysis.maxMarks.toString()
                // The duration is divided by 60 before being turned into text.
                duration = (it.data.miniAnalysis.duration / 60).toString()
                category = it.data.miniAnalysis.marks.toString()
                questions = it.data.miniAnalysis.totalQues.toString()
                isQuiz = it.data.miniAnalysis.type == "QUIZ"
            }
        }
        // The instructor comes from the stored miniAnalysisResponse, not from items, and is the
        // first target's title.
        miniAnalysisResponse?.data?.miniAnalysis?.target?.takeIf {
            it.isNotEmpty()
        }?.run {
            instructor = first().title
        }

        ShareLiveTestDialog.newResultInstance(
            isQuiz,
            testId,
            testName,
            category,
            marks,
            duration,
            questions,
            instructor
        )
            .show(childFragmentManager, "share_live_test_dialog")
        // Counted after each showing; maybeShowSharePopup compares this count with 2.
        MySharedPreferences.incrementShareLiveTestPopupLimit()
    }

    /**
     * Builds the schedule dialog only when secondCourseId, instanceFrom and courseName are all
     * non-null, and passes the course name twice. Otherwise nothing is shown.
     */
    private fun showNextFragment() {
        var nextFragment: DialogFragment? = null
        secondCourseId?.let { secondId ->
            instanceFrom?.let { from ->
                courseName?.let { cName ->
                    nextFragment = ZalveRoScheduleFragment.newInstance(
                        testId, secondId, from, sectionId, cName, cName, sectionName, false
                    )
                }
            }
        }
        fragmentManager?.let { it1 ->
            nextFragment?.show(it1, "NEXTFragment")
        }
    }

    /**
     * Only two combinations act: day view with no sectionInfo but an availableFrom, and module
     * list with sectionInfo but no availableFrom. Either one rewrites sectionName and sectionId
     * and then rebinds the category row.
     */
    private fun updateSectionInfo(sectionInfo: SectionInfo?, availableFrom: String?) {
        if (instanceFrom != null) {
            if (instanceFrom == "from_day_view" && sectionInfo == null && availableFrom != null) {
                sectionName = DateFormatter.formatSectionName(availableFrom)
                sectionId = DateFormatter.formatSectionId(availableFrom)
                bindCategoryViews()
            } else if (instanceFrom == "from_module_list" && sectionInfo != null && availableFrom == null) {
                sectionName = sectionInfo.sectionName
                sectionId = sectionInfo.sectionId
                bindCategoryViews()
            }
        }
    }

    /**
     * Hides the next-activity bar. handleCourseModuleSuccess calls showNextActivity after this, so
     * the bar comes back only when a next activity qualifies.
     */
    private fun bindCategoryViews() {
        requireView().findViewById<View>(R.id.next_activity_layout).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.next_activity_name_cl).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.category_name_tv).apply {
            text = sectionName
        }
        requireView().findViewById<ConstraintLayout>(R.id.category_cl).setOnClickListener {
            showNextFragment()
        }
    }

    /**
     * Every observer uses viewLifecycleOwner, so each one is dropped when the view is destroyed
     * and registered again on the next init.
     */
    private fun observeViewModels() {
        viewLifecycleOwner.also { owner ->
            promotionViewModel.resultLiveData.observe(owner) { handleItemsResult(it) }
            promotionViewModel.lessonLiveData.observe(owner) { onLessonResult(it) }
            promotionViewModel.passNotices.observe(owner) {
                showPassBottomSheet("TestPassNoticeAddMoreDays - TestPromotion", "Add More Days", false)
            }
            promotionViewModel.passNoticesSecondary.observe(owner) {
                showPassBottomSheet("TestPassNoticeRenewPass - TestPromotion", "Renew Pass", false)
            }
            // Both the display list and the coupon pass list replace the adapter's whole list when
            // they post.
            tbPassBottomSheetViewModel.getDisplayList().observe(owner) {
                adapter.submitList(it as MutableList<Any>)
            }
            tbPassBottomSheetViewModel.getCouponPassList().observe(owner) {
                adapter.submitList(it as MutableList<Any>)
            }
            // The loading flag opens or closes the coupon sheet; null values are skipped.
            tbPassBottomSheetViewModel.getLoading().observe(owner) {
                if (it != null) {
                    onCouponSheetToggled(it)
                }
            }
            tbPassBottomSheetViewModel.getErrorMessage().observe(owner) {
                if (it != null) {
                    showCouponMessage(it)
                }
            }
            tbPassBottomSheetViewModel.getSelectedPassLiveData().observe(owner) { onPaymentRequested(it) }
            tbPassBottomSheetViewModel.getPassEvent().observe(owner) { postPassEvent(it) }
            promotionViewModel.entityLiveData.observe(owner) { handleNextActivityResult(it) }
            promotionViewModel.dialogFlagLiveData.observe(owner) { openReattempt(it) }
            promotionViewModel.reminderFlagLiveData.observe(owner) { sendLiveTestAnalytics() }
            velviRaViewModel.velviRaLiveData.observe(owner) { handleResult(it) }
            promotionViewModel.timerLiveData.observe(owner) { onSharePopupEvent(it) }
            promotionViewModel.messageLiveData.observe(owner) { setMasterclassSeriesId(it) }
            // A true value is latched into targetsEnrolled; a later false does not clear it.
            enrollTargetsViewModel.enrollTargetsLiveData.observe(owner) {
                if (it) {
                    targetsEnrolled = true
                }
            }
            tbPassBottomSheetViewModel.getPassSelectedEvent().observe(owner) { onPassReceived(it) }
        }
    }

    /**
     * getContentIfNotHandled gives the value only once, so a redelivered event does not open the
     * share dialog a second time.
     */
    private fun onSharePopupEvent(event: Event2<Boolean>) {
        val show = event.getContentIfNotHandled()
        if (show != null && show) {
            shareLiveTest()
        }
    }

    /**
     * Needs a non-null pass and a host context that is a BasePaymentActivity; otherwise the
     * request is dropped. The coupon bundle and item type are set on the pass before payment
     * starts.
     */
    private fun onPaymentRequested(pass: TBPass?) {
        if (pass != null && context != null && context is BasePaymentActivity) {
            pass.dynamicCouponBundle = getDynamicCouponBundle()
            pass.itemType = "targetPage"
            (context as BasePaymentActivity).startPayment(pass)
        }
    }

    /**
     * Only EventGsonTBPass values are reposted on the EventBus.
     */
    private fun postPassEvent(event: Any?) {
        if (event is EventGsonTBPass) {
            EventBus.getDefault().post(event)
        }
    }

    /**
     * The cast throws for null or for any value that is not a TBPass.
     */
    private fun onPassReceived(pass: Any?) {
        val tbPass = pass as TBPass
        PassPromotionBottomSheet.newInstance(tbPass).show(childFragmentManager, "")
    }

    /**
     * Both strings must be non-null for the !! checks; the observers pass literals.
     */
    private fun showPassBottomSheet(from: String?, buttonText: String?, isExpanded: Boolean) {
        val passBundle = TBPassBottomSheetBundle(from!!, buttonText!!, isExpanded, "testPass", "TestPromotion", "")
        val bundle = Bundle()
        bundle.putParcelable(PassBottomSheetFragment.bundleKey(), passBundle)
        tbPassBottomSheet = PassBottomSheetFragment.newInstance(bundle)
        tbPassBottomSheet?.show(childFragmentManager, TAG)
    }

    /**
     * Reads a TBPassBottomSheetBundle from this fragment's own arguments under the pass sheet key.
     * Without one, all three keys map to empty strings.
     */
    private fun getPassBundleParams(): Map<String, String> {
        val map: MutableMap<String, String> = LinkedHashMap()
        if (arguments != null) {
            if (requireArguments().containsKey(PassBottomSheetFragment.bundleKey())) {
                val passBundle = requireArguments().getParcelable<Parcelable>(PassBottomSheetFragment.bundleKey()) as TBPassBottomSheetBundle
                map["_for"] = passBundle._for
                map["itemType"] = passBundle.itemType
                map["itemId"] = passBundle.itemId
                return map
            }
        }
        map["_for"] = ""
        map["itemType"] = ""
        map["itemId"] = ""
        return map
    }

    private fun getDynamicCouponBundle(): DynamicCouponBundle {
        val params = getPassBundleParams()
        // The !! calls hold because both paths in getPassBundleParams fill all three keys.
        return DynamicCouponBundle(params["_for"]!!, params["itemType"]!!, params["itemId"]!!)
    }

    /**
     * true builds a new sheet each time and shows it on the parent fragment manager. false
     * dismisses the last sheet if it is still added. Both cases do nothing without a context.
     */
    private fun onCouponSheetToggled(show: Boolean) {
        if (show && context != null) {
            val bundle = Bundle()
            bundle.putParcelable("bundle", getDynamicCouponBundle())
            couponSheet = DynamicCouponSheet.newInstance(bundle, tbPassBottomSheetViewModel)
            if (!couponSheet!!.isAdded) {
                couponSheet!!.show(parentFragmentManager, "")
            }
        } else if (context != null) {
            if (couponSheet != null) {
                if (couponSheet!!.isAdded) {
                    couponSheet!!.dismiss()
                }
            }
        }
    }

    /**
     * Empty or null messages are skipped. The view model's invalid-coupon value is replaced with
     * the localized string.
     */
    private fun showCouponMessage(message: String?) {
        if (!message.isNullOrEmpty()) {
            if (message == tbPassBottomSheetViewModel.getInvalidCouponCode()) {
                Common.showToast(context, getString(ResourceR.string.invalid_coupon_code))
            } else {
                Common.showToast(context, message)
            }
        }
    }

    /**
     * Opens the reattempt screen for this test in the current locale's language, only for a true
     * flag.
     */
    private fun openReattempt(show: Boolean?) {
        if (show != null && show) {
            context?.let {
                QuestionsReattemptActivity.start(
                    it,
                    testId,
                    testName,
                    "",
                    BaseUiModule.localeManager.getLanguage(),
                    true,
                    courseId,
                    true,
                    isLiveModule
                )
            }
        }
    }

    /**
     * Loading states are ignored; an error shows a generic server-error message.
     */
    fun onLessonResult(requestResult: RequestResult<Lesson>) {
        if (requestResult !is RequestResult.Loading<*>) {
            if (requestResult is RequestResult.Success<*>) {
                onLessonReceived(requestResult.data)
            } else if (requestResult is RequestResult.Error<*>) {
                MessageUtils.show(requireContext(), getString(ResourceR.string.server_error))
            }
        }
    }

    /**
     * Updates the lesson in the adapter, shows a reminder toast when its reminder flag is set,
     * then tracks the lesson event.
     */
    private fun onLessonReceived(data: Any?) {
        if (data != null) {
            val lesson = data as Lesson
            adapter.updateLesson(lesson)
            if (lesson.reminderFlag) {
                val message = requireContext().getString(ResourceR.string.masterclass_join_toast_msg)
                ReminderToast().show(requireContext(), message, null)
            }
            promotionViewModel.trackLessonEvent(requireContext(), lesson)
        }
    }

    private fun onItemsLoaded(request: RequestResult.Success<*>) {
        hideLoading()
        val list = request.data as ArrayList<Any>
        items = list
        // items is set first so that handleVelviRaSuccess has a list to insert into when the
        // course selling result arrives.
        if (!isInitialLoad) {
            velviRaViewModel.fetchVelviRaResponse(courseId)
        }
        sendAnalyticsEvent(list)
        tbPassBottomSheetViewModel.onPassListReceived(list)
        submitItems(list)
        maybeShowSharePopup()
    }

    /**
     * Sets the bundle as arguments, where readStartParams and readArguments read it once the view
     * is created.
     */
    companion object {
        fun newInstance(bundle: Bundle): TestPromotionFragment {
            val fragment = TestPromotionFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
