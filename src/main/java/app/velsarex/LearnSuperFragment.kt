/*
 * Shows a goal landing page as a RecyclerView list fed by the superTabLive stream of
 * ExamScreenViewModel. onViewCreated runs init, which reads the arguments, creates the view model,
 * installs an empty adapter, starts a fetch and observes the results. Each result goes through
 * handleResult: Loading shows a shimmer, Success rebuilds the adapter and submits the list, and
 * Error picks the no-network or server-error container by current connectivity. EventBus
 * registration runs from onStart until onDestroy; refresh events fetch again and view-more events
 * are passed to the view model. The binding exists only between onCreateView and onDestroyView,
 * and every view helper depends on it.
 */
package app.velsarex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dailyplan.SpacingItemDecoration
import app.utils.ViewUtils
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.exam.examScreen.ClassToReload
import com.dornerio.tbapp.models.exam.examScreen.RefreshFragment
import com.dornerio.tbapp.models.bralara.NorveRaData
import com.dornerio.tbapp.models.bralara.faculty.GoalFacultyData
import com.dornerio.tbapp.models.bralara.goalpage.GoalResponseData
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.R as AppR
import com.dornerio.tbapp.ui.R as UiR
import de.greenrobot.event.EventBus
import bindings.LearnSuperFragmentBinding2
import app.events.ViewMoreFlagEvent
import unnamed.ExamScreenViewModel
import unnamed.ExamViewModelFactory
import retrofit2.HttpException

class LearnSuperFragment : BaseFragment() {

    /**
     * Replaced on every setupRecycler call; updateList works only through this reference, so it
     * does nothing while the field is null.
     */
    var adapter: GoalLandingAdapter? = null

    private var binding: LearnSuperFragmentBinding2? = null
    /**
     * A val initialised to true, so every fetch and every adapter receives true.
     */
    val firstLoad: Boolean = true

    /**
     * Throws a NullPointerException before onCreateView or after onDestroyView, so callers must
     * run only while the view exists.
     */
    fun getBinding(): LearnSuperFragmentBinding2 = binding!!
    private var goalId: String? = null
    fun setGoalId(goalId: String?) {
        this.goalId = goalId
    }

    fun setExamId(examId: String) = Unit
    fun setSuperGroupId(supergroupId: String?) = Unit

    lateinit var examViewModel: ExamScreenViewModel

    companion object {
        /**
         * readArguments later reads the keys "exam_id", "supergroup_id" and "goal_id" from this
         * bundle.
         */
        fun newInstance(bundle: Bundle): LearnSuperFragment {
            val fragment = LearnSuperFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fields such as goalId, adapter and examViewModel keep their values when the activity is
        // recreated, while init still runs again for each new view.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is inflated for each new view; onDestroyView releases it, because
        // retainInstance keeps this instance across recreation.
        if (binding?.root == null) {
            binding = DataBindingUtil.inflate(
                inflater,
                AppR.layout.learn_super_fragment,
                container,
                false
            )
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registration is kept from the first onStart to onDestroy, so events still arrive while
        // the fragment is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * EventBus finds this handler by its onEventMainThread name and parameter type and calls it on
     * the main thread; enum values other than SELECT_FRAGMENT are ignored.
     */
    fun onEventMainThread(event: RefreshFragment) {
        if (event.enum == ClassToReload.SELECT_FRAGMENT) retry()
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun handleResult(result: RequestResult<NorveRaData>) {

        when (result) {
            is RequestResult.Error -> handleError(result)
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success -> {
                // The adapter is rebuilt with the goal, subscription and faculty data before the
                // list is submitted, so updateList fills the new adapter; null data gives an
                // adapter without header data and a null list, which shows the empty state.
                val goalResponseData = result.data?.goalResponseData
                setupRecycler(
                    goalResponseData,
                    result.data?.cheapestSubscription,
                    result.data?.facultyData
                )
                updateList(result.data?.norveRaResponse)
                hideLoading()
            }
        }
    }

    private fun readArguments() {
        arguments?.let { args ->
            setExamId("${args.getString("exam_id")}")
            setSuperGroupId("${args.getString("supergroup_id")}")
            setGoalId(args.getString("goal_id"))
        }
    }

    private fun setupRecycler(
        ltgGoalData: GoalResponseData?,
        cheapestSubscription: String?,
        facultyData: GoalFacultyData?
    ) {
        with(getBinding().recycler) {
            layoutManager = LinearLayoutManager(requireContext())
            // setupRecycler runs once in init and again on each success, so this guard stops
            // spacing decorations from piling up.
            if (itemDecorationCount == 0) addItemDecoration(SpacingItemDecoration(requireContext()))
            itemAnimator = null
            // Inside this with block, adapter is the RecyclerView's property; a null
            // cheapestSubscription becomes an empty string.
            adapter = GoalLandingAdapter(
                requireContext(),
                lifecycle,
                requireFragmentManager(),
                ltgGoalData,
                cheapestSubscription.orEmpty(),
                firstLoad,
                goalFaculty = facultyData
            )
            // Copies the new RecyclerView adapter into the fragment's own field, which updateList
            // uses.
            this@LearnSuperFragment.adapter = adapter as GoalLandingAdapter
        }
    }

    private fun observeViewModel() {

        // fire only when path variable coming is valid
        if (!goalId.isNullOrBlank()) examViewModel.fetchSuperTabList(goalId ?: "", firstLoad)

        // Bound to the view lifecycle, so callbacks stop at onDestroyView before the binding is
        // cleared; a LiveData that already holds a value sends it to each new observer.
        examViewModel.superTabLive.observe(viewLifecycleOwner) {
            handleResult(it)
        }
    }

    private fun updateList(list: List<Any?>?) {
        // The count is read before submitting; for example, 3 old items and 5 new ones notify a
        // range that starts at 3 with a count of 5.
        val previousCount = adapter?.itemCount
        adapter?.submitList(list)
        adapter?.notifyItemRangeChanged(previousCount ?: 0, list?.size ?: 0)
        // With PREVENT_WHEN_EMPTY, RecyclerView waits to restore the saved scroll state until the
        // adapter has items.
        adapter?.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        // A null or empty list leaves itemCount at 0, which shows the empty view.
        setEmptyStateVisible(adapter?.itemCount == 0)
    }

    private fun showLoading() {
        // Hides the progress, no-network and error containers and the recycler, and shows
        // loadingLayout with a running shimmer.
        view?.findViewById<View?>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View?>(UiR.id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View?>(UiR.id.empty_state_error_container)?.visibility = View.GONE

        getBinding().recycler.visibility = View.GONE
        getBinding().loadingLayout.visibility = View.VISIBLE
        setShimmerVisible(true)
    }

    private fun setEmptyStateVisible(isEmpty: Boolean) {
        with(getBinding()) {
            // The empty view follows the flag, and the recycler, space2, shimmer and the three
            // containers take the opposite state.
            emptyView.rootLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
            setShimmerVisible(!isEmpty)
            recycler.visibility = if (isEmpty) View.GONE else View.VISIBLE
            space2.visibility = if (isEmpty) View.GONE else View.VISIBLE
            view?.findViewById<View?>(UiR.id.empty_state_error_container)?.visibility =
                if (isEmpty) View.GONE else View.VISIBLE
            view?.findViewById<View?>(UiR.id.empty_state_no_network_container)?.visibility =
                if (isEmpty) View.GONE else View.VISIBLE
            view?.findViewById<View?>(UiR.id.progress_bar_container)?.visibility =
                if (isEmpty) View.GONE else View.VISIBLE
        }
    }

    /**
     * true starts the shimmer animation and shows the layout; false stops it and hides it, so no
     * animation runs while hidden.
     */
    private fun setShimmerVisible(isEmpty: Boolean) {
        val shimmer = getBinding().shimmerLayout
        if (isEmpty) shimmer.startShimmer()
        else shimmer.stopShimmer()
        shimmer.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    private fun hideLoading() {

        view?.findViewById<View?>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View?>(UiR.id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View?>(UiR.id.empty_state_error_container)?.visibility = View.GONE

        // Shows the recycler and hides loadingLayout, the shimmer and all three state containers.
        getBinding().recycler.visibility = View.VISIBLE
        getBinding().loadingLayout.visibility = View.GONE
        setShimmerVisible(false)
    }

    private fun init() {
        // The arguments must be read first so goalId is set before observeViewModel fetches; the
        // view model must exist before observing, and the empty adapter is installed before any
        // result arrives.
        readArguments()
        initViewModel()
        setupRecycler(null, "", null)
        observeViewModel()
        initNetworkContainer()
    }

    private fun initNetworkContainer() {
        // network error container
        val networkContainer = view?.findViewById<View?>(UiR.id.empty_state_no_network_container)
        // Both containers hold a view with the same retry id, so each lookup is limited to its own
        // container.
        val retry = networkContainer?.findViewById<TextView?>(AppR.id.retry)
        retry?.setOnClickListener { retry() }

        // error container
        val errorContainer = view?.findViewById<View?>(UiR.id.empty_state_error_container)
        val retryErr = errorContainer?.findViewById<TextView?>(AppR.id.retry)
        retryErr?.setOnClickListener { retry() }
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the provider returns the same view model while the fragment
        // lives; the factory receives the fragment's resources.
        examViewModel =
            ViewModelProvider(this, ExamViewModelFactory(resources))[ExamScreenViewModel::class.java]
    }

    private fun onNetworkError(e: Throwable) {
        // Shows only the no-network container, hides loading and the shimmer, then shows a fixed
        // network message.
        e.printStackTrace()
        view?.findViewById<View?>(UiR.id.empty_state_no_network_container)?.visibility =
            View.VISIBLE
        view?.findViewById<View?>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View?>(UiR.id.progress_bar_container)?.visibility = View.GONE
        getBinding().loadingLayout.visibility = View.GONE
        setShimmerVisible(false)
        ViewUtils.setUpErrorContainer(view?.findViewById(UiR.id.empty_state_no_network_container))
        showNetworkErrorMessage()
    }

    private fun onServerError(e: Throwable) {
        e.printStackTrace()
        // Shows only the error container and the message built from the throwable, then reports it
        // to analytics.
        view?.findViewById<View?>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View?>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View?>(UiR.id.progress_bar_container)?.visibility = View.GONE
        setShimmerVisible(false)
        ViewUtils.setUpErrorContainer(view?.findViewById(UiR.id.empty_state_error_container))
        showErrorMessage(e)

        // analytics
        postServerError(e)
    }

    private fun postServerError(e: Throwable) {

        val errorStateEventAttributes = ErrorStateEventAttributes()
        errorStateEventAttributes.screen = Analytics.getCurrentScreenName()

        errorStateEventAttributes.errorMsg = NetworkUtils.getErrorDetails(context, e)
        // Called directly from here, so frame 1 of the trace names postServerError and this line.
        errorStateEventAttributes.fileLineNo = getFileLineNo()
        errorStateEventAttributes.setConstantAttributes(requireContext())

        if (e is HttpException) {
            // The code and URL come from the raw HTTP response; with no response the code is -1
            // and the api text becomes "null".
            errorStateEventAttributes.errorCode = e.response()?.raw()?.code ?: -1
            errorStateEventAttributes.api = e.response()?.raw()?.request?.url?.toUrl().toString()
        }
        postErrorEvent(errorStateEventAttributes, e)
    }

    private fun handleError(error: RequestResult.Error<NorveRaData>) {
        val throwable = error.error
        // Connectivity is checked when the error is handled, not judged from the exception type,
        // so a failure while online counts as a server error.
        if (NetworkUtils.isOnline(requireContext())) onServerError(throwable) else onNetworkError(throwable)
    }

    private fun retry() {
        // When init runs here it already starts one fetch, and the next line starts another.
        if (!this::examViewModel.isInitialized) init()
        if (goalId.isNullOrBlank().not()) examViewModel.fetchSuperTabList(goalId ?: "", firstLoad)
    }

    private fun showNetworkErrorMessage() {
        // This R is the resource module's, not AppR or UiR.
        Common.showError(requireContext(), getString(R.string.network_not_found))
    }

    private fun showErrorMessage(e: Throwable) {
        // Uses the same error detail text that postServerError records.
        val errorMsg = NetworkUtils.getErrorDetails(requireContext(), e)
        Common.showError(requireContext(), errorMsg)
    }

    /**
     * Reads frame 1 of a new stack trace, so the reported location depends on the call depth;
     * calling this through another helper shifts the frame.
     */
    private fun getFileLineNo(): String {
        val fullClassName = Throwable().stackTrace[1].className
        // Keeps the text after the last dot, so "app.velsarex.LearnSuperFragment" becomes
        // "LearnSuperFragment"; a name with no dot gives index 0 and stays whole.
        val className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1)
        val methodName = Throwable().stackTrace[1].methodName
        val lineNumber = Throwable().stackTrace[1].lineNumber
        return "$className.$methodName():$lineNumber"
    }

    fun onEventMainThread(event: ViewMoreFlagEvent) {
        // Events whose flag is false are ignored.
        if (event.flag) {
            examViewModel.mergeViewMoreItems()
        }
    }
}
