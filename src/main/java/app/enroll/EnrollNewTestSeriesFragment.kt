/*
 * Hosts a screen that loads test category data through EnrollNewTestSeriesViewModel and shows it
 * as a title row followed by a category grid. Requests start in onViewCreated, after the list and
 * retry buttons are set up. Each RequestResult emitted by resultLiveData switches the screen
 * between loading, content, no-network and server-error states. A category picked in the grid
 * reaches this fragment through testCategoryViewModel.selectedCategory and opens
 * TestsCategoryActivity.
 */
package app.enroll

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.courses.TestSeriesExploreViewModel
import app.dashboard.ExploreTestSeriesRepository
import app.utils.ViewUtils
import app.viewmodel.ViewModelInitializerFactory
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.testSeries.TestsCategoryActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.testSeries.enrollNewTestSeries.EnrollNewTestSeriesSectionTitle
import com.dornerio.tbapp.models.testSeries.cylaTix.TestCategoryData
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.ui.R as UiR

class EnrollNewTestSeriesFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so the same instance survives configuration changes while the
     * fragment lives.
     */
    private val enrollViewModel by viewModels<EnrollNewTestSeriesViewModel>(factoryProducer = {
        ViewModelInitializerFactory(EnrollNewTestSeriesViewModel::class) { EnrollNewTestSeriesViewModel() }
    })

    /**
     * The same instance is handed to the adapter and observed here, which links grid clicks to
     * navigation.
     */
    private val testCategoryViewModel by viewModels<TestSeriesExploreViewModel>(factoryProducer = {
        ViewModelInitializerFactory(TestSeriesExploreViewModel::class) {
            TestSeriesExploreViewModel(ExploreTestSeriesRepository(resources))
        }
    })

    private lateinit var adapter: EnrollNewTestSeriesAdapter

    /**
     * Set after the first successful load so that later loads and retries do not stack another
     * spacing decoration.
     */
    private var animatorDisabled = false

    private fun handleNoNetworkRetry(view: View?) {
        retry()
    }

    private fun handleErrorRetry(view: View?) {
        retry()
    }

    private fun onResultChanged(result: RequestResult<out Any>) {
        dispatchResult(result)
    }

    /**
     * A null category makes data!! throw, so selectedCategory must emit non-null values; if the
     * fragment is detached from its activity, nothing is launched.
     */
    private fun handleCategoryClick(data: TestCategoryData?) {
        activity?.let {
            TestsCategoryActivity.launch(it, data!!.categoryId, data.categoryName)
        }
    }

    private fun dispatchResult(result: RequestResult<out Any>) {
        when(result) {
            is RequestResult.Loading -> dispatchLoading()
            is RequestResult.Success -> handleSuccess(result = result)
            is RequestResult.Error -> handleError(e = result)
        }
    }

    /**
     * Connectivity is checked when the error is handled, not when the request failed, and this
     * decides which empty state is shown.
     */
    private fun handleError(e: RequestResult.Error<out Any>) {
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(e.throwable)
        } else {
            onNetworkError(e.throwable)
        }
    }

    private fun dispatchLoading() {
        showLoading()
    }

    /**
     * The new list is submitted before the loading state is hidden, so the RecyclerView becomes
     * visible with its rows already in place.
     */
    private fun handleSuccess(result: RequestResult.Success<out Any>) {
        initAdapter(result.data)
        hideLoading()
    }

    private fun hideLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        // Uses !!, so this throws if it runs while the fragment has no view.
        view?.findViewById<RecyclerView>(R.id.enroll_new_test_series_rv)!!.visibility = View.VISIBLE
    }

    /**
     * The layout manager is set first, then the observers and the retry listeners; loadData runs
     * only after all three.
     */
    private fun init() {
        initRV()
        initViewModelObservers()
        initNetworkContainer()
    }

    /**
     * The list holds either nothing, when data is null, or exactly two rows, a title and then
     * data; for example, a non-null response gives [title, response]. A new adapter is built on
     * each success, so there is no diff against the previous list.
     */
    private fun initAdapter(data: Any?) {
        val list = mutableListOf<Any>().apply {
            data?.let {
                val sectionTitle = EnrollNewTestSeriesSectionTitle(requireContext().getString(ResourceR.string.exams_sub_section_title))
                add(sectionTitle)
                add(it)
            }
        }
        adapter = EnrollNewTestSeriesAdapter(testCategoryViewModel)
        adapter.submitList(list)
        view?.findViewById<RecyclerView>(R.id.enroll_new_test_series_rv)!!.adapter = adapter

        // Decoration and change animations are set up only once
        if (!animatorDisabled) {
            view?.findViewById<RecyclerView>(R.id.enroll_new_test_series_rv)!!
                    .addItemDecoration(SpacingItemDecoration(requireActivity()))
            ((view?.findViewById<RecyclerView>(R.id.enroll_new_test_series_rv)!!.itemAnimator as SimpleItemAnimator)
                    .setSupportsChangeAnimations(false))
            // The item animator is cast to SimpleItemAnimator, so replacing it with another
            // animator type would make this cast throw.
            animatorDisabled = true
        }
    }

    /**
     * Both empty-state containers hold a view with the id retry, so each lookup is scoped to its
     * own container to attach the right handler.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)
                ?.findViewById<TextView>(R.id.retry)?.setOnClickListener(::handleNoNetworkRetry)

        view?.findViewById<View>(UiR.id.empty_state_error_container)
                ?.findViewById<TextView>(R.id.retry)?.setOnClickListener(::handleErrorRetry)
    }

    private fun initRV() {
        view?.findViewById<RecyclerView>(R.id.enroll_new_test_series_rv)!!.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        }
    }

    private fun initViewModelObservers() {
        // Both observers are bound to the view lifecycle, so they detach when the view is
        // destroyed and are registered again on the next onViewCreated.
        enrollViewModel.resultLiveData.observe(viewLifecycleOwner, Observer(::onResultChanged))
        testCategoryViewModel.selectedCategory.observe(viewLifecycleOwner, Observer(::handleCategoryClick))
    }

    /**
     * Shows only the no-network container, hides the spinner and the other error state, then
     * animates the container and shows a message.
     */
    private fun onNetworkError(e: Throwable) {
        e.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.animateView(view?.findViewById<View>(UiR.id.empty_state_no_network_container))
        Common.showError(requireContext(), getString(ResourceR.string.network_not_found))
    }

    /**
     * Like onNetworkError, but the message shown is derived from the throwable by
     * NetworkUtils.getErrorDetails.
     */
    private fun onServerError(e: Throwable) {
        e.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.animateView(view?.findViewById<View>(UiR.id.empty_state_error_container))
        val message = NetworkUtils.getErrorDetails(requireContext(), e)
        Common.showError(requireContext(), message)
    }

    /**
     * Retrying sends the same request as the first load, so the Loading result switches the screen
     * back to the spinner.
     */
    private fun retry() {
        enrollViewModel.getCylaTix()
    }

    private fun showLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.enroll_new_test_series_rv)!!.visibility = View.GONE
    }

    private fun loadData() {
        enrollViewModel.getCylaTix()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_enroll_new_test_series, container, false)
    }

    /**
     * init must run before loadData so that the list, the observers and the retry buttons exist
     * before any result arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        loadData()
    }
}
