/*
 * Shows one course category as a vertical list of mixed feed items, loaded through
 * CourseCategoriesContentViewModel and shown by MixedFeedAdapter. Once the view exists, init reads
 * the arguments, builds the list, subscribes to three LiveData streams and wires the retry
 * buttons, in that order. Each course result switches the screen between loading, list, no-network
 * and server-error states. On success a "view all" header is placed before the first lesson.
 * Lesson results, banner positions and lifecycle events feed analytics, toasts and the Intercom
 * launcher, which is shown while started or resumed and hidden on pause.
 */
package com.dornerio.tbapp.select.testbookSelect.views.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.AnalyticsInitializer
import com.dornerio.tbapp.analytics.analytics_events.CategoryPageVisitedEvent
import com.dornerio.tbapp.analytics.analytics_events.ViewPromotionEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.SmoothScrollLayoutManager
import com.dornerio.tbapp.masterclass.ui.allSeries.AllMasterclassSeriesActivity
import com.dornerio.tbapp.models.dashboard.LoopingBannerPagerPosition
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.LessonsModel
import com.dornerio.tbapp.models.supergroup.bannerDetails.Banner
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.repo.repositories.TestBookRepo
import com.dornerio.tbapp.select.R
import select.viewmodels.CourseCategoriesContentViewModel
import app.feed.MixedFeedAdapter
import app.dailyplan.SpacingItemDecoration
import app.toast.EndlessScrollListener
import app.utils.ViewUtils
import analytics.payment.CheckoutEventState
import analytics.payment.SuperGroupEventAttributes
import io.intercom.android.sdk.Intercom
import masterclassitems.GenericListItem
import app.viewmodel.ViewModelInitializerFactory
import app.utils.ToastUtils
import toast.ToastHelper
import retrofit2.HttpException

class CourseCategoriesContentFragment : BaseFragment() {

    companion object {
        /**
         * Builds the fragment around a caller-supplied bundle; the code reads the keys
         * "is_skill_course", "course_title" and "course_id" from it.
         */
        fun newInstance(bundle: Bundle): CourseCategoriesContentFragment {
            val fragment = CourseCategoriesContentFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The factory builds the view model with a repository over this fragment's resources. The view
     * model is scoped to the fragment, so it outlives view recreation.
     */
    private val viewModel: CourseCategoriesContentViewModel by viewModels {
        ViewModelInitializerFactory(CourseCategoriesContentViewModel::class) {
            CourseCategoriesContentViewModel(TestBookRepo(resources))
        }
    }
    private lateinit var adapter: MixedFeedAdapter
    private lateinit var layoutManager: SmoothScrollLayoutManager
    /**
     * Guards against adding the spacing decoration twice to the same list view; initRV resets it
     * for every new view.
     */
    private var decorationAdded = false

    /**
     * Read once, when the fragment is constructed; every Intercom call below is skipped when it is
     * false.
     */
    private val analyticsEnabled = AnalyticsInitializer.isBranchInitialized
    /**
     * Set by readArguments and passed to the adapter and the "view all" item, so it must be read
     * before initRV builds the adapter.
     */
    var isSkillCourse: Boolean = false

    /**
     * Scroll listener that satisfies EndlessScrollListener but never requests more pages, because
     * the whole category arrives in one result.
     */
    private class LayoutScrollListener(
        layoutManager: SmoothScrollLayoutManager
    ) : EndlessScrollListener(layoutManager) {
        override fun onLoadMore(
            page: Int,
            totalItemsCount: Int,
            view: RecyclerView?
        ) {
            // No Pagination
        }
    }

    private fun hideIntercomLauncher() {
        if (analyticsEnabled) {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE)
            MySharedPreferences.setIntercomChatOpened(false)
        }
    }

    /**
     * Copies the skill-course flag into the view model's programsSelected and sets the title text.
     * Without arguments, both keep their previous values.
     */
    private fun readArguments(){
        arguments?.let {
            isSkillCourse = it.getBoolean("is_skill_course")
            viewModel.programsSelected = isSkillCourse
            view?.findViewById<TextView>(com.dornerio.tbapp.ui.R.id.title_tv)?.text = it.getString("course_title")
        }
    }

    // Puts the "view all" header right before the first lesson item, replacing an existing header
    private fun addViewAllItem(it: MutableList<Any>): MutableList<Any> {
        // The iterator is only used to walk the list; insertion happens by index, and the loop
        // breaks right after it. A further next() call after a structural change would fail, so
        // the break is required. A list with no LessonsModel.Data entry comes back unchanged.
        val iterator = it.iterator()
        var i = 0
        while (iterator.hasNext()) {
            if (iterator.next() is LessonsModel.Data) {
                // Example: [banner, header, lesson] finds the lesson at i = 2 and replaces the
                // GenericListItem at index 1. [banner, lesson] inserts at index 1, giving [banner,
                // view all, lesson]. A lesson at index 0 always gets an insertion.
                if (i == 0 || it[i-1] !is GenericListItem) {
                    it.add(i, createViewAllItem())
                } else {
                    it[i-1] = createViewAllItem()
                }
                break
            }
            i++
        }

        return it
    }

    private fun createViewAllItem(): GenericListItem {
        // The click opens the full series list with the view model's current search query, which
        // onResume keeps equal to the course id.
        return GenericListItem(com.dornerio.tbapp.resource_module.R.string.free_title,
                com.dornerio.tbapp.resource_module.R.string.live_classes_title,
                com.dornerio.tbapp.resource_module.R.string.view_all,
                isSkillCourse) {
            AllMasterclassSeriesActivity.start(requireContext(), viewModel.searchQuery, isSkillCourse)
        }
    }

    private fun setupBackButton() {
        view?.findViewById<ImageView?>(com.dornerio.tbapp.ui.R.id.back_arrow_iv)?.setOnClickListener {
            activity?.finish()
        }
    }

    private fun handleResult(it: RequestResult<Any>) {
        when (it) {
            is RequestResult.Loading -> onLoading()
            is RequestResult.Success -> onSuccess(it)
            is RequestResult.Error -> handleError(it)
        }
    }

    /**
     * Connectivity is checked when the error arrives: online means the server failed, offline
     * means the network did. Only the server path sends an error event.
     */
    private fun handleError(it: RequestResult.Error<*>) {
        val error = it.throwable
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(error)
        } else {
            onNetworkError(error)
        }
    }

    private fun onLoading() {
        showLoading()
    }

    /**
     * Replaces the list first, then reveals it. The full notifyDataSetChanged forces a redraw even
     * where submitList finds no differences.
     */
    private fun onSuccess(it: RequestResult.Success<Any>) {
        initAdapter(it.data)
        hideLoading()
        adapter.notifyDataSetChanged()
    }

    private fun handleLessonResult(
        it: RequestResult<Lesson>
    ) {
        // Loading needs no UI. Error and any other state fall through to a short server-error
        // toast.
        when (it) {
            is RequestResult.Loading -> {
            }
            is RequestResult.Success -> {
                val lesson = it.data
                // The adapter receives the lesson first. The join toast appears only when the
                // lesson's reminderFlag is set, and the lesson is tracked in every success case.
                adapter.forwardLesson(lesson)
                if (lesson.reminderFlag) {
                    ToastHelper().showToast(requireContext(), requireContext().getString(com.dornerio.tbapp.resource_module.R.string.masterclass_join_toast_msg), null)
                }
                viewModel.trackLessonEvent(requireContext(), it.data)
            }
            else -> {
                Toast.makeText(
                    requireContext(),
                    requireContext().getString(com.dornerio.tbapp.resource_module.R.string.server_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun showIntercomLauncher() {
        if (analyticsEnabled) {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE)
            // Keeps the launcher 100 pixels above the bottom edge while it is visible.
            Intercom.client().setBottomPadding(100)
            MySharedPreferences.setIntercomChatOpened(true)
        }
    }

    private fun sendCourseViewEvent() {

        val eventAttributes = SuperGroupEventAttributes()

        arguments?.let {
            // toString() on a missing key gives the text "null", so the event always carries both
            // fields.
            eventAttributes.setCourseTitle(it.getString("course_title").toString())
            eventAttributes.setCourseId(it.getString("course_id").toString())
        }

        Analytics.trackEvent(CategoryPageVisitedEvent(eventAttributes), context)
    }
    /**
     * A banner is tracked only while the list's first item is on screen and the pager's
     * positionCounter has passed the banner count. Example: with 3 banners, a counter of 4 tracks
     * banners[bannerPosition]; a counter of 3 tracks nothing.
     */
    private fun handleBannerPosition(it: LoopingBannerPagerPosition) {
        val isFirstItemVisible =
            layoutManager.findFirstVisibleItemPosition() == 0
        if (isFirstItemVisible && it.positionCounter > it.supergroup.banners.size) {
            trackBannerClick(it.supergroup.banners[it.bannerPosition], it.bannerPosition)
        }
    }
    private fun trackBannerClick(banner: Banner, position: Int) {
        // Copies banner fields into a CheckoutEventState under the field names shown, with "" for
        // each missing string.
        val checkoutEventState = CheckoutEventState()
        checkoutEventState.eventName = banner.key ?: ""
        checkoutEventState.eventCategory = position.toString()
        checkoutEventState.screenName = Analytics.getCurrentScreenName()
        // productType is the image text after its first "/": "a/b/c.png" gives "b/c.png". An image
        // with no slash gets indexOf -1, so substring(0) keeps the whole string, and a null image
        // gives "".
        checkoutEventState.productType = banner.image?.indexOf("/")?.let { banner.image?.substring(it + 1) } ?: ""
        checkoutEventState.productId = banner.promotionName ?: ""
        checkoutEventState.ignoreInput(banner.productId ?: "")
        checkoutEventState.paymentMedium = banner.deeplink ?: ""
        // guest is true only for the exact text "Active".
        checkoutEventState.guest = banner.timerActive == "Active"
        checkoutEventState.bankName = banner.timerStartTime ?: ""
        checkoutEventState.ppId = banner.timerEndTime ?: ""
        checkoutEventState.couponCode = banner.timerText ?: ""
        checkoutEventState.totalAmount = banner.productId ?: ""
        checkoutEventState.discount = banner.productName ?: ""
        checkoutEventState.productName = banner.promotionType ?: ""

        context?.let {
            Analytics.trackEvent(
                ViewPromotionEvent(checkoutEventState), it
            )
        }
    }

    private fun getFileLineNo(): String {
        // Index 0 is this method, so 1 is the caller, postServerError.
        val componentName = Throwable().stackTrace[1].className
        // Each Throwable captures a fresh stack, but all three are created in this frame, so index
        // 1 is the same caller each time.
        var methodName = Throwable().stackTrace[1].methodName
        val lineNumber = Throwable().stackTrace[1].lineNumber
        // Drops everything up to the first dot of the class name: "com.a.B" becomes "a.B".
        val className = componentName.substring(componentName.indexOf(".") + 1)
        return "$className.$methodName():$lineNumber"
    }

    private fun hideLoading() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        // The visibility calls on the state containers above tolerate a missing view; this line
        // throws if the view is gone.
        view!!.findViewById<RecyclerView>(R.id.course_categories_content_rv).visibility = View.VISIBLE
    }

    /**
     * Order matters: the arguments set isSkillCourse before the adapter is built, and the list
     * view with its adapter exists before any observer can deliver data.
     */
    private fun init() {
        readArguments()
        initRV()
        initViewModelObservers()
        initNetworkContainer()
    }

    private fun initAdapter(data: Any?) {
        // The unchecked cast assumes a mutable list. A null or non-list value throws here, and
        // addViewAllItem edits that same list in place before it is submitted.
        val addViewAll = data as MutableList<Any>
        val items = addViewAllItem(addViewAll)
        adapter.submitList(items)
        if (!decorationAdded) {
            view!!.findViewById<RecyclerView>(R.id.course_categories_content_rv).addItemDecoration(SpacingItemDecoration(requireContext()))
            decorationAdded = true
        }
    }

    /**
     * Both empty-state layouts contain a view with the same retry id, so each is looked up inside
     * its own container.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.apply {
            findViewById<TextView>(com.dornerio.tbapp.base_question.R.id.retry)?.setOnClickListener {
                retry()
            }
        }
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.apply {
            findViewById<TextView>(com.dornerio.tbapp.base_question.R.id.retry)?.setOnClickListener {
                retry()
            }
        }
    }

    private fun initRV() {
        context?.apply {
            // layoutManager is set only when a context exists; without one, the next line touches
            // an uninitialized lateinit and throws.
            layoutManager = object : SmoothScrollLayoutManager(this) {
                override fun onLayoutCompleted(state: RecyclerView.State) {
                    super.onLayoutCompleted(state)
                }
            }
        }
        layoutManager.orientation = RecyclerView.VERTICAL

        view!!.findViewById<RecyclerView>(R.id.course_categories_content_rv).setLayoutManager(layoutManager)
        view!!.findViewById<RecyclerView>(R.id.course_categories_content_rv).addOnScrollListener(LayoutScrollListener(layoutManager))
        // A recreated view has a fresh list view without decorations, so the flag is cleared to
        // let initAdapter add one again.
        decorationAdded = false

        // The adapter is built once per fragment instance and attached to each new list view.
        if (!this::adapter.isInitialized) {
            adapter =
                MixedFeedAdapter(
                    requireContext(),
                    childFragmentManager,
                    activity?.lifecycle!!,
                    "Course Category",
                    viewModel, isSkillCourse
                )
        }
        // Each new list view gets the existing adapter, so its items and isSkillCourse survive
        // view recreation.
        view!!.findViewById<RecyclerView>(R.id.course_categories_content_rv).adapter = adapter
    }

    private fun initViewModelObservers() {
        // Null course results are dropped, so only real Loading, Success or Error states change
        // the screen.
        viewModel.allCoursesResult.observe(viewLifecycleOwner) {
            if (it != null) {
                handleResult(it)
            }
        }

        viewModel.lessonResult.observe(viewLifecycleOwner) {
            handleLessonResult(it)
        }

        viewModel.bannerPosition.observe(viewLifecycleOwner) {
            handleBannerPosition(it)
        }
    }

    /**
     * Shows only the no-network container, hides the spinner and the error container, and shows an
     * offline toast. The list's visibility is left as it was.
     */
    private fun onNetworkError(error: Throwable) {
        error.printStackTrace()
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showView(view?.findViewById(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container))
        ToastUtils.showToast(
            requireContext(),
            getString(com.dornerio.tbapp.resource_module.R.string.network_not_found)
        )
    }

    private fun onServerError(error: Throwable) {
        error.printStackTrace()
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showView(view?.findViewById(com.dornerio.tbapp.ui.R.id.empty_state_error_container))
        // The toast shows the error text from NetworkUtils, and the same error is then reported as
        // an analytics event.
        val validError: String = NetworkUtils.getErrorDetails(requireContext(), error)
        ToastUtils.showToast(
            requireContext(),
            validError
        )
        postServerError(error)
    }

    private fun postServerError(error: Throwable) {
        val eventAttributes = ErrorStateEventAttributes()
        eventAttributes.setScreen(Analytics.getCurrentScreenName())
        eventAttributes.setErrorMsg(NetworkUtils.getErrorDetails(context, error))
        eventAttributes.setFileLineNo(getFileLineNo())
        eventAttributes.setConstantAttributes(requireContext())
        // HTTP failures also record the status code, or -1 when there is no response, and the
        // request URL.
        if (error is HttpException) {
            eventAttributes.setErrorCode(error.response()?.raw()?.code ?: -1)
            eventAttributes.setApi(error.response()?.raw()?.request?.url?.toUrl().toString())
        }
        // Collects the screen, message and caller location plus the constant attributes before
        // handing the event to postErrorEvent.
        postErrorEvent(eventAttributes, error)
    }

    private fun retry() {
        viewModel.retry()
    }

    private fun showLoading() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.course_categories_content_rv).visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 110 triggers a reload. The visible list is
        // cleared first so stale items are not shown during the retry.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            if (this::adapter.isInitialized) {
                adapter.submitList(null)
            }
            retry()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The parent call's return value is ignored; this layout is the fragment's view.
        return inflater.inflate(R.layout.tb_select_course_catogory_details_fragment, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the show calls in onStart and onResume, so the launcher is hidden whenever
        // the fragment leaves the foreground.
        hideIntercomLauncher()
    }

    override fun onResume() {
        super.onResume()
        showIntercomLauncher()
        // Runs on every resume, so the view model's query follows the course id in the arguments;
        // a missing id passes null.
        viewModel.updateSearchQuery(arguments?.getString("course_id"))
    }

    override fun onStart() {
        super.onStart()
        showIntercomLauncher()
        // Sends the category visit event each time the fragment starts, including after returning
        // from another screen.
        sendCourseViewEvent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view exists by now, so the findViewById lookups in init and setupBackButton succeed.
        init()
        setupBackButton()
    }

}
