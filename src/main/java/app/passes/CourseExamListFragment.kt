/*
 * Shows a paged list of course exams through CourseExamListViewModel and switches between a
 * progress bar, the list and two empty-state containers. After the view is created, init reads the
 * arguments, prepares the RecyclerView with endless scrolling, builds the view model and observes
 * its two LiveData streams. List results drive visibility, toasts and analytics reports of server
 * errors. Delete results give only messages, or an EventBus COURSE_EXAM_PAGE post on success. The
 * retry buttons and an incoming EXAM_SCREEN_PAGE event all end in viewModel.retry().
 */
package app.passes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.utils.ViewUtils
import com.dornerio.tbapp.R.id as ViewIds
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.events.EventSuccess
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.ui.R.id as Id
import de.greenrobot.event.EventBus
import retrofit2.HttpException

class CourseExamListFragment : BaseFragment() {

    /**
     * Set only when arguments exist; if the fragment has no arguments, initViewModel fails on this
     * uninitialized lateinit.
     */
    lateinit var targetId: String
    /**
     * Tracks whether the current RecyclerView already has ItemOffsetDecoration, so offsets are not
     * stacked on each list update.
     */
    private var decorationAdded = false
    lateinit var viewModel: CourseExamListViewModel
    /**
     * Lives on the fragment rather than the view, so it outlives a re-created view; it stays null
     * until the first list Success.
     */
    private var adapter: CourseExamAdapter? = null
    var title: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(
            com.dornerio.tbapp.R.layout.course_exam_list_rv_adapter, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * The order matters: the factory needs targetId and title from readArguments, and the
     * observers may call updateList, which needs the RecyclerView set up.
     */
    private fun init() {
        readArguments()
        initRV()
        initViewModel()
        initViewModelObservers()
        initNetworkContainer()
    }

    private fun readArguments() {
        arguments?.let {
            // Bundle.getString gives null for a missing key, and toString() then turns that into
            // the text "null".
            targetId = it.getString("TargetId").toString()
            title = it.getString("Title").toString()
        }
    }

    /**
     * Both containers hold a view with the same retry id, so each lookup is scoped to its own
     * container to reach the right button.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(Id.empty_state_no_network_container)?.findViewById<TextView>(
            ViewIds.retry
        )?.setOnClickListener {
            onNoNetworkRetry(it)
        }
        view?.findViewById<View>(Id.empty_state_error_container)?.findViewById<TextView>(
            ViewIds.retry
        )?.setOnClickListener {
            onErrorRetry(it)
        }
    }

    private fun onNoNetworkRetry(view: View) {
        retry()
    }

    private fun onErrorRetry(view: View) {
        retry()
    }

    private fun retry() {
        viewModel.retry()
    }

    /**
     * On first creation the adapter is still null here; updateList attaches it later.
     */
    private fun initRV() {
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The !! relies on this running from onViewCreated, when view is already set.
        view?.findViewById<RecyclerView>(ViewIds.course_list_rv)!!.layoutManager = layoutManager
        view?.findViewById<RecyclerView>(ViewIds.course_list_rv)!!
            .addOnScrollListener(EndlessScrollListener(layoutManager))
        // A re-created view needs the surviving adapter attached and the decoration added again.
        view?.findViewById<RecyclerView>(ViewIds.course_list_rv)!!.adapter = adapter
        decorationAdded = false
    }

    private fun initViewModel() {
        val viewModelFactory = CourseExamListViewModelFactory(
            resources, targetId, title
        )
        // The ViewModelProvider is scoped to the fragment, so the same view model survives view
        // re-creation, and the factory arguments are used only when it is first built.
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(CourseExamListViewModel::class.java)
    }

    private fun initViewModelObservers() {
        // Observers use viewLifecycleOwner, so they detach with the old view and are added again
        // for a new one.
        viewModel.examListState.observe(viewLifecycleOwner) {
            onListResult(it)
        }
        viewModel.deleteState.observe(viewLifecycleOwner) {
            onDetailResult(it)
        }
    }

    private fun onListResult(result: RequestResult<Any>) {
        dispatchListResult(result)
    }

    private fun onDetailResult(result: RequestResult<Any>) {
        dispatchResult(result)
    }

    /**
     * For the list, Loading shows the progress bar, Success fills the list, and Error picks the
     * network or server state.
     */
    private fun dispatchListResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> onLoadingState()
            is RequestResult.Success -> onListSuccess(result)
            is RequestResult.Error -> handleListError(result)
        }
    }

    /**
     * For delete results, Loading changes nothing, Error only shows a message, and Success
     * broadcasts COURSE_EXAM_PAGE.
     */
    private fun dispatchResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> onLoadingResult(result)
            is RequestResult.Error -> handleDetailError(result)
            is RequestResult.Success -> onDetailSuccess(result)
        }
    }

    private fun handleDetailError(result: RequestResult.Error<Any>) {
        val error = result.error
        // Connectivity is checked when the error is handled, not when the request failed.
        if (NetworkUtils.isOnline(requireContext()))
            showServerErrorMessage(error)
        else showNoNetworkMessage()
    }

    private fun handleListError(result: RequestResult.Error<*>) {
        val error = result.error
        if (NetworkUtils.isOnline(requireContext()))
            onServerError(error)
        else onNetworkError(error)
    }

    private fun onLoadingState() {
        showLoading()
    }

    private fun onListSuccess(success: RequestResult.Success<*>) {
        // The data must be a MutableList at runtime; the element type is not checked.
        updateList(success.data as MutableList<Any>)
        hideLoading()
    }

    private fun onDetailSuccess(success: RequestResult.Success<Any>) {
        EventBus.getDefault().post(EventSuccess(EventSuccess.TYPE.COURSE_EXAM_PAGE))
    }

    private fun onLoadingResult(result: RequestResult.Loading<Any>) {
        // nothing to show while the detail request is loading
    }

    private fun showServerErrorMessage(error: Throwable) {
        val message = NetworkUtils.getHttpErrorMessage(error)
        Common.showErrorMessage(requireContext(), message)
    }

    private fun showNoNetworkMessage() {
        Common.showToast(requireContext(), getString(R.string.network_not_found))
    }

    /**
     * Shows the no-network state and hides the progress bar. It leaves the RecyclerView as it is,
     * which showLoading has already hidden.
     */
    private fun onNetworkError(it: Throwable) {
        it.printStackTrace()
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility =
            View.VISIBLE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility =
            View.GONE
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.setupStateView(view?.findViewById(Id.empty_state_no_network_container))
        Common.showToast(requireContext(), getString(R.string.network_not_found))
    }

    /**
     * Same layout switch as onNetworkError but with the error container. It also shows a detailed
     * toast and reports to analytics.
     */
    private fun onServerError(it: Throwable) {
        it.printStackTrace()
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility =
            View.VISIBLE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.setupStateView(view?.findViewById(Id.empty_state_error_container))
        val toast_message: String = NetworkUtils
            .getErrorDetails(requireContext(), it)
        Common.showToast(requireContext(), toast_message)
        postServerError(it)
    }

    private fun postServerError(error: Throwable) {
        val errorAttributes = ErrorStateEventAttributes()
        errorAttributes.screen = Analytics.getCurrentScreenName()
        errorAttributes.errorMsg = NetworkUtils
            .getErrorDetails(context, error)

        // The call must stay inside this method, because getFileLineNo records its caller's frame.
        errorAttributes.fileLineNo = getFileLineNo()

        errorAttributes.setConstantAttributes(requireContext())

        if (error is HttpException) {
            // The code comes from the raw HTTP response; -1 when there is no response.
            errorAttributes.errorCode = error.response()?.raw()?.code ?: -1
            // If any link in the chain is null, toString() stores the text "null".
            errorAttributes.api = error
                .response()
                ?.raw()
                ?.request
                ?.url
                ?.toUrl()
                .toString()
        }

        // Non-HTTP errors are sent without errorCode or api set.
        postErrorEvent(errorAttributes, error)
    }

    private fun showLoading() {
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(ViewIds.course_list_rv)!!.visibility = View.GONE
    }

    private fun hideLoading() {
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(ViewIds.course_list_rv)!!.visibility = View.VISIBLE
    }

    /**
     * The first Success creates the adapter and submits data. Later calls do not pass data; they
     * only call notifyDataSetChanged.
     */
    private fun updateList(data: MutableList<Any>) {
        if (adapter == null) {
            adapter = CourseExamAdapter(requireContext(), viewModel)
            view?.findViewById<RecyclerView>(ViewIds.course_list_rv)!!.adapter = adapter
            adapter?.submitList(data)
        } else
            adapter?.notifyDataSetChanged()

        // Added once per view, because initRV clears the flag whenever the view is re-created.
        if (decorationAdded.not()) {
            view?.findViewById<RecyclerView>(ViewIds.course_list_rv)!!.addItemDecoration(
                ItemOffsetDecoration(
                    requireContext()
                )
            )
            decorationAdded = true
        }
    }

    /**
     * Registration happens in onStart, which can run many times, so it is guarded by isRegistered.
     * Unregistering waits until onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The greenrobot EventBus finds this handler by its onEventMainThread name and calls it on the
     * main thread.
     */
    fun onEventMainThread(event: EventSuccess) {
        when (event.type) {
            // Every other type is ignored, including the COURSE_EXAM_PAGE this fragment posts
            // itself, so a delete success does not reload the list through here.
            EventSuccess.TYPE.EXAM_SCREEN_PAGE -> retry()
            else -> {}
        }
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Index 1 is the caller, so this records postServerError's own frame, and moving the call
     * elsewhere changes what is reported.
     */
    private fun getFileLineNo(): String {
        // ignore 0
        val className = Throwable().stackTrace[1].className
        // For example, "app.passes.CourseExamListFragment" becomes "CourseExamListFragment",
        // giving "CourseExamListFragment.postServerError():N".
        val classNameShort = className.substring(className.lastIndexOf(".") + 1)
        val functionName = Throwable().stackTrace[1].methodName
        val lineNo = Throwable().stackTrace[1].lineNumber
        return "$classNameShort.$functionName():$lineNo"
    }

    /**
     * An inner class so it can reach viewModel. The page and count arguments are ignored; the view
     * model decides which page comes next.
     */
    inner class EndlessScrollListener constructor(layoutManager: LinearLayoutManager) :
        app.toast.EndlessScrollListener(layoutManager) {

        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
            viewModel.callNextPage()
        }

    }

    companion object {
        /**
         * The bundle should carry "TargetId" and "Title", which readArguments reads.
         */
        fun newInstance(bundle: Bundle): CourseExamListFragment {
            val fragment = CourseExamListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
