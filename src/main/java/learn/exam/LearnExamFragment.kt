/*
 * Shows one exam's learn-tab list. It reads the exam id, group and name from the arguments, gets
 * an ExamScreenViewModel, asks it to fetch the list and observes learnTabLive for the results.
 * Each RequestResult goes through handleResult: Loading shows the shimmer, Success hands the items
 * to a MixedCardAdapter or shows the empty view, and Error shows the no-network or server-error
 * container depending on connectivity. Server errors are also reported through postErrorEvent.
 * init runs for every new view, and retry refetches when a retry button is tapped or a
 * RefreshFragment event aimed at LEARN_FRAGMENT arrives while the fragment is registered on
 * EventBus, between onStart and onDestroy.
 */
package learn.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dailyplan.SpacingItemDecoration
import app.utils.ViewUtils
import appbinding.FragmentLearnBinding
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.exam.examScreen.ClassToReload
import com.dornerio.tbapp.models.exam.examScreen.RefreshFragment
import com.dornerio.tbapp.models.galveVan.response.GroupID
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R
import de.greenrobot.event.EventBus
import retrofit2.HttpException
import unnamed.ExamScreenViewModel
import unnamed.ExamViewModelFactory
import com.dornerio.tbapp.R as AppR
import com.dornerio.tbapp.ui.R as UiR

class LearnExamFragment : BaseFragment() {

    companion object {
        /**
         * Expects a bundle with "exam_id", "exam_group" (a parcelable GroupID) and "exam_name",
         * the keys readArguments reads.
         */
        fun newInstance(bundle: Bundle): LearnExamFragment {
            val learnFragment = LearnExamFragment()
            learnFragment.arguments = bundle
            return learnFragment
        }
    }

    private var _binding: FragmentLearnBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; any access after onDestroyView sets
     * _binding to null throws.
     */
    val binding: FragmentLearnBinding get() = _binding!!

    /**
     * Set only in readArguments. With no arguments bundle these stay uninitialized, and the first
     * read in observeExamResult throws UninitializedPropertyAccessException.
     */
    lateinit var examId: String
    lateinit var examName: String

    var examGroup: GroupID? = null

    /**
     * Tied to the current view: onDestroyView nulls it, and submitItems treats null as the signal
     * to build a new one.
     */
    var adapter: MixedCardAdapter? = null

    lateinit var layoutManager1: LinearLayoutManager

    private fun readArguments() {
        arguments?.let { bundle ->
            examId = "${bundle.getString("exam_id")}"
            examGroup = bundle.getParcelable("exam_group")
            examName = "${bundle.getString("exam_name")}"
        }
    }

    private fun retryFromNoNetwork(view: View) {
        retry()
    }

    private fun retryFromErrorState(view: View) {
        retry()
    }

    private fun setupRecycler() {
        binding.recycler.layoutManager = LinearLayoutManager(requireContext()).also {
            layoutManager1 = it
        }
        binding.recycler.addItemDecoration(SpacingItemDecoration(requireContext()))
        binding.recycler.itemAnimator = null

        // Takes examViewModel, so initViewModel must run before this, as init orders it.
        adapter = MixedCardAdapter(
            context = requireContext(),
            viewModel = examViewModel,
            lifecycle = lifecycle,
            fragmentManager = requireFragmentManager(),
            activity = requireActivity(),
            parent_screen_type = "learn_exam_screen"
        )
        binding.recycler.adapter = adapter
    }

    private fun observeExamResult() {
        // The fetch starts before the observer is added. LiveData still delivers the latest value
        // to the new observer, so the result is not lost.
        examViewModel.fetchLearnTabList(examId, examGroup, examName)
        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, so
        // no callback touches a cleared binding.
        examViewModel.learnTabLive.observe(viewLifecycleOwner) {
            onResultReceived(it)
        }
    }

    private fun onResultReceived(result: RequestResult<*>) {
        handleResult(result)
    }

    private fun handleError(result: RequestResult.Error<*>) {
        val exception = result.throwable
        // Connectivity at the time of the error decides which state is shown: online means a
        // server error, offline means a network error.
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(exception)
        } else {
            onNetworkError(exception)
        }
    }

    private fun handleResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Error -> {
                handleError(result)
            }
            is RequestResult.Loading -> {
                showLoading()
            }
            is RequestResult.Success -> {
                // Unchecked cast of the success payload. A null list is submitted as-is, which
                // clears the adapter without showing the empty view.
                val items = result.data as List<Any>?
                submitItems(items)
                hideLoading()
                // Needed because hideLoading hides emptyView after submitItems has shown it. For
                // an empty list the empty view is shown, hidden, then shown again here.
                if (items?.isEmpty() == true) updateEmptyState(true)
            }
        }
    }

    private fun submitItems(items: List<Any>?) {
        // The adapter is null after onDestroyView, so a result arriving for a new view rebuilds
        // the recycler first.
        if (adapter == null)
            setupRecycler()
        updateEmptyState(items?.isEmpty() == true)
        adapter?.submitList(items)
        // PREVENT_WHEN_EMPTY makes the RecyclerView hold back restoring its saved scroll position
        // until the adapter has items.
        adapter?.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
    }

    private fun toggleShimmer(show: Boolean) {
        with(binding.shimmerLayoutLearn) {
            if (show)
                startShimmer()
            else
                stopShimmer()

            visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    private fun showNetworkError() {
        Common.showError(requireContext(), getString(R.string.network_not_found))
    }

    private fun showServerErrorMessage(exception: Throwable) {
        val errorMessage = NetworkUtils.instance.getErrorDetails(requireContext(), exception)
        Common.showError(requireContext(), errorMessage)
    }

    // Caller location as Class.method():line, used in error reports.
    private fun getFileLineNo(): String {
        // Index 1 is the frame of the method that called getFileLineNo, here postServerError, not
        // getFileLineNo itself.
        val className = Throwable().stackTrace[1].className
        // Drops the package part, so "learn.exam.LearnExamFragment" becomes "LearnExamFragment". A
        // name with no dot gives lastIndexOf -1, so substring(0) keeps it whole.
        val justTheFileName = className.substring(className.lastIndexOf(".") + 1)
        val methodName = Throwable().stackTrace[1].methodName
        val lineNumber = Throwable().stackTrace[1].lineNumber

        return "$justTheFileName.$methodName():$lineNumber"
    }

    private fun hideLoading() {
        // These containers are looked up by id on the fragment's root rather than through the
        // binding. A missing view or id makes each line a no-op.
        view?.findViewById<View>(UiR.id.progress_bar_container)?.isVisible = false
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.isVisible = false
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.isVisible = false
        binding.recycler.isVisible = true
        binding.loadingLayout.isVisible = false
        binding.emptyView.rootLayout.isVisible = false
        toggleShimmer(false)
    }

    lateinit var examViewModel: ExamScreenViewModel

    private fun init() {
        // Order matters: the arguments feed the fetch, the view model feeds the adapter, and the
        // retry listeners need the inflated view.
        readArguments()
        initViewModel()
        setupRecycler()
        observeExamResult()
        initNetworkContainer()
    }

    private fun initNetworkContainer() {
        // Both containers hold a retry TextView with the same id, so the search is scoped to each
        // container first to reach the right button.
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)
            ?.findViewById<TextView>(AppR.id.retry)
            ?.setOnClickListener {
                retryFromNoNetwork(it)
            }
        view?.findViewById<View>(UiR.id.empty_state_error_container)
            ?.findViewById<TextView>(AppR.id.retry)
            ?.setOnClickListener {
                retryFromErrorState(it)
            }
    }

    private fun initViewModel() {
        val factory = ExamViewModelFactory(resources)
        // Scoped to the fragment, not its view, so a later init for a recreated view gets the same
        // view model instance back.
        examViewModel = ViewModelProvider(this, factory)[ExamScreenViewModel::class.java]
    }

    private fun onNetworkError(e: Throwable) {
        e.printStackTrace()

        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.isVisible = true
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.isVisible = false
        view?.findViewById<View>(UiR.id.progress_bar_container)?.isVisible = false
        ViewUtils.fadeIn(view?.findViewById(UiR.id.empty_state_no_network_container))
        showNetworkError()
    }

    private fun onServerError(e: Throwable) {
        e.printStackTrace()

        view?.findViewById<View>(UiR.id.empty_state_error_container)?.isVisible = true
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.isVisible = false
        view?.findViewById<View>(UiR.id.progress_bar_container)?.isVisible = false
        // Also stops the shimmer, since the error may replace a running Loading state.
        toggleShimmer(false)
        ViewUtils.fadeIn(view?.findViewById(UiR.id.empty_state_error_container))
        showServerErrorMessage(e)
        postServerError(e)
    }

    private fun postServerError(exception: Throwable) {
        val eventAttributes = ErrorStateEventAttributes().also {
            it.screen = Analytics.getCurrentScreenName()
            it.errorMsg = NetworkUtils.instance.getErrorDetails(context, exception)
            it.fileLineNo = getFileLineNo()
            it.setConstantAttributes(requireContext())

            if (exception is HttpException) {
                // -1 stands for an HttpException that carries no raw response.
                it.errorCode = exception.response()?.raw()?.code ?: -1
                // Any null link in the chain ends up as the text "null" through the template.
                it.api = "${exception.response()?.raw()?.request?.url?.toUrl()}"
            }
        }

        postErrorEvent(eventAttributes, exception)

    }

    private fun retry() {
        // Covers a retry before init has run.
        if (!::examViewModel.isInitialized) {
            init()
        }

        // examId and examGroup are read only after the guard above has made sure init has filled
        // them.
        examViewModel.fetchLearnTabList(examId, examGroup, examName)
    }

    private fun showLoading() {
        // Loading is shown through loadingLayout and the shimmer, so the progress bar container is
        // hidden here along with the error containers.
        view?.findViewById<View>(UiR.id.progress_bar_container)?.isVisible = false
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.isVisible = false
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.isVisible = false
        binding.recycler.isVisible = false
        binding.loadingLayout.isVisible = true
        binding.emptyView.rootLayout.isVisible = false
        toggleShimmer(true)
    }

    private fun updateEmptyState(show: Boolean) {
        // Every other view is set to the opposite of show, so show = true leaves only the empty
        // view visible and stops the shimmer.
        binding.emptyView.rootLayout.isVisible = show
        toggleShimmer(!show)
        binding.recycler.isVisible = !show
        binding.space2.isVisible = !show

        view?.findViewById<View>(UiR.id.empty_state_error_container)?.isVisible = !show
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.isVisible = !show
        view?.findViewById<View>(UiR.id.progress_bar_container)?.isVisible = !show
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is cleared in onDestroyView, so a new one is inflated for each view.
        if (_binding?.root == null) {
            _binding = DataBindingUtil.inflate(inflater, AppR.layout.learn_fragment, container, false)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter before dropping the binding, so the old RecyclerView no longer
        // holds the adapter. Nulling the adapter field makes the next view build its own.
        _binding?.recycler?.adapter = null
        _binding = null
        adapter = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onStart. The isRegistered check there stops a second
        // onStart from registering twice while the fragment is still alive.
        EventBus.getDefault().unregister(this)
    }

    /**
     * greenrobot EventBus finds this handler by its name and calls it on the main thread. Events
     * for any other ClassToReload value are ignored.
     */
    fun onEventMainThread(refreshFragment: RefreshFragment) {
        if (refreshFragment.enum == ClassToReload.LEARN_FRAGMENT) {
            retry()
        }
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs for every new view, including after a restore.
        init()
    }
}
