/*
 * Shows a paged list of tests or quizzes for a goal, read from fragment arguments, and switches
 * between loading, content, empty, offline and server-error views. The view is built in
 * onViewCreated, which creates the view model, starts the first load and observes its result
 * LiveData. Each result goes to renderState, which picks a view state from the result type and
 * whether the adapter already holds items. Scrolling near the end asks the view model for more,
 * the retry buttons ask it to reload, and a payment success marks the current items free in place.
 */
package com.dornerio.tbapp.android.ui.activities.jallaRix.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import jallarix.JallaRixViewModel
import jallarix.JallaRixViewModelFactory
import com.razorpay.PaymentData
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.ui.R as UiR
import com.dornerio.tbapp.base.BaseFragment
import app.decoration.DividerDecoration
import retrofit2.HttpException
import app.toast.EndlessScrollListener
import app.sectionlist.SectionsAdapter
import app.live.lesson.SectionTestHelper
import app.utils.ViewUtils
import app.utils.onDebouncedClick

class JallaRixFragment : BaseFragment() {

    companion object {
        /**
         * Setting the bundle as arguments, rather than passing values to a constructor, keeps them
         * across fragment recreation, since the fragment is rebuilt with its no-argument
         * constructor.
         */
        fun newInstance(bundle: Bundle): JallaRixFragment {
            val fragment = JallaRixFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var viewModel: JallaRixViewModel
    lateinit var adapter: SectionsAdapter
    private var isSuper = false
    private var goalId = ""


    /**
     * The safe casts mean a missing or wrongly typed argument falls back to an empty goal id and
     * false. This must run before initViewModels, which passes both values to the first load.
     */
    private fun readArguments() {
        goalId = getArgument("goalId") as? String ?: ""
        isSuper = getArgument("isSuper") as? Boolean ?: false
    }

    private fun updateCtaText() {
        view!!.findViewById<TextView>(R.id.cta_tv).text = if (isQuiz()) "Show all Quizzes" else "Show all Tests"
    }

    private fun observeResults() {
        viewModel.resultLiveData.observe(viewLifecycleOwner) { result ->
            renderState(result)
        }
    }

    /**
     * Read straight from the arguments on each call, so it can be used before or without
     * readArguments.
     */
    private fun isQuiz() = arguments?.getBoolean("isQuiz", false) ?: false

    /**
     * The adapter must already be set up, since the Error and Loading branches read its submitted
     * list. With no items yet, an error or load takes over the whole screen; once items exist, a
     * failed load only shows the network-not-found message and leaves the list visible, and a
     * later load shows no spinner.
     */
    private fun renderState(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Success<*> -> {
                hideLoading()
                showSuccess(result)
            }
            is RequestResult.Error -> {
                if (adapter.getSubmittedList().isNullOrEmpty()) {
                    showError(result.error)
                } else {
                    Common.showError(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
                }
            }
            is RequestResult.Loading -> {
                if (adapter.getSubmittedList().isNullOrEmpty()) {
                    showLoading()
                }
            }
        }
    }

    private fun showSuccess(result: RequestResult.Success<*>) {
        val resultList = result.data
        // The success data must be a MutableList, or this cast throws. An empty list shows the
        // empty state instead of being submitted.
        if ((resultList as MutableList<Any>).isNotEmpty()) {
            submitItems(resultList)
        } else {
            showEmptyState()
        }

    }

    /**
     * Picks the screen by connectivity at the moment of the error: online means the server failed,
     * offline means the network view.
     */
    private fun showError(result: Throwable) {
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(result)
        } else {
            onNetworkError(result)
        }
    }

    private fun showEmptyState() {
        view?.findViewById<View?>(UiR.id.empty_state_error_container)?.visibility =
            View.GONE
        view?.findViewById<View?>(UiR.id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View?>(UiR.id.progress_bar_container)?.visibility = View.GONE
        // The RecyclerView stays visible behind the empty-state view.
        view!!.findViewById<View>(R.id.empty_state).visibility = View.VISIBLE
        view!!.findViewById<RecyclerView>(R.id.attempted_test_rv).visibility = View.VISIBLE
    }

    private fun submitItems(resultList: Any) {
        adapter.submitList(resultList as MutableList<Any>)
    }

    /**
     * Only TestSeriesSectionTest items are changed; other item types are skipped. The items are
     * changed in place rather than resubmitted, so notifyDataSetChanged is what makes the rows
     * redraw.
     */
    private fun markAllFree() {
        adapter.getSubmittedList()?.forEach { item ->
            (item as? TestSeriesSectionTest)?.let {
                it.isFree = true
                SectionTestHelper.updateTest(it)
            }
        }
        adapter.notifyDataSetChanged()
    }

    // Class, method and line of the caller, for error reports
    private fun getFileLineNo(): String {
        // A new Throwable's frame 0 is this method, so frame 1 is whoever called it. Called from
        // postServerError, a class name ending in ".JallaRixFragment" trims to
        // "JallaRixFragment.postServerError():" plus that call's line number.
        val clz = Throwable().stackTrace[1].className
        val substring = clz.substring(clz.lastIndexOf(".") + 1)
        val method = Throwable().stackTrace[1].methodName
        val line = Throwable().stackTrace[1].lineNumber
        return "$substring.$method():$line"

    }

    private fun hideLoading() {
        view?.findViewById<View?>(UiR.id.progress_bar_container)?.visibility =
            View.GONE
        view?.findViewById<View?>(UiR.id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View?>(UiR.id.empty_state_error_container)?.visibility =
            View.GONE
        view!!.findViewById<View>(R.id.loading_state).visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.attempted_test_rv).visibility = View.VISIBLE
    }

    /**
     * The order matters: arguments before the view model load, the adapter before observing
     * results because renderState reads it, and click listeners last once the views are wired.
     * Every step uses view!!, so this must run only after the view exists.
     */
    private fun init() {
        readArguments()
        initRV()
        initAdapter()
        initViewModels()
        observeResults()
        initNetworkContainer()
        updateCtaText()
        initClickListeners()
    }

    private fun initAdapter() {
        adapter = SectionsAdapter(resources, isQuiz())
        view!!.findViewById<RecyclerView>(R.id.attempted_test_rv).adapter = adapter
    }

    private fun initClickListeners() {
        view!!.findViewById<View>(R.id.cta_tv).onDebouncedClick {
            activity?.finish()
        }
    }

    private fun initNetworkContainer() {
        view?.findViewById<View?>(UiR.id.empty_state_no_network_container)
            ?.findViewById<TextView>(R.id.retry)
            ?.setOnClickListener {
                retry()
            }
        view?.findViewById<View?>(UiR.id.empty_state_error_container)
            ?.findViewById<TextView>(R.id.retry)
            ?.setOnClickListener {
                retry()
            }
    }

    private fun initRV() {
        val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.attempted_test_rv).layoutManager =
            linearLayoutManager
        view!!.findViewById<RecyclerView>(R.id.attempted_test_rv).addItemDecoration(DividerDecoration(requireActivity()))

        (view!!.findViewById<RecyclerView>(R.id.attempted_test_rv).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        view!!.findViewById<RecyclerView>(R.id.attempted_test_rv).addOnScrollListener(object : EndlessScrollListener(linearLayoutManager) {
            // The page and count are ignored; the view model is left to track which page comes
            // next.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                viewModel.loadMore()
            }
        })
    }

    private fun initViewModels() {
        val context = requireContext()

        val factory = JallaRixViewModelFactory(context, isQuiz(), getTargetId())
        viewModel = ViewModelProvider(this, factory)[JallaRixViewModel::class.java]
        // Starts the first load right away, so the observer set up next receives its states.
        viewModel.loadJallaRix(0, goalId, isSuper)
    }

    private fun onNetworkError(exception: Throwable) {
        // The loading_state container is shown again so the no-network view inside it becomes
        // visible while the list area holds nothing.
        view!!.findViewById<View>(R.id.loading_state).visibility = View.VISIBLE
        view?.findViewById<View?>(UiR.id.empty_state_no_network_container)?.visibility =
            View.VISIBLE
        view?.findViewById<View?>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View?>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.animateStateView(view?.findViewById<View>(UiR.id.empty_state_no_network_container))
        Common.showError(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    private fun onServerError(exception: Throwable) {
        view!!.findViewById<View>(R.id.loading_state).visibility = View.VISIBLE
        view?.findViewById<View?>(UiR.id.empty_state_error_container)?.visibility =
            View.VISIBLE
        view?.findViewById<View?>(UiR.id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View?>(UiR.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.animateStateView(view?.findViewById<View>(UiR.id.empty_state_error_container))
        // The same error details feed both the message shown to the user and the analytics event.
        val message = NetworkUtils.instance.getErrorDetails(requireContext(), exception)
        Common.showError(requireContext(), message)
        postServerError(exception)
    }

    private fun postServerError(throwable: Throwable) {
        val errorStateEventAttributes = ErrorStateEventAttributes()
        errorStateEventAttributes.screen = Analytics.getCurrentScreenName()
        errorStateEventAttributes.errorMsg =
            NetworkUtils.instance.getErrorDetails(context, throwable)
        errorStateEventAttributes.fileLineNo = getFileLineNo()
        errorStateEventAttributes.setConstantAttributes(requireContext())
        // Only an HttpException carries a response, so only then are the status code and request
        // URL added. The code falls back to -1 when the response or its raw data is missing.
        if (throwable is HttpException) {
            errorStateEventAttributes.errorCode = throwable.response()?.raw()?.code ?: -1
            errorStateEventAttributes.api =
                throwable.response()?.raw()?.request?.url?.toUrl().toString()
        }
        postErrorEvent(errorStateEventAttributes, throwable)
    }

    private fun retry() {
        // Both retry buttons end up here, reloading with the same goal id and isSuper flag as the
        // first load.
        viewModel.reloadForGoal(isSuper, goalId)
    }

    private fun showLoading() {
        view?.findViewById<View?>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View?>(UiR.id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View?>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        // The list is hidden only here; hideLoading and showEmptyState make it visible again.
        view!!.findViewById<RecyclerView>(R.id.attempted_test_rv).visibility = View.GONE
        view!!.findViewById<View>(R.id.loading_state).visibility = View.VISIBLE
    }

    private fun getArgument(key: String) = arguments?.get(key)
    private fun getTargetId() = arguments?.getString("targetId") ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false for attachToRoot leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fragment_attempted_tests, container, false)
    }

    /**
     * Both parameters are ignored; any payment success marks every loaded test free.
     */
    fun onPaymentSuccess(razorpayPaymentId: String?, data: PaymentData?) {
        markAllFree()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }
}
