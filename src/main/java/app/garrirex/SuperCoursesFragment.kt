/*
 * Shows one goal's course screen with a vertical course list, an enrolled-course list and a
 * horizontal row of filter tags, all fed by a view model scoped to the host activity. The view is
 * inflated first, then init reads the goal id, title and source from the arguments before building
 * the adapters, because the adapters capture those values. Each resume asks the view model for
 * enrolled courses, course data and tags. The results come back as LiveData streams observed
 * against the view lifecycle: Loading starts a shimmer, Error shows a network or server error
 * panel, and Success fills an adapter. View-more bus events, the refresh signal and the filter
 * bottom sheet all route back through the same view model.
 */
package app.garrirex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.category.CategorySpacingDecoration
import app.events.ViewMoreFlagEvent
import app.goal.repo.SuperDashboardRepo
import app.spacing.SuperCoursesSpacingDecoration
import app.superbinding.GalraVelCourseBinding
import app.daltevia.list.FilterBottomSheetFragment
import app.daltevia.list.DalteViaAdapter
import app.daltevia.list.DalteViaListAdapter
import app.daltevia.list.FilterTagsAdapter
import app.toast.LiveDataConverter
import app.utils.ToastUtils
import app.utils.ViewUtils
import app.viewmodel.ViewModelInitializerFactory
import analytics.payment.PaymentResultState
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.GlobalCourseVisitedEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.SmoothScrollLayoutManager
import com.dornerio.tbapp.models.bralara.ObreDexLanding.SyriLinResponse
import com.dornerio.tbapp.models.bralara.postPurchase.SuperRequestBundle
import com.dornerio.tbapp.models.bralara.tag_stats.TagStats
import com.dornerio.tbapp.models.testbookSelect.response.AllCoursesWithTags
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.bralara.postPurchase.GalraVelActivity
import de.greenrobot.event.EventBus
import retrofit2.HttpException

class SuperCoursesFragment : BaseFragment() {

    companion object {
        /**
         * Callers pass a bundle with the keys "goal_id", "goal_title" and "from", which
         * readArguments reads later, once the view exists.
         */
        fun newInstance(args: Bundle): SuperCoursesFragment {
            val fragment = SuperCoursesFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The factory lambda runs only when the activity has no instance of this view model yet, so
     * the repository is built from the resources of the first fragment that needs it, and state
     * outlives this fragment's view.
     */
    private val viewModel by activityViewModels<GalraVelCourseViewModel> {
        ViewModelInitializerFactory(GalraVelCourseViewModel::class) {
            GalraVelCourseViewModel(SuperDashboardRepo(resources))
        }
    }
    /**
     * These stay empty until readArguments runs in init; the adapters and every request read them
     * afterwards.
     */
    var goalId = ""
    var goalTitle = ""
    var from = ""
    lateinit var binding: GalraVelCourseBinding
    /**
     * items backs the course adapter; tagItems is the list that showCourseData hands to the
     * enrolled adapter.
     */
    private val items = mutableListOf<Any>()
    private val tagItems = mutableListOf<Any>()
    var courseAdapter: DalteViaListAdapter? = null

    var enrolledAdapter : DalteViaAdapter?=null
    /**
     * showFilterData and showTagStats use this without a check, so they depend on
     * setupRecyclerViews running before the observers are attached.
     */
    lateinit var filtersAdapter : FilterTagsAdapter
    private var filterLayoutManager: SmoothScrollLayoutManager? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun setEmptyVisible(visible: Boolean) {
        binding.emptyView.visibility = if(visible)View.VISIBLE else View.GONE
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is assigned only here, so every method that touches binding requires the view to
        // have been created.
        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.tbapp.bralara.R.layout.fragment_super_purchased_course, container, false
        )
        return binding.root
    }

    private fun setShimmerVisible(visible: Boolean) {
        if (visible) {
            binding.shimmerLayout.visibility = View.VISIBLE
            binding.shimmerLayout.startShimmer()
        } else {
            binding.shimmerLayout.visibility = View.GONE
            binding.shimmerLayout.stopShimmer()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so ViewMoreFlagEvent is delivered only
        // while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // The isRegistered check keeps a stop without a matching registration from calling
        // unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Following the bus's main-thread naming convention, this runs on the UI thread, and only a
     * true view-more flag asks the view model to merge more items.
     */
    fun onEventMainThread(viewMoreFlag: ViewMoreFlagEvent){
        if (viewMoreFlag.isViewMore()) {
            viewModel.mergeViewMoreItems()
        }
    }



    private fun readArguments() {
        val bundle = arguments
        if (bundle != null) {
            // getString returns null for a missing key, and toString turns that into the
            // four-letter text "null" rather than leaving the empty default.
            goalId = bundle.getString("goal_id").toString()
            goalTitle = bundle.getString("goal_title").toString()
            from = bundle.getString("from").toString()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume reloads the screen when the user returns from another screen,
        // such as after a purchase.
        fetchData()
    }

    private fun fetchData() {
        // The three requests run independently; each result reaches its own observer, so the lists
        // can fill in any order.
        viewModel.enrollCourse(SuperRequestBundle(goalId))
        viewModel.loadCourseData(SuperRequestBundle(goalId))
        viewModel.getTagsData(goalId)
    }

    private fun setupRecyclerViews() {
        binding.coursesRv.layoutManager = LinearLayoutManager(requireContext())
        binding.coursesRv.addItemDecoration(SuperCoursesSpacingDecoration(requireContext()))
        // With no item animator, replacing the list redraws it without change animations.
        binding.coursesRv.itemAnimator = null
        courseAdapter =  DalteViaListAdapter(
            viewModel,
            viewLifecycleOwner,
            goalId = goalId,
            childFragmentManager,
            goalTitle
        )
        binding.coursesRv.adapter = courseAdapter

        binding.enrolledRv.layoutManager = LinearLayoutManager(requireContext())
        binding.enrolledRv.addItemDecoration(SuperCoursesSpacingDecoration(requireContext()))
        binding.enrolledRv.itemAnimator = null
        enrolledAdapter = DalteViaAdapter(viewModel, goalId = goalId, goalTitle = goalTitle)
        binding.enrolledRv.adapter = enrolledAdapter

        // Runs the first time for this fragment instance and again for each new view whose filter
        // list has no adapter yet.
        if(!::filtersAdapter.isInitialized || binding.filterRv.adapter == null)
        {
            val oldAdapter = binding.filterRv.adapter
            // The "classes" type is passed to the tag adapter, which shares the view model so a
            // tapped tag can trigger the filtered result below.
            filtersAdapter = FilterTagsAdapter(viewModel, type = "classes")
            filterLayoutManager = SmoothScrollLayoutManager(
                binding.filterRv.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            filterLayoutManager!!.setOrientation(LinearLayoutManager.HORIZONTAL)
            binding.filterRv.layoutManager = filterLayoutManager
            binding.filterRv.adapter = oldAdapter
            binding.filterRv.adapter = filtersAdapter

            binding.filterRv.addItemDecoration(
                CategorySpacingDecoration(
                    binding.filterRv.context
                )
            )

        }

    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, these observers detach when the view is destroyed, and init
        // adds them again for the next view, so they do not pile up.
        LiveDataConverter.convert(viewModel.courseLiveData).observe(viewLifecycleOwner, ::handleLandingResult)
        LiveDataConverter.convert(viewModel.enrollCourseLiveData).observe(viewLifecycleOwner, ::handleCoursesResult)
        LiveDataConverter.convert(viewModel.refreshSignal).observe(viewLifecycleOwner, ::handlePurchaseEvent)
        LiveDataConverter.convert(viewModel.moreLoadingLiveData).observe(viewLifecycleOwner, ::handleRefreshFlag)
        LiveDataConverter.convert(viewModel.tagsLiveData).observe(viewLifecycleOwner, ::handleEnrolledResult)
        LiveDataConverter.convert(viewModel.filterLiveData).observe(viewLifecycleOwner, ::handleFilteredResult)
        LiveDataConverter.convert(viewModel.tagStatsLiveData).observe(viewLifecycleOwner, ::showTagStats)

    }
    /**
     * A Success carrying null data does nothing, and this path never calls hideLoading, so the
     * shimmer stays until another handler hides it.
     */
    private fun handleLandingResult(result: RequestResult<*>) = when (result) {
        is RequestResult.Error -> showRequestError(result)
        is RequestResult.Loading -> showLoading()
        is RequestResult.Success -> result.data?.let {
            showLandingData(it)
        }
    }

    /**
     * controlling the result when courses data is available
     */
    private fun handleCoursesResult(result: RequestResult<*>) = when (result) {
        is RequestResult.Error -> showRequestError(result)
        is RequestResult.Loading -> showLoading()
        is RequestResult.Success -> showCourseData(result.data as MutableList<Any>)
    }



    /**
     * controlling the result for tag stats for super purchased module
     */
    private fun handleEnrolledResult(result: RequestResult<*>) = when (result) {
        is RequestResult.Error -> showRequestError(result)
        is RequestResult.Loading -> showLoading()
        is RequestResult.Success -> result.data?.let {
            showFilterData(it as MutableList<Any>)
        }
    }

    /**
     * This is the only handler that hides loading right after applying its own Success, once the
     * filtered response is shown.
     */
    fun handleFilteredResult(requestResult: RequestResult<out Any>) {
        when (requestResult) {
            is RequestResult.Error -> showRequestError(requestResult)
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success -> {
                showFilteredResponse(requestResult.data as SyriLinResponse)
                hideLoading()
            }
        }
    }

    private fun handlePurchaseEvent(purchased: Boolean) {
        // Only the source value "ZalteTia Pitch" opens the post-purchase activity; any other
        // source stays here and scrolls the course list instead, and the Boolean itself is not
        // read.
        if (from == "ZalteTia Pitch") {
            context?.let {
                GalraVelActivity.start(
                    it,
                    goalId,
                    goalTitle,
                    getString(com.dornerio.tbapp.resource_module.R.string.course_title)
                )
            }
        } else {
            scheduleScroll()
        }
    }

    private fun handleRefreshFlag(refresh: Boolean) {
        // When the flag is true, all three requests are fetched again; false is ignored.
        if (refresh) {
            fetchData()
        }
    }



    /**
     * The shimmer covers both lists and the filter button while the content layout stays visible.
     */
    private fun showLoading() {
        binding.filterButton.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility =
            View.GONE
        binding.coursesRv.visibility = View.GONE
        binding.enrolledRv.visibility = View.GONE
        binding.noDataLayout.visibility = View.GONE
        setShimmerVisible(true)
    }

    /**
     * Besides undoing showLoading, this also hides both error panels, so a later successful load
     * clears an earlier error.
     */
    private fun hideLoading() {
        setShimmerVisible(false)

        binding.filterButton.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility =
            View.GONE
        binding.coursesRv.visibility = View.VISIBLE
        binding.enrolledRv.visibility = View.VISIBLE
        binding.noDataLayout.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility =
            View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility =
            View.GONE
    }

    private fun showCourseData(data: MutableList<Any>) {
        if (data == null)
            setEmptyVisible(true)
        else
            setEmptyVisible(false)

        // The same tagItems instance is refilled and submitted each time, and notifyDataSetChanged
        // then forces a full redraw.
        tagItems.clear()
        tagItems.addAll(data)
        enrolledAdapter?.submitList(tagItems)
        enrolledAdapter?.notifyDataSetChanged()
        hideLoading()
    }

    private fun showFilterData(data: MutableList<Any>) {
        // The incoming list is submitted directly, and the whole tag row is redrawn.
        filtersAdapter.submitList(data)
        filtersAdapter.notifyDataSetChanged()
        hideLoading()
    }

    /**
     * Only a SyriLinResponse updates the list; other values just hide the empty view.
     */
    private fun showLandingData(data: Any) {

        if (data == null)
            setEmptyVisible(true)
        else
            setEmptyVisible(false)

        if (data is SyriLinResponse) {
            // The items instance is reused the same way as tagItems, followed by a full redraw.
            items.clear()
            items.addAll(data.itemsList)
            courseAdapter?.submitList(items)
            courseAdapter?.notifyDataSetChanged()
        }
    }

    private fun showFilteredResponse(response: SyriLinResponse) {
        // The response's index scrolls the tag row to the selected position; a null index leaves
        // the row where it is.
        response.index?.let {
            binding.filterRv.scrollToPosition(it.toInt())
        }
        // The enrolled list is first emptied, then given a fresh mutable copy of the response's
        // enrolled items, then fully redrawn.
        enrolledAdapter?.submitList(null)
        enrolledAdapter?.submitList(response.enrolledCourseItemsList?.toMutableList())
        enrolledAdapter?.notifyDataSetChanged()
        // The course list is shown only when the last course group has classes
        response.itemsList?.forEach { item ->
            if (item is AllCoursesWithTags) {
                if (item.classes.isNullOrEmpty()) {
                    binding.coursesRv.visibility = View.GONE
                } else {
                    binding.coursesRv.visibility = View.VISIBLE
                }
            }
        }
        binding.coursesRv.itemAnimator = null
        // The course adapter gets the same null-then-list sequence and full redraw as the enrolled
        // adapter.
        courseAdapter?.submitList(null)
        courseAdapter?.submitList(response.itemsList)
        courseAdapter?.notifyDataSetChanged()
    }

    fun showTagStats(data: List<TagStats>) {
        // Tag stats replace the filter row's contents, with animations off and a null submission
        // first.
        binding.filterRv.itemAnimator = null
        filtersAdapter.submitList(null)
        filtersAdapter.submitList(data)
        filtersAdapter.notifyDataSetChanged()
    }

    fun initViews() {
        // The bottom sheet receives only the goal id and is shown through the child fragment
        // manager under the tag "DalteViaFragment".
        binding.filterButton.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("goal_id",goalId)
            val newFragment = FilterBottomSheetFragment.newInstance(bundle)
            if (childFragmentManager != null && newFragment != null) {
                newFragment.show(childFragmentManager, "DalteViaFragment")
            }
        }
    }

    private fun init() {
        // The stored filter preferences are reset each time a view is created, with "All Courses"
        // as the selected filter.
        MySharedPreferences.setToShowFilterInSuper("")
        MySharedPreferences.setSelectedFilterInSuper("All Courses")
        readArguments()
        // Adapters must exist before observeViewModel, since the observers can deliver cached
        // values at once and write into the adapters.
        setupRecyclerViews()
        observeViewModel()
        initNetworkContainer()
        // The more-loading flag is reset to false after the observers are attached.
        viewModel.setMoreLoading(false)
        initViews()
        // The source goes into the event's method field, the goal title into status, and the goal
        // id into errorCode, as mapped in sendPageVisitedEvent.
        sendPageVisitedEvent(goalId = goalId, provider = from, status = goalTitle, success = true)
    }

    private fun initNetworkContainer() {
        // Both error panels carry a retry view, and each one refetches all three requests through
        // retry.
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)
            ?.findViewById<TextView>(com.dornerio.tbapp.bralara.R.id.retry)
            ?.setOnClickListener {
                retry()
            }
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)
            ?.findViewById<TextView>(com.dornerio.tbapp.bralara.R.id.retry)
            ?.setOnClickListener {
                retry()
            }
    }

    private fun sendPageVisitedEvent(
        goalId: String,
        provider: String,
        status: String,
        success: Boolean
    ) {
        val attr = PaymentResultState()
        attr.status = status
        attr.method = provider
        attr.success = success
        // The provider attribute is fixed for this screen, while the other fields come from the
        // arguments.
        attr.provider = "ZalteTia All Courses"
        attr.errorCode = goalId
        Analytics.trackEvent(
            GlobalCourseVisitedEvent(
                "global_zaltetia_course_page_visited",
                attr
            ),
            context
        )
    }


    fun scheduleScroll() {
        // Posting defers the scroll to the view's message queue, so it runs after the current
        // layout pass has taken in the new data.
        binding.enrolledRv.post { scrollNearEnd() }
    }

    private fun scrollNearEnd() {
        // Targets the fifth item from the end: 12 items give position 7. Fewer than 5 items give a
        // negative position, treated as null, and no adapter gives null; null skips the scroll.
        val item = courseAdapter?.itemCount?.minus(5)?.takeIf { it >= 0 }
        if (item != null) {
            binding.coursesRv.smoothScrollToPosition(item)
        }
    }

    private fun showErrorToast(errorMsg: Throwable) {
        // The message is built from the throwable by NetworkUtils and shown as a toast; only the
        // server-error path calls this.
        val msg = NetworkUtils.getErrorDetails(requireContext(), errorMsg)
        ToastUtils.showToast(requireContext(), msg)
    }

    private fun showRequestError(result: RequestResult.Error<*>) {
        val error = result.error
        // Connectivity is checked when the error arrives, so a failure while offline shows the
        // no-network panel without a toast or analytics event.
        if (NetworkUtils.isOnline(requireContext()))
            onServerError(error)
        else
            onNetworkError(error)
    }

    private fun onNetworkError(closestCoursesError: Throwable) {
        closestCoursesError.printStackTrace()
        // The no-network and server-error panels are mutually exclusive; each error path shows one
        // and hides the other along with the progress container.
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility =
            View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility =
            View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility =
            View.GONE
        ViewUtils.showView(view?.findViewById(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container))
    }
    private fun getFileLineNo(): String {
        // Frame 1 is the caller of this method, so a call from onServerError gives text like
        // "SuperCoursesFragment.onServerError():468".
        return Throwable().stackTrace[1].className.substring(
            Throwable().stackTrace[1].className.lastIndexOf(".") + 1
        ) + "." + Throwable().stackTrace[1].methodName + "():" +
                Throwable().stackTrace[1].lineNumber
    }

    private fun onServerError(closestCoursesError: Throwable) {
        closestCoursesError.printStackTrace()
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility =
            View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility =
            View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility =
            View.GONE
        ViewUtils.showView(view?.findViewById(com.dornerio.tbapp.ui.R.id.empty_state_error_container))
        // Unlike the offline path, a server error also shows a toast and sends an error-state
        // analytics event.
        showErrorToast(closestCoursesError)
        val errorStateEventAttributes = ErrorStateEventAttributes()
        errorStateEventAttributes.screen = Analytics.getCurrentScreenName()
        errorStateEventAttributes.errorMsg =
            NetworkUtils.getErrorDetails(context, closestCoursesError)
        errorStateEventAttributes.fileLineNo = getFileLineNo()
        errorStateEventAttributes.setConstantAttributes(requireContext())
        // For HTTP failures, the status code comes from the raw response, or -1 when there is
        // none, and the request URL becomes the api attribute.
        if (closestCoursesError is HttpException) {
            errorStateEventAttributes.errorCode =
                closestCoursesError.response()?.raw()?.code ?: -1
            errorStateEventAttributes.api = closestCoursesError.response()?.raw()?.request?.url?.toUrl()
                .toString()
        }
        // The filled attributes and the original throwable are handed to the base fragment's error
        // reporting.
        postErrorEvent(errorStateEventAttributes, closestCoursesError)
    }

    private fun retry() {
        // Retry repeats the same three requests as a resume, so its results arrive through the
        // existing observers.
        fetchData()
    }
}
