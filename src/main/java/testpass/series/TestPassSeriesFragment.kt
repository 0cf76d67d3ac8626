/*
 * Shows the test categories for one class type as swipeable tabs, where the class type comes from
 * the fragment arguments. When the view is created, the fragment builds the view model, observes
 * its result and requests the series. Loading, Success and Error results switch which of the
 * progress, no-network, error and pager/tab views are visible. On success, each category gets a
 * SpecificCategoryTestsFragment page and a tab title. On error, the device's connectivity at that
 * moment picks either the no-network state or the server-error state. The server-error state also
 * posts an analytics error event, and both error states offer a retry button.
 */
package testpass.series

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import unnamed.App.AppHolder
import app.adapters.ContentAdapter
import app.testseries2.SpecificCategoryTestsFragment
import app.utils.ViewUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.testPassSeries.TestPassSeriesData
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import kotlinx.android.synthetic.main.fragment_test_pass_included_series.*
import retrofit2.HttpException

class TestPassSeriesFragment : BaseFragment() {
    /**
     * Replaced by a fresh instance on every successful load, so it only holds pages from the
     * latest result.
     */
    private lateinit var adapter: ContentAdapter
    /**
     * Assigned in initViewModel; calling retry before onViewCreated would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: TestPassSeriesViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val parent = inflater.inflate(com.dornerio.tbapp.ui.R.layout.fragment_test_pass_included_series, container, false)
        // Runs on the freshly inflated view, before any synthetic view lookup happens in
        // onViewCreated.
        resetContainerPadding(parent)
        return parent
    }

    override fun onStart() {
        super.onStart()
        // Tracked on every onStart, so returning to the screen from the background records another
        // screen event.
        Analytics.trackScreen(ScreenEvent("Test Pass Series"), activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must come first: it creates viewModel and registers the observer that fetchSeries's
        // Loading result is meant to reach.
        init()
        loadSeries()
    }

    fun retry() {
        // The !! throws NullPointerException if the fragment was created without a CLASS_TYPE
        // argument, i.e. not through newInstance.
        viewModel.fetchSeries(getClassType()!!)
    }

    private fun resetContainerPadding(parent: View) {
        parent.findViewById<View>(R.id.test_series_ll)
            .setPadding(0,0,0,0)
    }

    private fun loadSeries() {
        viewModel.fetchSeries(getClassType()!!)
    }

    // Simple class name, method and line of the caller, for error reporting
    private fun getFileLineNo(): String {
        // Frame 0 is this method, so frame 1 is the caller, e.g.
        // "TestPassSeriesFragment.postServerError():<line>".
        val fileName = Throwable().stackTrace[1]
            .className.substring(
                Throwable().stackTrace[1]
                    .className.lastIndexOf(".") + 1
            )
        val func = Throwable().stackTrace[1]
            .methodName
        val lineNo = Throwable().stackTrace[1]
            .lineNumber
        return "$fileName.$func():$lineNo"
    }

    private fun handleResult(result: RequestResult<*>){
        when(result){
            is RequestResult.Loading -> handleLoading()
            is RequestResult.Success -> handleSuccess(result.data)
            is RequestResult.Error -> handleLoadError(result.throwable)
        }
    }

    private fun handleLoadError(throwable: Throwable){
        when {
            // Connectivity is checked when the error arrives, not when the request started, so a
            // drop mid-request counts as a network error.
            NetworkUtils.isOnline(requireContext()) -> onServerError(
                throwable
            )
            else -> onNetworkError(throwable)
        }
    }

    private fun handleSuccess(data: Any?){
        // When data is null nothing changes, so the loading state stays on screen.
        data?.let{
            // The cast only checks for ArrayList at runtime; element types are not verified until
            // each item is read in setupTabs.
            initAdapter(data as ArrayList<TestPassSeriesData>)
            hideLoading()
        }
    }

    private fun handleLoading(){
        showLoading()
    }

    private fun init() {
        initViews()
        initViewModel()
        initViewModelObservers()
    }

    private fun initAdapter(result: ArrayList<TestPassSeriesData>) {
        // A new adapter on each success means a retry after success starts from an empty page list
        // instead of appending to the old one.
        adapter = ContentAdapter(childFragmentManager, lifecycle)
        // Safe calls are used because synthetic views are null once the fragment's view is gone.
        tests_vp?.adapter = adapter
        setupTabs(
            tabs = result
        )
    }

    private fun initViews() {
        initEmptyViews()
        initNetworkContainer()
    }

    private fun initEmptyViews() {
    }

    private fun initNetworkContainer() {
        // Both error containers hold a view with the same retry id; each gets its own listener
        // that re-requests the series.
        empty_state_no_network_container
            .findViewById<TextView>(R.id.retry)
            .setOnClickListener {
                retry()
            }
        empty_state_error_container
            .findViewById<TextView>(R.id.retry)
            .setOnClickListener {
                retry()
            }
    }

    private fun initViewModel() {
        val factory =
            TestPassSeriesViewModelFactory(AppHolder.getInstance())
        // Scoped to this fragment, so the same view model is returned across configuration
        // changes, although onViewCreated still calls fetchSeries again.
        viewModel = ViewModelProvider(this, factory).get(
            TestPassSeriesViewModel::class.java
        )
    }

    private fun initViewModelObservers() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // handleResult never runs against a dead view.
        viewModel.result.observe(viewLifecycleOwner) {
            handleResult(it)
        }
    }

    private fun hideLoading() {
        // The reverse of showLoading: only the pager and tabs stay visible.
        progress_bar_container?.visibility = View.GONE
        empty_state_no_network_container?.visibility = View.GONE
        empty_state_error_container?.visibility = View.GONE
        loading_items?.visibility = View.GONE
        tests_vp?.visibility = View.VISIBLE
        tests_tl?.visibility = View.VISIBLE
    }


    private fun onNetworkError(throwable: Throwable) {
        // loading_items stays visible in both error states because it is the area that the error
        // containers are shown in.
        loading_items?.visibility = View.VISIBLE
        empty_state_no_network_container?.visibility = View.VISIBLE
        empty_state_error_container?.visibility = View.GONE
        progress_bar_container?.visibility = View.GONE
        tests_vp?.visibility = View.GONE
        tests_tl?.visibility = View.GONE

        ViewUtils.revealView(empty_state_no_network_container)
        Common.showError(requireContext(), this.getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    private fun onServerError(throwable: Throwable) {
        loading_items?.visibility = View.VISIBLE
        empty_state_error_container?.visibility = View.VISIBLE
        empty_state_no_network_container?.visibility = View.GONE
        progress_bar_container?.visibility = View.GONE
        tests_vp?.visibility = View.GONE
        tests_tl?.visibility = View.GONE

        ViewUtils.revealView(empty_state_error_container)
        // The same error details are computed again in postServerError for the analytics event.
        Common.showError(requireContext(), NetworkUtils.getErrorDetails(requireContext(), throwable))
        // Only the server-error path reports to analytics; onNetworkError posts no event.
        postServerError(throwable)
    }

    private fun postServerError(throwable: Throwable) {
        val evAttr = ErrorStateEventAttributes()
        evAttr.screen = Analytics.getCurrentScreenName()
        evAttr.errorMsg = NetworkUtils.getErrorDetails(context, throwable)
        // Called from here, the location recorded is postServerError and its line, not where the
        // throwable was raised.
        evAttr.fileLineNo = getFileLineNo()
        evAttr.setConstantAttributes(requireContext())
        if (throwable is HttpException) {
            // Falls back to -1 when the HTTP response or its raw response is missing.
            val code = throwable.response()?.raw()?.code ?: -1
            evAttr.errorCode = code
            val api = throwable.response()?.raw()?.request?.url?.toUrl()
            // A null url becomes the string "null", because Kotlin's toString on a null receiver
            // returns that.
            evAttr.api = api.toString()
        }
        postErrorEvent(evAttr, throwable)
    }

    private fun showLoading() {
        loading_items?.visibility = View.VISIBLE
        progress_bar_container?.visibility = View.VISIBLE
        empty_state_no_network_container?.visibility = View.GONE
        empty_state_error_container?.visibility = View.GONE
        tests_vp?.visibility = View.GONE
        tests_tl?.visibility = View.GONE
    }

    private fun setupTabs(
        tabs: ArrayList<TestPassSeriesData>?
    ) {
        val tabNameList: ArrayList<String> = ArrayList()
        // Pages and titles are added in the same order, so tab position n shows the nth category's
        // title for the nth page.
        tabs?.forEach {
            val fg = SpecificCategoryTestsFragment.newInstance(
                getClassType()!!, it.categoryId
            )
            adapter.addFragment(fg)
            tabNameList.add(it.categoryName)
        }
        // With an empty list the pager keeps an empty adapter and no mediator is attached, so no
        // tabs appear.
        if (tabNameList.isNotEmpty() && tests_tl != null && tests_vp != null) {
            TabLayoutMediator(
                tests_tl,
                tests_vp
            ) { tab, position -> tab.text = tabNameList[position] }.attach()
        }
    }

    private fun getClassType(): String? {
        // The key must match the one written in newInstance.
        return arguments?.getString("CLASS_TYPE")
    }


    companion object Factory {
        /**
         * Fragments must be created here so that getClassType finds the CLASS_TYPE argument.
         */
        fun newInstance(classType: String): TestPassSeriesFragment {
            val fragment =
                TestPassSeriesFragment()
            val args = Bundle()
            args.putString("CLASS_TYPE", classType)
            fragment.arguments = args
            return fragment
        }
    }
}
