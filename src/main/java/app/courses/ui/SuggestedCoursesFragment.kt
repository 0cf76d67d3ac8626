/*
 * Shows a vertical, scrollable list of suggested courses, or of upcoming skill courses when the
 * creation argument asks for them, backed by AllSuggestedCoursesViewModel. Once the view exists,
 * init sets up the list, adapter, view-model observer, retry buttons and back arrow. Each
 * RequestResult the view model emits switches the screen between a progress container, the list, a
 * no-network container and a server-error container. Scrolling near the end asks the view model
 * for more courses, and both retry buttons delegate to its retry. Server errors are also sent as
 * an analytics error event, and the Intercom launcher follows the resumed state when analytics was
 * initialised.
 */
package app.courses.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.CourseListAdapter
import app.dailyplan.SpacingItemDecoration
import app.toast.EndlessScrollListener
import app.utils.ViewUtils
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.AnalyticsInitializer
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base_question.R.id.retry as uRetry
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.SuggestedCoursesRepo
import com.dornerio.tbapp.select.R.id as selectIds
import com.dornerio.tbapp.ui.R.id as Id
import io.intercom.android.sdk.Intercom
import retrofit2.HttpException
import select.viewmodels.AllSuggestedCoursesViewModel
import app.viewmodel.ViewModelInitializerFactory
import app.utils.ToastUtils

/**
 * Build it through create so the skill-course flag lands in arguments; a plain constructor leaves
 * isSkillCourse false.
 */
class SuggestedCoursesFragment : BaseFragment() {

    /**
     * Read once when the fragment instance is constructed, so analytics initialised later is not
     * picked up and the Intercom calls stay skipped for this instance.
     */
    private val analyticsEnabled = AnalyticsInitializer.isBranchInitialized

    /**
     * The factory lambda runs only when the view model is first created for this fragment, so the
     * repo gets the skill flag as it is in arguments at that moment.
     */
    private val viewModel: AllSuggestedCoursesViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = {
            ViewModelInitializerFactory(AllSuggestedCoursesViewModel::class) {
                val repo = SuggestedCoursesRepo(resources, isSkillCourse)
                AllSuggestedCoursesViewModel(repo)
            }
        }
    )

    /**
     * Read from arguments on each access; missing arguments or a missing key give false.
     */
    private val isSkillCourse: Boolean
        get() = arguments?.getBoolean(IS_SKILL_COURSE) ?: false

    private lateinit var courseAdapter: CourseListAdapter

    /**
     * Keeping the flag in arguments lets it survive the system recreating the fragment.
     */
    companion object SuggestedCoursesFactory {
        private const val IS_SKILL_COURSE = "is_skill_course"
        fun create(isSkillCourse: Boolean) = SuggestedCoursesFragment().apply {
            arguments = Bundle().apply {
                putBoolean(IS_SKILL_COURSE, isSkillCourse)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(com.dornerio.tbapp.select.R.layout.all_suggested_coursed_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Showing the launcher here and hiding it in onPause keeps it visible only while this screen
     * is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        showIntercomLauncher()
    }

    override fun onPause() {
        super.onPause()
        hideIntercomLauncher()
    }

    // ================== INTERNAL FUNCTIONS

    private fun init() {
        setTitle()
        initRV()
        initAdapter()
        initViewModelObservers()
        initNetworkContainer()
        registerListeners()
        showIntercomLauncher()
    }

    private fun setTitle() {
        view?.findViewById<TextView>(Id.title_tv)?.run {
            text = if (isSkillCourse) {
                requireActivity().getString(com.dornerio.tbapp.select.R.string.tb_select_upcoming_skill_courses)
            } else {
                requireActivity().getString(com.dornerio.tbapp.resource_module.R.string.suggested_courses)
            }
        }
    }

    private fun initAdapter() {
        courseAdapter = CourseListAdapter(
            requireContext(),
            parentFragmentManager,
            "Suggested Course",
            isSkillCourse
        )
        // The !! throws if the view is gone; init runs from onViewCreated, so the view exists
        // here.
        view?.findViewById<RecyclerView>(selectIds.suggested_courses_rv)!!.run {
            adapter = courseAdapter
            addItemDecoration(SpacingItemDecoration(requireContext()))
        }
    }

    /**
     * Both empty-state containers hold a view with the same retry id, so each lookup is scoped to
     * its own container.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(Id.empty_state_no_network_container)?.run {
            findViewById<TextView>(uRetry)?.setOnClickListener {
                retry()
            }
        }

        view?.findViewById<View>(Id.empty_state_error_container)?.run {
            findViewById<TextView>(uRetry)?.setOnClickListener {
                retry()
            }
        }
    }

    private fun initRV() {
        val layoutManager = LinearLayoutManager(
            activity, LinearLayoutManager.VERTICAL, false
        ).apply {
            // The same manager instance is handed to the scroll listener below, which needs it to
            // detect when the end is near.
            view?.findViewById<RecyclerView>(selectIds.suggested_courses_rv)!!.layoutManager = this
        }
        view?.findViewById<RecyclerView>(selectIds.suggested_courses_rv)!!.addOnScrollListener(
            object : EndlessScrollListener(
                layoutManager
            ) {
                // The page number and item count are ignored; what gets loaded next is left to
                // refreshCourses.
                override fun onLoadMore(page: Int, totalItemCount: Int, view: RecyclerView?) {
                    viewModel.refreshCourses(isSkillCourse)
                }
            }
        )
    }

    private fun initViewModelObservers() {
        // Observing with viewLifecycleOwner ties the subscription to the view, so results arriving
        // after the view is destroyed do not touch detached views; null emissions are dropped.
        viewModel.suggestedCoursesResult.observe(viewLifecycleOwner) { result: RequestResult<out Any?>? ->
            result?.run(::dispatchResult)
        }
    }

    private fun retry() {
        viewModel.retry()
    }

    // Show the server error or no network state depending on connectivity
    private fun handleError(error: RequestResult.Error<*>) {
        // Connectivity is checked when the error is handled, not when the request failed. For
        // example, a server failure seen after the device went offline shows the no-network state.
        val throwable = error.throwable
        if (com.dornerio.tbapp.network.NetworkUtils.isOnline(requireContext())) {
            onServerError(throwable)
        } else {
            onNetworkError(throwable)
        }
    }

    private fun handleSuccess(result: RequestResult.Success<*>) {
        hideLoading()
        // Unchecked cast: the success data must be a list. An empty list keeps whatever the
        // adapter already shows, while hideLoading has still made the list visible.
        val items = result.data as List<Any>
        if (items.isNotEmpty()) {
            courseAdapter.submitList(items)
        }
    }

    private fun handleLoading() = showLoading()

    // Hide actual content & retry containers
    private fun showLoading() {
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        // The list itself is hidden during loading, including loads triggered by scrolling.
        view?.findViewById<RecyclerView>(selectIds.suggested_courses_rv)!!.visibility = View.GONE
    }

    // Hide loader, no network & error containers before showing actual content
    private fun hideLoading() {
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(selectIds.suggested_courses_rv)!!.visibility = View.VISIBLE
    }

    private fun dispatchResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> handleLoading()
            is RequestResult.Success<*> -> handleSuccess(result)
            is RequestResult.Error -> handleError(result)
        }
    }

    private fun registerListeners() {
        // Finishes the whole host activity rather than popping only this fragment.
        view?.findViewById<ImageView>(Id.back_arrow_iv)?.setOnClickListener { activity?.finish() }
    }

    private fun onNetworkError(e: Throwable) {
        // Unlike onServerError, no analytics event is sent for offline failures.
        e.printStackTrace()

        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.show(view?.findViewById<View>(Id.empty_state_no_network_container))

        ToastUtils.show(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    private fun onServerError(e: Throwable) {
        e.printStackTrace()
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.show(view?.findViewById<View>(Id.empty_state_error_container))
        ToastUtils.show(
            requireContext(),
            com.dornerio.tbapp.network.NetworkUtils.getErrorDetails(requireContext(), e)
        )

        postServerError(e)
    }

    private fun postServerError(e: Throwable) {
        // The payload carries the current screen, the error details, the calling location and
        // constant attributes. For an HttpException it also carries the raw HTTP status, or -1
        // when there is no response, and the request URL. The string template turns a missing URL
        // into the text null.
        val errorStateEventAttributes = ErrorStateEventAttributes().apply {
            screen = Analytics.getCurrentScreenName()
            errorMsg = NetworkUtils.getErrorDetails(context, e)
            fileLineNo = this@SuggestedCoursesFragment.getFileLineNo()
            setConstantAttributes(requireContext())

            // HTTP error: report status code and request URL
            if (e is HttpException) {
                errorCode = e.response()?.raw()?.code ?: -1
                api = "${e.response()?.raw()?.request?.url?.toUrl()}"
            }
        }

        postErrorEvent(errorStateEventAttributes, e)
    }

    private fun getFileLineNo(): String {
        // Frame 0 is this method, so frame 1 is its caller; the class name is cut after the last
        // dot. Called from postServerError's inline apply block, this gives a string like
        // SuggestedCoursesFragment.postServerError():N.
        val fileName = Throwable().stackTrace[1].className.substring(
            Throwable().stackTrace[1].className.lastIndexOf(".") + 1
        )

        val methodName = Throwable().stackTrace[1].methodName
        val lineNo = Throwable().stackTrace[1].lineNumber

        return "$fileName.$methodName():$lineNo"
    }

    // ===================== INTERCOM UTIL FUNCTIONS

    private fun showIntercomLauncher() {
        // With analytics off, Intercom is left alone and the shared preference is not updated;
        // otherwise the preference records whether the launcher is shown.
        if (!analyticsEnabled) return
        Intercom.client().apply {
            setLauncherVisibility(Intercom.Visibility.VISIBLE)
            setBottomPadding(80)
        }
        MySharedPreferences.setIntercomChatOpened(true)
    }

    private fun hideIntercomLauncher() {
        if (!analyticsEnabled) return
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE)
        MySharedPreferences.setIntercomChatOpened(false)
    }
}
