/*
 * Shows a purchased course's timetable in a WeekView and a details panel for the event the user
 * picks. Startup reads the course id and name from the arguments, wires the view models, then asks
 * TimetableViewModel to load the course; its date-range reply decides the loading mode. A class
 * that has ended or not yet started has its whole range loaded once (isDateRangeLimited true),
 * while a running class is loaded month by month as the user scrolls, driven by
 * onVisibleDateRangeChanged. Results arrive through resultLiveData, fill a TimetableAdapter and
 * set the scroll limits. The panel's call to action opens a video, test or lesson screen, or an
 * EMI access dialog while an instalment is due.
 */
package timetable

import analytics.SelectCourseEntityEvent
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.alamkanak.weekview.WeekView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.SelectScreenClickEvent
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.purchasedCourse.TimetableEvent
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.ui.R as UiR
import app.course.navigation.PurchasedCourseViewModel
import app.search2.EmiAccessViewModel
import common.EventObserver
import app.emi.EmiAccessDialog
import app.download.LessonActionKeys
import app.utils.ViewUtils
import viewextensions.setOnDebouncedClickListener
import app.viewmodel.ViewModelInitializerFactory
import java.util.Calendar
import java.util.Date

/**
 * The class-date fields and flags are shared by the date-range observer, handleSuccess and
 * onVisibleDateRangeChanged, so their values depend on which LiveData emitted last.
 */
class PurchasedCourseTimetableFragment : BaseFragment() {
    /**
     * Stays empty when the arguments lack "course_id", and is then sent as-is to every load call.
     */
    private var courseId: String = ""
    private var courseName: String = ""
    /**
     * Null until the date-range LiveData emits; buildMinDate and buildMaxDate read these through
     * toString, so they are meant to run only after that emission.
     */
    private var classStartDate: Date? = null
    private var classEndDate: Date? = null
    /**
     * True when the whole class range is loaded in one request (ended or future class). This turns
     * off monthly paging and the today button.
     */
    private var isDateRangeLimited: Boolean = false
    /**
     * Set to true only in the future-class branch and never reset, so later full-range loads pass
     * true as well.
     */
    private var isFutureClass: Boolean = false
    /**
     * Last first-visible day reported by the WeekView. It starts at construction time, so a first
     * report for an earlier day counts as scrolling backward.
     */
    private var firstVisibleDate: Date = Date()

    /**
     * Stays true until selectedCourseLiveData emits. While true, the first success sets up the
     * scroll position and limits, and paging only fetches past the already loaded bounds.
     */
    private var isInitialLoad: Boolean = true
    /**
     * Created on the first successful result and then reused, so the WeekView setup in
     * handleSuccess runs once per fragment instance.
     */
    private var adapter: TimetableAdapter? = null
    private lateinit var emiAccessSharedViewModel: EmiAccessViewModel
    private lateinit var purchasedCourseViewModel: PurchasedCourseViewModel
    private lateinit var purchasedCourseModuleBundle: PurchasedCourseModuleBundle
    /**
     * Scoped to this fragment, unlike the two activity-scoped view models set up in initViewModel.
     */
    private val viewModel: TimetableViewModel by viewModels {
        ViewModelInitializerFactory(TimetableViewModel::class) {
            TimetableViewModel(resources)
        }
    }

    companion object {
        /**
         * The bundle keys here must match the ones readArguments looks up.
         */
        fun newInstance(courseId: String, courseName: String): PurchasedCourseTimetableFragment {
            val bundle = Bundle().apply {
                putString("course_id", courseId)
                putString("course_name", courseName)
            }

            return PurchasedCourseTimetableFragment().apply { arguments = bundle }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(
            R.layout.fragment_purchased_course_timetable_view,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init registers the observers before fetchCourse starts the request that feeds them.
        init()
        fetchCourse()
    }

    private fun init() {
        // The order matters: arguments first so courseId is set, and view models before
        // observeViewModel, which reads the lateinit emiAccessSharedViewModel.
        readArguments()
        initViewModel()
        observeViewModel()
        initNetworkContainer()
        // requireView works here because the call chain starts in onViewCreated, after the view
        // exists.
        setupTodayButton()
    }

    private fun readArguments() {
        // Each value is copied only when present, so a missing key keeps the empty default.
        arguments?.let {
            it.getString("course_id")?.let { id -> courseId = id }
            it.getString("course_name")?.let { name -> courseName = name }
        }
    }

    private fun observeViewModel() {
        viewModel.resultLiveData().observe(viewLifecycleOwner) { requestResult ->
            this.dispatchResult(requestResult)
        }
        // The date-range reply picks the loading mode. Case one: compareDates reports -1 for end
        // against now, so the whole range is loaded and the mode is limited. Case two: start does
        // not compare as 1 against now, so monthly loading starts from the current month. Case
        // three: otherwise the class is marked future and the whole range is loaded.
        viewModel.dateRangeLiveData().observe(viewLifecycleOwner) { dateRange ->
            classStartDate = DateUtils3.parseDate(dateRange.first)
            classEndDate = DateUtils3.parseDate(dateRange.second)
            Log.i("Class Starting Date", classStartDate.toString())
            Log.i("Class Ending Date", classEndDate.toString())
            // Classes that already ended or have not started yet are loaded for their whole date range
            isDateRangeLimited = if (DateUtils3.compareDates(classEndDate, Date()) == -1) {
                // The full range is requested only when both dates parsed; if either is null
                // nothing loads, yet the mode is still marked limited.
                classStartDate?.let { startDate ->
                    classEndDate?.let { endDate ->
                        viewModel.loadEvents(courseId, courseName, startDate, endDate, isFutureClass)
                    }
                }
                true
            } else {
                // Reached only when the end date is not before now; any start result other than 1
                // counts as already started.
                if (DateUtils3.compareDates(classStartDate, Date()) != 1) {
                    viewModel.loadEventsMonthly(courseId, courseName, isFutureEvent = false)
                    false
                } else {
                    classStartDate = DateUtils3.parseDate(dateRange.first)
                    classEndDate = DateUtils3.parseDate(dateRange.second)
                    isFutureClass = true
                    if (classStartDate != null && classEndDate != null) {
                        viewModel.loadEvents(
                            courseId,
                            courseName,
                            classStartDate!!,
                            classEndDate!!,
                            isFutureClass
                        )
                    }
                    true
                }
            }
        }
        // Each selected-course emission reloads the current month and ends the initial-load phase.
        // After that, paging in onVisibleDateRangeChanged fetches on every scroll.
        viewModel.selectedCourseLiveData().observe(viewLifecycleOwner) {
            viewModel.loadEventsMonthly(courseId, courseName, isFutureEvent = false)
            isInitialLoad = false
        }
        // EventObserver wraps the instalment result, so each emission is presumably handled only
        // once per observer.
        emiAccessSharedViewModel.getInstalmentResult().observe(viewLifecycleOwner, EventObserver { requestResult ->
            this.dispatchInstalmentResult(requestResult)
        })
    }

    private fun dispatchResult(result: RequestResult<Any?>) {
        when (result) {
            is RequestResult.Loading -> onLoading()
            is RequestResult.Success -> handleSuccess(result)
            is RequestResult.Error -> handleError(result)
        }
    }

    private fun onStartInstalmentPaymentOfCourseLoading() {
    }

    private fun onStartInstalmentPaymentOfCourseError() {
    }

    private fun onLoading() {
        showLoading()
    }

    private fun handleError(result: RequestResult.Error<Any?>) {
        val error: Throwable = result.error
        // Connectivity is checked when the error is handled, not when it happened, so the same
        // throwable can show either empty state.
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(error)
        } else {
            onNetworkError(error)
        }
    }

    /**
     * Shows the no-network state, hides the other containers and shows a toast-style error
     * message.
     */
    private fun onNetworkError(error: Throwable) {
        error.printStackTrace()
        val emptyStateNoNetwork = view?.findViewById<View>(UiR.id.empty_state_no_network_container)
        emptyStateNoNetwork?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        Common.showError(requireContext(), getString(ResourceR.string.network_not_found))
    }

    /**
     * Shows the server-error state and a message built from the throwable.
     */
    private fun onServerError(error: Throwable) {
        error.printStackTrace()
        val emptyStateNoNetwork = view?.findViewById<View>(UiR.id.empty_state_error_container)
        emptyStateNoNetwork?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        val errorDetails = NetworkUtils.instance.getErrorDetails(requireContext(), error)
        Common.showError(requireContext(), errorDetails)
    }

    /**
     * On the first success this builds the adapter, sets the day-header format (weekday, then day
     * and month), and on the initial load places the calendar. Every success, including later
     * pages, then replaces the adapter's list and hides the loading views.
     */
    private fun handleSuccess(result: RequestResult.Success<*>) {
        if (adapter == null) {
            adapter = TimetableAdapter(this).also {
                requireView().findViewById<WeekView>(R.id.week_view).adapter = it
            }
            requireView().findViewById<WeekView>(R.id.week_view).setDateFormatter { date ->
                DateUtils3.formatDate(date.time, "EEE, ") + DateUtils3.formatDate(date.time, "dd MMM")
            }
            if (isInitialLoad) {
                // Placement depends on the mode: a future class jumps to the start of its first
                // day; an ended class jumps to its end date minus three days; a running class
                // jumps to today.
                Log.i("ClassExpiredOrInFuture", isDateRangeLimited.toString())
                if (isDateRangeLimited) {
                    if (isFutureClass) {
                        classStartDate?.let { startDate ->
                            requireView().findViewById<WeekView>(R.id.week_view).scrollToDate(
                                DateUtils2.helper.startOfDay(
                                    startDate
                                )
                            )
                        }
                    } else {
                        // Show the last three days before the class end date
                        classEndDate?.let { endDate ->
                            requireView().findViewById<WeekView>(R.id.week_view).scrollToDate(
                                DateUtils2.helper.startOfDay(
                                    Date(endDate.time.minus(86400000 * 3))
                                )
                            )
                        }
                    }
                } else {
                    requireView().findViewById<WeekView>(R.id.week_view).scrollToDate(Calendar.getInstance())
                }
                // The limits are set after the initial scroll, and scrollToDateTime(now) runs
                // last.
                requireView().findViewById<WeekView>(R.id.week_view).setMaxDate(buildMaxDate())
                requireView().findViewById<WeekView>(R.id.week_view).setMinDate(buildMinDate())
                requireView().findViewById<WeekView>(R.id.week_view).scrollToDateTime(Calendar.getInstance())
            }
        }
        // The cast is unchecked: data that is not a list of TimetableEvent fails only when the
        // adapter reads an element.
        adapter?.submitList(result.data as List<TimetableEvent>)
        hideLoading()
    }

    /**
     * Starts from the current time, so hour and minute come from now; only day, month and year are
     * replaced, in that order. The day is one past the end day, so a day 30 end becomes 31.
     * Calendar.MONTH is zero-based, hence the minus one (month 1 becomes 0). A lenient Calendar
     * rolls an overflowing day into the next month.
     */
    private fun buildMaxDate(): Calendar {
        val maxDate = Calendar.getInstance()
        maxDate[Calendar.DAY_OF_MONTH] = viewModel.dayFromDate(classEndDate.toString()).toInt() + 1
        maxDate[Calendar.MONTH] = viewModel.monthFromDate(classEndDate.toString()).first.toInt() - 1
        maxDate[Calendar.YEAR] = viewModel.yearFromDate(classEndDate.toString()).toInt()
        return maxDate
    }

    /**
     * Same approach as buildMaxDate, but using the class start day itself with no offset.
     */
    private fun buildMinDate(): Calendar {
        val minDate = Calendar.getInstance()
        minDate[Calendar.DAY_OF_MONTH] = viewModel.dayFromDate(classStartDate.toString()).toInt()
        minDate[Calendar.MONTH] = viewModel.monthFromDate(classStartDate.toString()).first.toInt() - 1
        minDate[Calendar.YEAR] = viewModel.yearFromDate(classStartDate.toString()).toInt()
        return minDate
    }

    /**
     * Fills the details panel for one event and hides the today button while the panel is open.
     * Views that a branch below does not touch keep whatever the previous event set, so every
     * branch sets the visibility it needs.
     */
    fun bindTimetableEvent(event: TimetableEvent) {
        requireView().findViewById<MaterialButton>(R.id.go_to_today_mb).visibility = View.GONE
        applyModuleBackground()
        requireView().findViewById<View>(R.id.module_details).setOnClickListener {
            onDetailsClicked(it)
        }
        // A fresh bundle per event. The click listeners below read this property when tapped, so
        // they always act on the most recently bound event. Section fields are never set here.
        purchasedCourseModuleBundle = PurchasedCourseModuleBundle()
        purchasedCourseModuleBundle.moduleName = event.moduleName
        purchasedCourseModuleBundle.moduleId = event.moduleId
        purchasedCourseModuleBundle.courseName = courseName
        purchasedCourseModuleBundle.courseId = courseId
        purchasedCourseModuleBundle.clickTag = event.clickTag
        requireView().findViewById<View>(R.id.module_details).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.module_details_shadow).visibility = View.VISIBLE
        requireView().findViewById<MaterialCardView>(R.id.live_now_card).visibility = View.GONE
        // A rescheduled event shows its rescheduled name as the title; the original module name
        // then goes into the time line further down.
        if (event.isClassRescheduled) {
            requireView().findViewById<TextView>(R.id.module_name).text = event.rescheduledClassName
        } else {
            requireView().findViewById<TextView>(R.id.module_name).text = event.moduleName
        }

        if (!event.isClassRescheduled) {
            // Each "|" in the formatted start time is replaced by "at", and the text color follows
            // the theme.
            event.startTime?.let { startTime ->
                requireView().findViewById<TextView>(R.id.module_time_tv).text = LessonActionKeys.formatTimeForDisplay(startTime).replace("|", "at")
                applyTimeTextColor()
            }
        }
        // Closing the panel also re-evaluates the today button from the stored first visible date.
        requireView().findViewById<View>(R.id.cross_iv).apply {
            setOnDebouncedClickListener {
                requireView().findViewById<View>(R.id.module_details).visibility = View.GONE
                requireView().findViewById<View>(R.id.module_details_shadow).visibility = View.GONE
                refreshTodayButton()
            }
        }

        // The status and CTA styling only runs when the event has a type. For a null type these
        // views keep their previous state.
        event.type?.let { type ->
            if (event.clickTag == LessonActionKeys.Keys.test()) {
                requireView().findViewById<TextView>(R.id.live_cta).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.live_cta).textSize = 12f
                requireView().findViewById<TextView>(R.id.live_cta).setBackgroundColor(ContextCompat.getColor(requireContext(), ResourceR.color.transparent))
                event.duration.let {
                    requireView().findViewById<TextView>(R.id.module_time_tv).text = it
                }
                requireView().findViewById<TextView>(R.id.questions_count_tv).text = event.questionCount
                requireView().findViewById<TextView>(R.id.marks_tv).text = event.totalMarks
                requireView().findViewById<TextView>(R.id.questions_count_tv).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.marks_tv).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.questions_count_iv).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.marks_iv).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.live_cta).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.questions_count_tv).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.marks_tv).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.questions_count_iv).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.marks_iv).visibility = View.GONE
                // A rescheduled non-test event shows the module name in red in the time line and
                // the type as a grey tag.
                if (event.isClassRescheduled) {
                    requireView().findViewById<TextView>(R.id.module_time_tv).text = event.moduleName
                    requireView().findViewById<TextView>(R.id.module_time_tv).setTextColor(ContextCompat.getColor(requireContext(), ResourceR.color.red))
                    requireView().findViewById<TextView>(R.id.live_cta).text = event.type
                    requireView().findViewById<TextView>(R.id.live_cta).setTextColor(ContextCompat.getColor(requireContext(), ResourceR.color.gray_600))
                    requireView().findViewById<MaterialCardView>(R.id.live_now_card).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.live_cta).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.live_cta).background = ContextCompat.getDrawable(requireContext(), ResourceR.drawable.bg_grey_border_tag)
                } else {
                    // The first true flag wins: willBeLive, then wasLive, then startingSoon, else
                    // live now. An event with both wasLive and startingSoon shows the "was live"
                    // tag. The last two branches show the live card and keep the CTA INVISIBLE,
                    // not GONE, so it still takes up space.
                    when {
                        event.willBeLive -> {
                            requireView().findViewById<TextView>(R.id.live_cta).text = type
                            requireView().findViewById<TextView>(R.id.live_cta).setBackgroundColor(ContextCompat.getColor(requireContext(), ResourceR.color.red))
                            requireView().findViewById<TextView>(R.id.live_cta).setTextColor(ContextCompat.getColor(requireContext(), ResourceR.color.white))
                            requireView().findViewById<MaterialCardView>(R.id.live_now_card).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.live_cta).visibility = View.VISIBLE
                        }

                        event.wasLive -> {
                            // The !! requires every wasLive event to carry a start time.
                            requireView().findViewById<TextView>(R.id.live_cta).text = "Was live at ${
                                DateUtils2.helper.formatTimeOfDay(
                                    DateUtils3.parseServerTime(event.startTime!!)
                                )
                            }"
                            requireView().findViewById<TextView>(R.id.live_cta).setTextColor(ContextCompat.getColor(requireContext(), ResourceR.color.gray_600))
                            requireView().findViewById<MaterialCardView>(R.id.live_now_card).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.live_cta).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.live_cta).background = ContextCompat.getDrawable(requireContext(), ResourceR.drawable.bg_grey_border_tag)
                        }

                        event.startingSoon -> {
                            requireView().findViewById<MaterialCardView>(R.id.live_now_card).visibility = View.VISIBLE
                            // Starting soon reuses the live card with its animated dot hidden and
                            // a different title.
                            requireView().findViewById<LottieAnimationView>(R.id.red_dot_lottie_anim).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.live_now).text = getString(
                                R.string.starting_soon_title
                            )
                            requireView().findViewById<TextView>(R.id.live_cta).visibility = View.INVISIBLE
                        }

                        else -> {
                            requireView().findViewById<MaterialCardView>(R.id.live_now_card).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.live_cta).visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }
        // The label comes from clickTag: lesson and test have their own text, and any other tag,
        // including null, reads "Go to Class".
        when (event.clickTag) {
            LessonActionKeys.Keys.lesson() -> {
                requireView().findViewById<TextView>(R.id.go_to_class_tv).text = "Go to Lesson"
            }

            LessonActionKeys.Keys.test() -> {
                requireView().findViewById<TextView>(R.id.go_to_class_tv).text = "Go to Test"
            }

            else -> {
                requireView().findViewById<TextView>(R.id.go_to_class_tv).text = "Go to Class"
            }
        }
        // The label and the arrow are shown or hidden together, and both open the same bundle.
        if (event.showGoToModuleCta) {
            requireView().findViewById<TextView>(R.id.go_to_class_tv).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.next_class_arrow).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.go_to_class_tv).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.next_class_arrow).visibility = View.GONE
        }
        requireView().findViewById<View>(R.id.go_to_class_tv).apply {
            setOnDebouncedClickListener {
                handleModuleBundle(purchasedCourseModuleBundle)
            }
        }
        requireView().findViewById<View>(R.id.next_class_arrow).apply {
            setOnDebouncedClickListener {
                handleModuleBundle(purchasedCourseModuleBundle)
            }
        }
        // With no instructor name, both the icon and the label are removed.
        event.instructorName?.let {
            requireView().findViewById<TextView>(R.id.instructor_tv).text = "By $it"
            requireView().findViewById<ImageView>(R.id.instructor_iv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.instructor_tv).visibility = View.VISIBLE
        } ?: run {
            requireView().findViewById<ImageView>(R.id.instructor_iv).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.instructor_tv).visibility = View.GONE
        }
    }

    private fun applyTimeTextColor() {
        // A stored theme of 0 counts as light here, and any other value as dark; time text is
        // black on light and white on dark.
        val isDarkMode =
            MySharedPreferences.getTheme() != 0
        if (!isDarkMode) {
            requireView().findViewById<TextView>(R.id.module_time_tv).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    ResourceR.color.black
                )
            )
        } else {
            requireView().findViewById<TextView>(R.id.module_time_tv).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    ResourceR.color.white
                )
            )
        }
    }

    private fun applyModuleBackground() {
        // Same theme rule as applyTimeTextColor, with the colors swapped for the panel background.
        val isDarkMode =
            MySharedPreferences.getTheme() != 0
        if (isDarkMode) {
            requireView().findViewById<View>(R.id.module_details).setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    ResourceR.color.black
                )
            )
        } else {
            requireView().findViewById<View>(R.id.module_details).setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    ResourceR.color.white
                )
            )
        }
    }

    /**
     * Missing module and section values become empty strings for the test and lesson screens. The
     * video launches use !! on courseId and moduleId, so those must be set for the live-class
     * tags.
     */
    private fun handleModuleBundle(bundle: PurchasedCourseModuleBundle) {
        val moduleId = bundle.moduleId ?: ""
        val sectionName = bundle.sectionName ?: ""
        val sectionId = bundle.sectionId ?: ""
        // Instalment courses without EMI access open the EMI access dialog instead of the module
        if (purchasedCourseViewModel.hasInstallments() && (purchasedCourseViewModel.isInstallmentDue() || purchasedCourseViewModel.isInstallmentOverdue()) && !emiAccessSharedViewModel.isResultShown()) {
            val args = Bundle()
            args.putParcelable("installmentDetails", purchasedCourseViewModel.getInstallmentDetails())
            args.putBoolean("isPremiumCourse", true)
            emiAccessSharedViewModel.purchasedCourseLiveData = bundle
            val accessInstalmentDialog = EmiAccessDialog.newInstance(args)
            accessInstalmentDialog.show(childFragmentManager, "AccessEMI")
        } else {
            // The shown flag is reset before navigating, so the next click after an EMI result
            // goes through the gate again.
            emiAccessSharedViewModel.setResultShown(false)
            // Three live-class tags open CourseVideoActivity with identical arguments and differ
            // only in clickSource. A tag matching none of the branches opens nothing and leaves
            // clickSource from the previous click.
            when {
                bundle.clickTag == LessonActionKeys.Keys.selectLiveClass() -> {
                    clickSource = "selectLiveClass"
                    CourseVideoActivity.start(
                        requireContext(),
                        bundle.courseId!!,
                        bundle.moduleId!!,
                        false,
                        "from_module_list",
                        "",
                        sectionId,
                        bundle.courseName,
                        sectionName
                    )
                }

                bundle.clickTag == LessonActionKeys.Keys.liveClass() -> {
                    clickSource = "liveClass"
                    CourseVideoActivity.start(
                        requireContext(),
                        bundle.courseId!!,
                        bundle.moduleId!!,
                        false,
                        "from_module_list",
                        "",
                        sectionId,
                        bundle.courseName,
                        sectionName
                    )
                }

                bundle.clickTag == LessonActionKeys.Keys.doubtClass() -> {
                    clickSource = "doubtClass"
                    CourseVideoActivity.start(
                        requireContext(),
                        bundle.courseId!!,
                        bundle.moduleId!!,
                        false,
                        "from_module_list",
                        "",
                        sectionId,
                        bundle.courseName,
                        sectionName
                    )
                }

                bundle.clickTag == LessonActionKeys.Keys.test() -> {
                    clickSource = "test"
                    val intent = Intent(context, TestQuestionsActivity::class.java)
                    intent.putExtra("test_id", moduleId)
                    // The course id is also sent under "test_activity_exam", next to the test id
                    // taken from the module id.
                    intent.putExtra("test_activity_exam", courseId)
                    intent.putExtra("from", "Live Courses Notes")
                    intent.putExtra("course_name", courseName)
                    intent.putExtra("course_id", courseId)
                    intent.putExtra("should_show_next_activity", false)
                    intent.putExtra("section_id", sectionId)
                    intent.putExtra("section_name", sectionName)
                    intent.putExtra("is_from_premium_course", true)
                    intent.putExtra("is_demo", false)
                    context?.startActivity(intent)
                }
                bundle.clickTag == LessonActionKeys.Keys.lesson() -> {
                    clickSource = "lesson"
                    LessonsExploreActivity.start(
                        requireContext(),
                        courseId,
                        bundle.moduleId
                    )
                }
            }
        }
        // Tracked on every click, including when the EMI dialog opens, and then clickSource still
        // holds the previous value. A null name or id is sent as the text "null".
        Analytics.trackEvent(
            SelectScreenClickEvent(buildAnalyticsEvent(bundle.moduleName.toString(), bundle.moduleId.toString())
            ),
            context
        )
    }

    /**
     * Read by buildAnalyticsEvent, so it has to be assigned before the event is built in
     * handleModuleBundle.
     */
    private var clickSource = ""

    private fun buildAnalyticsEvent(title: String, moduleId: String): SelectCourseEntityEvent {
        val event = SelectCourseEntityEvent()
        event.setCategory("SelectCourseInternal")
        event.setTag("SelectCourseInternal~$courseId")
        event.setValue(title)
        event.setName("SelectCourseEntity")
        // clickSource is joined straight to "notDemo" with no separator. For example, course "c1",
        // source "test" and module "m9" give "SelectCourseEntity~c1~notDemotest~m9".
        event.setAction("SelectCourseEntity~$courseId~notDemo$clickSource~$moduleId")
        return event
    }

    fun initViewModel() {
        // Both view models are scoped to the host activity, so other fragments in it share the
        // same instances, such as the EMI dialog state.
        emiAccessSharedViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelInitializerFactory(EmiAccessViewModel::class) {
                EmiAccessViewModel(resources)
            }
        )[EmiAccessViewModel::class.java]

        purchasedCourseViewModel = ViewModelProviders.of(requireActivity())[PurchasedCourseViewModel::class.java]
    }

    /**
     * Hides the progress bar and both empty states; called after results are applied.
     */
    private fun hideLoading() {
        view?.findViewById<View?>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View?>(UiR.id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View?>(UiR.id.empty_state_error_container)?.visibility = View.GONE
    }

    /**
     * Shows only the progress bar, clearing any earlier error state.
     */
    private fun showLoading() {
        view?.findViewById<View?>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View?>(UiR.id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View?>(UiR.id.empty_state_error_container)?.visibility = View.GONE
    }

    private fun fetchCourse() {
        // This starts the chain: the course result feeds the date-range LiveData, whose observer
        // then loads events.
        viewModel.loadCourse(courseId)
    }

    private fun retry() {
        // A retry repeats the whole chain, so the date-range observer runs again and reloads
        // events in whatever mode the new range selects.
        viewModel.loadCourse(courseId)
    }

    /**
     * Each empty-state container has its own retry view with the same id, so each is looked up
     * inside its container. Both handlers end in the same reload.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View?>(UiR.id.empty_state_no_network_container)
            ?.findViewById<TextView?>(R.id.retry)?.setOnClickListener(this::onNoNetworkRetry)
        view?.findViewById<View?>(UiR.id.empty_state_error_container)
            ?.findViewById<TextView?>(R.id.retry)?.setOnClickListener(this::onErrorRetry)
    }

    private fun onNoNetworkRetry(view: View) {
        retry()
    }

    private fun onErrorRetry(view: View) {
        retry()
    }

    private fun onDetailsClicked(view: View) {
    }

    /**
     * Jumps to today but does not change the scroll limits or the loading mode.
     */
    private fun setupTodayButton() {
        requireView().findViewById<View>(R.id.go_to_today_mb).apply {
            setOnDebouncedClickListener {
                view?.findViewById<WeekView?>(R.id.week_view)?.scrollToDate(
                    Calendar.getInstance()
                )
            }
        }
    }

    /**
     * Runs whenever the visible days change. First it sets the today button: shown only when the
     * first visible day is not today, paging is active and the details panel is closed. Then it
     * loads more events for the current mode.
     */
    fun onVisibleDateRangeChanged(firstVisibleDate: Calendar, lastVisibleDate: Calendar) {
        if (!DateUtils2.helper.isSameDay(firstVisibleDate.time, Date()) && !isDateRangeLimited) {
            val moduleDetails = view?.findViewById<View?>(R.id.module_details)
            if (moduleDetails?.visibility != View.VISIBLE) {
                view?.findViewById<Button?>(R.id.go_to_today_mb)?.visibility = View.VISIBLE
            } else {
                view?.findViewById<Button?>(R.id.go_to_today_mb)?.visibility = View.GONE
            }
        } else
            view?.findViewById<Button?>(R.id.go_to_today_mb)?.visibility = View.GONE
        if (isDateRangeLimited) {
            // Limited mode reloads the full range only when the class dates reach past what the
            // view model reports as loaded: the end compares as 1 against maxDate, or the start as
            // -1 against minDate.
            classStartDate?.let { classStartingDate ->
                classEndDate?.let { classEndingDate ->
                    if (DateUtils3.compareDates(classEndingDate, viewModel.maxDate()) == 1
                            || DateUtils3.compareDates(classStartingDate, viewModel.minDate()) == -1
                    ) {
                        viewModel.loadEvents(courseId, courseName, classStartingDate, classEndingDate, isFutureClass)
                    }
                }
            }
        } else {
            // Scrolling forward loads later events, scrolling back loads earlier ones
            if (firstVisibleDate.time >= this.firstVisibleDate) {
                if (isInitialLoad) {
                    // During the initial load, a page is fetched only when the class extends past
                    // the loaded bound.
                    if (DateUtils3.compareDates(classEndDate, viewModel.maxDate()) == 1) {
                        viewModel.loadEventsMonthly(courseId, courseName, isFutureEvent = true)
                    }
                } else
                    viewModel.loadEventsMonthly(courseId, courseName, isFutureEvent = true)
            } else {
                if (isInitialLoad) {
                    if (DateUtils3.compareDates(classStartDate, viewModel.minDate()) == -1) {
                        viewModel.loadEventsMonthly(courseId, courseName, isFutureEvent = false)
                    }
                } else
                    viewModel.loadEventsMonthly(courseId, courseName, isFutureEvent = false)
            }
        }
        // Stored after the comparison so the next callback measures direction from this view.
        this.firstVisibleDate = firstVisibleDate.time
    }

    /**
     * Only a successful instalment result does anything; loading and error go to empty handlers.
     */
    private fun dispatchInstalmentResult(result: RequestResult<Any?>) {
        when (result) {
            is RequestResult.Loading -> onStartInstalmentPaymentOfCourseLoading()
            is RequestResult.Success -> onStartInstalmentPaymentOfCourseSuccess(result)
            is RequestResult.Error -> onStartInstalmentPaymentOfCourseError()
        }
    }

    private fun onStartInstalmentPaymentOfCourseSuccess(result: RequestResult.Success<Any?>) {
        val courseRes = result.data
        // Results that are not a CourseResponse are ignored. The host activity must be a
        // BasePaymentActivity, since the cast throws otherwise.
        if (courseRes is CourseResponse) {
            courseRes.itemId = courseRes.data.product.id
            courseRes.itemType = "selectCourse"
            val paymentActivity = activity as BasePaymentActivity
            paymentActivity.startPayment(courseRes)
        }
    }

    /**
     * Runs when the panel closes, so it skips the panel check and uses the stored first visible
     * day instead of a fresh WeekView report.
     */
    private fun refreshTodayButton() {
        val notToday = !DateUtils2.helper.isSameDay(firstVisibleDate, Date())
        if (notToday && !isDateRangeLimited) {
            requireView().findViewById<MaterialButton>(R.id.go_to_today_mb).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<MaterialButton>(R.id.go_to_today_mb).visibility =
                View.GONE
        }
    }
}
