/*
 * Runs a search screen scoped to one course. It reads a CourseSearchBundle from its arguments and
 * observes CourseSearchViewModel. Each search RequestResult becomes a loading state, one pager tab
 * per returned search tab, a no-results message, or a network or server error panel. Alongside the
 * search it asks the view model for the course's next activity and fills a resume card, whose
 * button routes through onModuleClicked to the screen for that module kind. The search and video
 * download view models come from the activity scope and, with a fragment-scoped module list view
 * model, are handed to every CourseSearchSectionFragment tab. Analytics events go out when results
 * are shown, when there are none, on server errors, and for SearchResultClickEvent posts received
 * over EventBus while the fragment is started.
 */
package app.course.search

import analytics.payment.CustomScreenVisitAttributes
import analytics.payment.LessonViewEventBuilder
import analyticsattributes.SelectCourseEventBuilder
import analytics.payment.ViewSearchResultsAttributes
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.LessonViewEvent
import com.dornerio.tbapp.analytics.analytics_events.SearchResultClickEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectCourseEvent
import com.dornerio.tbapp.analytics.analytics_events.ViewSearchResultsEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.modulelist.ModuleListViewModel
import com.dornerio.tbapp.android.modulelist.ModuleListViewModelFactory
import com.dornerio.tbapp.android.modulelist.PurchasedModuleListViewModel
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.bundles.LessonSubModuleClickedBundle
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.course.search.CourseSearchBundle
import com.dornerio.tbapp.models.purchasedCourse.currentActivity.CurrentActivityData
import com.dornerio.tbapp.models.viewType.ModuleListViewType
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CourseSearchRepo
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import bindings.FragmentCourseSearchBinding
import de.greenrobot.event.EventBus
import app.download.LessonActionKeys
import app.course.navigation.LessonModuleLauncher
import app.adapters.ContentAdapter
import retrofit2.HttpException
import app.utils.ToastUtils
import unnamed.App.AppHolder
import app.utils.ViewUtils
import utils.onClickWithDelay
import app.course.module.VideoDownloadViewModel
import viewmodel.factory.ApplicationViewModelFactory
import java.util.Locale

/**
 * Lifecycle order matters here: binding exists after onCreateView, the bundle and view models
 * after onViewCreated runs init, and EventBus callbacks arrive only between onStart and onStop, so
 * every handler can rely on the lateinit fields being set.
 */
class CourseSearchFragment : BaseFragment() {

    /**
     * Inflated in onCreateView; because it is lateinit, reading it before that throws.
     */
    lateinit var binding: FragmentCourseSearchBinding
    private lateinit var courseSearchViewModel: CourseSearchViewModel
    private lateinit var videoDownloadViewModel: VideoDownloadViewModel
    private lateinit var moduleListViewModel: ModuleListViewModel
    /**
     * Filled from the "pageBundle" argument. It is null when the fragment was created with a null
     * bundle; then the next-activity request is skipped and every courseId in analytics text
     * renders as "null".
     */
    var searchBundle: CourseSearchBundle? = null
    private var pagerAdapter: ContentAdapter? = null
    /**
     * Tab titles in pager order. bindTabTitle indexes into this list by position, so it must be
     * rebuilt in step with the fragments added to the adapter.
     */
    private val searchTabs = arrayListOf<String>()

    companion object {
        // The key "pageBundle" must match the one read in loadBundleFromArguments; a null bundle
        // is stored as it is.
        fun newInstance(bundle: CourseSearchBundle?): CourseSearchFragment {
            val args = Bundle().apply {
                putParcelable("pageBundle", bundle)
            }
            val fragment = CourseSearchFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_course_search,
            container,
            false
        )
        return binding.root
    }

    /**
     * EventBus calls this on the main thread for each SearchResultClickEvent posted while this
     * fragment is registered. It copies the clicked item's course, lesson, module and section
     * fields into a lesson-view event and adds this screen's search source and current search
     * term.
     */
    fun onEventMainThread(searchResultClickEvent: SearchResultClickEvent) {
        val eventBuilder = searchResultClickEvent.eventBuilder
        val lessonEventBuilder = LessonViewEventBuilder()
        lessonEventBuilder.setCourseName(eventBuilder.courseName)
        lessonEventBuilder.setLessonId(eventBuilder.lessonId)
        lessonEventBuilder.setModuleName(eventBuilder.moduleName)
        lessonEventBuilder.setSectionId(eventBuilder.sectionId)
        lessonEventBuilder.setSectionName(eventBuilder.sectionName)
        // String concatenation turns a missing course id into the text "null", e.g.
        // "SelectCourseInternal - null".
        lessonEventBuilder.setSearchSource("SelectCourseInternal - " + searchBundle?.courseId)
        lessonEventBuilder.setSearchTerm(courseSearchViewModel.getSearchTerm())
        Analytics.trackEvent(LessonViewEvent(lessonEventBuilder), context)
    }

    /**
     * The order is required: the bundle must be loaded before fetchNextActivity reads its
     * courseId, and the view models must exist before observers are attached or the retry buttons
     * can write to them.
     */
    private fun init() {
        loadBundleFromArguments()
        initViewModel()
        initViewModelObservers()
        initNetworkContainer()
        fetchNextActivity()
    }

    private fun fetchNextActivity() {
        // With no bundle or no course id, no next-activity request is made and the resume card is
        // never made visible.
        searchBundle?.courseId?.let {
            courseSearchViewModel.getNextActivity(it)
        }
    }

    private fun initViewModelObservers() {
        // Every emission drives the screen state, and each Success rebuilds all tabs from scratch.
        courseSearchViewModel.searchResult.observe(viewLifecycleOwner) {
            handleRequestResult(it)
            Log.d(TAG, "CourseSearchFragment dummySearchResultDataMLD: $it")
        }
        courseSearchViewModel.nextActivityData.observe(viewLifecycleOwner) {
            Log.d(TAG, "initViewModelObservers: $it")
            onGetNextActivityData(it)
        }
        // Only a true value acts. False or null leave the current state, so the no-results panel
        // is hidden again only by a later successful result.
        courseSearchViewModel.noResultsFlag.observe(viewLifecycleOwner) {
            if (it == true)
                showNoResults()
        }
        // Launches whatever LessonSubModuleClickedBundle the view model emits;
        // LessonModuleLauncher picks the target screen from the bundle.
        courseSearchViewModel.lessonSubModuleClickedMLD.observe(viewLifecycleOwner){
            onLessonSubModuleClicked(it)
        }
    }

    private fun onLessonSubModuleClicked(bundle: LessonSubModuleClickedBundle) {
      LessonModuleLauncher.launch(bundle,requireContext())
    }

    /**
     * Loading, Success and Error each map to one screen state; any other RequestResult subtype is
     * ignored.
     */
    private fun handleRequestResult(result: RequestResult<Any>) {
        if (result is RequestResult.Loading) showLoading()
        else if (result is RequestResult.Success) onRequestSuccess(result)
        else if (result is RequestResult.Error) onRequestError(result)
    }

    private fun onRequestSuccess(result: RequestResult.Success<Any>) {
        // Success data must be a ModuleListViewType, because the unchecked cast throws
        // ClassCastException for any other type.
        showModuleTabs(result.data as ModuleListViewType)
    }

    /**
     * Replaces the whole pager with a fresh adapter on each success. It adds one
     * CourseSearchSectionFragment per tab name in the order received, then attaches titles through
     * TabLayoutMediator and sends a results analytics event.
     */
    private fun showModuleTabs(listViewType: ModuleListViewType) {
        hideLoading()
        binding.noResultsContainer.visibility = View.GONE
        pagerAdapter = ContentAdapter(childFragmentManager, lifecycle)
        searchTabs.clear()
        listViewType.searchTabs.forEach {
            searchTabs.add(it)
            // The shared bundle's searchTab is overwritten on each pass, so after the loop it
            // holds the last tab, while each child gets its own copy carrying its own tab. With a
            // null searchBundle, every child receives null.
            searchBundle?.searchTab = it
            pagerAdapter?.addFragment(
                CourseSearchSectionFragment.newInstance(
                    searchBundle?.copy(
                        searchTab = it
                    ), videoDownloadViewModel, moduleListViewModel
                )
            )
        }
        // Keeps the pages of the other tabs alive beside the current one; for example, 4 tabs give
        // a limit of 3.
        binding.pager.offscreenPageLimit = searchTabs.size - 1
        binding.pager.adapter = pagerAdapter

        // Titles are looked up by position in searchTabs, which follows the same order in which
        // the fragments were added.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            bindTabTitle(tab, position)
        }.attach()
        // Reports the number of modules and the module types that have no tab, not the tabs that
        // are present.
        sendModuleListAnalytics(
            listViewType.moduleList.size,
            getMissingTabsString(listViewType.searchTabs)
        )
    }

    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        tab.text = searchTabs[position]
    }

    /**
     * A connectivity check picks the panel: when online the failure is treated as a server error,
     * and when offline as a network error.
     */
    private fun onRequestError(result: RequestResult.Error<Any>) {
        val throwable = result.throwable
        if (NetworkUtils.isOnline(requireContext())) {
            onServerError(throwable)
        } else {
            onNetworkError(throwable)
        }
    }

    /**
     * The search and download view models are scoped to the activity, so any other fragment of the
     * same activity that asks for them gets the same instances. The module list view model is
     * scoped to this fragment and made by the default factory.
     */
    private fun initViewModel() {
        courseSearchViewModel = ViewModelProvider(
            requireActivity(),
            CourseSearchViewModelFactory(
                AppHolder.getInstance(),
                CourseSearchRepo(resources)
            )
        ).get(CourseSearchViewModel::class.java)

        videoDownloadViewModel = ViewModelProviders.of(
            requireActivity(),
            ApplicationViewModelFactory(AppHolder.getInstance())
        ).get(VideoDownloadViewModel::class.java)

        val purchasedModuleListViewModel = ViewModelProviders.of(
            this, ModuleListViewModelFactory(
                app = AppHolder.getInstance(),
                resources = resources
            )
        )[PurchasedModuleListViewModel::class.java]

        moduleListViewModel = ViewModelProviders.of(this).get(ModuleListViewModel::class.java)
    }

    /**
     * Runs from onViewCreated, so view is already set. Each retry button sits inside its own
     * empty-state container, and both lead to retry().
     */
    private fun initNetworkContainer() {
        binding.progressContainer.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)
            ?.findViewById<TextView>(R.id.retry)
            ?.setOnClickListener {
                onNoNetworkRetryClicked(it)
            }
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)
            ?.findViewById<TextView>(R.id.retry)
            ?.setOnClickListener {
                onErrorRetryClicked(it)
            }
    }

    private fun onErrorRetryClicked(it: View?) {
        retry()
    }

    private fun onNoNetworkRetryClicked(it: View?) {
        retry()
    }

    /**
     * Only sets retryTrigger; any new loading, result or error state reaches the screen through
     * the searchResult observer.
     */
    private fun retry() {
        courseSearchViewModel.retryTrigger.value = true
    }

    private fun loadBundleFromArguments() {
        searchBundle = arguments?.getParcelable("pageBundle")
    }

    /**
     * Hides both empty-state panels and the results while loading, so a retry clears an earlier
     * error panel.
     */
    private fun showLoading() {
        binding.progressContainer.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        binding.searchResultsContainer.visibility = View.GONE
    }

    /**
     * Shows the results container. showNoResults calls this first and then hides the results
     * again, so that order must stay.
     */
    private fun hideLoading() {
        binding.progressContainer.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        binding.searchResultsContainer.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Registration is tied to the started state, so SearchResultClickEvent posts made while the
     * fragment is stopped are not delivered here.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Fills the resume card from the next-activity response and wires its button. Nothing happens
     * when data or currentActivity is null, or when the module id is null or empty.
     */
    private fun onGetNextActivityData(it: CurrentActivityData) {
        val currentActivity = it.data?.currentActivity ?: return
        if (currentActivity.moduleId.isNullOrEmpty().not()) {
            // This bundle is what the card's button passes to onModuleClicked. Its courseId starts
            // as the search course and may be swapped below for a quiz's next course.
            val purchasedCourseModuleBundle = PurchasedCourseModuleBundle().apply {
                this.courseName = ""
                this.moduleId = currentActivity.moduleId
                this.moduleName = currentActivity.moduleName
                this.isPremium = true
                this.isActive = true
            }
            // Handle UI Update
            val cta: TextView = binding.nextActivityUI.findViewById(R.id.resume_cta)

            // A non-empty section name is shown truncated and followed by " | "; otherwise the
            // section view keeps the visibility set in the layout.
            if ((currentActivity.sectionName?.length ?: 0) > 0) {
                // set section name if exists
                val sectionName: TextView =
                    binding.nextActivityUI.findViewById(R.id.section_name)
                sectionName.text =
                    truncateSectionName(currentActivity.sectionName) + " | "
                sectionName.visibility = View.VISIBLE
            }


            // True shows "Start" and false shows "Resume"; null leaves the layout's text.
            currentActivity.isNextModule?.let { start ->
                cta.text = if (start) "Start" else "Resume"
            }

            currentActivity.moduleName?.let { moduleName ->
                binding.nextActivityUI.findViewById<TextView>(R.id.module_name_tv).text =
                    moduleName
            }

            currentActivity.sectionId?.let { sectionId ->
                purchasedCourseModuleBundle.sectionId = sectionId
            }

            currentActivity.sectionName?.let { sectionName ->
                purchasedCourseModuleBundle.sectionName = sectionName
            }

            purchasedCourseModuleBundle.courseId = searchBundle?.courseId
            purchasedCourseModuleBundle.isPremium = true
            purchasedCourseModuleBundle.isActive = true

            binding.nextActivityUI.visibility = View.VISIBLE

            val entityLogo: ImageView =
                binding.nextActivityUI.findViewById(R.id.entity_logo)
            val moduleDetails: TextView =
                binding.nextActivityUI.findViewById(R.id.module_details)

            // moduleType picks the icon, the detail text and the clickTag that onModuleClicked
            // dispatches on. Matching is exact and case-sensitive, and for a null or unlisted type
            // this code sets no clickTag.
            if (currentActivity.moduleType.equals("Quiz")) {
                // For a quiz with a next course, courseId becomes that course's id and
                // secondCourseId keeps the search course, or an empty string if there is none.
                // onModuleClicked later sends courseId as parent_id and secondCourseId as
                // tempCourseId.
                currentActivity.nextCourse?.let { nextCourse ->
                    nextCourse.id?.let { courseId ->
                        purchasedCourseModuleBundle.courseId = courseId
                        purchasedCourseModuleBundle.courseName = nextCourse.name
                        purchasedCourseModuleBundle.secondCourseId = searchBundle?.courseId ?: ""
                    }
                }
                entityLogo.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_quiz_outline)
                moduleDetails.text = "${currentActivity.totalQuestions} Qs"
                purchasedCourseModuleBundle.clickTag =
                    LessonActionKeys.Keys.CLICK_EVENT_MODULE_QUIZ_ANALYSIS
            } else if (currentActivity.moduleType.equals("Notes")) {
                entityLogo.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_notes_outline)
                purchasedCourseModuleBundle.clickTag =
                    LessonActionKeys.Keys.CLICK_EVENT_MODULE_NOTES
            } else if (currentActivity.moduleType.equals("Test")) {
                entityLogo.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_test_outline)
                moduleDetails.text = "${currentActivity.totalQuestions} Qs"
                purchasedCourseModuleBundle.clickTag = LessonActionKeys.Keys.CLICK_EVENT_MODULE_TEST
            } else if (currentActivity.moduleType.equals("Practice")) {
                entityLogo.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_practice_outline)
                moduleDetails.text = "${currentActivity.totalQuestions} Qs"
                purchasedCourseModuleBundle.clickTag =
                    LessonActionKeys.Keys.CLICK_EVENT_MODULE_PRACTICE
            } else if (currentActivity.moduleType.equals("Video")) {
                entityLogo.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_video_outline)
                // The duration text comes from formatDuration; Video, Live Class and Doubt Class
                // all share the video icon and this format.
                moduleDetails.text =
                    LessonActionKeys.Keys.formatDuration(resources, currentActivity.duration)
                        .toString()
                purchasedCourseModuleBundle.clickTag =
                    LessonActionKeys.Keys.CLICK_EVENT_MODULE_VIDEO
            } else if (currentActivity.moduleType.equals("Live Class")) {
                entityLogo.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_video_outline)
                moduleDetails.text =
                    LessonActionKeys.Keys.formatDuration(resources, currentActivity.duration)
                        .toString()
                purchasedCourseModuleBundle.clickTag =
                    LessonActionKeys.Keys.CLICK_EVENT_MODULE_LIVE_CLASS
            } else if (currentActivity.moduleType.equals("Doubt Class")) {
                entityLogo.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_video_outline)
                moduleDetails.text =
                    LessonActionKeys.Keys.formatDuration(resources, currentActivity.duration)
                        .toString()
                purchasedCourseModuleBundle.clickTag =
                    LessonActionKeys.Keys.CLICK_EVENT_MODULE_DOUBT_CLASS
            } else if (currentActivity.moduleType.equals("Lesson")) {
                entityLogo.setImageResource(com.dornerio.tbapp.resource_module.R.drawable.ic_lesson_item)
                // Progress is shown as completed/total. For example, modulesComplete 3 and
                // totalModules 10 give "3/10 Activities", and a missing value counts as 0.
                val totalQuestion: String = "${
                    currentActivity.modulesComplete?.toInt() ?: 0
                }/" + "${currentActivity.totalModules?.toInt() ?: 0}"
                moduleDetails.text = "$totalQuestion Activities"
                purchasedCourseModuleBundle.clickTag = LessonActionKeys.Keys.CLICK_EVENT_MODULE_LESSON
            }

            // The click handler captures the bundle built in this call.
            binding.nextActivityUI.findViewById<View>(R.id.resume_cta).onClickWithDelay {
                onModuleClicked(purchasedCourseModuleBundle)
            }
        }
    }


    /**
     * Offline failure: shows the no-network panel and a toast. Unlike onServerError, it sends no
     * analytics.
     */
    private fun onNetworkError(throwable: Throwable?) {
        throwable?.printStackTrace()
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showView(view?.findViewById(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container))
        ToastUtils.showToast(
            requireContext(),
            getString(com.dornerio.tbapp.resource_module.R.string.network_not_found)
        )
    }

    /**
     * Online failure: shows the error panel, shows the details from NetworkUtils.getErrorDetails
     * in a toast, and then records the error.
     */
    private fun onServerError(t: Throwable?) {
        t?.printStackTrace()
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.showView(view?.findViewById(com.dornerio.tbapp.ui.R.id.empty_state_error_container))
        ToastUtils.showToast(
            requireContext(),
            NetworkUtils.getErrorDetails(requireContext(), t)
        )
        postServerError(t)
    }

    /**
     * Builds the error-state attributes and adds HTTP details when the error is an HttpException.
     * It posts them, then reports the search as failed, using the error text as the status.
     */
    private fun postServerError(t: Throwable?) {
        val errorStateEventAttributes = ErrorStateEventAttributes()
        errorStateEventAttributes.screen = Analytics.getCurrentScreenName()
        errorStateEventAttributes.errorMsg = NetworkUtils.getErrorDetails(context, t)
        errorStateEventAttributes.fileLineNo = getFileLineNo()
        errorStateEventAttributes.setConstantAttributes(requireContext())

        if (t is HttpException) {
            HttpException::class.java.cast(t)?.let {
                // A value of -1 marks a response with no raw code. The api text becomes "null"
                // when the URL cannot be read, since toString is called on a nullable value.
                errorStateEventAttributes.errorCode = it.response()?.raw()?.code ?: -1
                errorStateEventAttributes.api = it.response()?.raw()?.request?.url?.toUrl().toString()
            }
        }
        postErrorEvent(errorStateEventAttributes, t)
        sendSearchAnalytics(errorStateEventAttributes.errorMsg)
    }

    /**
     * Frame 1 of a fresh stack trace is the caller, here postServerError. The result is the class
     * name with its first package segment removed, then the method and its source line; for
     * example, app.course.search.CourseSearchFragment turns into
     * course.search.CourseSearchFragment.postServerError(): followed by the line number.
     */
    private fun getFileLineNo() = Throwable().stackTrace[1].let {
        "${it.className.substring(it.className.indexOf(".") + 1)}.${it.methodName}():${it.lineNumber}"
    }

    private fun getCourseId(): String? {
        return searchBundle?.courseId
    }

    private fun getCourseName(): String? {
        return searchBundle?.courseName
    }

    /**
     * Reads "premium_course" from the arguments; the result is false when there are no arguments
     * or the key is absent.
     */
    private fun getCoursePremiumInfo(): Boolean {
        return if (arguments != null)
            arguments!!.getBoolean("premium_course")
        else
            false
    }

    /**
     * Dispatches on clickTag to the screen for that module kind; a tag that matches no branch does
     * nothing. Branches that use !! need the asserted ids and names to be non-null, or they throw
     * NullPointerException.
     */
    private fun onModuleClicked(bundle: PurchasedCourseModuleBundle) {
        val moduleId = bundle.moduleId ?: ""
        val sectionName = bundle.sectionName ?: ""
        val sectionId = bundle.sectionId ?: ""
        val moduleName = bundle.moduleName ?: ""
        val clickTag = bundle.clickTag
        // The course video, Live Class, Doubt Class and Video tags all open CourseVideoActivity
        // with identical arguments, with the premium flag taken from the view model.
        if (clickTag == LessonActionKeys.Keys.CLICK_EVENT_MODULE_COURSE_VIDEO) {
            CourseVideoActivity.newInstance(
                requireContext(),
                bundle.courseId!!,
                bundle.moduleId!!,
                true,
                "from_module_list",
                "",
                sectionId = sectionId,
                sectionName = sectionName,
                courseName = bundle.courseName,
                isFromPremiumCourse = courseSearchViewModel.getPremiumFlag()
            )
        } else if (clickTag == LessonActionKeys.Keys.CLICK_EVENT_MODULE_LIVE_CLASS) {
            CourseVideoActivity.newInstance(
                requireContext(),
                bundle.courseId!!,
                bundle.moduleId!!,
                true,
                "from_module_list",
                "",
                sectionId = sectionId,
                sectionName = sectionName,
                courseName = bundle.courseName,
                isFromPremiumCourse = courseSearchViewModel.getPremiumFlag()
            )
        } else if (clickTag == LessonActionKeys.Keys.CLICK_EVENT_MODULE_DOUBT_CLASS) {
            CourseVideoActivity.newInstance(
                requireContext(),
                bundle.courseId!!,
                bundle.moduleId!!,
                true,
                "from_module_list",
                "",
                sectionId = sectionId,
                sectionName = sectionName,
                courseName = bundle.courseName,
                isFromPremiumCourse = courseSearchViewModel.getPremiumFlag()
            )
        } else if (clickTag == LessonActionKeys.Keys.CLICK_EVENT_MODULE_VIDEO) {
            CourseVideoActivity.newInstance(
                requireContext(),
                bundle.courseId!!,
                bundle.moduleId!!,
                true,
                "from_module_list",
                "",
                sectionId = sectionId,
                sectionName = sectionName,
                courseName = bundle.courseName,
                isFromPremiumCourse = courseSearchViewModel.getPremiumFlag()
            )
        } else if (clickTag == LessonActionKeys.Keys.CLICK_EVENT_MODULE_NOTES) {
            // Active notes open IxbeVexNotesActivity, which also needs getCourseName() and
            // moduleName to be non-null; inactive notes go to ModuleStateHandlingActivity.
            if (bundle.isActive) {
                IxbeVexNotesActivity.newInstance(
                    requireContext(),
                    moduleId,
                    bundle.moduleName!!,
                    getCourseName()!!,
                    true,
                    true,
                    null,
                    sectionId,
                    false,
                    bundle.courseId,
                    sectionName,
                    "from_module_list"
                )
            } else {
                ModuleStateHandlingActivity.newInstance(
                    requireContext(),
                    "Notes",
                    moduleId,
                    bundle.courseId!!, "from_module_list",
                    sectionName, sectionId, bundle.courseName
                )
            }
        } else if (clickTag == LessonActionKeys.Keys.CLICK_EVENT_MODULE_QUIZ) {
            ModuleStateHandlingActivity.newInstance(
                requireContext(),
                "Quiz", bundle.moduleId!!, bundle.courseId!!, "from_video_activity",
                sectionName, sectionId, bundle.courseName!!
            )
        } else if (clickTag == LessonActionKeys.Keys.CLICK_EVENT_MODULE_TEST) {
            // The module id is passed as test_id. The search course id is sent both as
            // test_activity_exam and as course_id, and the premium flag comes from the arguments
            // rather than the view model.
            val intent = Intent(context, TestQuestionsActivity::class.java)
            intent.putExtra("test_id", moduleId)
            intent.putExtra("test_activity_exam", getCourseId())
            intent.putExtra("from", "Live Courses Notes")
            intent.putExtra("course_name", getCourseName())
            intent.putExtra("course_id", getCourseId())
            intent.putExtra("should_show_next_activity", true)

            intent.putExtra("section_id", sectionId)
            intent.putExtra("section_name", sectionName)
            intent.putExtra("is_from_premium_course", getCoursePremiumInfo())
            intent.putExtra("is_demo", false)

            context?.startActivity(intent)

        } else if (clickTag == LessonActionKeys.Keys.CLICK_EVENT_MODULE_TEST_MODULE) {
            ModuleStateHandlingActivity.newInstance(
                requireContext(),
                "Test", bundle.moduleId!!, bundle.courseId!!, "from_module_list",
                sectionName, sectionId, bundle.courseName
            )
        } else if (clickTag == LessonActionKeys.Keys.CLICK_EVENT_MODULE_QUIZ_FLOW_V2) {
            // This branch and the quiz-evaluation branch pass secondCourseId where the others pass
            // courseId.
            ModuleStateHandlingActivity.newInstance(
                requireContext(),
                "Quiz", bundle.moduleId!!, bundle.secondCourseId!!, "from_module_list",
                sectionName, sectionId, bundle.courseName!!
            )
        } else if (clickTag == LessonActionKeys.Keys.CLICK_EVENT_MODULE_QUIZ_ANALYSIS) {
            // Opens the attempt screen with courseId as the parent and secondCourseId as
            // tempCourseId, matching how the resume card fills them for quizzes.
            val intent = Intent(context, TestAttemptActivity::class.java)
            intent.putExtra("test_id", bundle.moduleId)
            intent.putExtra("is_quiz", true)
            intent.putExtra("parent_type", "class")
            intent.putExtra("parent_id", bundle.courseId)
            intent.putExtra("from", "Quiz Analysis")
            intent.putExtra("is_from_premium_course", getCoursePremiumInfo())
            intent.putExtra("is_demo", false)
            intent.putExtra("tempCourseId", bundle.secondCourseId)
            context?.startActivity(intent)
        } else if (clickTag == LessonActionKeys.Keys.CLICK_EVENT_MODULE_QUIZ_EVALUATION) {
            ModuleStateHandlingActivity.newInstance(
                requireContext(),
                "Quiz", bundle.moduleId!!, bundle.secondCourseId!!, "from_module_list",
                sectionName, sectionId, bundle.courseName!!
            )
        } else if (clickTag == LessonActionKeys.Keys.CLICK_EVENT_MODULE_PRACTICE) {
            onCytaNoModuleClicked(bundle)
        } else if (clickTag == LessonActionKeys.Keys.CLICK_EVENT_MODULE_PRACTICE_MODULE) {
            ModuleStateHandlingActivity.newInstance(
                requireContext(),
                "Practice", bundle.moduleId!!, bundle.courseId!!, "from_video_activity",
                sectionName, sectionId, bundle.courseName!!
            )
        } else if (clickTag == LessonActionKeys.Keys.CLICK_EVENT_MODULE_LESSON) {
            // Lessons use the search course id, not bundle.courseId.
            LessonsExploreActivity.start(
                requireContext(),
                getCourseId(),
                bundle.moduleId,
                courseSearchViewModel.getPremiumFlag()
            )
        }
    }

    /**
     * Active practice modules open CytaNoActivity and inactive ones open
     * ModuleStateHandlingActivity. Both paths use the search course's id and name rather than the
     * bundle's, and the inactive path needs getCourseId() to be non-null.
     */
    private fun onCytaNoModuleClicked(bundle: PurchasedCourseModuleBundle) {
        val moduleIdString = bundle.moduleId ?: ""
        val sectionNameString = bundle.sectionName ?: ""
        val sectionIdString = bundle.sectionId ?: ""
        val editTextString = bundle.moduleName

        if (bundle.isActive) {
            CytaNoActivity.start(
                requireContext(), CytaNoNewBundle(
                    courseId = getCourseId() ?: "",
                    moduleId = moduleIdString,
                    sectionId = sectionIdString,
                    sectionName = sectionNameString,
                    courseName = getCourseName(),
                )
            )
        } else {
            ModuleStateHandlingActivity.newInstance(
                requireContext(),
                "Practice", moduleIdString, getCourseId()!!, "from_module_list",
                sectionNameString, sectionIdString, getCourseName()
            )
        }


        // For premium courses this also logs a visit whose label joins the fields with "~"; for
        // example, course c1 and module m9 give "SelectCourseEntity~c1~practice~notDemo~m9".
        if (getCoursePremiumInfo()) {
            val analyticsEventBuilder = CustomScreenVisitAttributes()
            analyticsEventBuilder.eventName = "SelectCourseEntity"
            analyticsEventBuilder.eventLabel =
                "SelectCourseEntity~" + getCourseId() + "~practice~notDemo~" + bundle.moduleId
            Analytics.trackEvent(CustomScreenVisitEvent(analyticsEventBuilder), context)
        }
    }

    /**
     * A name of 23 or more characters keeps its first 13 characters and gains "...", so a
     * 30-character name becomes 16 characters. Shorter names pass through unchanged, and null
     * becomes an empty string.
     */
    private fun truncateSectionName(sectionName: String?): String {

        var str: String = sectionName ?: ""

        str = if (sectionName != null && sectionName.length >= 23)
            sectionName.subSequence(0, 13).toString() + "..."
        else
            sectionName ?: ""

        return str
    }

    /**
     * hideLoading runs first to clear the progress and error panels; then the results are hidden
     * again and the message is shown.
     */
    private fun showNoResults() {
        hideLoading()
        binding.searchResultsContainer.visibility = View.GONE
        binding.noResultsContainer.visibility = View.VISIBLE
        // The {term} placeholder is replaced with the search term wrapped in double quotes; for
        // example, algebra appears as "algebra".
        view?.findViewById<TextView>(R.id.no_data_available_main_tv)
            ?.text = getString(com.dornerio.tbapp.resource_module.R.string.no_results_found_for_term).replace(
            "{term}",
            "\"${courseSearchViewModel.getSearchTerm()}\""
        )
        sendSearchAnalytics("No Results")
    }

    /**
     * Shared SelectCourse event whose status is either "No Results" or the server error message.
     */
    private fun sendSearchAnalytics(status: String?) {
        val selectCourseEventBuilder = SelectCourseEventBuilder()
        selectCourseEventBuilder.setScreenName("SelectCourseInternal - " + searchBundle?.courseId)
        selectCourseEventBuilder.setSearchTerm(courseSearchViewModel.getSearchTerm())
        selectCourseEventBuilder.setStatus(status)
        Analytics.trackEvent(SelectCourseEvent(selectCourseEventBuilder), context)
    }

    /**
     * The searchTabs attribute receives the missing-tab text, and the result count is the number
     * of modules.
     */
    private fun sendModuleListAnalytics(count: Int, missingTabs: String) {
        val viewSearchResultsAttributes = ViewSearchResultsAttributes()
        viewSearchResultsAttributes.setSearchTabs(missingTabs)
        viewSearchResultsAttributes.setSource("SelectCourseInternal - " + searchBundle?.courseId)
        viewSearchResultsAttributes.setSearchTerm(courseSearchViewModel.getSearchTerm())
        viewSearchResultsAttributes.setResultCount(count)
        Analytics.trackEvent(ViewSearchResultsEvent(viewSearchResultsAttributes), context)
    }

    // Lists the lower-cased module types that have no tab in the search results
    private fun getMissingTabsString(searchTabs: ArrayList<String>): String {
        val missingModules = mutableSetOf<String>()
        val allModules = mutableSetOf(
            "Quiz",
            "Notes",
            "Test",
            "Live Class",
            "Doubt Class",
            "Video",
            "Practice",
            "Lesson",
            "Multilang Video"
        )
        // allModules keeps insertion order and comparison is exact. For example, tabs Video and
        // Notes give "quiz, test, live class, doubt class, practice, lesson, multilang video", and
        // all nine present give an empty string.
        allModules.forEach {
            if (!searchTabs.contains(it)) {
                missingModules.add(it.lowercase(Locale.ENGLISH))
            }
        }
        // The list's toString gives "[a, b]"; stripping the brackets leaves plain comma-separated
        // text.
        return missingModules.toList().toString().removePrefix("[").removeSuffix("]")
    }
}
