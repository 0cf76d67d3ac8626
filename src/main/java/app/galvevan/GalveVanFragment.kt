/*
 * Shows a study or practice landing list for the user's currently selected group and lets the user
 * switch groups from a bottom sheet opened by tapping the toolbar subtitle. GalveVanViewModel
 * LiveData drives the screen. Group data sets the selection, which triggers a landing request. The
 * landing result fills the adapter, and paged live-lesson data is spliced into that list as an
 * extra section. A group pick is posted to the server and rolled back if the post fails. EventBus
 * events and analytics calls hook the screen into the rest of the app, and any view-model call
 * must wait until initViewModel has run.
 */
package app.galvevan

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.GalveVanFragmentBinding
import app.galvevan.repository.GalveVanRepository
import app.galvevan.ui2.GroupBottomSheetDialog
import app.utils.ToastUtils
import app.utils.ViewUtils
import com.dornerio.study_module.R.id as ViewIds
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.GroupEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.masterclass.ui.allSeries.AllMasterclassSeriesActivity
import com.dornerio.tbapp.models.velviRa.SelectExploreEvent
import com.dornerio.tbapp.models.events.EventExamSelection
import com.dornerio.tbapp.models.events.EventLessonExplore
import com.dornerio.tbapp.models.exam.examScreen.ClassToReload
import com.dornerio.tbapp.models.exam.examScreen.RefreshFragment
import com.dornerio.tbapp.models.masterclassmodule.GenericModel
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson
import com.dornerio.tbapp.models.galveVan.SimpleRadioCallback
import com.dornerio.tbapp.models.galveVan.bundle.GroupBundle
import com.dornerio.tbapp.models.galveVan.request.LandingScreenRequest
import com.dornerio.tbapp.models.galveVan.request.SelectGroupRequest
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.ui.R.id as Id
import de.greenrobot.event.EventBus
import analytics.payment.CustomScreenVisitAttributes
import eventattributes.GroupEventBuilder
import masterclassitems.GenericListItem
import retrofit2.HttpException
import androidx.paging.PagingData
import toast.ToastHelper
import app.viewmodel.ViewModelInitializerFactory

class GalveVanFragment : BaseFragment() {

    companion object {

        /**
         * Sets isPracticeTab on the new instance as a plain property; updateToolbar writes the
         * toolbar title only when it is true.
         */
        fun newInstance(isPracticeTab: Boolean): GalveVanFragment {
            return GalveVanFragment().apply {
                this.isPracticeTab = isPracticeTab
            }
        }
    }

    lateinit var binding: GalveVanFragmentBinding
    lateinit var viewModel: GalveVanViewModel
    lateinit var adapter: GalveVanAdapter

    var isPracticeTab = false

    /**
     * Read by the groupLive observer before it refreshes the toolbar; nothing shown sets it to
     * true.
     */
    private var isFirstLoad = false
    /**
     * Tracks whether the live-lesson header and section are already in viewModel.items, so
     * insertMasterclassSection knows whether to insert them or replace the section; resetSelection
     * clears it.
     */
    private var isFreeSectionAdded = false

    private var groupBottomSheet: GroupBottomSheetDialog? = null
    /**
     * The current group id and title drive the landing request and toolbar text, while the
     * previous pair holds the values saved by selectGroup so a failed post can restore them.
     */
    private var selectedGroupId = ""
    private var selectedGroupTitle = ""
    private var previousGroupId = ""
    private var previousGroupTitle = ""

    // groups offered in the group selection sheet
    private val groupItems = mutableListOf<Any>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the study tab layout through data binding; the binding is not attached to the
        // container, since the returned root view becomes the fragment's view.
        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.study_module.R.layout.study_tab_fragment,
            container,
            false
        )
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateToolbar()
        // The view model must exist before requestLandingData and observeViewModel, because both
        // touch the lateinit viewModel.
        initViewModel()
        requestLandingData()
        observeViewModel()
        initViews()
        setupAdapter()
        initNetworkContainer()
    }

    override fun onResume() {
        super.onResume()
        updateToolbar()
        // Groups are reloaded on every resume, and each new group emission then triggers a fresh
        // landing request through the groupLive observer.
        requestLandingData()
        Analytics.trackScreen(ScreenEvent("StudyPracticeExplore"), activity)
    }

    override fun onStart() {
        super.onStart()
        // EventBus delivers events to the onEventMainThread methods only while the fragment sits
        // between onStart and onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun updateToolbar() {
        if (isPracticeTab) {
            (activity as BaseActivity).setToolBarTitle(
                getString(R.string.practice_tab_title),
                getToolbarTitle()
            )
        }

        // Both lookups may return null on an activity without these toolbar views, so the nullable
        // calls below simply do nothing there.
        val subTitle: TextView? = (activity as BaseActivity).findViewById(ViewIds.toolbar_sub_title)
        val subTitleContainer: LinearLayout? = (activity as BaseActivity).findViewById(ViewIds.toolbar_texts)

        subTitle?.setTextColor(Color.WHITE)
        subTitleContainer?.setOnClickListener {
            showGroupDialog()
        }
    }

    private fun requestLandingData() {
        viewModel.loadGroups()
    }

    private fun initNetworkContainer() {
        // The no-network and server-error empty states each contain a retry button, and both
        // buttons reload the groups.
        view?.findViewById<View?>(Id.empty_state_no_network_container)
            ?.findViewById<TextView>(Id.retry)
            ?.setOnClickListener { retry() }

        view?.findViewById<View?>(Id.empty_state_error_container)
            ?.findViewById<TextView>(Id.retry)
            ?.setOnClickListener { retry() }
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(
            this,
            ViewModelInitializerFactory(GalveVanViewModel::class) {
                GalveVanViewModel(
                    GalveVanRepository(resources)
                )
            }
        ).get(GalveVanViewModel::class.java)
    }

    private fun observeViewModel() {
        // Landing results switch the screen between shimmer, list and error states.
        viewModel.landingResult.observe(viewLifecycleOwner, Observer { result ->
            Log.d(TAG, "galveVanLandingScreenData: $result")
            onLandingResult(result)
        })

        viewModel.groupsResult.observe(viewLifecycleOwner, Observer { result ->
            Log.d(TAG, "groupDialogList: $result")
            onGroupDialogResult(result)
        })

        // Reports the outcome of a group change: success reloads the groups, and an error puts
        // back the group saved by selectGroup and shows a toast.
        viewModel.postGroupResult.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is RequestResult.Success -> requestLandingData()
                is RequestResult.Loading -> showLoading()
                is RequestResult.Error -> {
                    selectedGroupId = previousGroupId
                    selectedGroupTitle = previousGroupTitle
                    updateToolbar()
                    hideLoading()
                    ToastUtils.showToast(requireContext(), getString(R.string.server_error))
                }
                else -> {}
            }
        })
        viewModel.groupLive.observe(viewLifecycleOwner, Observer { group ->
            if (group != null) {
                selectedGroupId = group.id ?: ""
                selectedGroupTitle = group.properties?.title ?: ""
                viewModel.selectedGroup = group
            }
            if (selectedGroupTitle != MySharedPreferences.getGalveVanGroupName() && MySharedPreferences.getGalveVanGroupName() != "") {
                trackGroupEvent(MySharedPreferences.getGalveVanGroupName())
            }
            if (!isFirstLoad) {
                updateToolbar()
                isFirstLoad = false
            }
            // Clearing the items first lets the next liveLessons emission insert the free section
            // again into the new landing list.
            resetSelection()
            loadLandingScreen()
            // add shared prefernces for group name and global videos tracking
            MySharedPreferences.setGalveVanGroupName(selectedGroupTitle)
            MySharedPreferences.setGalveVanGroupId(selectedGroupId)
            trackLessonGlobal(selectedGroupTitle)
        })

        viewModel.liveLessons.observe(viewLifecycleOwner) { liveItem ->
            if (!viewModel.landingResult.hasActiveObservers()) return@observe
            adapter.submitList(insertMasterclassSection(viewModel.items, liveItem).toMutableList())
        }

        viewModel.selectedSuperGroup.observe(viewLifecycleOwner) { superGroup ->
            bindSuperGroup(superGroup)
        }

        viewModel.lessonUpdates.observe(
            viewLifecycleOwner
        ) { result ->
            handleLessonResult(result)
        }
    }

    private fun initViews() {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)

        binding.recyclerView.addItemDecoration(GalveVanItemDecoration(requireContext()))
        binding.recyclerView.itemAnimator = null
    }

    private fun setupAdapter() {
        adapter = GalveVanAdapter(
            requireContext(),
            parentFragmentManager,
            viewModel,
            requireActivity(),
            lifecycle
        )
        binding.recyclerView.adapter = adapter
    }

    /**
     * Closing the exam selection also dismisses the group sheet, if one was created, before
     * reloading.
     */
    fun onEventMainThread(event: EventExamSelection.OnClose) {
        groupBottomSheet?.dismiss()
        retry()
    }

    fun onEventMainThread(event: EventLessonExplore.OnClose) {
        retry()
    }

    /**
     * Submits a copy of the list so later edits to the caller's list do not alter what the adapter
     * holds, then asks the view model to pick its first group from the items. It then binds
     * whatever supergroup is already selected.
     */
    private fun showLessonList(items: List<*>) {
        hideLoading()

        adapter.submitList(items.toMutableList())

        adapter.viewModel?.selectFirstGroup(items.toMutableList())

        // bind masterclass supergroup
        adapter.viewModel?.selectedSuperGroup?.value?.let {
            adapter.setSuperGroup(it)
        }
    }

    private fun hideLoading() {
        view?.findViewById<View?>(Id.progress_bar_container)?.visibility = View.GONE

        setShimmerVisible(false)

        view?.findViewById<View?>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View?>(Id.empty_state_error_container)?.visibility = View.GONE

        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * Shows only the shimmer as the loading state; the progress bar and both empty states are
     * hidden along with the list.
     */
    private fun showLoading() {
        binding.recyclerView.visibility = View.GONE
        view?.findViewById<View?>(Id.progress_bar_container)?.visibility = View.GONE

        setShimmerVisible(true)

        view?.findViewById<View?>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View?>(Id.empty_state_error_container)?.visibility = View.GONE
    }

    private fun setShimmerVisible(visible: Boolean) {
        if (visible) {
            binding.shimmerFrameLayout.visibility = View.VISIBLE
            binding.shimmerFrameLayout.startShimmer()
        } else {
            binding.shimmerFrameLayout.visibility = View.GONE
            binding.shimmerFrameLayout.stopShimmer()
        }
    }

    /**
     * Returns early when the fragment is detached, because getString and parentFragmentManager
     * need an attached fragment.
     */
    private fun showGroupDialog() {
        if (!isAdded) return

        if (!NetworkUtils.isOnline(context)) {
            Toast.makeText(
                context,
                getContext()?.getString(R.string.no_internet_connection),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // The sheet is built once and reused. Its bundle holds the groupItems list as it stands at
        // creation, and the isAdded check stops a second show while it is already displayed.
        if (groupBottomSheet == null) {
            val bundle = GroupBundle(
                getString(R.string.group_dialog_title),
                groupItems
            )

            groupBottomSheet = GroupBottomSheetDialog(
                bundle,
                viewModel,
                { item -> selectGroup(item) }
            )
        }

        if (groupBottomSheet?.isAdded == false) {
            groupBottomSheet?.show(parentFragmentManager, "groupBottomSheetDialog")
        }
    }

    private fun retry() {
        requestLandingData()
    }

    /**
     * Works directly on viewModel.items; data is the same list at the only call site. Say items
     * are [A, G, B], with G the first GenericModel at index 1. The first call inserts the header
     * at 1, giving [A, H, G, B], then the live item at 3, giving [A, H, G, L, B]. Later calls
     * replace the slot after the first GenericModel found. With no GenericModel, the list comes
     * back unchanged.
     */
    private fun insertMasterclassSection(
        data: List<*>,
        liveItem: PagingData<Any>
    ): List<*> {
        val updatedData = data.toMutableList()
        val insertIndex = viewModel.items.indexOfFirst { it is GenericModel }

        if (insertIndex != -1) {
            if (!isFreeSectionAdded) {
                // first insertion
                viewModel.items.add(insertIndex, createViewAllHeader())
                viewModel.items.add(insertIndex + 2, liveItem)
                isFreeSectionAdded = true

            } else {
                // update section
                viewModel.items[insertIndex + 1] = liveItem
            }
        }

        return viewModel.items.toMutableList()
    }

    /**
     * The header's View All action opens the masterclass series screen for the selected
     * supergroup, whose id may be null, and posts an explore event.
     */
    private fun createViewAllHeader(): GenericListItem {
        return GenericListItem(
            R.string.free_title,
            R.string.live_classes_title,
            R.string.view_all,
            onClickListener = { _ ->
                val superGroupId = viewModel.selectedSuperGroup.value?.id

                AllMasterclassSeriesActivity.start(
                    requireContext(),
                    superGroupId
                )

                EventBus.getDefault().post(
                    SelectExploreEvent("MasterclassViewAll", "ViewAll")
                )
            }
        )
    }

    /**
     * Null emissions, such as the reset in resetSelection or the first step of the refresh
     * handler, are ignored.
     */
    private fun bindSuperGroup(superGroup: MCSuperGroup?) {
        superGroup?.let {
            adapter.setSuperGroup(it)
        }
    }

    private fun onLandingResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Success -> showLessonList(result.data as List<*>)
            is RequestResult.Loading -> showLoading()
            is RequestResult.Error -> handleError(result)
            else -> {}
        }
    }

    /**
     * This when has no else branch, so result types other than these three change nothing on
     * screen.
     */
    private fun onGroupDialogResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Success -> setGroupItems(result.data as List<Any>)
            is RequestResult.Loading -> showLoading()
            is RequestResult.Error -> handleError(result)
        }
    }

    private fun setGroupItems(items: List<Any>) {
        groupItems.clear()
        groupItems.addAll(items)
    }

    /**
     * Connectivity is checked when the error arrives: online means a server error screen with
     * analytics, and offline means the no-network screen.
     */
    private fun handleError(error: RequestResult.Error<*>) {
        val throwable = error.throwable
        setShimmerVisible(false)

        val isOnline = NetworkUtils.isOnline(requireContext())
        if (isOnline) onServerError(throwable) else onNetworkError(throwable)
    }

    private fun onNetworkError(throwable: Throwable?) {
        binding.errorContainer.visibility = View.VISIBLE
        view?.findViewById<View?>(Id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View?>(Id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View?>(Id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.scrollToView(view?.findViewById(Id.empty_state_no_network_container))
    }

    private fun onServerError(throwable: Throwable?) {
        binding.errorContainer.visibility = View.VISIBLE
        view?.findViewById<View?>(Id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View?>(Id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View?>(Id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.scrollToView(view?.findViewById(Id.empty_state_error_container))

        NetworkUtils.getErrorDetails(requireContext(), throwable)
        ViewUtils.scrollToView(view?.findViewById(Id.empty_state_error_container))

        postServerError(throwable)
    }

    /**
     * Collects screen, message, caller location and constant attributes. For HttpException it also
     * adds the HTTP status code, -1 when no raw response exists, and the request URL.
     */
    private fun postServerError(throwable: Throwable?) {

        val errorEvent = ErrorStateEventAttributes().apply {
            screen = Analytics.getCurrentScreenName()
            errorMsg = NetworkUtils.getErrorDetails(context, throwable)
            fileLineNo = getFileLineNo()
            setConstantAttributes(requireContext())

            if (throwable is HttpException) {
                errorCode = throwable.response()?.raw()?.code ?: -1
                api = throwable.response()?.raw()?.request?.url?.toUrl().toString()
            }
        }

        postErrorEvent(errorEvent, throwable)
    }

    /**
     * Frame 0 of a fresh Throwable is this method, so frame 1 is its caller, postServerError. The
     * result reads like "GalveVanFragment.postServerError():443" with the caller's real line.
     */
    private fun getFileLineNo(): String {
        val packageName = Throwable().stackTrace[1].className
        // Keeps the simple class name; for example "app.galvevan.GalveVanFragment" becomes
        // "GalveVanFragment". A name without a dot stays whole, because lastIndexOf returns -1 and
        // -1 + 1 = 0.
        val filename = packageName.substring(packageName.lastIndexOf(".") + 1)
        val methodName = Throwable().stackTrace[1].methodName
        val lineNumber = Throwable().stackTrace[1].lineNumber
        return "$filename.$methodName():$lineNumber"
    }

    /**
     * Saves the current selection for rollback, updates the toolbar at once, then posts the new
     * id. Null ids and titles become empty strings.
     */
    private fun selectGroup(item: SimpleRadioCallback) {
        previousGroupId = selectedGroupId
        previousGroupTitle = selectedGroupTitle
        selectedGroupId = item.id.orEmpty()
        selectedGroupTitle = item.title.orEmpty()
        updateToolbar()

        viewModel.postUserSelectedGroup(
            SelectGroupRequest(selectedGroupId)
        )

        groupBottomSheet?.dismiss()
    }

    /**
     * When no group is selected yet, the dialog title stands in as the label; in both cases the
     * drop-down glyph is appended after a space.
     */
    private fun getToolbarTitle(): String {
        val drop = getString(R.string.unicode_drop_down)
        return if (selectedGroupTitle.isEmpty())
            "${getString(R.string.group_dialog_title)} $drop"
        else "$selectedGroupTitle $drop"
    }

    private fun loadLandingScreen() {
        // Hides the list until the landing result arrives and showLessonList makes it visible
        // again.
        binding.recyclerView.visibility = View.GONE

        val landingScreenRequest = LandingScreenRequest(
            userSelectedGroup = selectedGroupId
        )

        viewModel.loadLandingScreen(landingScreenRequest)
    }

    /**
     * Loading is ignored. Success passes the updated lesson on, and Error shows a server error
     * toast.
     */
    fun handleLessonResult(requestResult: RequestResult<Lesson>) {
        when (requestResult) {
            is RequestResult.Loading -> {}
            is RequestResult.Success ->
                handleLessonClick(requestResult.data)

            is RequestResult.Error ->
                ToastUtils.showToast(
                    requireContext(),
                    getString(R.string.server_error)
                )

            else -> {}
        }
    }

    /**
     * Swaps the changed lesson into the adapter, shows the join toast when its reminder flag is
     * set, and tracks the update; a null lesson does nothing.
     */
    private fun handleLessonClick(updatedLesson: Any?) {
        updatedLesson?.let {
            adapter.updateLesson(it as Lesson)

            if (it.reminderFlag) {
                ToastHelper().show(
                    requireContext(),
                    requireContext().getString(R.string.masterclass_join_toast_msg),
                    null
                )
            }

            viewModel.trackLessonUpdate(requireContext(), it)
        }
    }

    private fun trackLessonGlobal(group: String) {
        Analytics.trackEvent(
            CustomScreenVisitEvent(
                CustomScreenVisitAttributes().apply {
                    setScreen("StudyLessonGlobal")
                    setScreenDetail("StudyLessonGlobal~$group")
                }
            ),
            context
        )
    }

    /**
     * The new group comes from the current selectedGroupTitle, and the old group comes from the
     * name that was stored before it.
     */
    private fun trackGroupEvent(group: String) {
        Analytics.trackEvent(
            GroupEvent(
                GroupEventBuilder().apply {
                    setNewGroup(selectedGroupTitle)
                    setOldGroup(group)
                }
            ),
            context
        )
    }

    private fun resetSelection() {
        viewModel.selectedSuperGroup.value = null
        viewModel.items = ArrayList()
        isFreeSectionAdded = false
    }

    /**
     * Re-emits the current supergroup by first setting null and then the same value again, so
     * observers such as bindSuperGroup run even though the value did not change.
     */
    fun onEventMainThread(refreshFragment: RefreshFragment) {
        if (refreshFragment.enum == ClassToReload.SELECT_FRAGMENT) {

            val current = viewModel.selectedSuperGroup.value

            viewModel.selectedSuperGroup.apply {
                value = null
                value = current
            }
        }
    }
}
