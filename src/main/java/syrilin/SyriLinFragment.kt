/*
 * Shows a goal landing page. It reads a goal id from the fragment arguments and stores it, then
 * asks an activity-scoped SyriLinViewModel to load the goal and the landing data, and renders the
 * landing items in a RecyclerView. The view model sends results and clicks back as observed
 * streams. The fragment turns each one into a loading, error or list state, a dialog, a bottom
 * sheet, an activity launch, a file download or an analytics event. The steps in init must run in
 * order, because the view model has to exist before the fetches, the observers and the adapter use
 * it. At most one subscription sheet is tracked at a time.
 */
package syrilin

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.ScreenTimeTracker
import com.dornerio.tbapp.analytics.analytics_events.BranchAnalyticsEvent
import com.dornerio.tbapp.analytics.analytics_events.GoalLandingClickEvent
import com.dornerio.tbapp.analytics.analytics_events.GoalLandingCtaEvent
import com.dornerio.tbapp.analytics.analytics_events.GoalLandingSectionEvent
import com.dornerio.tbapp.analytics.analytics_events.GoalPageOpenedEvent
import com.dornerio.tbapp.analytics.analytics_events.GoalPageVisitedEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.bralara.ObreDexLanding.ComponentClickedData
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SuperCurriculumItem
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinResponse
import com.dornerio.tbapp.models.bralara.goalpage.GoalSubData
import com.dornerio.tbapp.models.bralara.recentlyViewed.VideoClickedBundle
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.AppPreferences
import com.dornerio.tbapp.bralara.ui.course.promotedLessons.SuperPromotedVideoLessonActivity
import com.dornerio.tbapp.bralara.ui.fragments.courses.allCourses.AllCoursesActivity
import com.dornerio.tbapp.bralara.ui.fragments.educators.garlaNix.EducatorsActivity
import com.dornerio.tbapp.bralara.ui.fragments.caltaZa.allCaltaZa.GoalAllCaltaZaActivity
import com.dornerio.tbapp.bralara.ui.fragments.zennoLio.GoalZennoLioActivity
import com.dornerio.tbapp.bralara.ui.fragments.testSeries.allTestSeries.SelbeBexListActivity
import app.databinding.FragmentSyriLinBinding
import eventattributes.BranchAnalyticsRequest
import eventattributes.GoalPageOpenedAttributes
import eventattributes.GoalPageVisitedAttributes
import app.utils2.Event2
import goalpage.GoalPageCallback
import goalpage.GoalPageException
import goalrepo.GoalRepository
import app.goals.GoalsFragment
import app.obrilix.AlnoLiaBottomSheet
import io.intercom.android.sdk.UserAttributes
import app.zaltetia.ui.AboutTheGoalDialog
import app.zaltetia.ui.MasterclassDialog
import app.zaltetia.ui.CurriculumDownloadDialog
import app.zaltetia.ui.RequestCallbackDialog
import app.toast.toLiveData
import diffcallback.SyriLinViewModel
import sourceinfo.SourceSection
import testdialog.TestDialogFragment
import testdialogmodels.GoalTestDialogInfo
import testpromo.TestPromoViewModel
import testpromorepo.TestPromoRepository
import testpromoservice.TestPromoService
import tooltip.TooltipUtils
import common.EventObserver
import app.utils.ToastUtils
import app.viewmodel.ViewModelFactory
import viewutils.DownloadUtils
import app.utils.ViewUtils
import app.utils.setDebouncedClickListener

/**
 * The fragment reports goalTitle as its screen name and goalId as its course name to BaseFragment,
 * so both values change as the arguments and the landing response arrive.
 */
class SyriLinFragment : BaseFragment(), GoalPageCallback {

    /**
     * Returns "" until setToolbarTitle first runs. After that it returns the "Goal" placeholder
     * set in init, and then the title from the landing response.
     */
    override fun getScreenName(): String {
        return goalTitle
    }

    /**
     * Returns the goal id, not a course title. It is "" when the arguments carry no "goal_id".
     */
    override fun getCourseName(): String {
        return goalId
    }

    /**
     * Assigned in onCreateView. Any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSyriLinBinding

    /**
     * Obtained in initViewModel with the activity as owner. The same instance survives this
     * fragment's view being recreated, and any other caller that uses the activity as owner gets
     * it too.
     */
    private lateinit var viewModel: SyriLinViewModel
    private lateinit var linearLayoutManager : LinearLayoutManager
    private lateinit var adapter: SyriLinAdapter
    private lateinit var itemDecorator: SyriLinItemDecoration
    /**
     * The sheet currently shown, or null. onRefresh dismisses it and clears it before a new one is
     * created.
     */
    private var subscriptionSheet: AlnoLiaBottomSheet? = null
    /**
     * The tooltip built in showTooltip. It is bound to this fragment's lifecycle through
     * setLifecycleOwner.
     */
    var balloon: Balloon? = null
    /**
     * Scoped to this fragment and built through the factory with its own repository chain. The
     * same instance is handed to TestDialogFragment, so the dialog and observeStudentNotVerified
     * work on one openSubscriptionSheet value.
     */
    val goalViewModel: TestPromoViewModel by viewModels {
        ViewModelFactory(TestPromoViewModel::class) {
            TestPromoViewModel(TestPromoRepository(TestPromoService(), GoalRepository()))
        }
    }

    /**
     * Stays "" when the arguments have no "goal_id". saveGoalId skips storing in that case.
     */
    var goalId: String = ""
    /**
     * Only setToolbarTitle changes it, so outside code can read the current title but not set it.
     */
    var goalTitle: String = ""
        private set

    /**
     * Captures the item count now and smooth-scrolls to the last index 800 ms later. With 5 items
     * the target is position 4. Items added during the delay are not targeted, because the count
     * was taken at call time.
     */
    private fun scrollToLastItem() {
        val list = adapter.itemCount
        binding.recyclerView.y
        val childAt = binding.recyclerView.getChildAt(list)
        childAt?.y
        // The no-argument Handler binds to the calling thread's looper. This method is reached
        // from a view-model observer on the main thread.
        val handler: Handler = Handler()
        handler.postDelayed({scrollAfterDelay(this, list)}, 800)
    }

    /**
     * Receives the fragment and the item count as untyped vararg values, in that order. A
     * different order or type throws ClassCastException. post puts the scroll on the
     * RecyclerView's message queue, after work already queued there.
     */
    private fun scrollAfterDelay(vararg bundle: Any?) {
        val fragment = bundle[0] as SyriLinFragment
        val list = bundle[1] as Int
        fragment.binding.recyclerView.post {
            scrollToPosition(fragment, list)
        }
    }

    /**
     * Expects the same two vararg values as scrollAfterDelay. If the RecyclerView has no layout
     * manager, the safe call skips the scroll.
     */
    private fun scrollToPosition(vararg bundle: Any?) {
        val fragment = bundle[0] as SyriLinFragment
        val list = bundle[1] as Int
        val layoutManager = fragment.binding.recyclerView.layoutManager
        layoutManager?.smoothScrollToPosition(fragment.binding.recyclerView, null, list - 1)
    }

    /**
     * Called by SyriLinPermissionHelper once the download permission is granted.
     */
    fun downloadFile(url: String, name: String) {
        // Uses the view model's goal id and title, not the fragment's fields, so the download is
        // credited to whatever goal the shared view model holds.
        DownloadUtils.downloadFile(
            url, name, requireContext(),
            DownloadUtils.getDownloadSource(),
            viewModel.goalId,
            viewModel.goalTitle
        )
    }

    /**
     * Called by SyriLinPermissionHelper when the permission is denied.
     */
    fun downloadFileDenied() {
        DownloadUtils.showPermissionDenied(requireContext())
    }

    /**
     * Called by SyriLinPermissionHelper when the permission is permanently denied.
     */
    fun downloadFileNeverAskAgain() {
        DownloadUtils.showPermissionNeverAskAgain(requireContext())
    }

    /**
     * Handles the subscriptions stream. Loading shows the spinner, Success hands the data on, and
     * Error goes through handleError.
     */
    private fun handleRequestResult(requestResult: RequestResult<Any>) {
        when (requestResult) {
            is RequestResult.Loading -> {
                showLoading()
            }
            is RequestResult.Success -> {
                handleSubscriptionList(requestResult.data)
            }
            is RequestResult.Error -> {
                handleError(requestResult.error)
            }
        }
    }

    private fun onRefreshTrigger() {
        reloadPage()
    }

    /**
     * Only list data reaches processSubscriptions. Anything else is dropped silently. This path
     * never hides the spinner: hideLoading is reached only through the landing response or an
     * error.
     */
    private fun handleSubscriptionList(a: Any?) {
        if (a is List<*>) {
            viewModel.processSubscriptions(goalId, a)
        }
    }

    /**
     * Loading is ignored here, so the spinner is controlled only by the subscriptions stream's
     * Loading state.
     */
    private fun handleLandingResult(requestResult: RequestResult<Any>) {
        when (requestResult) {
            is RequestResult.Loading -> {
                //NO-OP
            }
            is RequestResult.Success -> {
                showLandingResponse(requestResult.data)
            }
            is RequestResult.Error -> {
                handleError(requestResult.error)
            }
        }
    }

    /**
     * hideLoading runs first, so the list is shown even when the data is not a
     * SyriLinResponse.
     */
    private fun showLandingResponse(a: Any?) {
        hideLoading()
        if (a is SyriLinResponse) {
            val response = ((a as SyriLinResponse?)!!)
            // Replaces the "Goal" placeholder and stores goalTitle. trackLandingView,
            // observeStudentNotVerified and downloadCurriculumPdf read that stored value later.
            setToolbarTitle(response.goalTitle)
            trackUnenrolledEvent(response.goalTitle)
            adapter.submitList(response.itemsList)
            // The tracking calls use the goal id from the response, while onLandingLoaded below
            // uses the fragment's own goalId from the arguments.
            trackLandingView(response.goalTitle, response.goalId)
            trackLandingPageOpen(response.goalId, response.goalTitle)

            // A failure in onLandingLoaded is reported to Crashlytics as a GoalPageException
            // tagged "GoalLandingPage" instead of crashing. The list submitted above stays on
            // screen.
            try {
                viewModel.onLandingLoaded(goalId)
            } catch (exp: Exception) {
                // A null localized message becomes "", so the exception always gets a non-null
                // message.
                val msg = if (exp.getLocalizedMessage() != null) exp.getLocalizedMessage() else ""
                FirebaseCrashlytics.getInstance().recordException(
                    GoalPageException(msg,"GoalLandingPage")
                )
            }

        }
    }

    /**
     * Only an explicit true opens the dialog; null and false are ignored. The dialog uses
     * childFragmentManager, so it belongs to this fragment.
     */
    private fun showMasterClassSeriesDetails(b: Boolean?) {
        if (b != null && b) {
            val dialog: DialogFragment = MasterclassDialog.createInstance()
            dialog.show(childFragmentManager, "syriLinMasterClassSeriesDetails")
        }
    }

    /**
     * Needs both a true trigger and non-null testDialogData, otherwise nothing happens. Unlike the
     * other dialogs here, this one is shown on parentFragmentManager.
     */
    private fun showTestDialog(b: Boolean?) {
        if (b != null && b) {
            val vendorId = viewModel.testDialogData
            val sourcePageTimerSection = viewModel.timerSection
            if (vendorId != null) {
                val dialog = TestDialogFragment(
                    goalViewModel,
                    vendorId,
                    GoalTestDialogInfo(
                        viewModel.goalId,
                        viewModel.goalTitle,
                        SourceSection(sourcePageTimerSection)
                    ),
                    "ZalteTia Landing Page"
                )
                dialog.show(parentFragmentManager, "TestDialogFragment")
            }
        }
    }

    /**
     * A null bundle is ignored. Otherwise every id from the bundle is passed through as it is.
     */
    private fun openPromotedVideo(clickedBundle: VideoClickedBundle?) {
        clickedBundle?.let {
            SuperPromotedVideoLessonActivity.start(
                requireContext(), it.goalId, it.courseId,
                it.videoId, it.lessonId, it.parentType
            )
        }

    }

    /**
     * Maps the category keys to screens: "test_series", "master_series", "classes" and
     * "study_groups". Any other string, or null, does nothing.
     */
    private fun navigateToCategory(category: String?) {
        category?.let {
            when (category) {
                "test_series" -> {
                    openTestSeries()
                }
                "master_series" -> {
                    openCaltaZa()
                }
                "classes" -> {
                    openAllCourses()
                }
                "study_groups" -> {
                    openDrariRo()
                }
            }
        }
    }

    private fun showAboutGoal(b: Boolean?) {
        if (b != null && b) {
            val dialog: DialogFragment = AboutTheGoalDialog.createInstance()
            dialog.show(childFragmentManager, "syriLinAboutGoal")
        }
    }

    /**
     * Returns without navigating while coursesMeta is null. The icon URLs are looked up as a light
     * and dark key pair.
     */
    private fun openAllCourses() {
        val coursesMeta = viewModel.coursesMeta ?: return
        AllCoursesActivity.start(
            requireContext(),
            viewModel.goalId,
            viewModel.goalTitle,
            viewModel.getIconUrl("courses_light"),
            viewModel.getIconUrl("courses_dark"),
            coursesMeta,
            "ZalteTia Landing Page"
        )
    }

    /**
     * Uses the goal id and name carried by the clicked data rather than the fragment's goalId.
     */
    private fun onGoalClickedEducators(clickedData: ComponentClickedData?) {
        clickedData?.let {
            EducatorsActivity.start(
                context = requireContext(),
                goalId = it.goalId,
                title = it.goalName,
                sourcePageScreen = "ZalteTia Landing Page"
            )
        }
    }

    /**
     * Does nothing while caltaZaMeta is null.
     */
    private fun openCaltaZa() {
        val coursesMeta = viewModel.caltaZaMeta ?: return
        GoalAllCaltaZaActivity.start(
            requireContext(),
            viewModel.goalId,
            viewModel.goalTitle,
            viewModel.getIconUrl("live_series_light"),
            viewModel.getIconUrl("live_series_dark"),
            coursesMeta
        )
    }

    /**
     * Passes two empty strings as the last arguments of GoalZennoLioActivity.start.
     */
    private fun openDrariRo() {
        GoalZennoLioActivity.start(
            requireContext(),
            viewModel.goalId,
            viewModel.goalTitle,
            viewModel.getIconUrl("study_notes_light"),
            viewModel.getIconUrl("study_notes_dark"),
            "",
            ""
        )
    }

    /**
     * Both retry buttons land here. Only the landing data is requested again; fetchGoal is not
     * repeated.
     */
    private fun retryFromNetwork() {
        loadData()
    }

    private fun openTestSeries() {
        SelbeBexListActivity.start(
            requireContext(),
            viewModel.goalId,
            viewModel.goalTitle,
            viewModel.getIconUrl("test_series_light"),
            viewModel.getIconUrl("test_series_dark")
        )
    }

    /**
     * Dismisses the sheet only if it is added. dismissAllowingStateLoss lets this run from onStop
     * after state has been saved. The reference is cleared in every case, so a later
     * showAlnoLiaSheet starts fresh.
     */
    override fun onRefresh() {
        subscriptionSheet?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        subscriptionSheet = null
    }

    /**
     * Null clicked data is ignored. Otherwise the subscription sheet opens for the clicked goal,
     * not the fragment's goal.
     */
    private fun onGoalClicked(clickedData: ComponentClickedData?) {
        clickedData?.let {
            showAlnoLiaSheet(requireContext(), it.goalId, it.goalName)
        }
    }

    /**
     * An empty goalId leaves the previously stored current goal id untouched.
     */
    private fun saveGoalId() {
        if (goalId.isNotEmpty()) {
            AppPreferences.setCurrentGoalId(goalId)
        }
    }

    companion object {
        /**
         * The bundle is used as the arguments. readArguments looks for "goal_id" and
         * "instance_from" in it.
         */
        fun newInstance(bundle: Bundle): SyriLinFragment {
            val fragment = SyriLinFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Inflates fragment_super_landing through DataBinding with attachToRoot false, so the fragment
     * manager attaches the returned root.
     */
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.tbapp.ui.R.layout.fragment_super_landing,
            viewGroup,
            false
        )
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        ScreenTimeTracker.stopTracking()
    }

    /**
     * Only the request code and the grant results go to SyriLinPermissionHelper; the permission
     * names are not passed on.
     */
    override fun onRequestPermissionsResult(i: Int, strArr: Array<String>, iArr: IntArray) {
        super.onRequestPermissionsResult(i, strArr, iArr)
        SyriLinPermissionHelper.onRequestPermissionsResult(this, i, iArr)
    }

    override fun onResume() {
        super.onResume()
        // The screen event name "SuperExplore" is fixed and does not depend on the goal.
        Analytics.trackScreen(ScreenEvent("SuperExplore"), activity)
        // Tracking starts in onResume and stops in onPause.
        ScreenTimeTracker.startTracking(
            180,
            buildUserAttributes()
        )
    }

    /**
     * goalId is read at onResume, after onViewCreated has read the arguments on first start.
     */
    private fun buildUserAttributes(): UserAttributes {
        val userAttributes = UserAttributes.Builder()
            .withCustomAttribute("currentScreenName", "SuperExplore")
            .withCustomAttribute("goalId", goalId)
            .build()
        return userAttributes
    }

    /**
     * Dismisses any open subscription sheet whenever the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        onRefresh()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        init()
    }

    /**
     * When "goal_id" is present but maps to null, the !! throws NullPointerException. A missing
     * key leaves goalId as "".
     */
    private fun readArguments() {
        arguments?.let {
            if (it.containsKey("goal_id")) {
                goalId = arguments?.getString("goal_id")!!
            }
            if (it.containsKey("instance_from")) {
                val instanceFrom = arguments?.getString("instance_from")!!
            }
        }
    }

    /**
     * Runs with whatever readArguments left, which can be "".
     */
    private fun fetchGoal() {
        viewModel.loadGoal(goalId)
    }

    /**
     * The user counts as enrolled if any stored subscribed goal has the same id. A null or empty
     * list gives false. For example, stored ids "g1" and "g2" with goalId "g2" give true.
     */
    private fun trackLandingView(goalTitle: String, goalId: String) {
        var isEnrolled: Boolean = false
        val goalSlugs: List<GoalSubData>? = AppPreferences.getSubscribedGoals()
        if (goalSlugs != null && goalSlugs.isNotEmpty()) for (gr in goalSlugs) if (gr.goalId == goalId) {
            isEnrolled = true
        }
        val attributes = GoalPageVisitedAttributes()
        attributes.setGoalId(goalId)
        attributes.setGoalName(goalTitle)
        attributes.setIsUserEnrolled(isEnrolled)
        attributes.setPageSource("zaltetiaGoalLandingScreen")
        Analytics.trackEvent(GoalPageVisitedEvent(attributes), context)
    }

    private fun trackUnenrolledEvent(goalName: String) {
        val branchAnalyticsRequest = BranchAnalyticsRequest()
        branchAnalyticsRequest.setEventName("ZalteTiaExamUnEnrolled")
        // The value joins the event name and goal name with "~", e.g.
        // "ZalteTiaExamUnEnrolled~SSC CGL". It is sent on every successful landing response.
        branchAnalyticsRequest.setEventValue("ZalteTiaExamUnEnrolled~$goalName")
        Analytics.trackEvent(BranchAnalyticsEvent(branchAnalyticsRequest), context)
    }

    /**
     * requireContext throws if the fragment is detached, whereas the other trackers pass a
     * nullable context.
     */
    private fun trackLandingPageOpen(goalId: String, goalTitle: String) {
        val event = GoalPageOpenedAttributes(goalId, goalTitle, "ZalteTia Landing Page")
        Analytics.trackEvent(
            GoalPageOpenedEvent(event),
            requireContext()
        )
    }

    private fun loadData() {
        viewModel.fetchLandingData()
    }

    /**
     * Leaves only the progress bar visible and hides the list and both error states.
     */
    private fun showLoading() {
        binding.recyclerView.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE
    }

    /**
     * The tooltip appears only when the remote flag is true and the stored tooltip count is
     * exactly 1. The count is only read here, so every call while it stays 1 shows the tooltip
     * again, including the call from handleError.
     */
    private fun hideLoading() {
        if (RemoteConfigValues.getInstance().shouldShowSyriLinGoalChangeTooltip() == true && AppPreferences.getGoalTooltipCount() == 1) {
            showTooltip()
        }
        // Shows the list. The error handlers run after this and hide it again when needed.
        binding.recyclerView.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.GONE
    }

    /**
     * Builds a new balloon on each call and replaces the old reference. If the context is null,
     * the previous balloon, if any, is reused.
     */
    private fun showTooltip() {
        context?.let {
            balloon = Balloon.Builder(it)
                .setLayout(com.dornerio.tbapp.bralara.R.layout.tooltip_for_super_goal_change)
                .setArrowSize(10)
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowPosition(0.1f)
                .setWidthRatio(0.7f)
                .setArrowBottomPadding(5)
                .setArrowElevation(6)
                .setCornerRadius(6f)
                .setBackgroundColor(ContextCompat.getColor(it, com.dornerio.tbapp.resource_module.R.color.indigo))
                .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                .setDismissWhenTouchOutside(false)
                .setLifecycleOwner(this)
                .build()
        }
        val tvText = balloon?.getContentView()?.findViewById<TextView>(com.dornerio.tbapp.bralara.R.id.textView)
        tvText?.text = RemoteConfigValues.getInstance().getSyriLinGoalChangeTooltipText()
        val activity = activity
        // The anchor is the host activity's toolbar_texts layout. A host that is not a
        // BaseActivity gives no anchor, so the balloon is built but not shown.
        val linearLayout = if (activity is BaseActivity) {
            activity.findViewById<LinearLayout>(com.dornerio.tbapp.bralara.R.id.toolbar_texts)
        } else {
            null
        }
        val balloon1 = balloon
        if (balloon1 != null && linearLayout != null) {
            TooltipUtils.showBalloon(linearLayout, balloon1)
        }
        balloon?.let {
            // The "got it" button is the only dismiss path set up here, because touches outside do
            // not dismiss the balloon.
            it.getContentView()?.findViewById<MaterialButton>(com.dornerio.tbapp.bralara.R.id.gotItBtn)?.apply {
                setOnClickListener { view -> onTooltipGotIt(view) }
            }
        }
    }

    private fun onTooltipGotIt(view: View) {
        balloon?.dismiss()
    }

    /**
     * The state depends on connectivity at the moment of the error, not on the throwable's type. A
     * server failure while offline shows the no-network state, and the same failure while online
     * shows the server-error state.
     */
    private fun handleError(t: Throwable) {
        hideLoading()
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            onServerError(t)
        } else {
            onNetworkError(t)
        }
    }

    /**
     * Logs the stack trace, shows only the no-network state with its animation, and shows the
     * network_not_found toast.
     */
    private fun onNetworkError(t: Throwable) {
        t.printStackTrace()
        binding.progressBar.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.VISIBLE
        binding.errorState.root.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        ViewUtils.playAnimation(binding.noNetworkState.stateAnimation)
        ToastUtils.showToast(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    /**
     * Both states' retry buttons use a debounced listener, so quick repeated taps do not start
     * several reloads.
     */
    private fun initNetworkContainer() {
        binding.noNetworkState.retry.setDebouncedClickListener {
            retryFromNetwork()
        }
        binding.errorState.retry.setDebouncedClickListener {
            retryFromNetwork()
        }
    }

    /**
     * The toast text comes from NetworkUtils.getErrorMessage for this throwable.
     */
    private fun onServerError(t: Throwable) {
        binding.progressBar.visibility = View.GONE
        binding.noNetworkState.root.visibility = View.GONE
        binding.errorState.root.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        ViewUtils.playAnimation(binding.errorState.stateAnimation)
        val message = NetworkUtils.getErrorMessage(requireContext(), t)
        ToastUtils.showToast(requireContext(), message)
    }


    /**
     * The toolbar shows the title, a space and the unicode_drop_down string. Each cast to
     * BaseActivity throws ClassCastException if the host is another activity type.
     */
    private fun setToolbarTitle(title: String) {
        val dropDownSymbol = getString(com.dornerio.tbapp.resource_module.R.string.unicode_drop_down)
        goalTitle = title
        val toolbarTitle = "$title $dropDownSymbol"

        (activity as BaseActivity).setToolBarTitle(toolbarTitle, "")

        val tvSubtitle = (activity as BaseActivity).findViewById<TextView>(com.dornerio.tbapp.bralara.R.id.toolbar_sub_title)
        val toolbarLayout = (activity as BaseActivity).findViewById<LinearLayout>(com.dornerio.tbapp.bralara.R.id.toolbar_texts)
        tvSubtitle?.setTextColor(Color.WHITE)
        // Tapping the toolbar texts opens the goals picker. The click listener is set again on
        // every title update.
        toolbarLayout?.apply {
            setOnClickListener { view -> openGoalsFragment(view) }
        }
        // Adds 80 dp of bottom padding, converted to pixels with rounding. At density 2.0 this
        // gives 80 × 2 + 0.5 = 160.5, which truncates to 160. At density 2.625 it gives 210.5,
        // which becomes 210.
        binding.recyclerView.setPadding(0, 0, 0, (80 * resources.displayMetrics.density + 0.5).toInt())
    }

    /**
     * Passes the current goalId to the picker, which is shown on childFragmentManager. A null
     * result from newInstance shows nothing.
     */
    private fun openGoalsFragment(view: View) {
        val goalsBundle = Bundle().apply {
            putString("goal_id", goalId)
        }
        GoalsFragment.newInstance(goalsBundle)?.apply {
            this@SyriLinFragment.childFragmentManager?.let {
                show(it, "GoalsFragment")
            }
        }
    }

    /**
     * initialize runs every time the view is created, even though the same activity-scoped
     * instance is returned.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(requireActivity()).get(SyriLinViewModel::class.java)
        viewModel.initialize(requireContext())
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
     * and registered again on the next onViewCreated. The expiry and request-callback streams go
     * through EventObserver; the others use plain lambdas.
     */
    private fun observeViewModel() {
        viewModel.subscriptionsResult.toLiveData().observe(viewLifecycleOwner) {
            handleRequestResult(it)
        }
        viewModel.refreshEvent.toLiveData().observe(viewLifecycleOwner) {
            onRefreshTrigger()
        }
        viewModel.landingResult.toLiveData().observe(viewLifecycleOwner) {
            handleLandingResult(it)
        }
        viewModel.testDialogTrigger.toLiveData().observe(viewLifecycleOwner) {
            showTestDialog(it)
        }
        viewModel.masterClassDetailsTrigger.toLiveData().observe(viewLifecycleOwner) {
            showMasterClassSeriesDetails(it)
        }
        viewModel.aboutGoalTrigger.toLiveData().observe(viewLifecycleOwner) {
            showAboutGoal(it)
        }
        viewModel.goalClicked.toLiveData().observe(viewLifecycleOwner) {
            onGoalClicked(it)
        }
        viewModel.educatorsClicked.toLiveData().observe(viewLifecycleOwner) {
            onEducatorClick(it)
        }
        viewModel.educatorQuery.toLiveData().observe(viewLifecycleOwner) {
            onEducatorQuery(it)
        }
        viewModel.curriculumDownload.toLiveData().observe(viewLifecycleOwner) {
            onCurriculumClick(it)
        }
        viewModel.categoryClicked.toLiveData().observe(viewLifecycleOwner) {
            navigateToCategory(it)
        }
        // Uses the fragment's goalId and the value of the first goalTitle entry. The title is ""
        // when the list is null or empty or that value is null.
        viewModel.currentGoalExpiry.toLiveData().observe(viewLifecycleOwner, EventObserver {
            showAlnoLiaSheet(
                context = requireContext(),
                goalId = goalId,
                goalTitle = it.goalSubData?.goalTitle?.let { gt ->
                    if (gt.isNotEmpty()) gt[0]?.value ?: "" else ""
                } ?: "")
        })
        // Unlike the current-goal case, the goal id also comes from the event, so the sheet is for
        // a different goal.
        viewModel.otherGoalExpiry.toLiveData().observe(viewLifecycleOwner, EventObserver {
            showAlnoLiaSheet(
                context = requireContext(),
                goalTitle = it.goalSubData?.goalTitle?.let { gt ->
                    if (gt.isNotEmpty()) gt[0]?.value ?: "" else ""
                } ?: "",
                goalId = it.goalSubData?.goalId ?: ""
            )
        })
        // The six values must reach showRequestCallback in this order: goal id, goal name, URL,
        // curriculum name, logo URL and pdf id.
        viewModel.requestCallback.toLiveData().observe(viewLifecycleOwner, EventObserver {
            showRequestCallback(
                it.goalId,
                it.goalName,
                it.currUrl,
                it.currName,
                it.goalLogoUrl,
                it.pdfId
            )
        })
        // Calls the one-argument overload, which fills in empty course and trainer ids.
        viewModel.requestCallSuccess.toLiveData().observe(viewLifecycleOwner, {
            showRequestCallSuccess(it)
        })
        viewModel.scrollToBottom.toLiveData().observe(viewLifecycleOwner, {
            scrollToLastItem()
        })
        // Null attributes are skipped for the three landing analytics streams.
        viewModel.clickAttributes.toLiveData().observe(viewLifecycleOwner, {
            if (it != null) {
                Analytics.trackEvent(GoalLandingClickEvent(it), context)
            }
        })
        viewModel.ctaAttributes.toLiveData().observe(viewLifecycleOwner, {
            if (it != null) {
                Analytics.trackEvent(GoalLandingCtaEvent(it), context)
            }
        })
        viewModel.sectionAttributes.toLiveData().observe(viewLifecycleOwner, {
            if (it != null) {
                Analytics.trackEvent(GoalLandingSectionEvent(it), context)
            }
        })
        goalViewModel.openSubscriptionSheet.toLiveData().observe(viewLifecycleOwner) {
            observeStudentNotVerified(it)
        }
        viewModel.videoClicked.toLiveData().observe(viewLifecycleOwner, {
            openPromotedVideo(it)
        })
    }

    /**
     * Acts only on true. The sheet opens only once a non-empty goalTitle exists, that is, after
     * setToolbarTitle. The flag is then reset to false so the sheet does not reopen. With an empty
     * title the flag stays true.
     */
    private fun observeStudentNotVerified(b: Boolean?) {
        b.let {
            when (it) {
                true -> {
                    if (goalTitle.isNotEmpty()) {
                        showAlnoLiaSheet(
                            context = requireContext(),
                            goalId = goalId,
                            goalTitle = goalTitle
                        )
                        goalViewModel.openSubscriptionSheet.value = false
                    }
                }
                else -> {
                    //no-op
                }
            }
        }
    }

    private fun reloadPage() {}

    /**
     * The adapter, layout manager and decoration are created for each view, so the adapter holds
     * that view's lifecycle owner.
     */
    private fun initAdapter() {
        linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        itemDecorator = SyriLinItemDecoration(requireContext())
        // SyriLinAdapter is built with the shared view model and the view lifecycle
        // owner. The !! throws if the fragment has no context.
        adapter = context?.let {
            SyriLinAdapter(viewModel, viewLifecycleOwner)
        }!!
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.addItemDecoration(itemDecorator)
    }

    /**
     * The view model must be created before fetchGoal, observeViewModel, loadData and initAdapter,
     * all of which read it. The arguments are read first so that saveGoalId and fetchGoal see the
     * goal id.
     */
    private fun init() {
        readArguments()
        saveGoalId()
        initNetworkContainer()
        initViewModel()
        fetchGoal()
        observeViewModel()
        loadData()
        initAdapter()
        // Sets the placeholder title. The landing response replaces it, and until then
        // getScreenName and openGoalsFragment see "Goal".
        setToolbarTitle("Goal")
    }

    /**
     * Dismisses any tracked sheet first, so only the newest one is kept in subscriptionSheet. The
     * sheet goes on parentFragmentManager.
     */
    private fun showAlnoLiaSheet(context: Context, goalId: String, goalTitle: String) {
        onRefresh()
        subscriptionSheet = AlnoLiaBottomSheet.newInstance(goalId, goalTitle, "ZalteTia Landing Page")
        subscriptionSheet?.show(parentFragmentManager, "AlnoLiaBottomSheet")
    }

    /**
     * Delegates with empty course and trainer ids and the fragment's goalId.
     */
    private fun showRequestCallSuccess(item: SuperCurriculumItem) {
        showRequestCallSuccess(item, "", "", goalId)
    }

    /**
     * Expects, in order: the curriculum item, the course id, the trainer id and the goal id. A
     * wrong type throws ClassCastException. The callback request is posted first, and then the
     * download dialog opens for the view model's goal.
     */
    private fun showRequestCallSuccess(vararg bundle: Any?) {

        val curriculumItem = bundle[0] as SuperCurriculumItem
        val course_Id = bundle[1] as String
        val trainer_id = bundle[2] as String
        val goal_Id = bundle[3] as String
        viewModel.postRequestCallback(course_Id, trainer_id, goal_Id)
        CurriculumDownloadDialog.newInstance(
            curriculumItem,
            viewModel.goalId ?: "",
            viewModel.goalTitle ?: ""
        ).show(childFragmentManager, "RequestACallSuccessFragment")
    }

    /**
     * Needs at least six strings, otherwise it throws ArrayIndexOutOfBoundsException. The
     * curriculum item is built from the URL, the name and the pdf id.
     */
    private fun showRequestCallback(vararg bundle: String) {
        val goalId = bundle[0]
        val goalName = bundle[1]
        val currUrl = bundle[2]
        val currPdfName = bundle[3]
        val goalLogoUrl = bundle[4]
        val pdfId = bundle[5]

        val item = SuperCurriculumItem(currUrl, currPdfName, pdfId)
        RequestCallbackDialog.newInstance(item, goalId, goalName, goalLogoUrl).show(childFragmentManager, "RequestCallbackFragment")
    }

    /**
     * The event content is cast to SuperCurriculumItem. Null content skips the download, and
     * non-null content of another type throws ClassCastException.
     */
    private fun onCurriculumClick(c: Event2<*>?) {
        c?.let {
            val curriculumItem = it.getContentIfNotHandled() as SuperCurriculumItem?
            curriculumItem?.let { item ->
                downloadCurriculumPdf(item)
            }
        }
    }

    /**
     * The file name is the goal title, " ZalteTia " and the pdf id. Title "SSC CGL" and pdfId
     * "42" give "SSC CGL ZalteTia 42". The download goes through the permission check.
     */
    private fun downloadCurriculumPdf(it: SuperCurriculumItem?) {
        it?.let {
            val fileName = goalTitle + " ZalteTia " + it.pdfId
            SyriLinPermissionHelper.downloadFileWithPermissionCheck(this, it.url, fileName)
        }
    }

    private fun onEducatorClick(clickedData: ComponentClickedData?) {
        onGoalClickedEducators(clickedData)
    }

    /**
     * The event content is cast to String. Null content does nothing, and another type throws
     * ClassCastException.
     */
    private fun onEducatorQuery(c: Event2<*>?) {
        c?.let {
            val query = it.getContentIfNotHandled() as String?
            query?.let { q ->
                openEducatorsByQuery(q)
            }
        }
    }

    /**
     * Searches educators within the fragment's goalId, not the goal of the triggering item.
     */
    private fun openEducatorsByQuery(query: String) {
        EducatorsActivity.start(
            context = requireContext(),
            goalId = goalId,
            query = query,
            sourcePageScreen = "ZalteTia Landing Page"
        )
    }
}
