/*
 * Shows the list of exams in a RecyclerView and keeps it in step with a fragment-scoped
 * ExploreExamsViewModel. Once the view exists, init builds the view model, observes its results,
 * sets up the toolbar and retry buttons, and then asks for the exams. Each RequestResult then
 * switches the screen between progress, list, error and no-network states. From onStart until
 * onDestroy the fragment listens on the default EventBus: some success events reload the list, and
 * EventBusTargetModel events add or remove a target through the view model. Analytics events
 * record the screen visit, load errors and exam additions.
 */
package explore.exams

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.ExamScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.ExamScreenEventAttributes
import com.dornerio.tbapp.android.DashboardView
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.common.Target
import com.dornerio.tbapp.models.events.EventSuccess
import com.dornerio.tbapp.models.exam.examScreen.EventBusTargetModel
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.onboarding.versionC.OnboardingActivity
import com.dornerio.tbapp.ui.R as UiR
import de.greenrobot.event.EventBus
import analytics.payment.CustomScreenVisitAttributes
import examlist.adapter.ExamItemAdapter
import app.utils.ViewUtils
import unnamed.ItemDecorations
import retrofit2.HttpException

class ExploreExamsFragment : BaseFragment() {

    companion object {
        fun newInstance() = ExploreExamsFragment()
    }

    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: ExamItemAdapter
    lateinit var viewModel: ExploreExamsViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * The view model has to be created first, because the observers and loadExams read the
     * lateinit field and would throw before it is set.
     */
    private fun init() {
        initViewModel()
        initViewModelObservers()
        setupToolbar()
        initNetworkContainer()
        loadExams()
    }

    private fun setupToolbar() {
        // The toolbar is hidden when the host activity implements DashboardView and shown
        // otherwise. Its navigation icon calls the activity's back handling.
        requireView().findViewById<View>(R.id.toolbar_actionbar).visibility = if (requireActivity() is DashboardView) View.GONE else View.VISIBLE
        requireView().findViewById<ImageView>(R.id.toolbar_navigation_iv).setOnClickListener { activity?.onBackPressed() }
        requireView().findViewById<TextView>(R.id.toolbar_title_tv).text = getString(com.dornerio.tbapp.resource_module.R.string.explore_exams)
    }

    private fun trackScreenOpened() {
        Analytics.trackEvent(
            CustomScreenVisitEvent(CustomScreenVisitAttributes().apply {
                setEventName("ExamScreenGlobal")
                setScreenName("ExamScreenGlobal")
            }), context)
    }

    /**
     * Both empty-state containers get the same retry action. The safe calls skip any container or
     * button that the layout lacks.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.apply {
            findViewById<TextView>(R.id.retry)?.setOnClickListener { retry() }
        }
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.apply {
            findViewById<TextView>(R.id.retry)?.setOnClickListener { retry() }
        }
    }

    private fun loadExams() {
        // The listener goes to the view model and opens onboarding when clicked.
        viewModel.getCoveredExams(createOnboardingListener())
    }

    private fun initRV() {
        linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The !! throws if the fragment has no context. This runs only from handleSuccess, while
        // the view exists.
        adapter = context?.let { ExamItemAdapter(it, viewModel) }!!

        requireView().findViewById<RecyclerView>(R.id.explore_exams_rv).addItemDecoration(ItemDecorations.ListDecoration())
        requireView().findViewById<RecyclerView>(R.id.explore_exams_rv).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.explore_exams_rv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.explore_exams_rv).layoutManager = linearLayoutManager
        // This last assignment wins over the null set above, so the list ends up with the default
        // animator.
        requireView().findViewById<RecyclerView>(R.id.explore_exams_rv).itemAnimator = DefaultItemAnimator()
    }

    private fun initViewModel() {
        // The provider is keyed to this fragment, so the same view model comes back for a
        // recreated view of the same fragment.
        viewModel = ViewModelProvider(this, ExploreExamsViewModelFactory(resources)).get(ExploreExamsViewModel::class.java)
    }

    private fun initViewModelObservers() {
        // The cast is unchecked. Every loading, success or error state of the exam request goes
        // through handleRequestResult.
        viewModel.examsResult.observe(viewLifecycleOwner, Observer { handleRequestResult(it as RequestResult<List<Any>>) })
        viewModel.deleteResult.observe(viewLifecycleOwner, Observer {
            // Only delete failures are handled. A successful delete shows nothing here.
            if (it is RequestResult.Error) {
                val message = NetworkUtils.getHttpErrorMessage(it.error)
                Common.showLongToast(requireContext(), message)
            }
        })
    }

    /**
     * Reloads through the same path as the first load. The retry buttons and matching EventBus
     * events both call it.
     */
    fun retry() {
        loadExams()
    }

    private fun onServerError(e: Throwable) {
        e.printStackTrace()

        view?.findViewById<View>(UiR.id.empty_state_error_container)?.apply { visibility = View.VISIBLE }
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.apply { visibility = View.GONE }
        view?.findViewById<View>(UiR.id.progress_bar_container)?.apply { visibility = View.GONE }

        // By now handleError has run hideLoading, so the list stays visible under the error
        // container.
        ViewUtils.animateView(view?.findViewById<View>(UiR.id.empty_state_error_container))
        val errorString = NetworkUtils.getErrorDetails(requireContext(), e)
        Common.showError(requireContext(), errorString)
        postServerError(e)
    }

    private fun postServerError(e: Throwable) {
        val errorStateEventAttributes = ErrorStateEventAttributes()
        errorStateEventAttributes.screen = Analytics.getCurrentScreenName()
        errorStateEventAttributes.errorMsg = NetworkUtils.getErrorDetails(context, e)
        errorStateEventAttributes.fileLineNo = getFileLineNo()
        errorStateEventAttributes.setConstantAttributes(requireContext())
        if (e is HttpException) {
            // When there is no response, the code falls back to -1.
            errorStateEventAttributes.errorCode = e.response()?.raw()?.code ?: -1
            // If any step of the chain is null, toString() on the null result stores the text
            // "null".
            errorStateEventAttributes.api = e.response()?.raw()?.request?.url?.toUrl().toString()
        }
        postErrorEvent(errorStateEventAttributes, e)
    }

    // Simple class name, method and line of the caller, for error reports
    private fun getFileLineNo(): String {
        // Index 1 skips this method, giving the caller, e.g.
        // "ExploreExamsFragment.postServerError():N".
        val fullClassName = Throwable().stackTrace[1].className
        val className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1)
        // Each new Throwable is also created inside this method, so index 1 still names the same
        // caller.
        val methodName = Throwable().stackTrace[1].methodName
        val lineNo = Throwable().stackTrace[1].lineNumber
        return "$className.$methodName():$lineNo"
    }

    private fun onNetworkError(e: Throwable) {
        e.printStackTrace()

        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.apply { visibility = View.VISIBLE }
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.apply { visibility = View.GONE }
        view?.findViewById<View>(UiR.id.progress_bar_container)?.apply { visibility = View.GONE }

        ViewUtils.animateView(view?.findViewById<View>(UiR.id.empty_state_no_network_container))
        Common.showError(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    private fun hideLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.apply { visibility = View.GONE }
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.apply { visibility = View.GONE }
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.apply { visibility = View.GONE }
        requireView().findViewById<RecyclerView>(R.id.explore_exams_rv).visibility = View.VISIBLE
    }

    private fun showLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.apply { visibility = View.VISIBLE }
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.apply { visibility = View.GONE }
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.apply {
            visibility = View.GONE
        }

        requireView().findViewById<RecyclerView>(R.id.explore_exams_rv).visibility = View.GONE
    }

    /**
     * The click uses the context at click time and does nothing if the fragment is no longer
     * attached.
     */
    private fun createOnboardingListener(): View.OnClickListener {
        return View.OnClickListener {
            context?.apply {
                OnboardingActivity.start(this, false, true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This runs on each view creation, so a fragment that comes back from the back stack logs
        // another visit.
        trackScreenOpened()
        return inflater.inflate(R.layout.explore_exams_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The fragment stays registered while stopped, so it keeps receiving events and reloading
        // until it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    fun onEventMainThread(eventSuccess: EventSuccess) {
        // Success events from these four pages reload the list. Events of any other type are
        // ignored.
        if (eventSuccess.type == EventSuccess.TYPE.EXAM_SCREEN_PAGE ||
            eventSuccess.type == EventSuccess.TYPE.COURSE_EXAM_PAGE ||
            eventSuccess.type == EventSuccess.TYPE.EXPLORE_EXAM_PAGE ||
            eventSuccess.type == EventSuccess.TYPE.ONBOARDING_PAGE
        ) {
            retry()
        }
    }

    override fun onStart() {
        super.onStart()
        // onStop does not unregister, so a second onStart would register again without this check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        // Because the fragment is still registered here, it receives this EXPLORE_EXAM_PAGE event
        // itself, along with any other subscriber.
        if (viewModel.refreshNeeded) {
            EventBus.getDefault().post(EventSuccess(EventSuccess.TYPE.EXPLORE_EXAM_PAGE))
        }
        super.onStop()
    }

    private fun handleError(error: RequestResult.Error<*>) {
        hideLoading()
        // The choice depends on connectivity when the error arrives, not on the exception type.
        // Any failure while offline is shown as a network error.
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(error.error)
        } else {
            onNetworkError(error.error)
        }
    }

    private fun handleLoading() {
        showLoading()
    }

    private fun handleRequestResult(requestResult: RequestResult<List<Any>>) {
        when (requestResult) {
            is RequestResult.Loading -> {
                handleLoading()
            }
            is RequestResult.Success -> {
                handleSuccess(requestResult)
            }
            is RequestResult.Error -> {
                handleError(requestResult)
            }
        }
    }

    // The first result for each view sets up the list; later results only refresh it
    private fun handleSuccess(requestResult: RequestResult.Success<List<Any>>) {
        // Only the first result for each view submits data. Later results ask for a redraw of the
        // list the adapter already holds.
        if (!::adapter.isInitialized || requireView().findViewById<RecyclerView>(R.id.explore_exams_rv).adapter == null) {
            // initRV builds a new adapter, so a recreated view also gets a fresh adapter and data.
            // On that view the field is still set, but the new RecyclerView has no adapter.
            initRV()
            adapter.submitList(requestResult.data)
        } else {
            adapter.notifyDataSetChanged()
        }
        hideLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    fun onEventMainThread(event: EventBusTargetModel) {
        // Only the value 1 means add. Any other value removes the target, and the -1 is passed
        // through to the view model.
        if (event.addOrRemoveExam == 1) {
            viewModel.onTargetEnrolled(event.targetId)
            trackAddExam(event.anyTarget is Target)
        } else {
            viewModel.onTargetRemoved(event.targetId, -1)
        }
    }

    private fun trackAddExam(isSuggestedTarget: Boolean) {
        // The source is chosen by the type of anyTarget: a Target gives "Suggested Exams", and
        // anything else gives "Popular Exams".
        val from = if(isSuggestedTarget) "Suggested Exams" else "Popular Exams"
        sendExamEvent("Clicked On Add to Exams from $from")
    }

    /**
     * For example, trackAddExam(true) sends "Clicked On Add to Exams from Suggested Exams" with
     * the fixed event name "global_exam_screen_explored". A null name becomes an empty string.
     */
    private fun sendExamEvent(eventName: String?) {
        val attributes = ExamScreenEventAttributes(
            "Exam Screen Global ",
            eventName ?: "",
            eventName = "global_exam_screen_explored"
        )
        Analytics.trackEvent(ExamScreenEvent(attributes), context)
    }
}
