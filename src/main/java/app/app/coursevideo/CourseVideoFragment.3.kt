package app.coursevideo

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import application.App
import app.course.CourseViewModel
import app.course.CourseViewModelFactory
import event.Event
import app.player.ui.BooleanLiveData
import liveclass.ranking.ClassRankFragment
import app.search2.LiveClassPollViewModel
import app.modulestate.VideoDataSource
import navigation.CourseChannelNavigator
import notes.NotesFragment
import app.course.overview.CourseOverviewAdapter
import app.course.overview.OverviewItemDecoration
import pager.ContentAdapter
import lessons.ui.PassBottomSheet
import player.Disposable
import player.PlayerAspectRatio
import app.video.viewmodel.VideoSelectFromGalveVanViewModel
import zennonix.ui.ZennoNixFragment
import videodownload.VideoDownloadViewModel
import app.galbelix.GalbeLixViewModel
import app.galbelix.GalbeLixViewModelFactory
import app.videoselect.VideoSelectCourseFragment
import viewmodel.factory.ApplicationViewModelFactory
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.customviews.MovableFloatingActionButton
import com.dornerio.tbapp.database.configs.VideoDownloadConfig
import com.dornerio.tbapp.livechat_module.liveChat.LiveChatFragment
import com.dornerio.tbapp.models.PurchasedCourseBundle
import com.dornerio.tbapp.models.course.Product
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.galveVan.bundle.GetTestbookPassBundle
import com.dornerio.tbapp.network.NetworkUtils

class CourseVideoFragment : BaseFragment() {

    private var selectedIndex: Int = -1
    private lateinit var courseViewModel2: VideoSelectFromGalveVanViewModel

    private var entityAdapter: CourseOverviewAdapter? = null
    private var isDownloadCompleted: Boolean = false
    private lateinit var itemDecorator: OverviewItemDecoration
    private val liveChatIndex: Int
    private val bothTabsIndex: Int
    private val chatPageIndex: Int
    lateinit var product: Product

    private var isBalloonShown: Boolean = false
    private var courseId: String? = null
    private var contentId: String? = null

    private var goalId: String? = null

    private var courseUnlockState: PassBottomSheet? = null

    var downloadConfig: VideoDownloadConfig? = null
    private var batchId: String? = null

    var courseContent: VideoSelectCourseFragment? = null
    private var chatFragment: ClassRankFragment? = null
    private var chatNotesFragment: NotesFragment? = null
    private var contentAdapter: ContentAdapter? = null
    var batchFragment: ZennoNixFragment? = null

    private var isLoaded = false
    private var elapsedTime: Long = 0L
    private var initialHeight: Int = 0

    private var currentTab: Int = 0
    private var chatEnabled: Boolean = false
    private var isDownloadEnabled: Boolean = false
    private var appVersion: Int = 0
    private var autoPlay2: Boolean = false
    private val sourceScreen2: String

    private var chatViewModel2: GalbeLixViewModel? = null
    private lateinit var videoDownloadViewModel: VideoDownloadViewModel
    private var courseViewModel: CourseViewModel? = null
    private var videoWidth = 360
    private var videoHeight = 640

    private var playerControls: BooleanLiveData? = null
    private var onlineCheckDisposable: Disposable? = null
    private val disposables: af0.b_2


    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setupViewPager(fragment: Fragment?) {
        val isScreenshotAllowed: Boolean = viewModel.isScreenshotAllowed()

        if (!isScreenshotAllowed && isBalloonShown) {
            val button =
                view?.findViewById<MovableFloatingActionButton?>(R.id.takeScreeshotFab)

            button?.hide()
        }

        val fragmentManager: FragmentManager = childFragmentManager
        val fragmentLifecycle: Lifecycle = lifecycle
        // Passing childFragmentManager and this fragment's lifecycle keeps the pages as children
        // of this fragment instead of the activity.
        contentAdapter = ContentAdapter(fragmentManager, fragmentLifecycle)

        updateAlnoLia()

        // The course content page is added only when every check passes, including being online,
        // having no downloadConfig and autoPlay2 being set. If any check fails, the later pages
        // shift one position to the left.
        if (
            !viewModel.isCourseContentRestricted(courseId, batchId) &&
            hasNoteText() &&
            NetworkUtils.isOnline(requireContext()) &&
            downloadConfig == null &&
            autoPlay2 &&
            !viewModel.isGoalContentRestricted(goalId)
        ) {
            // The page is created just before it is added; if courseContent stays null, the let
            // below adds nothing.
            createCourseFragment()

            courseContent?.let { fragment -> contentAdapter?.addFragment(fragment) }
        }

        // The batch page needs download enabled, a tab index above 0, chat disabled and no
        // downloadConfig.
        if (isDownloadEnabled && currentTab > 0 && !chatEnabled && (downloadConfig == null)) {
            getSkillCourseFragment()

            batchFragment?.let { fragment -> contentAdapter?.addFragment(fragment) }
        }

        // Pages are added in this order: course content, batch, the given fragment, notes, then
        // chat. The tab strategy and page callback below match positions against appVersion,
        // liveChatIndex, bothTabsIndex and chatPageIndex, so reordering these calls changes which
        // tab gets which label.
        fragment?.let { fragment2 ->
            contentAdapter?.addFragment(fragment2)
        }

        chatNotesFragment?.let { fragment -> contentAdapter?.addFragment(fragment) }

        // The chat page exists only when the given fragment is a LiveChatFragment.
        if (fragment is LiveChatFragment) {
            getChatFragment()
            chatFragment?.let { fragment -> contentAdapter?.addFragment(fragment) }
        }

        val fragmentPager = getNotesPager()
        // Landscape and portrait layouts use different tab ids, so the lookup must follow the
        // current orientation.
        val tabs = if (isLandScape()) {
            view?.findViewById<TabLayout?>(R.id.chat_notes_tab_land)
        } else {
            view?.findViewById<TabLayout?>(R.id.chat_notes_tab)
        }

        // One page on each side of the current one is kept alive; the limit is set before the
        // adapter is attached.
        fragmentPager?.offscreenPageLimit = 1
        fragmentPager?.adapter = contentAdapter

        // The mediator is attached only when both views exist, while the page callback below is
        // registered whenever the pager exists.
        if (tabs != null && fragmentPager != null) {
            // TabLayoutMediator provide strategy for binding
            // tab to their pages.

            val myTabStrategy =
                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    val v1: Boolean = position == appVersion
                    if (v1) {
                        if (interactor != null && isChatTabActive() && !isDownloadEnabled) {
                            configureTab(tab)
                        } else {
                            if (isDownloadEnabled && currentTab > 0) {
                                configureTab(tab)
                            } else {
                                setChatTabActive(false)
                                if (fragment != null) {
                                    configureTab(tab, fragment)
                                } else {
                                    setDownloadCompleted(false)
                                    configureNotesTab(tab)
                                }
                            }
                        }
                    } else {
                        val v2: Boolean = position == liveChatIndex
                        if (v2) {
                            if (fragment != null && interactor != null && isChatTabActive() && !isDownloadEnabled) {
                                configureTab(tab, fragment)
                            } else {
                                configureNotesTab(tab)
                            }
                        } else {
                            val v3: Boolean = position == bothTabsIndex
                            if (v3) {
                                // Without an interactor the tab at bothTabsIndex is labelled as
                                // rank; with one it shows notes.
                                if (interactor == null) {
                                    configureRankTab(tab)
                                } else {
                                    configureNotesTab(tab)
                                }
                            } else {
                                val v4: Boolean = position == chatPageIndex
                                if (v4) {
                                    configureRankTab(tab)
                                }
                            }
                        }
                    }
                }

            // Attach the myTabStrategy with TabLayout
            val myTabMediator = TabLayoutMediator(tabs, fragmentPager, myTabStrategy)
            // attach() creates the tabs from the adapter, so skipForward() runs only once tabs are
            // in place.
            myTabMediator.attach()
            skipForward()
        }
        // On every page change this decides whether the screenshot button is shown and what flag
        // goes to callNe.
        fragmentPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val v1: Boolean = position == appVersion
                if (v1 && interactor != null) {
                    val button =
                        view?.findViewById<MovableFloatingActionButton?>(R.id.takeScreeshotFab)
                    button?.hide()
                    callNe(this@CourseVideoFragment, false)
                } else if (position == getInitialPosition(this@CourseVideoFragment)) {
                    callNe(this@CourseVideoFragment, false)
                    val button =
                        view?.findViewById<MovableFloatingActionButton?>(R.id.takeScreeshotFab)
                    button?.show()
                } else if ((interactor == null) && (position == getMinHeight(this@CourseVideoFragment))) {
                    callNe(this@CourseVideoFragment, false)
                    val button =
                        view?.findViewById<MovableFloatingActionButton?>(R.id.takeScreeshotFab)
                    button?.show()
                } else {
                    // Reaching here with position == appVersion means interactor is null, and the
                    // button is hidden in that case too.
                    val v2: Boolean = position == appVersion
                    if (!v2) {
                        val v3: Boolean = position == getMinWidth(this@CourseVideoFragment)
                        if (!v3) {
                            val v4: Boolean = position == getMinHeight(this@CourseVideoFragment)
                            if (!v4) {
                                // callNe(true) is sent only for pages that match none of the
                                // special positions, and only when isAutoPlay() is not true.
                                if (isAutoPlay() != true) {
                                    callNe(this@CourseVideoFragment, true)
                                }
                            } else {
                                val button =
                                    view?.findViewById<MovableFloatingActionButton?>(R.id.takeScreeshotFab)
                                button?.hide()
                            }
                        } else {
                            val button =
                                view?.findViewById<MovableFloatingActionButton?>(R.id.takeScreeshotFab)
                            button?.hide()
                        }
                    } else {
                        val button =
                            view?.findViewById<MovableFloatingActionButton?>(R.id.takeScreeshotFab)
                        button?.hide()
                    }
                }

                // This block runs after the one above, so when the player is ready its show or
                // hide replaces the earlier choice.
                val v3: Boolean = isPlayerReady(this@CourseVideoFragment)
                if (v3) {
                    val v4: Boolean = position == appVersion
                    if (v4 && getDownloadDialogParams() != null) {
                        // In landscape while offline, the button is hidden even on the appVersion
                        // page.
                        val t: Boolean = isLandScape() && isOffline()
                        if (t) {
                            val button =
                                view?.findViewById<MovableFloatingActionButton?>(R.id.takeScreeshotFab)
                            button?.hide()
                            setScreenshotTaken(false)
                        } else {
                            val button =
                                view?.findViewById<MovableFloatingActionButton?>(R.id.takeScreeshotFab)
                            button?.show()
                            setScreenshotTaken(false)
                        }
                    } else {
                        val button =
                            view?.findViewById<MovableFloatingActionButton?>(R.id.takeScreeshotFab)
                        button?.hide()
                        setScreenshotTaken(true)
                        setLiveClassRunning(false)
                    }
                }

                super.onPageSelected(position)
            }
        })
    }

    companion object Factory {
        /**
         * Arguments set here are kept by the framework across recreation and later read by
         * readFragmentArguments().
         */
        fun newInstance(bundle: Bundle): CourseVideoFragment =
            CourseVideoFragment().apply {
                arguments = bundle
            }
    }

    private fun onEntityLoaded(entity: Entity) {
        bindScheduledEntity(entity)
    }

    /**
     * Only portrait is handled. A null state is passed to updateBottomSheetHeights as 0, but since
     * null is not equal to 0 it still gets theme colors; only an actual 0 gets the black
     * background.
     */
    private fun onPlaybackStateChanged(state: Int?) {
        val v1: Boolean = isLandScape() != true
        if (v1) {
            updateBottomSheetHeights(videoWidth, videoHeight, state ?: 0)
            val v1_2: Boolean = 0 == state
            if (!v1_2) {
                applyThemeColors()
            } else {
                setBlackBackground()
            }
        }
    }

    /**
     * The sheet is built once and reused, and the isAdded check stops a second show while it is
     * already on screen. Its callback re-runs initializePlayer().
     */
    private fun showTestbookPassSheet() {
        if (courseUnlockState == null) {
            val title = getString(com.dornerio.tbapp.resource_module.R.string.study_tab_tb_pass_bottom_sheet_title)
            val detail = getString(com.dornerio.tbapp.resource_module.R.string.study_tab_tb_pass_bottom_sheet_description)
            val highlight = getString(com.dornerio.tbapp.resource_module.R.string.study_tab_tb_pass_bottom_sheet_highlight)
            val buttonText = getString(com.dornerio.tbapp.resource_module.R.string.study_tab_tb_pass_bottom_sheet_button)

            val bundle = GetTestbookPassBundle(title, detail, highlight, buttonText)

            courseUnlockState = PassBottomSheet(bundle) { initializePlayer() }
        }
        courseUnlockState?.let {
            if (!it.isAdded) {
                it.show(requireActivity().supportFragmentManager, "getTestbookPassBottomSheet")
            }
        }
    }

    /**
     * Only the first name in the first group of resourceUrls goes on the chip. A null or empty
     * list leaves the chip as it was.
     */
    private fun showPdfChip(entity: Entity) {
        val pdfName = entity.resourceUrls
        pdfName?.let {
            if (pdfName.isNotEmpty()) {
                val pdf1 = pdfName.get(0)
                val pdf2 = pdf1.get(0)
                val name = pdf2.name

                view?.findViewById<Chip>(R.id.downloadPdfChip)?.visibility = View.VISIBLE
                view?.findViewById<Chip>(R.id.downloadPdfChip)?.text = name
            }
        }
    }

    /**
     * Portrait only, and requires the view to exist. The height is screenHeight times the factor,
     * truncated: for example, 2000 px with a factor of 0.5 gives 1000 px. The size is stored so
     * that later state changes reuse it.
     */
    private fun resizePlayer(screenHeight: Int, width: Int, height: Int) {
        if (isLandScape() == false) {
            videoWidth = width
            videoHeight = height
            val h = PlayerAspectRatio.calculate(width, height)
            val playerView = view?.findViewById<View>(R.id.player_view)
            val videoContainerParams = playerView!!.layoutParams
            videoContainerParams?.height = (screenHeight * h).toInt()
        }
    }

    private fun refreshWatchState() {
        viewModel.updateWatchState()
    }

    /**
     * readFragmentArguments() must run first, because initAdapter() and initViewModel() read
     * courseId and contentId. initViewModel() must come before observeViewModels().
     */
    private fun init() {
        readFragmentArguments()
        setupBottomSheet()
        setupPromoSheet()
        setupBottomSheet2()

        registerListeners()
        initRV()
        initAdapter()
        initViewModel()
        observeViewModels()
        initNetworkContainer()
        createNotesFragment()
        loadLiveConfig()
        showScreenshotTooltip()

        // At this point the player is sized from the 360 x 640 defaults.
        if (isLandScape() != true) {
            resizePlayer(initialHeight, videoWidth, videoHeight)
        }

        registerLayoutListeners()

        submitIfReady()

        // build flavor check
        if ("prod" == "prod") {
            keepScreenOn()
        }

        // The flag is set on the host activity's window, so it covers the whole activity and not
        // only this fragment.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun initAdapter() {

        // Portrait only. contentId and courseId must already be set, or the !! throws.
        if (isLandScape() == false) {
            entityAdapter = CourseOverviewAdapter(
                requireContext(),
                contentId!!,
                courseId!!,
                parentFragmentManager
            )

            itemDecorator = OverviewItemDecoration()

            this.view
                ?.findViewById<RecyclerView>(R.id.video_overview_rv)
                ?.adapter = entityAdapter
            // Each call adds a new decoration, so running this twice would stack the spacing.
            this.view
                ?.findViewById<RecyclerView>(R.id.video_overview_rv)
                ?.addItemDecoration(itemDecorator)
        }
    }

    /**
     * Both containers hold a view with the id retry. Scoping each lookup to its container keeps
     * the two listeners apart: the network retry calls onRetryClick(), the error retry calls
     * initializePlayer().
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.apply {
            findViewById<TextView>(R.id.retry)
                ?.setOnClickListener {
                    onRetryClick()
                }
        }

        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.apply {
            findViewById<TextView>(R.id.retry)
                ?.setOnClickListener {
                    initializePlayer()
                }
        }
    }

    private fun initRV() {
        view?.findViewById<RecyclerView>(R.id.video_overview_rv)?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    }

    private fun initViewModel() {
        // Activity-scoped models are shared with other fragments in the same activity and outlive
        // this one; models built with this fragment as owner are cleared with it.
        viewModel =
            ViewModelProvider(
                requireActivity(),
                CourseVideoViewModelFactory(resources)
            ).get(CourseVideoViewModel::class.java)

        noteViewModel =
            ViewModelProvider(requireActivity()).get(LiveClassPollViewModel::class.java)

        courseViewModel2 =
            ViewModelProvider(requireActivity()).get(VideoSelectFromGalveVanViewModel::class.java)

        chatViewModel2 =
            ViewModelProvider(this, GalbeLixViewModelFactory()).get(
                GalbeLixViewModel::class.java
            )

        videoDownloadViewModel =
            ViewModelProvider(this, ApplicationViewModelFactory(App.AppHolder.getInstance()))
                .get(VideoDownloadViewModel::class.java)

        stateHandlingViewModel = ViewModelProvider(requireActivity()).get(
            VideoDataSource::class.java
        )

        // Without a courseId, courseViewModel stays null.
        if (courseId != null) {
            courseViewModel =
                ViewModelProvider(
                    this,
                    CourseViewModelFactory(
                        resources,
                        courseId!!
                    )
                ).get(CourseViewModel::class.java)
        }

        // Only true is ever passed here; when download is disabled, the model is left at its
        // default.
        if (isDownloadEnabled) {
            videoDownloadViewModel.setTimeLimited(isDownloadEnabled)
        }

    }

    private fun stopTimer() {
        // Nulling after dispose makes a second call a no-op.
        onlineCheckDisposable?.dispose()
        onlineCheckDisposable = null
    }

    private fun onRefreshRequested2(event: Event) {
        showNotesPage()
    }

    private fun onPurchaseResult(event: Event?) {
        val data: Event = event ?: return
        val contentIfNotHandled: Boolean? = data.getContentIfNotHandled() as Boolean?
        val isEnabled: Boolean = contentIfNotHandled ?: return
        if (isEnabled) {
            setChatActive(isEnabled)
            viewModel.markLiveStarted()
        }
    }

    private fun openPurchasedCourse() {
        val product = velviRaViewModel.getVelviRaResponse()?.courseResponse?.data?.product

        // Without a product nothing happens. Otherwise the course channel is sent while the
        // context is still valid, and then the activity finishes.
        product?.let {
            val courseChannelBundle = PurchasedCourseBundle(it.id, it.titles)
            val channelBundle: Pair<Context, PurchasedCourseBundle> =
                Pair(
                    requireContext(),
                    courseChannelBundle
                )
            CourseChannelNavigator.sendCourseChannelData(channelBundle)
            requireActivity().finish()
        }
    }

    private fun unSubscribeComposite() {
        disposables.g()
        disposables.a()
        elapsedTime = 0L
    }

}
