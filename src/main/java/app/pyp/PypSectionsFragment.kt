/*
 * Shows previous-year paper sections in a vertical list and switches among a progress container,
 * two empty-state containers and the list as the view model reports loading, success and failure.
 * Each resume asks the view model for paper data. The sections result becomes both the adapter's
 * list and the shared mutable items list, and each super-group result is merged into that same
 * list. Errors pick the no-network or server-error state by checking connectivity, and server
 * errors also post an analytics event. While started, it listens on EventBus for section title
 * clicks and hands a context/title-checker pair to TestModule.
 */
package app.pyp

import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import app.utils.ToastUtils
import app.databinding.test.PypSectionsBinding
import app.home.viewholders.PreviousYearPaperViewModel
import app.utils.ViewUtils
import app.viewmodel.ViewModelInitializerFactory

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.SectionTitleClicked
import com.dornerio.tbapp.models.common.pyp.SuperGroupTargets_PyPResponse
import com.dornerio.tbapp.models.common.pyp.TargetSuperGroupResponse
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.pyp_submodule.PreviousYearPaperActivity
import com.dornerio.tbapp.repo.repositories.PreviousYearPaperRepo
import com.dornerio.tbapp.test.R
import com.dornerio.tbapp.test.TestModule
import com.dornerio.tbapp.ui.R as UiR
import com.dornerio.tbapp.base_question.R as BaseQuestionR

import de.greenrobot.event.EventBus

import retrofit2.HttpException

class PypSectionsFragment : BaseFragment() {
    /**
     * Built lazily on first access through a factory lambda that wraps a repo constructed from
     * this fragment's resources.
     */
    private val viewModel by viewModels<PreviousYearPaperViewModel> {
        ViewModelInitializerFactory(
            PreviousYearPaperViewModel::class
        ) {
            PreviousYearPaperViewModel(PreviousYearPaperRepo(resources))
        }
    }

    lateinit var binding: PypSectionsBinding

    private lateinit var adapter: PypAdapter
    /**
     * Set only by showSections; handleSuccessResult edits it in place, so a sections success must
     * arrive before a super-group success or the !! there throws.
     */
    private var items: MutableList<Any>? = null

    /**
     * Created in initRV and read by initAdapter, so initRV must run before the adapter is built.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager

    private fun updateToolbarTitle() {
        // The title is set only when the host is PreviousYearPaperActivity, with an empty second
        // argument; under any other host nothing happens.
        if (activity is PreviousYearPaperActivity) {
            (activity as PreviousYearPaperActivity).setToolBarTitle(resources.getString(com.dornerio.tbapp.resource_module.R.string.prev_papers), "")
        }
    }

    private fun handleResult(result: RequestResult<*>) {
        when(result) {
            is RequestResult.Success -> {
                handleSuccessResult(result)
            }
            is RequestResult.Error -> {
                handleErrorResult(result)
            }
            is RequestResult.Loading -> {
                handleLoadingResult(result)
            }
        }
    }

    /**
     * The response value is not read; any emission just redraws every row from the adapter's
     * current list.
     */
    private fun notifyAdapterChanged(response: TargetSuperGroupResponse){
        adapter.notifyDataSetChanged()

    }

    private fun handleLoadingResult(result: RequestResult.Loading<*>) {
        showLoading()
    }

    private fun handleSuccessResult(result: RequestResult.Success<*>) {
        hideLoading()
        // Iterates over a copy so removing from items during the loop does not disturb the
        // iteration; e.g. [sectionA, targetsOld] becomes [sectionA], then [sectionA, newData]
        // after the add below.
        for(item in items!!.toList()) {
            if(item is SuperGroupTargets_PyPResponse){
                Log.d("CHECK","onGetIndividualTargetResponseSuccess: ")
                items!!.remove(item)
            }
        }

        items?.add(result.data!!)
        // The same list instance is resubmitted after being edited in place, and the full redraw
        // below makes that change visible.
        adapter.submitList(items)

        adapter.notifyDataSetChanged()
    }

    private fun handleErrorResult(result: RequestResult.Error<*>) {
        val throwable = result.throwable
        // Connectivity at the moment of failure, not the throwable's type, decides which empty
        // state is shown.
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(throwable)
        } else {
            onNetworkError(throwable)
        }
    }

    private fun handleSectionsResult(result: RequestResult<*>) {
        when(result) {
            is RequestResult.Loading -> {
                handleSectionsLoading()
            }
            is RequestResult.Success -> {
                handleSectionsSuccess(result)
            }
            is RequestResult.Error -> {
                handleSectionsError(result)
            }
        }
    }

    private fun handleSectionsLoading() {
        showLoading()
    }

    private fun handleSectionsSuccess(result: RequestResult.Success<*>) {
        hideLoading()
        showSections(result.data!!)
    }

    private fun showSections(data: Any) {
        // Unchecked cast: the data must really be a mutable list, and this same instance is what
        // later super-group merges edit.
        items = data as MutableList<Any>
        adapter.submitList(data as List<Any>)
        adapter.notifyDataSetChanged()
    }

    private fun handleSectionsError(result: RequestResult.Error<*>) {
        val throwable = result.throwable
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(throwable)
        } else {
            onNetworkError(throwable)
        }
    }

    private fun getFileLineNo(): String {
        // Frame 0 is this method, 1 is its caller, so this records the
        // caller's position.
        val fullClassName: String = Throwable().stackTrace[1].className
        // Drops everything up to and including the first dot, e.g. "app.pyp.PypSectionsFragment"
        // gives "pyp.PypSectionsFragment".
        val className: String = fullClassName.substring(fullClassName.indexOf(".") + 1)
        // Each Throwable() captures a fresh trace, but frame 1 is still the caller because every
        // capture happens inside this method.
        val methodName: String = Throwable().stackTrace[1].methodName
        val lineNumber: Int = Throwable().stackTrace[1].lineNumber

        return ("$className.$methodName():$lineNumber")
    }

    /**
     * Ends the loading state: progress and both empty states are hidden and the list is shown.
     */
    private fun hideLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility =
            View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility =
            View.GONE
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun initAdapter() {
        // The adapter receives the view model, the parent fragment manager and this fragment's
        // lifecycle.
        adapter = PypAdapter(
            viewModel = viewModel,
            fragmentManager = parentFragmentManager,
            lifecycle = lifecycle
        )

        binding.recyclerView.apply {
            this.adapter = this@PypSectionsFragment.adapter
            layoutManager = linearLayoutManager
            // A new decoration is added on each call; this runs once per view because init is
            // called from onViewCreated with a freshly inflated binding.
            this.addItemDecoration(ItemOffsetDecoration(this@PypSectionsFragment.requireContext()))
        }
        binding.recyclerView.adapter = adapter
    }

    private fun initNetworkContainer() {
        // Both empty-state layouts contain a view with the id retry, so each is looked up inside
        // its own container; both buttons lead to fetchData.
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)
            ?.findViewById<TextView>(BaseQuestionR.id.retry)
            ?.setOnClickListener(::onNoNetworkRetryClicked)

        view?.findViewById<View>(UiR.id.empty_state_error_container)
            ?.findViewById<TextView>(BaseQuestionR.id.retry)
            ?.setOnClickListener(::onErrorRetryClicked)
    }

    private fun initRV() {

        linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = linearLayoutManager

        val animator = binding.recyclerView.itemAnimator
        // Turns off change animations so rows rebound after an update are not crossfaded.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
        initAdapter()
    }

    private fun initViewModelObservers() {
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again for each new view. LiveData delivers nothing before the view
        // lifecycle starts, so the adapter built after this exists by the first callback.
        viewModel.paperDataResult.observe(viewLifecycleOwner, ::handleSectionsResult)
        viewModel.superGroupResult.observe(viewLifecycleOwner, ::handleResult)
        viewModel.superGroupTargets.observe(viewLifecycleOwner, ::notifyAdapterChanged)
    }

    /**
     * Shows only the no-network container and hides the list and progress, then toasts a network
     * message.
     */
    private fun onNetworkError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility =
            View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility =
            View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility =
            View.GONE
        binding.recyclerView.visibility = View.GONE
        ViewUtils.showView(view?.findViewById<View>(UiR.id.empty_state_no_network_container))
        ToastUtils.showToast(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    /**
     * Shows only the error container, toasts the details derived from the throwable, then reports
     * the failure to analytics.
     */
    private fun onServerError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility =
            View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility =
            View.GONE
        binding.recyclerView.visibility = View.GONE
        ViewUtils.showView(view?.findViewById<View>(UiR.id.empty_state_error_container))
        val errorDetails = NetworkUtils.getErrorDetails(requireContext(), throwable)
        ToastUtils.showToast(requireContext(), errorDetails)
        postServerError(throwable)
    }

    private fun postServerError(throwable: Throwable) {
        // The event carries the screen name, error details and the caller position from
        // getFileLineNo.
        ErrorStateEventAttributes().apply {
            screen = Analytics.getCurrentScreenName()
            errorMsg = NetworkUtils.getErrorDetails(context, throwable)
            fileLineNo = getFileLineNo()
            setConstantAttributes(requireContext())

            if (throwable is HttpException) {
                // HTTP failures also record the status code, or -1 when there is no raw response.
                errorCode = throwable.response()?.raw()?.code ?: -1
                // When any link in the chain is null, toString on the null result stores the text
                // "null".
                api = throwable.response()?.raw()?.request?.url?.toUrl().toString()
            }

        }.also {
            postErrorEvent(it, throwable)
        }
    }

    /**
     * Shows only the progress container; the list and both empty states are hidden.
     */
    private fun showLoading() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility =
            View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility =
            View.GONE
        binding.recyclerView.visibility = View.GONE
    }

    /**
     * Order matters: the adapter needs the layout manager from initRV, and showLoading comes last
     * so progress stays visible until the first result arrives.
     */
    fun init() {
        updateToolbarTitle()
        initViewModelObservers()
        initRV()
        initNetworkContainer()
        showLoading()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching; the fragment manager attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pyp_sections, container, false)
        return binding.root
    }

    /**
     * Called on the main thread by EventBus, which finds it by this method name. The clicked title
     * and the entity's any flag build a TitleChecker that is passed to TestModule with the
     * context.
     */
    fun onEventMainThread(event: SectionTitleClicked) {
        val titleViewType2Entity = event.sectionTitleViewType2

        val selectedTabTitle = titleViewType2Entity.getTitle(requireContext())
        val titleChecker = TitleChecker(
            title = selectedTabTitle,
            ignoreCaseSpaces = titleViewType2Entity.any
        )

        val pair = Pair<Any, Any>(
            requireContext(), titleChecker
        )
        TestModule.initTestChannel(pair)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen reloads the paper data.
        fetchData()
    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering twice; onStop unregisters, so events arrive only between
        // start and stop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    fun retry() {
        fetchData()
    }

    fun fetchData() {
        viewModel.getPreviousYearPaperData()
    }


    private fun onNoNetworkRetryClicked(view: View) {
        retry()
    }

    private fun onErrorRetryClicked(view: View) {
        retry()
    }

    companion object {
        /**
         * Returns a new instance with no arguments.
         */
        fun create() = PypSectionsFragment()
    }
}
