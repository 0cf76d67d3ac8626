/*
 * Shows one test series: it reads a TestSeriesSectionsBundle from its arguments, asks
 * TestSeriesSectionsViewModel for the series data, and draws the header, stats, one tab per
 * section and an access area (enrolment button, pass pricing card or neither). The `responses`
 * field decides how results are handled. While it is null, loading and error results drive
 * full-screen progress and empty-state views. Once it is set, later results count as refreshes
 * that only rebind stats and access. Enrolment and unenrolment have their own LiveData results,
 * EventBus events arrive between onStart and onStop, and many steps also send analytics events
 * built from the loaded response.
 */
package com.dornerio.tbapp.android.ui.activities.testSeriesSections

import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.AnalyticsInitializer
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.analytics_events.AddToCartEvent
import com.dornerio.tbapp.analytics.analytics_events.CouponAppliedEvent
import com.dornerio.tbapp.analytics.analytics_events.InitiatePurchaseEvent
import com.dornerio.tbapp.analytics.analytics_events.PassPurchaseEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.TestSeriesEnrolledEvent
import com.dornerio.tbapp.analytics.analytics_events.TestSeriesUnenrolledEvent
import com.dornerio.tbapp.analytics.analytics_events.TestSeriesVisitedEvent
import com.dornerio.tbapp.analytics.analytics_events.ViewContentEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.TestSeriesUnenrolledAtrributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base_test_series.testSeriesSections.TestSeriesSectionsBundle
import com.dornerio.tbapp.base_test_series.testSeriesSections.sections.SectionFragment
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.coupon.CouponDetailsEvent
import com.dornerio.tbapp.models.coursesCategory.PurchaseInfoData
import com.dornerio.tbapp.models.exam.examScreen.ClassToReload
import com.dornerio.tbapp.models.exam.examScreen.RefreshFragment
import com.dornerio.tbapp.models.mockTest.TestPassStartsFrom
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.tbPassBottomSheet.ShowTestPassesStartEvent
import com.dornerio.tbapp.models.testSeriesSections.TestSeriesSectionsResponses
import com.dornerio.tbapp.models.testSeriesSections.models.Section
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeriesEnrollResponse
import com.dornerio.tbapp.models.velviRa.Curriculum
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.ApplyCouponActivity
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.payment.RequestCallEvent
import com.dornerio.tbapp.payment.PaymentKey
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.ixmeZoPostPaymentScreen.activity.RenbeTixInfoActivity
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.ui.R as UiR
import de.greenrobot.event.EventBus
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import java.util.ArrayList
import java.util.Date
import app.adapters.CoursePagerAdapter
import app.velvira.ui2.CallBackDialogFragment
import analytics.payment.CartAttributes
import analytics.payment.CourseViewAttributes
import analytics.payment.EventDetailsState
import analyticsattributes.PaymentAttributes
import analytics.payment.PurchaseAttributes
import analytics.payment.CourseProductInfo
import analytics.payment.TestSeriesInfo
import examdata.ExamConstants
import app.passes.PassNoticeHelper
import app.utils.ToastUtils
import app.utils.ImageUtils
import toast.ToastHelper
import app.utils.UiHelper
import app.utils.ViewUtils
import app.utils.setOnThrottledClickListener
import testseries.viewmodel.ResultsViewModel
import testseries.viewmodel.TestSeriesSectionsViewModel
import testseries.viewmodel.ViewModelFactory
import retrofit2.HttpException

/**
 * The arguments must hold a TestSeriesSectionsBundle under BUNDLE_KEY. The host activity is cast
 * to AppCompatActivity in setupToolbar, to BasePaymentActivity on a full-pass purchase and to
 * TestSeriesSectionsActivity on a starts-from purchase, so each cast throws if the host is not
 * that type.
 */
class TestSeriesSectionsFragment : BaseFragment() {
    private lateinit var sectionsViewModel: TestSeriesSectionsViewModel
    /**
     * Assigned only in bindSectionTabs, and only when the series has at least one test;
     * hideLoading checks isInitialized before it shows the pager.
     */
    lateinit var pagerAdapter: CoursePagerAdapter
    /**
     * One SectionFragment per section, in section order, so an index here matches a pager
     * position; payment success is forwarded to every SectionFragment in this list.
     */
    private var fragments: ArrayList<Fragment> = ArrayList()
    /**
     * Section names indexed by pager position. The tab titles and the module stamped on a pass
     * purchase are read from here by the pager's current item.
     */
    val sectionTitles = ArrayList<String>()
    /**
     * Read once when the fragment is constructed; it gates only the Intercom attribute update.
     */
    private val analyticsEnabled = AnalyticsInitializer.isBranchInitialized
    /**
     * Copied from the series details only when the booking prompt is about to be shown.
     */
    private var purchaseInfoList: List<PurchaseInfoData>? = null
    /**
     * Scoped to the activity, not to this fragment, so other fragments of the same activity see
     * the same instance; every sections result is mirrored into its result.
     */
    private lateinit var sharedViewModel: ResultsViewModel
    private lateinit var sectionsBundle: TestSeriesSectionsBundle
    /**
     * Null until the first successful load; handleLoadingState, handleRefreshOrInitialSuccess and
     * handleRefreshError all branch on it to tell a first load from a refresh.
     */
    private var responses: TestSeriesSectionsResponses? = null

    /**
     * Runs after onViewCreated, so init can find views and use viewLifecycleOwner. It also runs
     * before onStart and onResume, so the view models exist by the time ensureSectionsLoaded reads
     * them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.test_series_sections_fragment, container, false)

    /**
     * The screen is tracked here under its template name; trackScreenViewed sends the name with
     * the series filled in once data has loaded.
     */
    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(
            ScreenEvent("Test Series Individual - {testSeriesName}"),
            context
        )
        ensureSectionsLoaded()
    }

    /**
     * Under this EventBus's naming, onEvent runs on the posting thread. Only PAYMENT_SUCCESS keys
     * are acted on: each section page gets the callback so it can reload its own tests.
     */
    fun onEvent(basePaymentEvent: PaymentKey) {
        if (basePaymentEvent.eventType == PaymentKey.PAYMENT_SUCCESS) {
            for (fragment in fragments) {
                if (fragment is SectionFragment) fragment.onPaymentSuccess()
            }
        }
    }

    /**
     * A pass selection is tracked only after the series has loaded, because the event attributes
     * are built from the response.
     */
    fun onEventMainThread(tbPass: TBPass) {
        responses?.let { trackPassPopupShown(it, tbPass) }
    }

    /**
     * Coupon results are only tracked here; trackCouponApplied ignores items that are not a
     * TBPass.
     */
    fun onEventMainThread(couponDetailsEvent: CouponDetailsEvent) {
        trackCouponApplied(couponDetailsEvent)
    }

    /** A locked test of a series sold on its own: the call-back sheet offers that series. */
    fun onEventMainThread(callBack: RequestCallEvent) {
        // The dialog gets an empty Curriculum; the series id and name come from the event's test
        // series.
        CallBackDialogFragment.newInstance(Curriculum(null, null, null), callBack.testSeries.details.id, callBack.testSeries.details.name)
            .show(childFragmentManager, "CallBackDialogFragment")
    }

    /**
     * Called directly rather than through EventBus. Like onEvent, it notifies every section page,
     * and it then opens RenbeTixInfoActivity.
     */
    fun onPaymentSuccess() {
        for (fragment in fragments) {
            if (fragment is SectionFragment) fragment.onPaymentSuccess()
        }
        RenbeTixInfoActivity.start(
            requireContext(),
            "", "", "", 0, "", false
        )
    }

    /**
     * Registering in onStart and unregistering in onStop means events are delivered only while the
     * fragment is started. The isRegistered checks matter because registering the same subscriber
     * twice makes EventBus throw.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /**
     * Requests data when nothing has loaded yet, or when the last result was Success, so each
     * resume after a load also refreshes. Nothing is requested while a load is running or after an
     * error, which leaves the retry buttons in charge. Trace: first resume, responses is null, so
     * it requests; a later resume with state Success also requests, and that result takes the
     * refresh path.
     */
    private fun ensureSectionsLoaded() {
        val currentState = sectionsViewModel.testSeriesResult.value
        when {
            hasNoResponses() -> requestSections()
            currentState is RequestResult.Loading -> Unit
            currentState is RequestResult.Success<*> -> requestSections()
            else -> Unit
        }
    }

    private fun hasNoResponses(): Boolean = responses == null

    /**
     * The options menu holds only the unenrol action, so the button starts hidden and
     * showEnrolledOrBooking shows it once the user is known to be enrolled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setMenuButtonVisible(false)
        requireView().findViewById<ImageView>(R.id.menuButton_IV).setOnClickListener {
            showOptionsMenu(it)
        }
    }

    /**
     * The order matters: sectionsBundle must be read before any request uses it, and the view
     * models must exist before their LiveData is observed.
     */
    private fun init() {
        readArguments()
        setupToolbar()
        initViewModel()
        initViewModelObservers()
        initNetworkContainer()
    }

    /**
     * There is no return value; the outcome arrives through testSeriesResult and
     * handleResultState.
     */
    private fun requestSections() {
        sectionsViewModel.getTestSeriesResponses(sectionsBundle)
    }

    /**
     * Both empty-state layouts contain a child with the same retry id, so each is looked up inside
     * its own container, and both call the same retry.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)
            ?.findViewById<TextView>(R.id.retry)?.setOnClickListener { retry() }
        view?.findViewById<View>(UiR.id.empty_state_error_container)
            ?.findViewById<TextView>(R.id.retry)?.setOnClickListener { retry() }
    }

    /**
     * The sections view model is scoped to this fragment and built by ViewModelFactory with a
     * context. The results view model is taken from the activity's store, which is what makes it
     * shared.
     */
    private fun initViewModel() {
        sectionsViewModel =
            ViewModelProviders.of(this, ViewModelFactory(requireContext())).get(
                TestSeriesSectionsViewModel::class.java
            )
        sharedViewModel =
            ViewModelProviders.of(requireActivity()).get(ResultsViewModel::class.java)
    }

    /**
     * The observers are tied to the view lifecycle, so they stop when the view is destroyed. Null
     * values are skipped for sections and enrolment, while unenrolment results go straight to
     * handleResult.
     */
    private fun initViewModelObservers() {
        sectionsViewModel.testSeriesResult.observe(viewLifecycleOwner) { state ->
            state?.let { handleResultState(it) }
        }

        sectionsViewModel.enrollResult.observe(viewLifecycleOwner) { state ->
            state?.let { handleEnrollResult(it) }
        }

        sharedViewModel.events.observe(this) { }

        sectionsViewModel.unenrollResult.observe(viewLifecycleOwner) { state ->
            handleResult(state)
        }
    }

    /**
     * Retry sends a new request and does not clear what is shown; the first Loading result then
     * brings the spinner back if nothing has loaded yet.
     */
    private fun retry() {
        requestSections()
    }

    /**
     * The result is published to the shared view model before it is handled here, so other
     * observers see Loading, Success and Error states too.
     */
    private fun handleResultState(result: RequestResult<Any>) {
        sharedViewModel.result.value = result
        when (result) {
            is RequestResult.Loading -> handleLoadingState()
            is RequestResult.Success<*> -> handleRefreshOrInitialSuccess(result)
            is RequestResult.Error<*> -> handleRefreshError(result)
            else -> Unit
        }
    }

    /**
     * The full-screen spinner is shown only on a first load; during a refresh the loaded content
     * stays on screen.
     */
    private fun handleLoadingState() {
        when {
            hasNoResponses() -> showLoadingState()
            else -> onRefreshLoading()
        }
    }

    private fun showLoadingState() = showLoading()

    private fun onRefreshLoading() = Unit

    /**
     * The first success binds the whole screen, including tabs. Later successes only rebind the
     * parts that can change, so the tabs and section pages are not rebuilt.
     */
    private fun handleRefreshOrInitialSuccess(success: RequestResult.Success<*>) {
        when {
            responses == null -> handleInitialSuccess(success)
            else -> handleRefreshSuccess(success)
        }
    }

    /**
     * Binds header, tabs and access state, then sends the view analytics. Data of any type other
     * than TestSeriesSectionsResponses is ignored, but the spinner is still hidden.
     */
    private fun handleInitialSuccess(success: RequestResult.Success<*>) {
        val result = success.data

        if (result is TestSeriesSectionsResponses) {
            responses = result
            bindResponses(result)
            bindSectionTabs(result)
            bindAccessState(result)

            // Missing stats count as enrolled, so the purchase-card event is sent only when the
            // response says enrolled is false.
            val isEnrolled =
                responses?.testSeriesResponse?.testSeries?.studentStats?.accessDetails?.enrolled
                    ?: true

            if (!isEnrolled) {
                trackPurchaseCardViewed(result)
            }
            trackScreenViewed(result)

            trackTestSeriesViewed(result)

            updateIntercomAttributes(result)
        }

        hideLoading()
    }

    /**
     * A refresh replaces the stored response and rebinds only the stats block and the access area.
     * Header, share action and tabs keep their first-load values.
     */
    private fun handleRefreshSuccess(success: RequestResult.Success<*>) {
        val result = success.data

        if (result is TestSeriesSectionsResponses) {
            responses = result
            bindTestStats(result)
            bindAccessState(result)
        }
    }

    /**
     * After a first load, errors are dropped so the content already shown stays visible; only a
     * first-load error shows an empty state.
     */
    private fun handleRefreshError(error: RequestResult.Error<*>) {
        when {
            hasNoResponses() -> handleInitialError(error)
            else -> onRefreshError(error)
        }
    }

    private fun onRefreshError(error: RequestResult.Error<*>) = Unit

    /**
     * Network or server is chosen by checking connectivity at the moment of failure, not by the
     * type of the throwable.
     */
    private fun handleInitialError(error: RequestResult.Error<*>) {
        val throwable = error.error
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(throwable)
        } else {
            onNetworkError(throwable)
        }
    }

    /**
     * Handles only unenrolment results: success records the event and closes the host activity,
     * while Loading and any other state do nothing.
     */
    private fun handleResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Success -> finishAfterUnenroll()
            is RequestResult.Error -> handleError(result)
            else -> Unit
        }
    }

    private fun finishAfterUnenroll() {
        trackUnenrolled()
        activity?.finish()
    }

    /**
     * The same choice as handleInitialError, but for an unenrolment failure, and it runs even when
     * content is already on screen.
     */
    private fun handleError(error: RequestResult.Error<*>) {
        val throwable = error.error
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(throwable)
        } else {
            onNetworkError(throwable)
        }
    }

    private fun showEnrollmentFailed() {
        ToastHelper.show(
            context,
            getString(ResourceR.string.enrollment_failed)
        )
    }

    /**
     * Loading shows nothing here; an error shows a toast without changing the layout.
     */
    private fun handleEnrollResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> onLoadingEmpty()
            is RequestResult.Success -> handleEnrollSuccess(result)
            is RequestResult.Error -> showEnrollmentFailed()
            else -> Unit
        }
    }

    /**
     * The elvis branch returns the Unit from showInvalidIdAndFinish. Bundle.get returns an untyped
     * value, and the cast throws if the key holds something other than a TestSeriesSectionsBundle.
     */
    private fun readArguments() {
        val arguments = arguments ?: return showInvalidIdAndFinish()

        if (arguments.containsKey(BUNDLE_KEY)) {
            sectionsBundle = arguments.get(BUNDLE_KEY) as TestSeriesSectionsBundle
        } else {
            showInvalidIdAndFinish()
        }
    }

    /**
     * Finishes the whole host activity, not just this fragment.
     */
    private fun showInvalidIdAndFinish() {
        ToastUtils.showErrorToast(requireContext(), "Invalid test series id")
        requireActivity().finish()
    }

    /**
     * bindTestStats runs after bindTitleAndLanguages, and the order matters: when tests have been
     * attempted, bindAttemptedStats hides the language views that bindTitleAndLanguages has just
     * made visible.
     */
    private fun bindResponses(responses: TestSeriesSectionsResponses) {
        applyColourTheme(responses)
        bindLogo(responses)
        bindTitleAndLanguages(responses)
        bindTestStats(responses)
        bindActions(responses)
    }

    /**
     * Acts only when the enrol response reports success. It then re-requests the sections, which
     * arrive as a refresh because responses is already set, and tells the test series list to
     * reload through a RefreshFragment event. A false success flag does nothing.
     */
    private fun handleEnrollSuccess(success: RequestResult.Success<*>) {
        val result = success.data
        if (result is TestSeriesEnrollResponse) {
            if (result.success) {
                retry()
                ToastHelper.show(context, getString(ResourceR.string.enrollment_success))
                EventBus.getDefault().post(RefreshFragment(ClassToReload.TEST_SERIES_FRAGMENT))
                trackEnrollmentStarted()
            }
        }
    }

    private fun bindTitleAndLanguages(responses: TestSeriesSectionsResponses) {
        val name = responses.testSeriesResponse.testSeries.details.name
        requireView().findViewById<TextView>(R.id.test_series_exam_name_tv).text = name
        // Example: languages ["English", "Hindi"] build "Available in English, Hindi, ", and the
        // trailing two characters are cut off to give "Available in English, Hindi". A null or
        // empty list leaves both language views as they are in the layout.
        var lang = "Available in "
        responses.testSeriesResponse.testSeries.details.languages?.takeIf { it.isNotEmpty() }?.let {
            requireView().findViewById<TextView>(R.id.multiple_lang_info_tv).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.lang_icon).visibility = View.VISIBLE
            for (l in it) {
                lang += "$l, "
            }
            requireView().findViewById<TextView>(R.id.multiple_lang_info_tv).text =
                lang.substring(0, lang.length - 2)
        }
    }

    /**
     * The logo is loaded from the series icon URL through ImageUtils, with the light logo drawable
     * passed as the fallback image.
     */
    private fun bindLogo(responses: TestSeriesSectionsResponses) {
        val testSeries = responses.testSeriesResponse.testSeries
        val details = testSeries.details
        val imgUrl = details.icon
        val context = requireContext()
        ImageUtils.loadImageWithTransforms(
            context,
            requireView().findViewById<ImageView>(R.id.test_series_logo_iv),
            imgUrl,
            ResourceR.drawable.ic_testbook_logo_light
        )
    }

    /**
     * Users who have attempted at least one test see a progress bar; everyone else sees
     * per-section test counts.
     */
    private fun bindTestStats(responses: TestSeriesSectionsResponses) {
        val testSeries = responses.testSeriesResponse.testSeries
        if (testSeries.studentStats.testsAttempted > 0) bindAttemptedStats(responses)
        else bindSectionStats(responses)
    }

    /**
     * Example: 3 attempted of 10 total shows "3/10 tests" with the bar at 3 of 10. The percentage
     * shown comes from attemptedPercent in the details and is not computed here.
     */
    private fun bindAttemptedStats(responses: TestSeriesSectionsResponses) {
        val testSeries = responses.testSeriesResponse.testSeries
        val testsAttempted = testSeries.studentStats.testsAttempted
        val totalTests = testSeries.details.totalTestCount
        val attemptedText =
            "$testsAttempted/$totalTests ${getString(ResourceR.string.tests)}"
        requireView().findViewById<TextView>(R.id.attempted_test_info_tv).text =
            attemptedText
        requireView().findViewById<TextView>(R.id.attempted_test_percent_tv).text =
            "${testSeries.details.attemptedPercent}%"
        requireView().findViewById<ProgressBar>(R.id.attempted_pb).max = totalTests
        requireView().findViewById<ProgressBar>(R.id.attempted_pb).progress = testsAttempted
        requireView().findViewById<ConstraintLayout>(R.id.attempted_info_cl).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.test_series_section_test_stats_ll).visibility =
            View.GONE
        requireView().findViewById<TextView>(R.id.multiple_lang_info_tv).visibility =
            View.GONE
        requireView().findViewById<ImageView>(R.id.lang_icon).visibility =
            View.GONE
    }

    /**
     * The container is cleared first, so rebinding on a refresh replaces the rows instead of
     * adding to them.
     */
    private fun bindSectionStats(responses: TestSeriesSectionsResponses) {
        val testSeries = responses.testSeriesResponse.testSeries
        requireView().findViewById<LinearLayout>(R.id.test_series_section_test_stats_ll)
            .removeAllViews()

        val sections = testSeries.details.sections

        // With no sections the cleared container is left with its visibility unchanged, and the
        // attempted block is not hidden.
        if (sections.size < 1) return

        // Each inflated row shows two sections side by side
        for (i in 0..sections.size - 1 step 2) {
            val view = layoutInflater.inflate(
                R.layout.test_series_section_test_count,
                requireView().findViewById<ViewGroup>(R.id.test_series_section_test_stats_ll), false
            )
            val sectionCountTv =
                view.findViewById<TextView>(R.id.test_series_section_count_tv)
            val sectionNameTv = view.findViewById<TextView>(R.id.test_series_section_name_tv)

            val section2CountTv =
                view.findViewById<TextView>(R.id.test_series_section2_count_tv)
            val section2NameTv = view.findViewById<TextView>(R.id.test_series_section2_name_tv)

            // The loop never lets i reach sections.size, so only the second slot can be empty.
            // Example: 5 sections give rows at i = 0, 2 and 4, and the last row's second slot
            // keeps its layout text.
            if (i < sections.size) {
                val wholeSection: Section = sections.get(i)
                bindSectionCounts(view, wholeSection, sectionCountTv, sectionNameTv)
            }
            if (i + 1 < sections.size) {
                val wholeSection: Section = sections.get(i + 1)
                bindSectionCounts(view, wholeSection, section2CountTv, section2NameTv)
            }

            requireView().findViewById<LinearLayout>(R.id.test_series_section_test_stats_ll).addView(
                view
            )
        }

        requireView().findViewById<LinearLayout>(R.id.test_series_section_test_stats_ll).visibility =
            View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.attempted_info_cl).visibility = View.GONE
    }

    /**
     * The count shown is the sum of free and paid tests over all subsections, and a section with
     * no subsections shows 0. Example: subsections with 2 free and 3 paid, and 0 free and 5 paid,
     * show 10.
     */
    private fun bindSectionCounts(
        view: View,
        wholeSection: Section,
        sectionCountTv: TextView,
        sectionNameTv: TextView
    ) {
        var subsectionTestCount = 0
        if (wholeSection.subsections != null) {
            for (section in wholeSection.subsections) {
                subsectionTestCount += (section.freeTestCount + section.paidTestCount)
            }
        }
        sectionCountTv.text = "$subsectionTestCount"
        sectionNameTv.text = "${wholeSection.name}"
    }

    /**
     * The cast throws if the view or the toolbar is missing. It is called again in the enrolled
     * and booking paths to re-attach the toolbar as the support action bar.
     */
    private fun setupToolbar() {
        val toolbar = view?.findViewById<Toolbar>(R.id.toolbar) as Toolbar
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
    }

    /**
     * The share click reads name and slug from the response bound on first load, because
     * bindActions is not called on refresh.
     */
    private fun bindActions(responses: TestSeriesSectionsResponses) {
        requireView().findViewById<ImageView>(R.id.back_button_iv).setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<View>(R.id.shareProduct_holder).visibility =
            if (sectionsBundle.isShareable) View.VISIBLE else View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.shareProduct_holder).setOnClickListener {
            val details = responses.testSeriesResponse.testSeries.details
            shareTestSeries(details.name, details.slug)
        }
    }

    /**
     * Only the unenrol item is made visible. The listener returns false for every item, and it
     * starts unenrolment only for that item's id.
     */
    private fun showOptionsMenu(view: View) {
        val popup = context?.let { PopupMenu(it, view) }
        val inflater = popup!!.menuInflater

        popup.setOnMenuItemClickListener { item ->
            if (item!!.itemId == UiR.id.unenroll_test_series) {
                unenrollTestSeries()
            }
            false
        }
        inflater.inflate(UiR.menu.menu_course_share, popup.menu)

        popup.menu.findItem(UiR.id.unenroll_test_series).isVisible = true
        popup.menu.findItem(UiR.id.share_course).isVisible = false
        popup.menu.findItem(UiR.id.action_search).isVisible = false

        popup.show()
    }

    /**
     * The link takes its id from the arguments bundle and its slug from the response; DateUtils3
     * does the actual sharing.
     */
    private fun shareTestSeries(name: String, slug: String) {
        val link = buildShareUrl(sectionsBundle.testSeriesId, slug)
        DateUtils3.shareLink(true, context, name, link)
    }

    /**
     * Uri.Builder encodes each appended segment, so an id or slug containing "/" or spaces stays a
     * single path segment, giving https, then the host, then test-series/<id>/<slug>.
     */
    private fun buildShareUrl(testSeriesId: String, slug: String): String {
        return Uri.Builder()
            .scheme("https")
            .authority("www.exam-prep.example")
            .appendPath("test-series")
            .appendPath(testSeriesId)
            .appendPath(slug)
            .build()
            .toString()
    }

    /**
     * The menu button is shown only after an access bind, which happens only once responses is
     * set, so the non-null assertion holds on the path through the menu.
     */
    private fun unenrollTestSeries() {
        sectionsViewModel.getUnenrollTestSeriesResponse(responses!!.testSeriesResponse.testSeries.details.id)
    }

    /**
     * Free series and series the user can already access go to showEnrolledOrBooking. A paid
     * series without access shows the booking prompt, unless it has free tests that have not been
     * tried yet; then it returns and leaves both layouts as they were. Example: freeTestCount 2
     * with 0 attempts returns early, while 1 attempt shows pricing.
     */
    private fun bindAccessState(responses: TestSeriesSectionsResponses) {
        val testSeries = responses.testSeriesResponse.testSeries

        when {
            testSeries.details.isFree -> {
                showEnrolledOrBooking(responses)
            }
            testSeries.studentStats.accessDetails.canAccess -> {
                showEnrolledOrBooking(responses)
            }
            else -> {
                // Unattempted free tests keep the booking layout hidden
                if ((testSeries.details.freeTestCount ?: 0) > 0 && testSeries.studentStats.testsAttempted == 0) {
                    return
                }
                purchaseInfoList = testSeries.details.purchaseInfo
                showBookingPrompt(responses)
            }
        }
    }

    /**
     * Enrolled users see neither layout and get the options menu. Users who are not enrolled see
     * the enrol button, which posts an enrolment for this series' id.
     */
    private fun showEnrolledOrBooking(responses: TestSeriesSectionsResponses) {
        val testSeries = responses.testSeriesResponse.testSeries
        if (testSeries.studentStats.accessDetails.enrolled) {
            requireView().findViewById<View>(
                R.id.test_series_booking_layout
            ).visibility = View.GONE
            requireView().findViewById<View>(
                R.id.test_series_enrollment_layout
            ).visibility = View.GONE
            setMenuButtonVisible(true)
            setupToolbar()
        } else {
            requireView().findViewById<View>(R.id.test_series_booking_layout).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.test_series_enrollment_layout).visibility =
                View.VISIBLE
            setMenuButtonVisible(false)
            requireView().findViewById<Button>(R.id.gotoTestSeriesBtn).setOnClickListener {
                onEnrollClicked(responses)
            }
        }
    }

    /**
     * Shows the booking layout, hides the enrolment layout and keeps the menu hidden, then fills
     * in the pass price.
     */
    private fun showBookingPrompt(responses: TestSeriesSectionsResponses) {
        setMenuButtonVisible(false)
        requireView().findViewById<View>(R.id.test_series_booking_layout).visibility = View.VISIBLE

        requireView().findViewById<View>(R.id.test_series_enrollment_layout).visibility =
            View.GONE
        setMenuButtonVisible(false)
        setupToolbar()

        showPassPricing(responses)
    }

    /**
     * tbPassItems can be a TBPass, priced in full, where buying starts payment at once, or a
     * TestPassStartsFrom, priced per month, where buying opens the passes popup. When it is null
     * or any other type, nothing is bound beyond underlining the coupon link.
     */
    private fun showPassPricing(responses: TestSeriesSectionsResponses) {
        requireView().findViewById<TextView>(R.id.apply_coupon_tv).paintFlags =
            requireView().findViewById<TextView>(R.id.apply_coupon_tv).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        var testPrice: TBPass? = null
        if (responses.tbPassItems != null) {
            var passName = ""
            requireView().findViewById<TextView>(R.id.unlock_courses_tests_tv).text =
                RemoteConfigValues.getInstance().getTestPassUnlockText()
            if (responses.tbPassItems is TBPass) {
                setMenuButtonVisible(false)
                testPrice = responses.tbPassItems as TBPass
                passName = testPrice!!.title
                requireView().findViewById<TextView>(R.id.pass_new_price_tv).text =
                    getString(ResourceR.string.rupee_amount_nospace).replace(
                        "{amount}",
                        testPrice!!.cost.toString(),
                        false
                    )
                // The old price appears struck through only when it is higher. Example: oldCost
                // 999 and cost 499 show both; equal prices hide the old one.
                if (testPrice!!.oldCost > testPrice!!.cost) {
                    requireView().findViewById<TextView>(R.id.pass_old_price_tv).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.pass_old_price_tv).text =
                        getString(ResourceR.string.rupee_amount_nospace).replace(
                            "{amount}",
                            testPrice!!.oldCost.toString(),
                            false
                        )
                    requireView().findViewById<TextView>(R.id.pass_old_price_tv).paintFlags =
                        requireView().findViewById<TextView>(R.id.pass_old_price_tv).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    requireView().findViewById<TextView>(R.id.pass_old_price_tv).visibility =
                        View.GONE
                }
                // Before payment starts, the pass is stamped with the current tab's title (empty
                // if the pager index has no title) and the button text, and then it is handed to
                // the host activity.
                requireView().findViewById<MaterialButton>(R.id.buy_pass_btn).setOnClickListener {
                    if (testPrice != null) {
                        testPrice!!.module =
                            sectionTitles.getOrElse(
                                requireView().findViewById<ViewPager2>(R.id.test_series_vp).currentItem
                            ) { "" }
                        testPrice!!.clickText =
                            requireView().findViewById<MaterialButton>(R.id.buy_pass_btn).text.toString()
                        (activity as BasePaymentActivity).startPayment(testPrice!!)
                    }
                }
                with(UiHelper) {
                    // The coupon link opens ApplyCouponActivity for this fragment with the
                    // resolved pass.
                    requireView().findViewById<View>(R.id.apply_coupon_tv).setOnThrottledClickListener {
                        ApplyCouponActivity.start(this@TestSeriesSectionsFragment, testPrice)
                    }
                }
            } else if (responses.tbPassItems is TestPassStartsFrom) {
                setMenuButtonVisible(false)
                testPrice = (responses.tbPassItems as TestPassStartsFrom).tbPass
                passName = getString(ResourceR.string.test_price_starts_from)
                // The prices here are monthly figures, shown with the per-month suffix.
                val currentCost = testPrice!!.newPricePerMonth
                val oldCost = testPrice!!.oldPricePerMonth
                requireView().findViewById<TextView>(R.id.pass_new_price_tv).text =
                    getString(ResourceR.string.rupee_amount_nospace).replace(
                        "{amount}",
                        currentCost.toString(),
                        false
                    ) + getString(
                        ResourceR.string.per_month
                    )
                if (oldCost > currentCost) {
                    requireView().findViewById<TextView>(R.id.pass_old_price_tv).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.pass_old_price_tv).text =
                        getString(ResourceR.string.rupee_amount_nospace).replace(
                            "{amount}",
                            oldCost.toString(),
                            false
                        )
                    requireView().findViewById<TextView>(R.id.pass_old_price_tv).paintFlags =
                        requireView().findViewById<TextView>(R.id.pass_old_price_tv).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    requireView().findViewById<TextView>(R.id.pass_old_price_tv).visibility =
                        View.GONE
                }
                // Two analytics events are sent before the popup opens. The popup source reads
                // like "TestPassCard - " plus the current tab title, and the offer flag is true
                // only when offer metadata exists and says an offer is available.
                requireView().findViewById<MaterialButton>(R.id.buy_pass_btn).setOnClickListener {
                    trackBranchPurchaseEvent(responses)
                    trackPurchaseCardEvent(
                        responses,
                        requireView().findViewById<MaterialButton>(R.id.buy_pass_btn).text.toString()
                    )
                    val fromModule = "TestPassCard - " + sectionTitles.getOrElse(
                        requireView().findViewById<ViewPager2>(R.id.test_series_vp).currentItem
                    ) { "" }
                    (activity as TestSeriesSectionsActivity).showTestPassesPopUp(
                        ShowTestPassesStartEvent(
                            fromModule,
                            requireView().findViewById<MaterialButton>(R.id.buy_pass_btn).text.toString(),
                            testPrice!!.testPassOffersMetadata != null &&
                                testPrice!!.testPassOffersMetadata.isOfferAvailable,
                            "testPass", "testSeries",
                            responses.testSeriesResponse.testSeries.details.id
                        )
                    )
                }
                with(UiHelper) {
                    requireView().findViewById<View>(R.id.apply_coupon_tv).setOnThrottledClickListener {
                        ApplyCouponActivity.start(this@TestSeriesSectionsFragment, testPrice)
                    }
                }
            }
            // The title and offer timer are bound only when one of the two branches found a pass.
            if (testPrice != null) {
                requireView().findViewById<TextView>(R.id.pass_title_tv).text = passName
                showOfferTimer(testPrice!!)
            }
        }
    }

    /**
     * The countdown runs from the current time to the offer's end time.
     */
    private fun showOfferTimer(testPrice: TBPass) {
        if (testPrice.testPassOffersMetadata?.isOfferAvailable == true) {
            requireView().findViewById<View>(R.id.include_offer_timer_layout).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.include_offer_timer_layout).visibility =
                View.VISIBLE
            // The text is written onto the pass's offer metadata; no view is set with it here.
            updateOfferClaimedText(testPrice)
            requireView().findViewById<TextView>(R.id.percent_of_tv).text =
                testPrice.testPassOffersMetadata.offerDescription

            PassNoticeHelper.startCountdown(
                requireView().findViewById<TextView>(R.id.offer_time_tv),
                testPrice.testPassOffersMetadata.offerEndTime,
                Date()
            )
        } else {
            requireView().findViewById<View>(R.id.include_offer_timer_layout).visibility =
                View.GONE
        }
    }

    /**
     * For a lightning deal the text shows the passes left, quantity minus used; for example, 100
     * minus 37 fills {passesRemainingCount} with 63. Any other offer fills {passesClaimed} with
     * the normal deal's used count.
     */
    private fun updateOfferClaimedText(pass: TBPass) {
        if (pass.testPassOffersMetadata.offerName.equals("Lightning Deal")) {
            val remaining =
                (pass.offers.lightningDeal.quantity - pass.offers.lightningDeal.numUsed).toString()
            pass.testPassOffersMetadata.claimedText = getString(ResourceR.string.x_passes_remaining)
                .replace(
                    "{passesRemainingCount}",
                    remaining,
                    false
                )
        } else {
            pass.testPassOffersMetadata.claimedText = getString(ResourceR.string.x_claimed).replace(
                "{passesClaimed}",
                pass.offers.normalDeal.numUsed.toString(),
                false
            )
        }
    }

    private fun bindSectionTabs(responses: TestSeriesSectionsResponses) {
        val details = responses.testSeriesResponse.testSeries.details
        // Free and paid counts default to 0 when missing, so a series with neither shows the "not
        // prepared" layout instead of tabs.
        if ((details.freeTestCount ?: 0) + (details.paidTestCount ?: 0) > 0) {
            requireView().findViewById<View>(R.id.tests_not_prepared_include).visibility =
                View.GONE
            val sections = responses.testSeriesResponse.testSeries.details.sections
            fragments =
                ArrayList()
            var sectionIndex = 0
            val hasAttempted =
                responses.testSeriesResponse.testSeries.studentStats.testsAttempted > 0
            for (section in sections) {
                sectionTitles.add(section.name)
                // Each page gets its section index, the series id, "all", whether any test was
                // attempted, and the fixed values 0 and 20.
                val sectionBundle = SectionFragment.createSectionBundle(
                    sectionIndex,
                    details.id, "all", hasAttempted,
                    0,
                    20
                )
                fragments.add(
                    SectionFragment.newInstance(
                        sectionBundle, sectionsBundle.showHeader,
                        sectionsBundle.fromScreen, sectionsBundle.extras
                    )
                )
                sectionIndex++
            }
            // ViewPager2 accepts a limit of 1 or more, or -1 for its default, and throws on 0.
            // Keeping size minus 1 pages offscreen keeps every page alive, for example 3 for 4
            // sections; with one section it falls back to -1.
            requireView().findViewById<ViewPager2>(R.id.test_series_vp).offscreenPageLimit =
                if ((fragments.size - 1) > 0) (fragments.size - 1) else -1
            val hostActivity = requireActivity()
            pagerAdapter =
                CoursePagerAdapter(hostActivity, fragments)

            requireView().findViewById<ViewPager2>(R.id.test_series_vp).adapter =
                pagerAdapter
            val tabLayout: TabLayout = requireView().findViewById(R.id.test_series_tl)
            val viewPager: ViewPager2 = requireView().findViewById(R.id.test_series_vp)

            // Link the TabLayout and the ViewPager2 together
            val tabStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                bindTabTitle(tab, position)
            }
            // The mediator asks bindTabTitle for each position, so sectionTitles must already be
            // filled for every fragment.
            TabLayoutMediator(
                tabLayout, viewPager,
                tabStrategy
            ).attach()

            requireView().findViewById<ViewPager2>(R.id.test_series_vp).visibility = View.VISIBLE
            requireView().findViewById<TabLayout>(R.id.test_series_tl).visibility = View.VISIBLE
            requireView().findViewById<ViewPager2>(R.id.test_series_vp).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ViewPager2>(R.id.test_series_vp).visibility =
                View.GONE

            requireView().findViewById<View>(R.id.test_series_booking_layout).visibility =
                View.GONE
            requireView().findViewById<TabLayout>(R.id.test_series_tl).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.tests_not_prepared_include).visibility =
                View.VISIBLE
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse, for example a
     * hex value without the leading "#".
     */
    private fun applyColourTheme(responses: TestSeriesSectionsResponses) {
        val colourHex = responses.testSeriesResponse.testSeries.details.colourHex
        val parsedColor = Color.parseColor(colourHex)
        requireView().findViewById<AppBarLayout>(R.id.test_series_exam_appbar).setBackgroundColor(
            parsedColor
        )
    }

    /**
     * Enrolment uses the id from the response, not the id in the arguments bundle.
     */
    private fun onEnrollClicked(responses: TestSeriesSectionsResponses) {
        val testSeriesId = responses.testSeriesResponse.testSeries.details.id
        loadTestSeries(testSeriesId)
    }

    private fun onLoadingEmpty() = Unit

    /**
     * Shows only the no-network state, fading it in over the hidden spinner, and adds a toast.
     */
    private fun onNetworkError(error: Throwable) {
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility =
            View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility =
            View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.fadeIn(view?.findViewById(UiR.id.empty_state_no_network_container))
        ToastUtils.showToast(requireContext(), getString(ResourceR.string.network_not_found))
    }

    /**
     * Shows only the server-error state, shows a toast with the message NetworkUtils derives from
     * the error, and sends it to analytics.
     */
    private fun onServerError(error: Throwable) {
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility =
            View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.fadeIn(view?.findViewById(UiR.id.empty_state_error_container))

        val msg = NetworkUtils.getErrorDetails(requireContext(), error)
        ToastUtils.showToast(requireContext(), msg)
        postServerError(error)
    }

    private fun postServerError(error: Throwable) {
        val attributes = ErrorStateEventAttributes()
        attributes.setScreen(Analytics.getCurrentScreenName())
        attributes.setErrorMsg(NetworkUtils.getErrorDetails(context, error))
        // The only call is from here, so the recorded location names postServerError in this class
        // rather than the place where the error arose.
        attributes.setFileLineNo(getFileLineNo())
        attributes.setConstantAttributes(requireContext())
        (error as? HttpException)?.let { httpError ->
            attributes.setErrorCode(httpError.response()?.raw()?.code ?: -1)
            attributes.setApi(httpError.response()?.raw()?.request?.url?.toUrl().toString())
        }
        postErrorEvent(attributes, error)
    }

    /**
     * Index 0 is this method and 1 is its caller, so the result names
     * the caller, in the form "Class.method():line".
     */
    private fun getFileLineNo(): String {
        // Example: a class name "a.b.Foo" becomes "Foo". A new Throwable is created for each of
        // the three fields, and each one reads frame 1.
        val className = Throwable().stackTrace[1].className
        val fileName = className.substring(className.lastIndexOf(".") + 1)
        val method = Throwable().stackTrace[1].methodName
        val lineNo = Throwable().stackTrace[1].lineNumber
        return "$fileName.$method():$lineNo"
    }

    /**
     * The app bar and pager are hidden too, so only the spinner shows during a first load.
     */
    private fun showLoading() {
        view?.let {
            it.findViewById<View>(UiR.id.progress_bar_container).visibility = View.VISIBLE
            it.findViewById<View>(UiR.id.empty_state_no_network_container).visibility =
                View.GONE
            it.findViewById<View>(UiR.id.empty_state_error_container).visibility = View.GONE
        }
        requireView().findViewById<AppBarLayout>(R.id.test_series_exam_appbar).visibility =
            View.GONE
        requireView().findViewById<ViewPager2>(R.id.test_series_vp).visibility = View.GONE
    }

    /**
     * Public entry point that posts an enrolment for the given id; the outcome arrives in
     * handleEnrollResult.
     */
    fun loadTestSeries(testSeriesId: String) {
        sectionsViewModel.postEnroll(testSeriesId)
    }

    /**
     * The pager is shown only when an adapter was set up, so a series with no tests keeps it
     * hidden.
     */
    private fun hideLoading() {
        view?.let {
            it.findViewById<View>(UiR.id.progress_bar_container).visibility = View.GONE
            it.findViewById<View>(UiR.id.empty_state_no_network_container).visibility =
                View.GONE
            it.findViewById<View>(UiR.id.empty_state_error_container).visibility = View.GONE
        }
        requireView().findViewById<AppBarLayout>(R.id.test_series_exam_appbar).visibility =
            View.VISIBLE

        if (::pagerAdapter.isInitialized) {
            requireView().findViewById<ViewPager2>(R.id.test_series_vp).visibility = View.VISIBLE
        }
    }

    private fun setMenuButtonVisible(isVisible: Boolean) {
        requireView().findViewById<ImageView>(R.id.menuButton_IV)
            .visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Position indexes sectionTitles directly and throws if the list is shorter than the pager.
     */
    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        tab.text = sectionTitles[position]
    }

    /**
     * Sent only to the BRANCH service. The products list holds the test series object, and the
     * group and target fields fall back to empty strings when their objects are absent.
     */
    private fun trackBranchPurchaseEvent(responses: TestSeriesSectionsResponses) {
        val cartAttributes = CartAttributes()
        cartAttributes.setCurrency("INR")
        val testSeries = responses.testSeriesResponse.testSeries
        val list = ArrayList<Any?>()
        list.add(testSeries)
        cartAttributes.setProducts(list)
        cartAttributes.setProductId(testSeries.details.id)
        cartAttributes.setProductName(testSeries.details.name)
        if (testSeries.details.superGroup != null) {
            cartAttributes.setSuperGroupId(testSeries.details.tSuperGroupIDString!!)
            cartAttributes.setSuperGroupTitle(testSeries.details.tSuperGroupTitleString!!)
        } else {
            cartAttributes.setSuperGroupId("")
            cartAttributes.setSuperGroupTitle("")
        }
        cartAttributes.setContentType("product")
        if (testSeries.details.target != null) {
            cartAttributes.setTargetTitle(testSeries.details.tTargetTitleString!!)
        } else {
            cartAttributes.setTargetTitle("")
        }
        cartAttributes.setPrice(testSeries.pricing.cost)
        val addToCartEvent = AddToCartEvent(cartAttributes)
        addToCartEvent.service = Analytics.ServicesName.BRANCH
        Analytics.trackEvent(addToCartEvent, context)
    }

    /**
     * Only TBPass items are tracked. The discount is old minus new cost, for example 999 minus 499
     * gives 500, and the id, title and duration lists are joined with commas.
     */
    private fun trackCouponApplied(event: CouponDetailsEvent) {
        val item = event.item
        if (item != null && item is TBPass) {
            val paymentAttributes = PaymentAttributes()
            paymentAttributes.setSuccess(event.isSuccess)
            paymentAttributes.setCurrency("INR")
            paymentAttributes.setDiscountOnPossibleAmount(item.cost)
            paymentAttributes.setDiscount(item.oldCost - item.cost)
            paymentAttributes.setCouponCode(event.couponCode)
            paymentAttributes.setPassIds(event.passIdAL.joinToString(",") { it })
            paymentAttributes.setPassTitles(event.passTitleAl.joinToString(",") { it })
            paymentAttributes.setPassDurations(event.passDurationAL.joinToString(",") { it.toString() })
            paymentAttributes.setScreen(Analytics.getCurrentScreenName())
            paymentAttributes.setProductType("GlobalPass")
            paymentAttributes.setPassCost(item.cost)
            paymentAttributes.setOriginalCost(item.oldCost)
            paymentAttributes.setPlatform("Android")

            Analytics.trackEvent(CouponAppliedEvent(paymentAttributes), context)
        }
    }

    /**
     * The screen template is filled with the series name, and the selected exam value is used for
     * both exam id and exam name.
     */
    private fun trackPurchaseCardViewed(responses: TestSeriesSectionsResponses) {
        val testSeries = responses.testSeriesResponse.testSeries
        val viewAttributes = CourseViewAttributes()
        viewAttributes.setProductName(testSeries.details.name)
        viewAttributes.setProductId(testSeries.details.id)
        viewAttributes.setSelectedExamId(MySharedPreferences.getSelectedExam())
        viewAttributes.setSelectedExamName(MySharedPreferences.getSelectedExam())
        viewAttributes.setScreen(
            Analytics.getCurrentScreenName().replace(
                "{testSeriesName}",
                testSeries.details.name, false
            )
        )
        viewAttributes.setTotalTests(testSeries.details.totalTestCount)
        viewAttributes.setCouponApplied(false)
        viewAttributes.setCouponCode("")
        viewAttributes.setGlobalPassExpired(
            MySharedPreferences.globalPass != null &&
                MySharedPreferences.globalPass.expired(Date())
        )
        viewAttributes.setGlobalPassActive(
            MySharedPreferences.globalPass != null &&
                !MySharedPreferences.globalPass.expired(Date())
        )
        viewAttributes.setSource("purchaseCard")
        viewAttributes.setPurchaseCardShown(true)
        viewAttributes.setTbPassExpired(
            MySharedPreferences.getTbPassMeta() != null && !MySharedPreferences.getTbPassMeta().isUnderValidity
        )
        viewAttributes.setTbPassActive(
            MySharedPreferences.getTbPassMeta() != null && MySharedPreferences.getTbPassMeta().isUnderValidity
        )
        viewAttributes.setFree(testSeries.pricing.cost.toInt() == 0)
        viewAttributes.setStartDate(Date())
        viewAttributes.setEndDate(Date())
        // setPassApplicable is called once per entry, so the last entry decides. Example: types
        // ["TBPass", "Course"] end as false.
        if (testSeries.details.purchaseInfo != null) {
            for (purchaseInfo in testSeries.details.purchaseInfo) {
                viewAttributes.setPassApplicable(
                    purchaseInfo?.type == "Both" || (purchaseInfo?.type == "TBPass")
                )
            }
        }
        if (testSeries.details.target != null) {
            viewAttributes.setTargetId(testSeries.details.tTargetIDString!!)
            viewAttributes.setTargetTitle(testSeries.details.tTargetTitleString!!)
        } else {
            viewAttributes.setTargetId("")
            viewAttributes.setTargetTitle("")
        }
        if (testSeries.details.targetGroup != null) {
            viewAttributes.setTargetGroupId(testSeries.details.tTargetGroupIDString!!)
            viewAttributes.setTargetGroupTitle(testSeries.details.tTargetGroupTitleString!!)
        } else {
            viewAttributes.setTargetGroupId("")
            viewAttributes.setTargetGroupTitle("")
        }
        if (testSeries.details.superGroup != null) {
            viewAttributes.setSuperGroupId(testSeries.details.tSuperGroupIDString!!)
            viewAttributes.setSuperGroupTitle(testSeries.details.tSuperGroupTitleString!!)
        } else {
            viewAttributes.setSuperGroupId("")
            viewAttributes.setSuperGroupTitle("")
        }
        Analytics.trackEvent(TestSeriesVisitedEvent(viewAttributes), context)
    }

    private fun trackPurchaseCardEvent(
        responses: TestSeriesSectionsResponses,
        button_title: String,
    ) {
        val testSeries = responses.testSeriesResponse.testSeries

        val testSeriesInfo = TestSeriesInfo()
        testSeriesInfo.setProductName(testSeries.details.name)
        testSeriesInfo.setProductId(testSeries.details.id)
        testSeriesInfo.setProductCost(testSeries.pricing.cost.toInt())
        testSeriesInfo.setPurchaseCardShown(true)
        testSeriesInfo.setScreen(Analytics.getCurrentScreenName())
        testSeriesInfo.setTotalTests(testSeries.details.totalTestCount)
        testSeriesInfo.setCouponApplied(false)
        testSeriesInfo.setGlobalPassExpired(
            MySharedPreferences.globalPass != null && MySharedPreferences.globalPass.expired(Date())
        )
        testSeriesInfo.setGlobalPassActive(
            MySharedPreferences.globalPass != null && !MySharedPreferences.globalPass.expired(Date())
        )
        testSeriesInfo.setSource("PurchaseCard")
        testSeriesInfo.setCouponCode("")
        testSeriesInfo.setTbPassExpired(
            MySharedPreferences.getTbPassMeta() != null && !MySharedPreferences.getTbPassMeta().isUnderValidity
        )
        testSeriesInfo.setTbPassActive(
            MySharedPreferences.getTbPassMeta() != null && MySharedPreferences.getTbPassMeta().isUnderValidity
        )
        // Here the series counts as free when the cost truncates to 0 or 1; for example, 1.9
        // becomes 1.
        testSeriesInfo.setFree(testSeries.pricing.cost.toInt() <= 1)
        // The exam group is looked up by the selected exam and is null when that exam is not in
        // the map.
        testSeriesInfo.setExamGroup(
            ExamConstants.ExamGroups.examMap[MySharedPreferences.getSelectedExam()]
        )

        if (testSeries.details.target != null) {
            testSeriesInfo.setTargetId(testSeries.details.tTargetIDString!!)
            testSeriesInfo.setTargetTitle(testSeries.details.tTargetTitleString!!)
        } else {
            testSeriesInfo.setTargetId("")
            testSeriesInfo.setTargetTitle("")
        }
        if (testSeries.details.targetGroup != null) {
            testSeriesInfo.setTargetGroupId(testSeries.details.tTargetGroupIDString!!)
            testSeriesInfo.setTargetGroupTitle(testSeries.details.tTargetGroupTitleString!!)
        } else {
            testSeriesInfo.setTargetGroupId("")
            testSeriesInfo.setTargetGroupTitle("")
        }
        if (testSeries.details.superGroup != null) {
            testSeriesInfo.setSuperGroupId(testSeries.details.tSuperGroupIDString!!)
            testSeriesInfo.setSuperGroupTitle(testSeries.details.tSuperGroupTitleString!!)
        } else {
            testSeriesInfo.setSuperGroupId("")
            testSeriesInfo.setSuperGroupTitle("")
        }
        testSeriesInfo.setClickText(button_title)

        Analytics.trackEvent(InitiatePurchaseEvent(testSeriesInfo), context)
    }

    private fun trackPassPopupShown(responses: TestSeriesSectionsResponses, pass: TBPass) {
        val purchaseAttributes = PurchaseAttributes()
        purchaseAttributes.setCurrency("INR")
        val testSeries = responses.testSeriesResponse.testSeries
        val list = ArrayList<Any?>()
        list.add(testSeries)
        purchaseAttributes.setProducts(list)
        purchaseAttributes.setProductId(testSeries.details.id)
        purchaseAttributes.setProductName(testSeries.details.name)
        if (testSeries.details.superGroup != null) {
            purchaseAttributes.setSuperGroupId(testSeries.details.tSuperGroupIDString!!)
            purchaseAttributes.setSuperGroupTitle(testSeries.details.tSuperGroupTitleString!!)
        } else {
            purchaseAttributes.setSuperGroupId("")
            purchaseAttributes.setSuperGroupTitle("")
        }
        purchaseAttributes.setContentType("product")
        if (testSeries.details.target != null) {
            purchaseAttributes.setTargetTitle(testSeries.details.tTargetTitleString!!)
        } else {
            purchaseAttributes.setTargetTitle("")
        }

        purchaseAttributes.setPassDuration(pass.durationInDays)
        purchaseAttributes.setOldCost(pass.oldCost)
        purchaseAttributes.setCost(pass.cost)
        purchaseAttributes.setPurchasedItemName(testSeries.details.name)
        purchaseAttributes.setPassPurchase(true)
        purchaseAttributes.setQuantity(1)
        // Logged in means a non-empty stored user id.
        purchaseAttributes.setIsLoggedIn(!TextUtils.isEmpty(MySharedPreferences.getUserId()))
        purchaseAttributes.setPassExpired(
            MySharedPreferences.getTbPassMeta() != null && !MySharedPreferences.getTbPassMeta().isUnderValidity
        )
        // Hours left default to 0 when no pass metadata is stored.
        purchaseAttributes.setPassHoursLeft(
            if (MySharedPreferences.getTbPassMeta() != null) MySharedPreferences.getTbPassMeta().hoursLeft else 0
        )
        purchaseAttributes.setPassActive(
            MySharedPreferences.getTbPassMeta() != null && MySharedPreferences.getTbPassMeta().isUnderValidity
        )

        // If the popup itself is the current screen, the previous screen is reported, so the event
        // names the screen the popup was opened from.
        purchaseAttributes.setScreen(
            if (Analytics.getCurrentScreenName() == "Pass Popup") {
                Analytics.getPreviousScreenName()
            } else {
                Analytics.getCurrentScreenName()
            }
        )
        purchaseAttributes.setCouponApplied(false)
        Analytics.trackEvent(PassPurchaseEvent(purchaseAttributes), context)
    }

    /**
     * Sends nothing if no response has loaded; called only after a successful enrolment.
     */
    private fun trackEnrollmentStarted() {
        val currentResponses = responses
        if (currentResponses != null) {
            val testSeries = currentResponses.testSeriesResponse.testSeries
            val enrolledAttributes = CourseProductInfo()
            enrolledAttributes.setProductName(testSeries.details.name)
            enrolledAttributes.setProductId(testSeries.details.id)
            enrolledAttributes.setProductCost(testSeries.pricing.cost.toInt())
            enrolledAttributes.setSelectedExamId(MySharedPreferences.getSelectedExam())
            enrolledAttributes.setSelectedExamName(MySharedPreferences.getSelectedExam())
            enrolledAttributes.setScreen(Analytics.getCurrentScreenName())
            enrolledAttributes.setGlobalPassExpired(
                MySharedPreferences.globalPass != null && MySharedPreferences.globalPass.expired(Date())
            )
            enrolledAttributes.setGlobalPassActive(
                MySharedPreferences.globalPass != null && !MySharedPreferences.globalPass.expired(Date())
            )
            enrolledAttributes.setSource("purchaseCard")
            enrolledAttributes.setTbPassExpired(
                MySharedPreferences.getTbPassMeta() != null && !MySharedPreferences.getTbPassMeta().isUnderValidity
            )
            enrolledAttributes.setTbPassActive(
                MySharedPreferences.getTbPassMeta() != null && MySharedPreferences.getTbPassMeta().isUnderValidity
            )
            enrolledAttributes.setFree(testSeries.pricing.cost.toInt() == 0)

            if (testSeries.details.target != null) {
                enrolledAttributes.setTargetId(testSeries.details.tTargetIDString!!)
                enrolledAttributes.setTargetTitle(testSeries.details.tTargetTitleString!!)
            } else {
                enrolledAttributes.setTargetId("")
                enrolledAttributes.setTargetTitle("")
            }
            if (testSeries.details.targetGroup != null) {
                enrolledAttributes.setTargetGroupId(testSeries.details.tTargetGroupIDString!!)
                enrolledAttributes.setTargetGroupTitle(testSeries.details.tTargetGroupTitleString!!)
            } else {
                enrolledAttributes.setTargetGroupId("")
                enrolledAttributes.setTargetGroupTitle("")
            }
            if (testSeries.details.superGroup != null) {
                enrolledAttributes.setSuperGroupId(testSeries.details.tSuperGroupIDString!!)
                enrolledAttributes.setSuperGroupTitle(testSeries.details.tSuperGroupTitleString!!)
            } else {
                enrolledAttributes.setSuperGroupId("")
                enrolledAttributes.setSuperGroupTitle("")
            }
            val enrolledEvent = TestSeriesEnrolledEvent(enrolledAttributes)
            Analytics.trackEvent(enrolledEvent, context)
        }
    }

    /**
     * Runs before the activity finishes, while responses still holds the series that was left.
     */
    private fun trackUnenrolled() {
        val currentResponses = responses
        if (currentResponses != null) {
            val testSeries = currentResponses.testSeriesResponse.testSeries
            val atrributes = TestSeriesUnenrolledAtrributes()
            atrributes.setProductID(testSeries.details.id)
            atrributes.setProductName(testSeries.details.name)
            atrributes.setScreen(Analytics.getCurrentScreenName())
            atrributes.setTarget(
                if (testSeries.details.target != null) testSeries.details.tTargetTitleString!! else ""
            )

            Analytics.trackEvent(TestSeriesUnenrolledEvent(atrributes), context)
        }
    }

    /**
     * Unlike the cart and purchase events, the products list here holds the whole response object,
     * and the event uses the view's context.
     */
    private fun trackTestSeriesViewed(responses: TestSeriesSectionsResponses) {
        val contentAttributes = EventDetailsState()
        val testSeries = responses.testSeriesResponse.testSeries
        contentAttributes.setProductId(testSeries.details.id)
        val list = ArrayList<Any?>()
        list.add(responses)
        contentAttributes.setProducts(list)
        var superGroupId = ""
        var superGroupTitle = ""
        var targetTitle = ""
        if (testSeries.details.target != null) {
            targetTitle = testSeries.details.tTargetTitleString!!
        }
        if (testSeries.details.superGroup != null) {
            superGroupId = testSeries.details.tSuperGroupIDString!!
            superGroupTitle = testSeries.details.tSuperGroupTitleString!!
        }
        contentAttributes.setSuperGroupId(superGroupId)
        contentAttributes.setTargetTitle(targetTitle)
        contentAttributes.setProductName(testSeries.details.name)
        contentAttributes.setContentType("product")
        contentAttributes.setSuperGroupTitle(superGroupTitle)
        contentAttributes.setCurrency("INR")
        contentAttributes.setPrice(testSeries.pricing.cost.toInt())
        Analytics.trackEvent(ViewContentEvent(contentAttributes), requireView().context)
    }

    /**
     * Sends the screen name with the series name filled in, after the template-only name sent from
     * onResume.
     */
    private fun trackScreenViewed(responses: TestSeriesSectionsResponses) {
        val screenName =
            "Test Series Individual - {testSeriesName}"
                .replace(
                    "{testSeriesName}",
                    responses.testSeriesResponse.testSeries.details.name,
                    false
                )

        Analytics.trackScreen(ScreenEvent(screenName), context)
    }

    /**
     * Runs only when analyticsEnabled was true at construction; it sets one custom Intercom user
     * attribute holding the filled screen name.
     */
    private fun updateIntercomAttributes(responses: TestSeriesSectionsResponses) {
        if (analyticsEnabled) {
            val screenName =
                "Test Series Individual - {testSeriesName}"
                    .replace(
                        "{testSeriesName}",
                        responses.testSeriesResponse.testSeries.details.name,
                        false
                    )
            val attributes =
                UserAttributes.Builder()
                    .withCustomAttribute("currentScreenName", screenName)
                    .build()
            Intercom.client().updateUser(attributes)
        }
    }

    companion object {
        val BUNDLE_KEY = "test_series_bundle"
        val TAG = "TestSeriesSectionsFragment"

        /** The names the screen's activity reads the same key and tag by. */
        val bundleKeyName get() = BUNDLE_KEY
        val tagName get() = TAG

        /**
         * The bundle becomes the arguments as given, so the caller must put a
         * TestSeriesSectionsBundle under BUNDLE_KEY. A null bundle leads to the invalid-id toast
         * and the activity finishing.
         */
        fun newInstance(bundle: Bundle?): TestSeriesSectionsFragment {
            val fragment = TestSeriesSectionsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
