/*
 * Shows a course's content as swipeable tabs: an optional demo page followed by one curriculum
 * page per subject, loaded through the curriculum view model. After the view is created it reads
 * its arguments, subscribes to the view model's course and error streams, starts the load and
 * shows a progress panel. When the course list arrives, handleCourseData rebuilds the parallel
 * page and label lists and initAdapter binds them to the pager and tab strip. Errors instead
 * switch to a no-network or server-error panel whose retry buttons repeat the load. Page changes,
 * the screen visit and server errors are reported to analytics, and the Intercom launcher is shown
 * on resume and hidden on pause when enabled.
 */
package app.select.curriculum2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.select.curriculum.CourseCurriculumViewModel
import analytics.payment.CustomScreenVisitAttributes
import analytics.payment.CardEntryState
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.AnalyticsInitializer
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.PaymentEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.CourseDemoBundle
import com.dornerio.tbapp.models.course.CourseResponse
import com.dornerio.tbapp.models.course.demo.CourseDemoResponse
import com.dornerio.tbapp.models.velviRa.WhatIsCoveredSubject
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.ui.R
import io.intercom.android.sdk.Intercom
import retrofit2.HttpException
import app.adapters.ContentAdapter
import app.utils.ViewUtils
import coursedemo.CourseDemoFragment
import app.select.curriculum2.CourseCurriculumFragment
import app.utils.ToastUtils
import app.viewmodel.ViewModelInitializerFactory

class WhatIsCoveredFragment : BaseFragment() {

    companion object {
        /**
         * The bundle is read by readArguments, which looks for course_id, set_position, goal_id,
         * goal_title, is_skill_course and is_super_course; missing keys fall back to null, 0 or
         * false.
         */
        fun newInstance(bundle: Bundle): WhatIsCoveredFragment {
            val fragment = WhatIsCoveredFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var courseId: String? = null
    private var courseResponse: CourseResponse? = null
    /**
     * Index of the tab to open first, taken from set_position and applied once the pager has its
     * adapter.
     */
    private var position = 0
    /**
     * Tab labels, kept index-aligned with fragments: every page added in handleCourseData is
     * paired with exactly one label, and both configureTab and onPageSelected index this list by
     * pager position.
     */
    private val subjectNames: MutableList<String> = ArrayList<String>()
    private var fragments: MutableList<Fragment> = ArrayList()
    private var goalId: String? = null
    private var goalTitle: String? = null
    private var isSkillCourse = false
    private var isDalteVia = false
    /**
     * Read once when the fragment is constructed; both Intercom methods do nothing while it is
     * false.
     */
    private val isIntercomEnabled = AnalyticsInitializer.isBranchInitialized
    /**
     * The factory builds the view model with its no-argument constructor, scoped to this fragment.
     */
    private val viewModel: CourseCurriculumViewModel by viewModels {
        ViewModelInitializerFactory(CourseCurriculumViewModel::class) { CourseCurriculumViewModel() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(
            com.dornerio.tbapp.select.R.layout.what_is_covered_content_fragment,
            container,
            false
        )
    }

    /**
     * Paired with onResume so the launcher and the stored chat-opened flag are turned off whenever
     * the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        hideIntercomLauncher()
    }

    override fun onResume() {
        super.onResume()
        showIntercomLauncher()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must run first: it fills courseId from the arguments and registers the observers
        // before loadCourseData starts the request.
        init()
        loadCourseData()
        setTitle()
        setupBackButton()
        trackInternalSelectCourse()
    }

    private fun hideIntercomLauncher() {
        if (isIntercomEnabled) {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE)
            MySharedPreferences.setIntercomChatOpened(false)
        }
    }

    private fun handleCourseData(data: List<Any>) {
        // Both lists are cleared so that a result arriving after a retry rebuilds the pages
        // instead of appending to the old ones.
        fragments.clear()
        subjectNames.clear()
        for (response in data) {
            if (response is CourseResponse) {
                courseResponse = response
                // The demo page is inserted at the point where the course response appears in the
                // list, so if the response comes first the demo becomes tab 0, labelled Free Demo.
                if (response.data.product.isDemoModuleAvail) {
                    // sendScreenEvent compares the current screen name with this same literal text
                    // to decide between its SelectCourse and LearnCourse labels.
                    Analytics.trackScreen(ScreenEvent("Specific Select Course - {courseName}"), context)
                    val demoBundle = CourseDemoBundle(
                        response.data.product,
                        isSkillCourse,
                        isDalteVia,
                        goalId ?: ""
                    )
                    fragments.add(CourseDemoFragment.newInstance(demoBundle))
                    subjectNames.add("Free Demo")
                }
            } else if (response is WhatIsCoveredSubject) {
                // A subject without an id is skipped entirely, producing neither a tab nor a
                // label; a null name still yields a tab with an empty label.
                response.id?.let { subjectId ->
                    subjectNames.add(response.name ?: "")
                    val bundle = Bundle().apply {
                        putString("course_id", courseId)
                        putString("subject_id", subjectId)
                        putBoolean("is_skill_course", isSkillCourse)
                        putBoolean("is_super_course", isDalteVia)
                        putString("goal_id", goalId)
                        putString("goal_title", goalTitle)
                    }
                    fragments.add(CourseCurriculumFragment.newInstance(bundle))
                }
            } else if (response is CourseDemoResponse) {
            }
        }
        // Called even when no pages were built, in which case the pager is bound to an empty list.
        initAdapter()
    }

    private fun loadCourseData() {
        // When no course id was supplied, no request is made, but the progress panel is still
        // shown below.
        courseId?.let {
            viewModel.loadCourseSubjects(it)
        }
        showLoading()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Safe only while subjectNames stays aligned with the pager's pages, which
        // handleCourseData guarantees by adding to both lists together.
        tab.text = subjectNames[position]
    }

    private fun readArguments() {
        arguments?.let { args ->
            courseId = args.getString("course_id")
            position = args.getInt("set_position")
            args.getString("course_name")
            goalId = args.getString("goal_id")
            goalTitle = args.getString("goal_title")
            isSkillCourse = args.getBoolean("is_skill_course", false)
            isDalteVia = args.getBoolean("is_super_course", false)
        }
    }

    private fun setupBackButton() {
        view?.findViewById<ImageView?>(R.id.back_arrow_iv)?.setOnClickListener {
            activity?.finish()
        }
    }

    private fun handleError(throwable: Throwable) {
        // Connectivity decides the branch: online failures are treated as server errors and also
        // reported to analytics, while offline failures only show the no-network panel and a
        // toast.
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(throwable)
        } else {
            onNetworkError(throwable)
        }
    }

    private fun showIntercomLauncher() {
        if (isIntercomEnabled) {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE)
            // Raises the launcher above the bottom of the screen while this fragment is visible.
            Intercom.client().setBottomPadding(100)
            MySharedPreferences.setIntercomChatOpened(true)
        }
    }

    private fun sendScreenEvent(type: String, subType: String) {
        val cardBody = CardEntryState()
        var courseName = ""
        // With no course loaded yet, the id and title fields stay unset and the screen name gets
        // an empty course name, for example Specific Course - with nothing after the dash.
        courseResponse?.data?.product?.let {
            cardBody.cardNumber = it.id
            cardBody.expiryDate = it.titles
            courseName = it.titles
        }
        cardBody.brand = type
        cardBody.bankName = subType
        val screen: String
        var type2 = "LearnCourse"
        if (Analytics.getCurrentScreenName() == "Specific Select Course - {courseName}") {
            type2 = "SelectCourse"
            screen = "Specific Select Course - {courseName}".replace("{courseName}", courseName, false)
        } else {
            screen = "Specific Course - {courseName}".replace("{courseName}", courseName, false)
        }
        // Holds SelectCourse when the demo-screen name is current, otherwise LearnCourse,
        // alongside the resolved screen name, the event type and the subject name.
        cardBody.cvv = type2
        cardBody.cardHolder = screen
        Analytics.trackEvent(PaymentEvent(cardBody), context)
    }

    private fun trackInternalSelectCourse() {
        val builder = CustomScreenVisitAttributes()
        builder.setScreenName("SelectCourseInternal")
        builder.setScreenLabel("SelectCourseInternal~$courseId")
        Analytics.trackEvent(CustomScreenVisitEvent(builder), context)
    }

    private fun setTitle() {
        val title: TextView? = view?.findViewById(R.id.title_tv)
        title?.text = getString(com.dornerio.tbapp.resource_module.R.string.course_curriculum)
    }

    private fun initNetworkContainer() {
        // Both empty-state panels contain a retry view with the same id, so each is looked up
        // inside its own container and both simply reload.
        view?.findViewById<View?>(R.id.empty_state_no_network_container)?.findViewById<TextView?>(
            com.dornerio.tbapp.base_question.R.id.retry
        )
            ?.setOnClickListener { retry() }
        view?.findViewById<View?>(R.id.empty_state_error_container)?.findViewById<TextView?>(
            com.dornerio.tbapp.base_question.R.id.retry
        )
            ?.setOnClickListener { retry() }
    }

    private fun initViewModelObservers() {
        // Bound to the view lifecycle, so results are delivered only while the view exists, which
        // the non-null view lookups in initAdapter rely on.
        viewModel.coursesLiveData.observe(viewLifecycleOwner) {
            handleCourseData(it)
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            handleError(it)
        }
    }

    // Simple class name, method and line of the caller, for error reports
    private fun getFileLineNo(): String {
        // Frame 0 is this method itself, so frame 1 is its caller; called from postServerError,
        // the result names postServerError with the line of that call.
        val stackTraceElement = Throwable().stackTrace[1]
        // Keeps the text after the last dot, so a fully qualified name reduces to the simple class
        // name, and a name with no dot is kept whole.
        var result = stackTraceElement.className.substring(stackTraceElement.className.lastIndexOf(".") + 1)
        result += "." + Throwable().stackTrace[1].methodName +
            "():" + Throwable().stackTrace[1].lineNumber
        return result
    }

    private fun onNetworkError(throwable: Throwable) {
        throwable.printStackTrace()
        // Only one empty-state panel is visible at a time; the progress panel is hidden so it does
        // not overlap the message.
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View?>(R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.setupEmptyState(view?.findViewById(R.id.empty_state_no_network_container))
        ToastUtils.showToast(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    private fun onServerError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View?>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View?>(R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.setupEmptyState(view?.findViewById(R.id.empty_state_error_container))
        // The same error details are shown in the toast and sent as the event's message in
        // postServerError.
        val error: String =
            NetworkUtils.getErrorDetails(requireContext(), throwable)
        ToastUtils.showToast(requireContext(), error)
        postServerError(throwable)
    }

    private fun postServerError(throwable: Throwable) {
        val errorAttributes = ErrorStateEventAttributes()
        val screen: String = Analytics.getCurrentScreenName()
        errorAttributes.screen = screen
        errorAttributes.errorMsg = NetworkUtils.getErrorDetails(context, throwable)
        errorAttributes.fileLineNo = getFileLineNo()
        errorAttributes.setConstantAttributes(requireContext())
        if (throwable is HttpException) {
            val exception = throwable
            // Uses -1 when the HTTP exception carries no raw response; for any other throwable the
            // code and API fields are left unset.
            errorAttributes.errorCode = exception.response()?.raw()?.code ?: -1
            // If any step of the chain is null, toString on the null result stores the text null
            // rather than failing.
            errorAttributes.api = exception.response()?.raw()?.request?.url?.toUrl().toString()
        }
        postErrorEvent(errorAttributes, throwable)
    }

    private fun init() {
        readArguments()
        initViewModelObservers()
        initNetworkContainer()
    }

    /**
     * Retry only repeats the load; the observers registered in init deliver the new result or
     * error.
     */
    private fun retry() {
        loadCourseData()
    }

    private fun initAdapter() {
        hideLoading()
        // Keeps up to three pages on each side of the current one alive, so nearby curriculum
        // fragments are not recreated on every swipe.
        view!!.findViewById<ViewPager2>(com.dornerio.tbapp.select.R.id.view_pager).offscreenPageLimit = 3
        view!!.findViewById<ViewPager2>(com.dornerio.tbapp.select.R.id.view_pager)
            .setAdapter(ContentAdapter(childFragmentManager, lifecycle, fragments))
        // The mediator creates one tab per adapter page and labels it through configureTab, so tab
        // order follows the order pages were added.
        TabLayoutMediator(
            view!!.findViewById(com.dornerio.tbapp.select.R.id.tab_layout),
            view!!.findViewById(com.dornerio.tbapp.select.R.id.view_pager)
        ) { tab: TabLayout.Tab, position: Int -> configureTab(tab, position) }.attach()

        view!!.findViewById<ViewPager2>(com.dornerio.tbapp.select.R.id.view_pager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Reports each page selection with the selected subject's label, for example
                // SubjectChanged with Free Demo when the demo page is chosen.
                sendScreenEvent("SubjectChanged", subjectNames[position])
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Applied last so the requested starting tab is selected after the adapter, tabs and page
        // callback are in place; the callback therefore also reports this initial selection.
        view!!.findViewById<ViewPager2>(com.dornerio.tbapp.select.R.id.view_pager).setCurrentItem(position, true)
    }

    /**
     * Shown while a request is pending; both error panels are hidden so a retry clears any earlier
     * failure message.
     */
    private fun showLoading() {
        view?.findViewById<View?>(R.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View?>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View?>(R.id.empty_state_error_container)?.visibility = View.GONE
    }

    /**
     * Called when data arrives, leaving only the pager and tabs visible.
     */
    private fun hideLoading() {
        view?.findViewById<View?>(R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View?>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View?>(R.id.empty_state_error_container)?.visibility = View.GONE
    }
}
