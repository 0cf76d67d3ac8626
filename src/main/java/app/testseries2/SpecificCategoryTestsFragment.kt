/*
 * Shows the test series for one category as a list. onViewCreated sets up a fragment-scoped
 * TestSeriesViewModel, the list and the retry buttons, then requests series using the category id
 * and class type that newInstance stored in the arguments. resultState drives the screen: Loading
 * shows the progress container, and Success builds the adapter with a header row and shows the
 * list. Error shows either the no-network or the server-error container depending on connectivity,
 * and server errors are also sent to analytics. Selecting a series through the view model opens
 * ReleasePlanDialog for that exam.
 */
package app.testseries2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewAnimations.animateView
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.android.release_plan.ReleasePlanDialog
import com.dornerio.tbapp.android.ui.activities.testPassSeries.data.models.HeaderTitle
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.testSeriesSections.models.TestSeries
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.ui.R.id as Id
import retrofit2.HttpException
import testseries.ui2.TestSeriesAdapter
import unnamed.App.AppHolder

class SpecificCategoryTestsFragment : BaseFragment() {
    /**
     * Rebuilt on every Success, so each load replaces the whole list rather than updating it.
     */
    private lateinit var adapter: TestSeriesAdapter
    /**
     * Assigned in initViewModel; reading it before init() runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: TestSeriesViewModel

    /**
     * Connectivity at the moment the error arrives picks the path: online means the server failed,
     * so the error container, a message and an analytics event follow; offline shows the
     * no-network container and the network_not_found message, with no event posted.
     */
    private fun handleError(error: Throwable) {
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(error)
        } else {
            onNetworkError(error)
        }
    }

    /**
     * The cast is unchecked because of erasure; a Success carrying a list of another element type
     * passes here and fails only when an item is read.
     */
    @Suppress("UNCHECKED_CAST")
    private fun handleSuccess(data: Any?) {
        initAdapter(data as ArrayList<TestSeries>)
        hideLoading()
    }

    private fun handleResult(it: RequestResult<Any>) {
        when (it) {
            is RequestResult.Loading -> handleLoading()
            is RequestResult.Success -> handleSuccess(it.data)
            is RequestResult.Error -> handleError(it.error)
        }
    }

    private fun handleLoading() {
        showLoading()
    }

    // Class, method and line of the caller, reported with error analytics
    private fun getFileLineNo(): String {
        // Index 1 of a fresh stack trace is the method that called this one, here postServerError;
        // for app.testseries2.SpecificCategoryTestsFragment, the part after the first dot gives
        // testseries2.SpecificCategoryTestsFragment.postServerError():<line>.
        val name = Throwable().stackTrace[1].className
        val className = name.substring(name.indexOf(".") + 1)
        val methodName = Throwable().stackTrace[1].methodName
        val lineNumber = Throwable().stackTrace[1].lineNumber
        return "$className.$methodName():$lineNumber"
    }

    private fun hideLoading() {
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.specificCategoryTestsRV).visibility =
            View.VISIBLE
    }

    private fun init() {
        initViewModel()
        initViewModelObservers()
        initRV()
        initNetworkContainer()
    }

    /**
     * The header is prepended, so position 0 is always the "Test Series" title and series start at
     * position 1; two series give three rows, and an empty result still shows the header.
     */
    private fun initAdapter(it: ArrayList<TestSeries>) {
        val list = ArrayList<Any>()
        list.add(HeaderTitle("Test Series"))
        list.addAll(it)
        adapter = TestSeriesAdapter(list, viewModel)
        requireView().findViewById<RecyclerView>(R.id.specificCategoryTestsRV).adapter = adapter
    }

    /**
     * Both empty-state layouts contain a view with id retry; each one reruns loadData, which posts
     * Loading again and so hides whichever container was showing.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(Id.empty_state_no_network_container)?.findViewById<TextView>(
            R.id.retry
        )
            ?.setOnClickListener {
                retry()
            }
        view?.findViewById<View>(Id.empty_state_error_container)?.findViewById<TextView>(
            R.id.retry
        )?.setOnClickListener {
            retry()
        }
    }

    private fun initRV() {
        val recyclerView: RecyclerView =
            requireView().findViewById(R.id.specificCategoryTestsRV)
        // Layout manager and divider are set once here; the adapter is attached later, on each
        // Success.
        recyclerView.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )
        recyclerView.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
    }

    private fun initViewModel() {
        val application = AppHolder.getInstance()
        // Scoped to this fragment, so the same view model and its last resultState survive view
        // recreation and configuration changes.
        viewModel =
            ViewModelProviders.of(this, TestSeriesViewModelFactory(application)).get(
                TestSeriesViewModel::class.java
            )
    }

    private fun initViewModelObservers() {
        // Observing with viewLifecycleOwner ties the observers to the current view; because
        // resultState keeps its last value, a recreated view gets it again at once, and null
        // values are skipped.
        viewModel.resultState.observe(viewLifecycleOwner) {
            if (it != null) handleResult(it)
        }
        // Each selected series becomes a new dialog whose arguments carry the series' _id and
        // properties.name under the dialog's own keys, shown through childFragmentManager.
        viewModel.selectedSeries.observe(viewLifecycleOwner) {
            val releasePlanDialog = ReleasePlanDialog()
            val bundle = Bundle().apply {
                putString(releasePlanDialog.examIdKey, it._id)
                putString(releasePlanDialog.examNameKey, it.properties.name)
            }
            releasePlanDialog.arguments = bundle
            releasePlanDialog.show(childFragmentManager, ReleasePlanDialog::class.java.simpleName)
        }
    }

    private fun onNetworkError(error: Throwable) {
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        animateView(view?.findViewById<View>(Id.empty_state_no_network_container))
        Common.showError(
            requireContext(),
            getString(com.dornerio.tbapp.resource_module.R.string.network_not_found)
        )
    }

    private fun onServerError(error: Throwable) {
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility =
            View.VISIBLE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.GONE
        animateView(view?.findViewById<View>(Id.empty_state_error_container))
        val errorDescription = NetworkUtils.instance.getErrorDetails(requireContext(), error)
        Common.showError(requireContext(), errorDescription)
        postServerError(error)
    }

    private fun postServerError(error: Throwable) {
        val errorStateEventAttributes = ErrorStateEventAttributes()
        errorStateEventAttributes.screen = Analytics.getCurrentScreenName()
        // The same error text shown to the user is resolved again here for the event.
        errorStateEventAttributes.errorMsg =
            NetworkUtils.instance.getErrorDetails(context, error)
        errorStateEventAttributes.fileLineNo = getFileLineNo()
        errorStateEventAttributes.setConstantAttributes(requireContext())
        // Only HTTP errors add a status code and URL; for other throwables errorCode and api are
        // not assigned here.
        if (error is HttpException) {
            // Falls back to -1 when the response or its raw form is missing.
            errorStateEventAttributes.errorCode = error.response()?.raw()?.code ?: -1
            // If any link in the chain is null, calling toString on null stores the text "null".
            errorStateEventAttributes.api = error.response()?.raw()?.request?.url?.toUrl().toString()
        }
        postErrorEvent(errorStateEventAttributes, error)
    }

    private fun showLoading() {
        view?.findViewById<View>(Id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(Id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(Id.empty_state_error_container)?.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.specificCategoryTestsRV).visibility =
            View.GONE
    }

    companion object FragmentFactory {
        /**
         * The two keys written here must match those read by getCategoryId and getClassType, or
         * loadData finds nothing to load.
         */
        fun newInstance(classType: String, id: String): SpecificCategoryTestsFragment {
            val fragment = SpecificCategoryTestsFragment()
            val bundle = Bundle()
            bundle.putString("CATEGORY_ID", id)
            bundle.putString("CLASS_TYPE", classType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_specific_category_tests, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the fragment logs the screen again.
        Analytics.trackScreen(ScreenEvent("Test Pass Series"), activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must run first: loadData uses the lateinit viewModel, and the observers must exist
        // to render the Loading state it posts.
        init()
        loadData()
    }

    private fun getCategoryId(): String? = arguments?.getString("CATEGORY_ID")
    private fun getClassType(): String? = arguments?.getString("CLASS_TYPE")

    private fun loadData() {
        val id = getCategoryId()
        // If either argument is missing, no request starts and no result state is posted, so the
        // screen stays as inflated.
        if (id != null) {
            val classType = getClassType()
            if (classType != null) {
                viewModel.loadSeries(id, classType)
            }
        }
    }

    /**
     * Repeats the request with the same category id and class type from the arguments.
     */
    fun retry() {
        loadData()
    }

}
