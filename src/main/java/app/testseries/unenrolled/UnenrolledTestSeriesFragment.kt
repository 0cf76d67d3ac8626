/*
 * Shows the user's unenrolled test series as a vertical list and switches the screen among
 * loading, list, no-network, server-error and empty panels. Each onResume asks the view model to
 * fetch, and both retry buttons call refresh. Results come back through two LiveData streams that
 * are observed with the view lifecycle. dispatchResult sends each RequestResult to loading,
 * success or error handling, and an error is split by whether the device is online when the error
 * is handled. Server errors also post an analytics event with the screen, message, call site and,
 * for HTTP failures, status code and URL.
 */
package app.testseries.unenrolled

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.ui.R as UiR

import app.viewmodel.ViewModelInitializerFactory
import kotlinx.android.synthetic.main.fragment_unenrolled_test_series.*
import unenrolled.series.UnEnrolledTestSeriesViewModel
import testseries.TestSeriesItemDecoration
import testseries.UnenrolledTestSeriesAdapter
import app.utils.ViewUtils
import retrofit2.HttpException

class UnenrolledTestSeriesFragment : BaseFragment() {

    /**
     * Replaced with a new adapter on every Success; because it is lateinit, reading it before the
     * first Success throws.
     */
    private lateinit var adapter: UnenrolledTestSeriesAdapter

    /**
     * The factory builds the view model with no arguments, and viewModels scopes it to this
     * fragment, so it outlives a recreated view.
     */
    private val viewModel: UnEnrolledTestSeriesViewModel by viewModels {
        ViewModelInitializerFactory(UnEnrolledTestSeriesViewModel::class) { UnEnrolledTestSeriesViewModel() }
    }

    /**
     * Keeps initAdapter from adding a second TestSeriesItemDecoration when a later Success
     * arrives; once set it stays true for the fragment's life.
     */
    private var decorationAdded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_unenrolled_test_series, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so coming back to this screen reloads the
        // list.
        viewModel.fetchUnEnrolledSeries()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only after inflation, because the observers and click listeners look up views in
        // the inflated layout.
        init()
        initGoToTestSeriesButton()
    }

    private fun initGoToTestSeriesButton() {
        go_to_test_series_tv.setOnClickListener {
            onGoToTestSeriesClick(it)
        }
    }

    private fun onGoToTestSeriesClick(v: View) {
        // The null check keeps requireActivity from throwing once the fragment is detached;
        // finishing the host leaves this screen.
        if (activity != null) {
            requireActivity().finish()
        }
    }

    private fun init() {
        // The layout manager is set before observers start, so the first result can render at
        // once.
        initRV()
        initViewModelObservers()
        initNetworkContainer()
    }

    private fun initNetworkContainer() {
        // Each empty-state container holds its own view with the same R.id.retry id, so the lookup
        // starts from the container to reach the right button.
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)
            ?.findViewById<TextView>(R.id.retry)?.setOnClickListener {
                onNoNetworkRetryClick(it)
            }

        view?.findViewById<View>(UiR.id.empty_state_error_container)
            ?.findViewById<TextView>(R.id.retry)?.setOnClickListener {
                onErrorRetryClick(it)
            }
    }

    private fun onErrorRetryClick(v: View) {
        retry()
    }

    private fun onNoNetworkRetryClick(v: View) {
        retry()
    }

    private fun retry() {
        // Both retry paths end here; the new result comes back through resultLiveData, not from
        // this call.
        viewModel.refresh()
    }

    private fun initViewModelObservers() {
        // Tied to viewLifecycleOwner, so these observers are removed when the view is destroyed
        // and never update a destroyed view.
        viewModel.resultLiveData.observe(viewLifecycleOwner, ::onResultChanged)
        viewModel.messageLiveData.observe(viewLifecycleOwner, ::onEmptyStateChanged)
    }

    private fun onResultChanged(result: RequestResult<Any>) {
        dispatchResult(result)
    }

    /**
     * The message text is ignored; any emission hides the progress and error panels and then shows
     * the empty view.
     */
    private fun onEmptyStateChanged(message: String?) {
        hideLoading()
        showEmptyState()
    }

    private fun dispatchResult(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> {
                handleLoading()
            }

            is RequestResult.Success -> {
                handleSuccess(result)
            }

            is RequestResult.Error -> {
                handleError(result)
            }
        }
    }

    private fun handleError(result: RequestResult.Error<Any>) {
        val e = result.throwable

        // Online at handling time counts as a server error, offline as a network error, whatever
        // the throwable is.
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(e)
        } else {
            onNetworkError(e)
        }
    }

    private fun onNetworkError(e: Throwable) {
        e.printStackTrace()
        // Shows only the no-network panel, hides the other two, animates it in and shows a
        // network-not-found message.
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.animateIn(view?.findViewById<View>(UiR.id.empty_state_no_network_container))

        Common.showError(requireContext(), getString(ResourceR.string.network_not_found))
    }

    private fun onServerError(e: Throwable) {
        e.printStackTrace()

        // Same steps as onNetworkError with the two panels swapped; the message shown comes from
        // NetworkUtils.getErrorDetails for this throwable.
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.animateIn(view?.findViewById<View>(UiR.id.empty_state_error_container))

        val errMsg: String? =
            NetworkUtils.getErrorDetails(requireContext(), e)
        Common.showError(requireContext(), errMsg)

        postServerError(e)
    }

    private fun postServerError(e: Throwable) {
        val eventAttribute = ErrorStateEventAttributes().apply {
            screen = Analytics.getCurrentScreenName()
            errorMsg = NetworkUtils.getErrorDetails(context, e)
            fileLineNo = getFileLineNo()
            setConstantAttributes(requireContext())
        }

        if (e is HttpException) {
            eventAttribute.apply {
                // When the response or its raw form is missing, errorCode becomes -1 and api
                // becomes the text "null", because toString is called on the nullable result.
                errorCode = e.response()?.raw()?.code ?: -1
                api = e.response()?.raw()?.request?.url?.toUrl().toString()
            }
        }

        postErrorEvent(eventAttribute, e)
    }

    // Simple class name, method and line of the caller, read from the stack trace
    private fun getFileLineNo(): String {
        // Index 1 is the frame that called getFileLineNo, not this method itself.
        val className = Throwable().stackTrace[1].className
        // Keeps the text after the last dot, so
        // "app.testseries.unenrolled.UnenrolledTestSeriesFragment" becomes
        // "UnenrolledTestSeriesFragment"; a name with no dot stays whole because lastIndexOf
        // returns -1 and substring starts at 0.
        val fileName = className.substring(className.lastIndexOf(".") + 1)
        val methodName = Throwable().stackTrace[1].methodName
        val lineNo = Throwable().stackTrace[1].lineNumber

        return "$fileName.$methodName():$lineNo"
    }

    private fun handleLoading() {
        showLoading()
    }

    private fun handleSuccess(result: RequestResult.Success<Any>) {
        initAdapter(result.data)
        hideLoading()
    }

    private fun initAdapter(data: Any?) {
        // A fresh adapter on each success replaces the old list outright instead of diffing
        // against it.
        adapter = UnenrolledTestSeriesAdapter(requireContext())
        adapter.submitList(data as MutableList<Any>)
        unenroll_test_series_rv.adapter = adapter
        if (!decorationAdded) {
            unenroll_test_series_rv.addItemDecoration(
                TestSeriesItemDecoration(requireContext())
            )
            decorationAdded = true
        }
    }

    private fun hideLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        // Panels and list are toggled in pairs: hideLoading shows the list and showLoading hides
        // it.
        unenroll_test_series_rv.visibility = View.VISIBLE
    }

    private fun showLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        unenroll_test_series_rv.visibility = View.GONE
    }

    private fun showEmptyState() {
        purchased_test_series_unenrolled_empty.visibility = View.VISIBLE
        // Called right after hideLoading, so this hides the list that hideLoading just made
        // visible.
        unenroll_test_series_rv.visibility = View.GONE
    }

    private fun initRV() {
        val llm = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )
        // Vertical and not reversed, so the first item sits at the top.
        unenroll_test_series_rv.layoutManager = llm
    }
}
