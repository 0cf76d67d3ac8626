/*
 * Shows a bottom sheet listing the activities of one course section or one schedule day, lets the
 * user step to the previous or next section or day, and opens a tapped activity. The arguments
 * pick one of three loading paths: a free-demo module list from CourseViewModel, a purchased
 * section list from the course schedule view models, or a day-by-day schedule from
 * ZalveRoScheduleViewModel. Results arrive through LiveData observers. These attach a new adapter,
 * flag the item whose id matches moduleId as current, and set the back and next arrows from where
 * sectionId sits in scheduleModules or sectionNames. Arrow clicks update sectionId and the heading
 * before the next request, so the next result is matched against the new section. Item clicks read
 * the clicked module from a view model and usually finish the host activity before starting the
 * target screen.
 */
package app.zalvero

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.common.Constants
import app.download.DateFormatter
import app.course.CourseDemoAdapter
import app.course.CourseDemoViewModel
import app.course.CourseViewModel
import app.course.CourseViewModelFactory
import app.course.module.VideoDownloadViewModel
import viewmodel.factory.ApplicationViewModelFactory
import app.utils.AnalyticsTracker
import app.utils.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.SpecificCourseInternalEvent
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.modulelist.ModuleListAdapter
import com.dornerio.tbapp.android.modulelist.ModuleListViewModel
import com.dornerio.tbapp.android.modulelist.ModuleListViewModelFactory
import com.dornerio.tbapp.android.modulelist.PurchasedModuleListItemDecorator
import com.dornerio.tbapp.android.modulelist.PurchasedModuleListViewModel
import com.dornerio.tbapp.android.purchasedCourse.schedule.PurchasedCourseScheduleViewModel
import com.dornerio.tbapp.android.purchasedCourse.schedule.PurchasedCourseScheduleViewModelFactory
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.DoubtClassItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LessonItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.LiveClassItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.NotesItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.PracticeModuleItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.QuizItemViewType
import com.dornerio.tbapp.models.purchasedCourse.dashboard.itemViewTypes.VideoLessonItemViewType
import com.dornerio.tbapp.models.purchasedCourse.schedule.BasePurchasedCourseScheduleItem
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItem
import com.dornerio.tbapp.models.purchasedCourse.schedule.PurchasedCourseScheduleItemViewType
import com.dornerio.tbapp.models.viewType.CourseDemoHeaderItemViewType
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.models.viewType.ModuleListViewType
import com.dornerio.tbapp.models.viewType.TestItemViewType
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedDoubtClassItemViewType
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedLiveClassItemViewType
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedModuleItemViewType
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedNotesItemViewType
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedPracticeModuleItemViewType
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedQuizItemViewType
import com.dornerio.tbapp.models.viewType.unpurchasedModule.itemViewTypes.UnpurchasedVideoLessonItemViewType
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.libs.DateUtils2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.next_activities_schedule_dialog_fragment.*
import unnamed.AppHolder

class ZalveRoScheduleFragment: BottomSheetDialogFragment() {

    /**
     * Scoped to the host activity, so it is shared with it, and LiveData hands any value it
     * already holds to the observers registered here.
     */
    private lateinit var zalveRoScheduleViewModel: ZalveRoScheduleViewModel
    private lateinit var purchasedModuleListViewModel: PurchasedModuleListViewModel
    private lateinit var videoDownloadViewModel: VideoDownloadViewModel
    private lateinit var moduleListViewModel: ModuleListViewModel
    private lateinit var purchasedCourseScheduleViewModel: PurchasedCourseScheduleViewModel
    private lateinit var courseViewModel: CourseViewModel
    private lateinit var courseDemoViewModel: CourseDemoViewModel
    /**
     * Id of the module the user came from; markCurrentEntity and markCurrentUnpurchasedEntity flag
     * the list item that carries this id.
     */
    private var moduleId: String = ""
    private var courseId: String = ""
    private var instanceFrom: String = ""
    private var courseName: String = ""
    private var productName: String = ""
    /**
     * Current position in the navigation. In module-list mode it is compared with
     * BasePurchasedCourseScheduleItem.sectionId. In day-view mode getSectionDateKey turns it into
     * a day key, and after an arrow click it holds a raw entry of sectionNames.
     */
    private var sectionId: String = ""
    private var sectionName = ""
    /**
     * Ordered day keys from the schedule-days response; the index of getSectionDateKey() in this
     * list drives the day-view arrows and the previous and next moves.
     */
    private var sectionNames = listOf<String>()
    /**
     * Starts as true, but readArguments overwrites it with the is_skill_course argument, default
     * false, whenever arguments are present.
     */
    private var isSkillCourse: Boolean = true
    /**
     * Passed on to every screen this fragment launches.
     */
    private var isDalteVia: Boolean = true


    /**
     * Adapter for purchased module lists; isAdapterInitialised checks whether it has ever been
     * assigned.
     */
    private lateinit var moduleListAdapter: ModuleListAdapter
    /**
     * Adapter for the free-demo list; setupZalveRoList builds a new one on every call.
     */
    private lateinit var adapter: CourseDemoAdapter
    /**
     * Ordered sections for module-list mode, replaced by applyScheduleModules; its order defines
     * what previous and next mean.
     */
    private var scheduleModules = arrayListOf<PurchasedCourseScheduleItem>()

    companion object Factory {
        // Packs the arguments into a Bundle that readArguments reads back. section_id and
        // section_name are written only when sectionId is non-null, so without a section both
        // fields stay empty strings. Nullable strings are stored as given, and readArguments turns
        // a stored null into the text "null" through toString(). isDalteVia is stored under
        // is_super_course.
        fun newInstance(
            moduleId: String,
            courseId: String,
            instanceFrom: String?,
            sectionId: String?,
            courseName: String,
            productName: String?,
            sectionName: String?,
            isFromVideoPage: Boolean,
            isSkillCourse: Boolean = false,
            isDalteVia: Boolean = false,
            isZaltetia: Boolean = false
        ): ZalveRoScheduleFragment {
            val fragment = ZalveRoScheduleFragment()
            val args = Bundle()
            args.putString("MODULE_ID", moduleId)

            args.putString("COURSE_ID", courseId)
            args.putString("instance_from", instanceFrom)
            args.putString("course_name", courseName)
            args.putString("product_name", productName)
            sectionId?.let {
                args.putString("section_id", it)
                args.putString("section_name", sectionName)
            }
            args.putBoolean("is_from_video_page", isFromVideoPage)
            args.putBoolean("is_skill_course", isSkillCourse)
            args.putBoolean("is_super_course", isDalteVia)
            args.putBoolean("is_zaltetia", isZaltetia)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only inflates the layout. All wiring waits for onViewCreated, where the synthetic view
     * references used throughout the class resolve against this view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.next_activities_schedule_dialog_fragment, container, false)
    }

    /**
     * Lets the framework handle the result first, then forwards the request code and grant results
     * to PermissionResultHandler along with this fragment.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionResultHandler.handle(this, requestCode, grantResults)
    }

    /**
     * Records the never-ask-again choice through AnalyticsTracker; requireContext throws if the
     * fragment is no longer attached.
     */
    fun downloadFileNeverAskAgain() {
        AnalyticsTracker.onPermissionNeverAskAgain(requireContext())
    }

    /**
     * Records a denied permission through AnalyticsTracker, under the same attachment rule as the
     * never-ask-again case.
     */
    fun downloadFileDenied() {
        AnalyticsTracker.onPermissionDenied(requireContext())
    }

    /**
     * Setup starts here rather than earlier for two reasons: readArguments already touches views
     * through setSectionName, and the observers need viewLifecycleOwner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * The order matters. Arguments must be read before initViewModels, because
     * CourseViewModelFactory receives courseId. The view models must exist before loadInitialData
     * and the observers use them. Sending the first requests before observing still works, because
     * LiveData gives its latest value to a new observer.
     */
    private fun init() {
        readArguments()
        initViewModels()
        loadInitialData()
        initViewModelObservers()
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so each one is removed when the sheet's view
     * is destroyed. onGetModuleListResponse has two sources, the purchased module list and
     * zalveRoLiveData, so its success path has to handle the data shape of each mode.
     */
    private fun initViewModelObservers() {

        purchasedModuleListViewModel.getModuleList.observe(viewLifecycleOwner, Observer { result ->
            onGetModuleListResponse(result)

        })

        courseViewModel.getModuleList.observe(viewLifecycleOwner, Observer { response ->
            response?.let { onModuleListResponseForCourse(it) }
        })

        // Taps in each list come back as tags through that list's view model, and each list has
        // its own dispatcher.
        purchasedModuleListViewModel.clickTag.observe(viewLifecycleOwner, Observer { id ->
            onModuleClicked(id)
        })

        courseDemoViewModel.clickTag.observe(viewLifecycleOwner, Observer { id ->
            onDemoModuleClicked(id)
        })

        // Any change of the module id reported by the download view model makes the purchased list
        // recompute its download state.
        videoDownloadViewModel.getModuleIdLiveData().observe(viewLifecycleOwner, Observer {
            purchasedModuleListViewModel.updateModuleDownloadState()
        })

        // This observer and the four after it only send analytics events for download progress.
        videoDownloadViewModel.getDownloadingItemLiveData().observe(viewLifecycleOwner, Observer {
            onDownloadInitiatedAnalytics(it)
        })

        videoDownloadViewModel.getPendingItemLiveData().observe(viewLifecycleOwner, Observer {
            onDownloadPausedAnalytics(it)
        })

        videoDownloadViewModel.getSelectedItemLiveData().observe(viewLifecycleOwner, Observer {
            onDownloadStoppedAnalytics(it)
        })

        videoDownloadViewModel.getDownloadCompletedLiveData().observe(viewLifecycleOwner, Observer {
            onDownloadCompleteAnalytics(it)
        })

        videoDownloadViewModel.getDownloadFailedLiveData().observe(viewLifecycleOwner, Observer {
            onDownloadFailedAnalytics(it)
        })

        // Section list for module-list mode; storing it also requests the module list of the
        // current section.
        purchasedCourseScheduleViewModel.scheduleModulesListMLD.observe(viewLifecycleOwner, Observer {
            onScheduleModulesChanged(it)
        })

        // The emitted value is not used; a new value only prompts a request for the schedule's
        // module list.
        purchasedCourseScheduleViewModel.purchasedCourseScheduleItems.observe(viewLifecycleOwner, Observer {
            onScheduleItemsChanged(it)
        })

        // zalveRoLiveData carries one day's items and reuses the module-list handler;
        // scheduleLiveData carries the list of days.
        zalveRoScheduleViewModel.zalveRoLiveData.observe(viewLifecycleOwner, Observer { onGetModuleListResponse(it) })
        zalveRoScheduleViewModel.scheduleLiveData.observe(viewLifecycleOwner, Observer { onZalveRoResponse(it) })
    }

    /**
     * Builds a "Specific Course Internal" event, using productName as the course field. A null
     * item still sends an event: the string template writes "null" into the action text, and both
     * ids are null.
     */
    private fun onDownloadInitiatedAnalytics(moduleItemViewType: ModuleItemViewType?) {
        val courseId = productName
        val action = "Module Download Initiated - ${moduleItemViewType?.type}"
        val moduleId = moduleItemViewType?.purchasedCourseModuleBundle?.moduleId
        val moduleName = moduleItemViewType?.purchasedCourseModuleBundle?.moduleName
        Analytics.trackEvent(SpecificCourseInternalEvent("Specific Course Internal", courseId, action, moduleId, moduleName), context)
    }

    /**
     * This handler and the three below use the item's own courseName as the course field and
     * differ only in the action prefix.
     */
    private fun onDownloadPausedAnalytics(moduleItemViewType: ModuleItemViewType?) {
        val courseId = moduleItemViewType?.courseName
        val action = "Module Download Paused - ${moduleItemViewType?.type}"
        val moduleId = moduleItemViewType?.purchasedCourseModuleBundle?.moduleId
        val moduleName = moduleItemViewType?.purchasedCourseModuleBundle?.moduleName
        Analytics.trackEvent(SpecificCourseInternalEvent("Specific Course Internal", courseId, action, moduleId, moduleName), context)
    }

    private fun onDownloadStoppedAnalytics(moduleItemViewType: ModuleItemViewType?) {
        val courseId = moduleItemViewType?.courseName
        val action = "Module Download Stopped - ${moduleItemViewType?.type}"
        val moduleId = moduleItemViewType?.purchasedCourseModuleBundle?.moduleId
        val moduleName = moduleItemViewType?.purchasedCourseModuleBundle?.moduleName
        Analytics.trackEvent(SpecificCourseInternalEvent("Specific Course Internal", courseId, action, moduleId, moduleName), context)
    }

    private fun onDownloadCompleteAnalytics(moduleItemViewType: ModuleItemViewType?) {
        val courseId = moduleItemViewType?.courseName
        val action = "Download Complete - ${moduleItemViewType?.type}"
        val moduleId = moduleItemViewType?.purchasedCourseModuleBundle?.moduleId
        val moduleName = moduleItemViewType?.purchasedCourseModuleBundle?.moduleName
        Analytics.trackEvent(SpecificCourseInternalEvent("Specific Course Internal", courseId, action, moduleId, moduleName), context)
    }

    private fun onDownloadFailedAnalytics(moduleItemViewType: ModuleItemViewType?) {
        val courseId = moduleItemViewType?.courseName
        val action = "Download Failed  - ${moduleItemViewType?.type}"
        val moduleId = moduleItemViewType?.purchasedCourseModuleBundle?.moduleId
        val moduleName = moduleItemViewType?.purchasedCourseModuleBundle?.moduleName
        Analytics.trackEvent(SpecificCourseInternalEvent("Specific Course Internal", courseId, action, moduleId, moduleName), context)
    }

    /**
     * Four of these view models are scoped to the host activity: zalveRoScheduleViewModel,
     * moduleListViewModel, purchasedCourseScheduleViewModel and courseViewModel. The other three
     * live only as long as this fragment. ViewModelProvider uses a factory only when its store
     * lacks the view model, so if the activity already holds a CourseViewModel, the courseId
     * passed here is not applied.
     */
    private fun initViewModels() {
        zalveRoScheduleViewModel = ViewModelProvider(
            requireActivity(),
            ZalveRoScheduleViewModelFactory(resources)
        ).get(ZalveRoScheduleViewModel::class.java)

        purchasedModuleListViewModel = ViewModelProvider(
            this,
            ModuleListViewModelFactory(
                AppHolder.getInstance(),
                resources
            )
        ).get(PurchasedModuleListViewModel::class.java)

        videoDownloadViewModel = ViewModelProvider(
            this,
            ApplicationViewModelFactory(AppHolder.getInstance())
        ).get(VideoDownloadViewModel::class.java)

        // Uses the default factory; the only thing used from it is showCoursePassDialog, set by
        // the course pass click.
        moduleListViewModel = ViewModelProvider(requireActivity()).get(ModuleListViewModel::class.java)


        purchasedCourseScheduleViewModel = ViewModelProvider(
            requireActivity(),
            PurchasedCourseScheduleViewModelFactory(resources)
        ).get(PurchasedCourseScheduleViewModel::class.java)

        courseDemoViewModel = ViewModelProvider(this).get(CourseDemoViewModel::class.java)

        courseViewModel = ViewModelProvider(requireActivity(), CourseViewModelFactory(resources, courseId)).get(CourseViewModel::class.java)
    }

    /**
     * Request body for loadScheduleDays; every request asks with classDays set to 1.
     */
    private fun getClassDaysJson(): String {
        return "{\"classDays\":1}"
    }

    /**
     * Handles the list of schedule days. Loading and errors go through the module-list handlers,
     * so the same loader and error views are used.
     */
    private fun onZalveRoResponse(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> onGetModuleListLoading()
            is RequestResult.Success -> onZalveRoSuccess(result)
            is RequestResult.Error -> onGetModuleListError(result)
        }
    }

    /**
     * The unchecked cast expects the success data to be a list of day strings. Arrows are switched
     * to schedule mode before anything loads. Then the current section becomes a day key, and that
     * day's start and end times are formatted and sent to loadSchedule, end first. An empty key,
     * caused by an unknown month name, skips the request. The arrows are set once the day's items
     * arrive through onScheduleSuccess.
     */
    private fun onZalveRoSuccess(result: RequestResult.Success<Any>) {
        sectionNames = (result.data as MutableList<String>)
        setupNavClicks(true)
        val key = getSectionDateKey()
        if (key != "") {
            val startDate = DateUtils2.parseDate(key)
            val startDateString = formatDate(DateUtils2.getDayStart(startDate))
            val endDateString = formatDate(DateUtils2.getDayEnd(startDate))
            zalveRoScheduleViewModel.loadSchedule(endDateString, startDateString, courseId)
        }
    }

    /**
     * The conditions are checked in order, so a "Free Demo" section always takes the demo path,
     * whatever instanceFrom is. The module-list path also needs a non-empty section id. When no
     * branch matches, no request is made.
     */
    private fun loadInitialData() {
        when {
            sectionName == "Free Demo" -> courseViewModel.loadModuleListFor(courseId, true)
            sectionId != "" && instanceFrom == "from_module_list" -> {
                // The schedule comes back through the two purchasedCourseScheduleViewModel
                // observers, which lead to applyScheduleModules and the module list of the current
                // section.
                purchasedCourseScheduleViewModel.getPurchasedCourseSchedule(
                    courseId,
                    null,
                    true
                )
            }

            // Day-view path: schedule days lead to onZalveRoResponse, which loads the
            // current day, and that day's items come back through zalveRoLiveData.
            instanceFrom == "from_day_view" -> {
                zalveRoScheduleViewModel.loadScheduleDays(
                    courseId,
                    getClassDaysJson()
                )
            }
        }
    }

    /**
     * Handles the module list of a section or the items of a day, since both the purchased list
     * and zalveRoLiveData use it.
     */
    private fun onGetModuleListResponse(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> onGetModuleListLoading()
            is RequestResult.Success -> onScheduleSuccess(result)
            is RequestResult.Error -> onGetModuleListError(result)
        }
    }

    /**
     * Handles the free-demo module list from CourseViewModel.
     */
    private fun onModuleListResponseForCourse(result: RequestResult<Any>) {
        when (result) {
            is RequestResult.Loading -> onGetModuleListLoading()
            is RequestResult.Success -> onModuleListSuccess(result)
            is RequestResult.Error -> onGetModuleListError(result)
        }
    }

    /**
     * Removes only the first CourseDemoHeaderItemViewType and returns at once, so the loop never
     * reads indices shifted by the removal. The list is changed in place and the same instance is
     * returned. A list without a header comes back untouched.
     */
    private fun removeCourseDemoHeader(moduleList: ArrayList<Any>): ArrayList<Any> {
        for (i in moduleList.indices) {
            val item = moduleList.get(i)
            if (item is CourseDemoHeaderItemViewType) {
                moduleList.removeAt(i)
                return moduleList
            }
        }
        return moduleList
    }

    // Marks only the first item whose id matches the current module
    private fun markCurrentUnpurchasedEntity(moduleList: ArrayList<Any>): ArrayList<Any> {
        for (item in moduleList) {
            when (item) {
                is UnpurchasedVideoLessonItemViewType,
                is UnpurchasedLiveClassItemViewType,
                is UnpurchasedDoubtClassItemViewType,
                is UnpurchasedPracticeModuleItemViewType,
                is UnpurchasedQuizItemViewType,
                is UnpurchasedNotesItemViewType -> {
                    // The cast statement lets Kotlin smart-cast item, so id and currentEntity
                    // become usable. Each of the six listed types must be an
                    // UnpurchasedModuleItemViewType, and entries of other types are skipped.
                    item as UnpurchasedModuleItemViewType
                    if (item.id == moduleId) {
                        item.currentEntity = true
                        break
                    }
                }
            }
        }
        return moduleList
    }

    /**
     * The current entity is marked first and the header removed after, both on the same list. The
     * demo list has no sections, so both arrows are hidden. The loader is hidden here because
     * setupZalveRoList leaves it alone.
     */
    private fun onModuleListSuccess(result: RequestResult.Success<Any>) {
        val data = result.data as ModuleListViewType
        setupZalveRoList(removeCourseDemoHeader(markCurrentUnpurchasedEntity(data.moduleList)))
        back_iv.visibility = View.INVISIBLE
        next_iv.visibility = View.INVISIBLE
        hideLoading()
    }

    /**
     * In module-list mode the list is shown only when the data is a ModuleListViewType, yet the
     * arrows are updated either way. In any other mode the data is cast straight to an ArrayList
     * and the arrows follow sectionNames. toList hands the adapter a separate list from the one
     * just marked.
     */
    private fun onScheduleSuccess(result: RequestResult.Success<Any>) {
        val data = result.data
        if (instanceFrom == "from_module_list") {
            if (data is ModuleListViewType) {
                setupModuleList(markCurrentEntity(data.moduleList).toList())
            }
            updateNavArrowsForSchedule()
        } else {
            val scheduleData = data as ArrayList<Any>
            setupModuleList(markCurrentEntity(scheduleData).toList())
            updateNavArrowsForSectionNames()
        }

    }

    /**
     * Finds the current day key in sectionNames and shows only the arrows that lead somewhere.
     * With three entries and the key at index 1, both arrows show. At index 0 only next shows, at
     * index 2 only back shows, and a single entry hides both. When the key is missing or the list
     * is empty, the arrows keep their current visibility, which after a move is invisible.
     */
    private fun updateNavArrowsForSectionNames() {
        val currentSection = getSectionDateKey()
        for (i in 0..sectionNames.size - 1) {
            if (sectionNames[i] == currentSection) {
                if (i == 0) {
                    back_iv.visibility = View.INVISIBLE
                    if (sectionNames.size == 1) {
                        next_iv.visibility = View.INVISIBLE
                    } else {
                        next_iv.visibility = View.VISIBLE
                    }
                } else if (i == sectionNames.size - 1) {
                    back_iv.visibility = View.VISIBLE
                    next_iv.visibility = View.INVISIBLE
                } else {
                    back_iv.visibility = View.VISIBLE
                    next_iv.visibility = View.VISIBLE
                }
                break
            }
        }
    }

    /**
     * Same arrow rules as updateNavArrowsForSectionNames, but it looks for sectionId among the
     * sectionId values of scheduleModules. Null entries are skipped, and each item is cast to
     * BasePurchasedCourseScheduleItem to read that id.
     */
    private fun updateNavArrowsForSchedule() {
        for (i in 0..scheduleModules.size - 1) {
            if (scheduleModules[i] != null) {
                val data = scheduleModules[i] as BasePurchasedCourseScheduleItem
                if (sectionId == data.sectionId) {
                    if (i == 0) {
                        back_iv.visibility = View.INVISIBLE
                        if (scheduleModules.size == 1) {
                            next_iv.visibility = View.INVISIBLE
                        } else {
                            next_iv.visibility = View.VISIBLE
                        }
                    } else if (i == scheduleModules.size - 1) {
                        back_iv.visibility = View.VISIBLE
                        next_iv.visibility = View.INVISIBLE
                    } else {
                        back_iv.visibility = View.VISIBLE
                        next_iv.visibility = View.VISIBLE
                    }

                    break
                }
            }
        }
    }

    /**
     * Replaces both click listeners on each call and captures which list the arrows walk:
     * sectionNames when true, scheduleModules when false. The last caller decides, so
     * applyScheduleModules and onZalveRoSuccess each switch the mode.
     */
    private fun setupNavClicks(fromScheduleAPI: Boolean) {
        next_iv.setOnClickListener {
            onNextClicked(fromScheduleAPI)
        }

        back_iv.setOnClickListener {
            onBackClicked(fromScheduleAPI)
        }
    }

    /**
     * Thin wrappers that serve as the click targets of back_iv and next_iv.
     */
    private fun onBackClicked(fromScheduleAPI: Boolean) {
        moveToPreviousSection(fromScheduleAPI)

    }

    private fun onNextClicked(fromScheduleAPI: Boolean) {
        moveToNextSection(fromScheduleAPI)
    }

    // Turns a section id like "Jan 5, 2022" into "5-01-2022"
    private fun getSectionDateKey(): String {
        val sections = sectionId.split(" ").toTypedArray()
        // A single token, such as a raw sectionNames entry stored by an arrow click, is already a
        // key and is returned as is.
        if (sections.size == 1) {
            return sectionId
        }
        val month = monthNumber(sections[0])
        val day = sections[1].substringBefore(",")
        val year = sections[2]
        // monthNumber gives "-1" for an unknown name. The key is then empty, which callers read as
        // "no day".
        if (month != "-1") {
            return "$day-$month-$year"
        }
        return ""

    }

    /**
     * Reads fixed positions: day from 0 to 2, month from 3 to 5, year from 6 to 10. The input must
     * therefore be at least ten characters in a dd-MM-yyyy layout, and shorter input throws. The
     * output has the form "MMM dd, yyyy". A month outside 01 to 12 puts "-1" in place of the name.
     */
    private fun formatSectionDate(sectionId: String): String {
        val day = sectionId.subSequence(0, 2)
        val month = sectionId.subSequence(3, 5)
        val year = sectionId.subSequence(6, 10)
        return "${monthAbbreviation(month)} $day, $year"

    }

    /**
     * Only titles containing a dash are treated as day keys and rewritten for the heading; any
     * other title passes through unchanged.
     */
    private fun formatSectionTitle(title: String): String {
        if (title.contains("-")) {
            return formatSectionDate(title)
        }
        return title
    }

    /**
     * In module-list mode it finds sectionId in scheduleModules and moves to the entry before it.
     * This needs a predecessor, which updateNavArrowsForSchedule ensures by hiding back_iv on the
     * first entry. It requests the new section's module list, sets the heading, and updates
     * sectionId so the arriving result is matched against the new section. Both arrows stay hidden
     * until that result updates them.
     */
    private fun moveToPreviousSection(fromScheduleAPI: Boolean) {

        if (!fromScheduleAPI) {
            for (i in 0..scheduleModules.size - 1) {
                val data = scheduleModules[i] as BasePurchasedCourseScheduleItem
                if (sectionId == data.sectionId) {
                    val previous = (scheduleModules[i - 1] as BasePurchasedCourseScheduleItem)
                    purchasedModuleListViewModel.getModuleList(
                        courseId,
                        previous.sectionId, courseName, true
                    )
                    showLoading()
                    sectionName = previous.title
                    setSectionName(sectionName)
                    sectionId = previous.sectionId
                    sectionName = previous.title
                    back_iv.visibility = View.INVISIBLE
                    next_iv.visibility = View.INVISIBLE
                    break
                }
            }
        } else {
            // Day mode: the current key is looked up in sectionNames. sectionId takes the raw
            // previous entry, so getSectionDateKey returns it unchanged next time, while the
            // heading gets the formatted title. The request sends the day's end before its start,
            // as onZalveRoSuccess does.
            val key = getSectionDateKey()
            for (i in 0..sectionNames.size - 1) {
                if (sectionNames[i] == key) {
                    val previous = sectionNames[i - 1]

                    val startDate = DateUtils2.parseDate(previous)
                    val startDateString = formatDate(DateUtils2.getDayStart(startDate))
                    val endDateString = formatDate(DateUtils2.getDayEnd(startDate))
                    zalveRoScheduleViewModel.loadSchedule(endDateString, startDateString, courseId)
                    showLoading()
                    sectionId = previous
                    sectionName = formatSectionTitle(previous)
                    setSectionName(sectionName)
                    back_iv.visibility = View.INVISIBLE
                    next_iv.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Mirror of moveToPreviousSection toward the following entry. It needs a successor, which the
     * arrow updates ensure by hiding next_iv on the last entry.
     */
    private fun moveToNextSection(fromScheduleAPI: Boolean) {
        if (!fromScheduleAPI) {
            for (i in 0..scheduleModules.size - 1) {
                val data = scheduleModules[i] as BasePurchasedCourseScheduleItem
                if (sectionId == data.sectionId) {
                    val next = scheduleModules[i + 1] as BasePurchasedCourseScheduleItem

                    purchasedModuleListViewModel.getModuleList(
                        courseId,
                        next.sectionId, courseName, true
                    )
                    showLoading()
                    sectionName = next.title
                    setSectionName(sectionName)

                    sectionId = next.sectionId
                    sectionName = next.title
                    back_iv.visibility = View.INVISIBLE
                    next_iv.visibility = View.INVISIBLE
                    break
                }
            }
        } else {
            // Day mode: the same steps as going back, except that the schedule request is sent
            // after the heading and arrows are updated.
            val key = getSectionDateKey()
            for (i in 0..sectionNames.size - 1) {
                if (sectionNames[i] == key) {
                    val next = sectionNames[i + 1]
                    val startDate = DateUtils2.parseDate(next)
                    val startDateString = formatDate(DateUtils2.getDayStart(startDate))
                    val endDateString = formatDate(DateUtils2.getDayEnd(startDate))
                    showLoading()
                    sectionId = next
                    sectionName = formatSectionTitle(next)
                    setSectionName(sectionName)
                    back_iv.visibility = View.INVISIBLE
                    next_iv.visibility = View.INVISIBLE
                    zalveRoScheduleViewModel.loadSchedule(endDateString, startDateString, courseId)
                }
            }
        }
    }

    /**
     * Formats through DateFormatter; a ParseException is logged and yields an empty string. The !!
     * turns a null result into a NullPointerException, which this catch does not cover.
     */
    private fun formatDate(date: Date): String {
        var dateStr = ""
        try {
            dateStr = DateFormatter.format(date)!!
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return dateStr
    }

    /**
     * Maps a two-digit month such as "01" to "Jan". It is the inverse of monthNumber and gives the
     * same "-1" for anything else, including single-digit months such as "1".
     */
    private fun monthAbbreviation(month: CharSequence): String {
        return when (month.toString()) {
            "01" -> "Jan"
            "02" -> "Feb"
            "03" -> "Mar"
            "04" -> "Apr"
            "05" -> "May"
            "06" -> "Jun"
            "07" -> "Jul"
            "08" -> "Aug"
            "09" -> "Sep"
            "10" -> "Oct"
            "11" -> "Nov"
            "12" -> "Dec"
            else -> {
                "-1"
            }
        }
    }

    /**
     * Takes a three-letter English month name, matched case-sensitively, and returns a two-digit
     * month or "-1".
     */
    private fun monthNumber(month: String): String {
        return when (month) {
            "Jan" -> "01"
            "Feb" -> "02"
            "Mar" -> "03"
            "Apr" -> "04"
            "May" -> "05"
            "Jun" -> "06"
            "Jul" -> "07"
            "Aug" -> "08"
            "Sep" -> "09"
            "Oct" -> "10"
            "Nov" -> "11"
            "Dec" -> "12"
            else -> {
                "-1"
            }
        }
    }

    /**
     * Builds a new CourseDemoAdapter on each call and attaches it, taking the place of any module
     * list adapter. Change animations are turned off, so updated items redraw in place. The bottom
     * padding of 140 is in pixels. clipToPadding false lets the last items scroll into that
     * padding instead of being cut off. The caller is left to hide the loader.
     */
    private fun setupZalveRoList(data: Any) {
        adapter = CourseDemoAdapter(
            requireContext(),
            courseDemoViewModel,
            true
        )
        next_activities_rv.adapter = adapter

        (next_activities_rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        next_activities_rv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The cast expects an ArrayList, which onModuleListSuccess supplies from
        // removeCourseDemoHeader.
        adapter.submitList(data as ArrayList<*>)
        next_activities_rv.setPadding(0, 0, 0, 140)
        next_activities_rv.clipToPadding = false
    }

    /**
     * Creates a new ModuleListAdapter, passing purchasedModuleListViewModel in two of its argument
     * positions, and attaches it with an item decoration and a vertical layout. From the first
     * call on, isAdapterInitialised returns false, which keeps later errors from showing error
     * views. The loader is hidden once the list is submitted.
     */
    private fun setupModuleList(parsedModuleList: List<Any>) {
        moduleListAdapter =
            ModuleListAdapter(
                requireContext(),
                purchasedModuleListViewModel,
                videoDownloadViewModel,
                purchasedModuleListViewModel
            )
        next_activities_rv.adapter = moduleListAdapter
        next_activities_rv.addItemDecoration(PurchasedModuleListItemDecorator())

        (next_activities_rv.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        next_activities_rv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        moduleListAdapter.submitList(parsedModuleList)
        hideLoading()
    }

    /**
     * Returns true only while moduleListAdapter is still unassigned, and false from the first
     * setupModuleList call on.
     */
    private fun isAdapterInitialised(): Boolean {
        return if (::moduleListAdapter.isInitialized) {
            false
        } else {
            true
        }
    }

    private fun onGetModuleListLoading() {
        showLoading()
    }

    /**
     * Shows the progress container and the loading_items placeholder and hides both empty states.
     * The list is set to INVISIBLE rather than GONE, so it keeps its size while hidden. The !! on
     * loading_items throws if the view is gone or that id is absent from the layout.
     */
    private fun showLoading() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.loading_items)!!.visibility = View.VISIBLE
        next_activities_rv.visibility = View.INVISIBLE
    }

    /**
     * The reverse of showLoading: every placeholder is removed from the layout and the list is
     * shown.
     */
    private fun hideLoading() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.loading_items)!!.visibility = View.GONE
        next_activities_rv.visibility = View.VISIBLE
    }

    /**
     * Error views appear only while isAdapterInitialised returns true, that is, before any module
     * list was set up; after that an error changes nothing on screen. NetworkUtils.isOnline
     * separates a server error from lost connectivity.
     */
    private fun onGetModuleListError(result: RequestResult.Error<Any>) {
        if (isAdapterInitialised()) {
            val throwable = result.throwable
            if (NetworkUtils.isOnline(requireContext())) {
                onServerError(throwable)
            } else {
                onNetworkError(throwable)
            }
        }
    }

    /**
     * Shows the error container with an animation, plus a message built by
     * NetworkUtils.getErrorDetails from the throwable. loading_items stays visible under it, while
     * the progress container is hidden.
     */
    private fun onServerError(throwable: Throwable) {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.loading_items)!!.visibility = View.VISIBLE
        ViewUtils.showAnimated(view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container))
        val error = NetworkUtils.getErrorDetails(requireContext(), throwable)
        Common.showError(requireContext(), error)
    }

    /**
     * Same layout as the server error, but with the no-network container and the fixed
     * network_not_found message; the throwable does not shape the text.
     */
    private fun onNetworkError(throwable: Throwable) {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.loading_items)?.visibility = View.VISIBLE
        ViewUtils.showAnimated(view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container))
        Common.showError(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    /**
     * The host activity is finished first, so when an id is null and the method returns early, the
     * activity closes with nothing started. requireContext still works after finish, since
     * finishing does not detach the fragment at once. An active module opens CytaNoActivity, and
     * an inactive one opens the state handling screen as "Practice". Inside, courseId is the
     * bundle's value and this.courseId is the fragment's; CytaNoNewBundle receives both.
     */
    private fun onCytaNoModuleClicked(practiceModuleBundle: PurchasedCourseModuleBundle) {
        requireActivity().finish()

        val id = practiceModuleBundle.moduleId
        val courseId = practiceModuleBundle.courseId

        if (id == null || courseId == null) {
            return
        }
        if (practiceModuleBundle.isActive) {
            val bundle = CytaNoNewBundle(
                courseId,
                id,
                sectionId,
                sectionName,
                courseName,
                true,
                this.courseId,
                false,
                instanceFrom
            )
            CytaNoActivity.start(requireContext(), bundle)
        }
        else {
            ModuleStateHandlingActivity.start(
                requireContext(),
                "Practice",
                id,
                this.courseId,
                instanceFrom,
                sectionName,
                sectionId,
                courseName,
                isDalteVia
            )
        }
    }

    /**
     * Dispatches on the tag emitted by purchasedModuleListViewModel.clickTag and reads the clicked
     * module from its purchasedCourseLiveData. Every branch except course pass and lessons
     * finishes the host activity before starting the next screen. The !! assertions throw when an
     * id is missing. The QUIZ and SCHEDULED_QUIZ branches give the state handling screen
     * secondCourseId where the other branches give courseId. A tag that matches no branch does
     * nothing.
     */
    private fun onModuleClicked(clickTag: Any?) {
        when (clickTag) {
            // All four video-like types open the same player with this fragment's origin, section
            // and names.
            Constants.VIDEO_MODULE_TYPE,
            Constants.LIVE_CLASS_MODULE_TYPE,
            Constants.DOUBT_CLASS_MODULE_TYPE,
            Constants.RECORDED_VIDEO_MODULE_TYPE -> {
                requireActivity().finish()
                CourseVideoActivity.start(
                    requireContext(),
                    purchasedModuleListViewModel.purchasedCourseLiveData.courseId!!,
                    purchasedModuleListViewModel.purchasedCourseLiveData.moduleId!!,
                    true,
                    instanceFrom,
                    courseName,
                    sectionId,
                    productName,
                    sectionName,
                    isSkillCourse = isSkillCourse,
                    isDalteVia = isDalteVia
                )
            }
            // Active notes open the notes screen; inactive ones go to the state handling screen as
            // "Notes".
            Constants.NOTES_MODULE_TYPE -> {
                requireActivity().finish()
                if (purchasedModuleListViewModel.purchasedCourseLiveData.isActive) {
                    IxbeVexNotesActivity.start(
                        requireContext(),
                        purchasedModuleListViewModel.purchasedCourseLiveData.moduleId!!,
                        purchasedModuleListViewModel.purchasedCourseLiveData.moduleName!!,
                        productName,
                        true,
                        true,
                        null,
                        sectionId,
                        false,
                        purchasedModuleListViewModel.purchasedCourseLiveData.courseId!!,
                        sectionName,
                        instanceFrom,
                        isDalteVia = isDalteVia
                    )
                } else {
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Notes",
                        purchasedModuleListViewModel.purchasedCourseLiveData.moduleId!!,
                        purchasedModuleListViewModel.purchasedCourseLiveData.courseId!!,
                        instanceFrom,
                        sectionName,
                        sectionId,
                        courseName,
                        isDalteVia
                    )
                }
            }
            Constants.TEST_MODULE_TYPE -> {
                requireActivity().finish()
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Test",
                    purchasedModuleListViewModel.purchasedCourseLiveData.moduleId!!,
                    purchasedModuleListViewModel.purchasedCourseLiveData.courseId!!,
                    instanceFrom,
                    sectionName,
                    sectionId,
                    productName,
                    isDalteVia
                )
            }
            // Starts the question screen directly through extras, with should_show_next_activity
            // set to true; the module's courseId fills both test_activity_exam and course_id.
            Constants.TEST_QUESTIONS_MODULE_TYPE -> {
                requireActivity().finish()
                val intent = Intent(context, TestQuestionsActivity::class.java)
                intent.putExtra("test_id", purchasedModuleListViewModel.purchasedCourseLiveData.moduleId!!)
                intent.putExtra("test_activity_exam", purchasedModuleListViewModel.purchasedCourseLiveData.courseId!!)
                intent.putExtra("from", "Live Courses Notes")
                intent.putExtra("course_name", productName)
                intent.putExtra("course_id", purchasedModuleListViewModel.purchasedCourseLiveData.courseId!!)
                intent.putExtra("should_show_next_activity", true)
                intent.putExtra("section_id", sectionId)
                intent.putExtra("section_name", sectionName)
                intent.putExtra("instance_from", instanceFrom)
                context?.startActivity(intent)
            }
            Constants.QUIZ_MODULE_TYPE -> {
                requireActivity().finish()
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Quiz",
                    purchasedModuleListViewModel.purchasedCourseLiveData.moduleId!!,
                    purchasedModuleListViewModel.purchasedCourseLiveData.secondCourseId!!,
                    instanceFrom,
                    sectionName,
                    sectionId,
                    productName,
                    isDalteVia
                )
            }
            // Here the ids are passed without !!, so a null id is stored as a null extra rather
            // than throwing.
            Constants.QUIZ_ATTEMPT_MODULE_TYPE -> {
                requireActivity().finish()
                val intent = Intent(context, TestAttemptActivity::class.java)
                intent.putExtra("test_id", purchasedModuleListViewModel.purchasedCourseLiveData.moduleId)
                intent.putExtra("is_quiz", true)
                intent.putExtra("parent_type", "class")
                intent.putExtra("course_id", purchasedModuleListViewModel.purchasedCourseLiveData.courseId)
                intent.putExtra("from", "Quiz Analysis")
                intent.putExtra("is_from_premium_course", false)
                intent.putExtra("is_demo", false)
                intent.putExtra("tempCourseId", purchasedModuleListViewModel.purchasedCourseLiveData.secondCourseId)
                context?.startActivity(intent)
            }
            Constants.SCHEDULED_TEST_MODULE_TYPE -> {
                requireActivity().finish()
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Test",
                    purchasedModuleListViewModel.purchasedCourseLiveData.moduleId!!,
                    purchasedModuleListViewModel.purchasedCourseLiveData.courseId!!,
                    instanceFrom,
                    sectionName,
                    sectionId,
                    productName,
                    isDalteVia
                )
            }
            Constants.SCHEDULED_QUIZ_MODULE_TYPE -> {
                requireActivity().finish()
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Quiz",
                    purchasedModuleListViewModel.purchasedCourseLiveData.moduleId!!,
                    purchasedModuleListViewModel.purchasedCourseLiveData.secondCourseId!!,
                    instanceFrom,
                    sectionName,
                    sectionId,
                    productName,
                    isDalteVia
                )
            }
            Constants.PRACTICE_MODULE_TYPE -> {
                requireActivity().finish()
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Practice",
                    purchasedModuleListViewModel.purchasedCourseLiveData.moduleId!!,
                    purchasedModuleListViewModel.purchasedCourseLiveData.courseId!!,
                    instanceFrom,
                    sectionName,
                    sectionId,
                    productName,
                    isDalteVia
                )
            }
            // Delegated to onCytaNoModuleClicked, which finishes the activity itself.
            Constants.COURSE_PRACTICE_MODULE_TYPE_NOT_FORCED -> {
                onCytaNoModuleClicked(purchasedModuleListViewModel.purchasedCourseLiveData)
            }
            // Sets showCoursePassDialog on the activity-scoped moduleListViewModel instead of
            // navigating; the activity is not finished.
            Constants.COURSE_PASS_MODULE_TYPE -> {
                moduleListViewModel.showCoursePassDialog.value = true
            }
            // Opens lessons without finishing the activity; courseId and moduleId are passed
            // without null checks.
            Constants.LESSONS_MODULE_TYPE -> {
                LessonsExploreActivity.start(
                    requireContext(),
                    purchasedModuleListViewModel.purchasedCourseLiveData.courseId,
                    purchasedModuleListViewModel.purchasedCourseLiveData.moduleId,
                    isSkillCourse,
                    isDalteVia
                )
            }
        }
    }

    /**
     * Dispatch for the free-demo list, reading the clicked module from
     * courseDemoViewModel.getClickedModuleBundle(). Most branches replace the fragment's section
     * context with fixed values: section id "not_available", section name "Free Demo", and an
     * origin of "free" or "from_module_list". For practice, quiz attempt and notes,
     * isModuleAvailable chooses between the content screen and the state handling screen. Every
     * branch except lessons finishes the host activity first.
     */
    private fun onDemoModuleClicked(clickTag: Any?) {
        when (clickTag) {
            Constants.LIVE_CLASS_MODULE_TYPE,
            Constants.DOUBT_CLASS_MODULE_TYPE,
            Constants.VIDEO_MODULE_TYPE,
            Constants.RECORDED_VIDEO_MODULE_TYPE -> {
                requireActivity().finish()
                CourseVideoActivity.start(
                    requireContext(),
                    courseDemoViewModel.getClickedModuleBundle().courseId!!,
                    courseDemoViewModel.getClickedModuleBundle().moduleId!!,
                    true,
                    "from_module_list",
                    courseName,
                    "not_available",
                    productName,
                    "Free Demo",
                    isSkillCourse = isSkillCourse,
                    isDalteVia = isDalteVia
                )
            }
            Constants.COURSE_PRACTICE_MODULE_TYPE_NOT_FORCED -> {
                requireActivity().finish()
                if (courseDemoViewModel.getClickedModuleBundle().isModuleAvailable) {
                    val bundle = CytaNoNewBundle(
                        courseDemoViewModel.getClickedModuleBundle().courseId,
                        courseDemoViewModel.getClickedModuleBundle().moduleId,
                        "not_available",
                        "Free Demo",
                        productName
                    )
                    CytaNoActivity.start(requireContext(), bundle)
                } else {
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Practice",
                        courseDemoViewModel.getClickedModuleBundle().moduleId!!,
                        courseDemoViewModel.getClickedModuleBundle().courseId!!,
                        "from_module_list",
                        "Free Demo",
                        "not_available",
                        productName,
                        isDalteVia
                    )
                }
            }
            Constants.QUIZ_ATTEMPT_MODULE_TYPE -> {
                requireActivity().finish()
                if (courseDemoViewModel.getClickedModuleBundle().isModuleAvailable) {
                    val intent = Intent(context, TestAttemptActivity::class.java)
                    intent.putExtra("test_id", courseDemoViewModel.getClickedModuleBundle().moduleId!!)
                    intent.putExtra("is_quiz", true)
                    intent.putExtra("parent_type", "class")
                    intent.putExtra("course_id", courseDemoViewModel.getClickedModuleBundle().courseId!!)
                    intent.putExtra("from", "Quiz Analysis")
                    intent.putExtra("is_from_premium_course", false)
                    intent.putExtra("is_demo", true)
                    intent.putExtra("tempCourseId", courseDemoViewModel.getClickedModuleBundle().secondCourseId!!)
                    context?.startActivity(intent)
                } else {
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Quiz",
                        courseDemoViewModel.getClickedModuleBundle().moduleId!!,
                        courseDemoViewModel.getClickedModuleBundle().secondCourseId!!,
                        "free",
                        "Free Demo",
                        "not_available",
                        productName,
                        isDalteVia
                    )
                }
            }
            // QUIZ and TEST keep the fragment's own instanceFrom, section name and section id,
            // unlike their scheduled variants.
            Constants.QUIZ_MODULE_TYPE -> {
                requireActivity().finish()
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Quiz",
                    courseDemoViewModel.getClickedModuleBundle().moduleId!!,
                    courseDemoViewModel.getClickedModuleBundle().courseId!!,
                    instanceFrom,
                    sectionName,
                    sectionId,
                    productName,
                    isDalteVia
                )
            }
            Constants.SCHEDULED_QUIZ_MODULE_TYPE -> {
                requireActivity().finish()
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Quiz",
                    courseDemoViewModel.getClickedModuleBundle().moduleId!!,
                    courseDemoViewModel.getClickedModuleBundle().secondCourseId!!,
                    "free",
                    "Free Demo",
                    "not_available",
                    productName,
                    isDalteVia
                )
            }
            Constants.NOTES_MODULE_TYPE -> {
                requireActivity().finish()
                if (courseDemoViewModel.getClickedModuleBundle().isModuleAvailable) {
                    IxbeVexNotesActivity.start(
                        requireContext(),
                        courseDemoViewModel.getClickedModuleBundle().moduleId!!,
                        courseDemoViewModel.getClickedModuleBundle().moduleName!!,
                        productName,
                        true,
                        false,
                        null,
                        "not_available",
                        true,
                        courseDemoViewModel.getClickedModuleBundle().courseId!!,
                        "Free Demo",
                        instanceFrom,
                        isDalteVia = isDalteVia
                    )
                } else {
                    ModuleStateHandlingActivity.start(
                        requireContext(),
                        "Notes",
                        courseDemoViewModel.getClickedModuleBundle().moduleId!!,
                        courseDemoViewModel.getClickedModuleBundle().courseId!!,
                        "free",
                        "Free Demo",
                        "not_available",
                        productName,
                        isDalteVia
                    )
                }
            }
            // Unlike the purchased branch, no instance_from extra is added, and the ids are passed
            // without !!.
            Constants.TEST_QUESTIONS_MODULE_TYPE -> {
                requireActivity().finish()
                val intent = Intent(requireContext(), TestQuestionsActivity::class.java)
                intent.putExtra("test_id", courseDemoViewModel.getClickedModuleBundle().moduleId)
                intent.putExtra("test_activity_exam", courseDemoViewModel.getClickedModuleBundle().courseId)
                intent.putExtra("from", "Live Courses Notes")
                intent.putExtra("course_name", productName)
                intent.putExtra("course_id", courseDemoViewModel.getClickedModuleBundle().courseId)
                intent.putExtra("should_show_next_activity", true)
                intent.putExtra("section_id", "not_available")
                intent.putExtra("section_name", "Free Demo")
                requireContext().startActivity(intent)
            }
            Constants.TEST_MODULE_TYPE -> {
                requireActivity().finish()
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Test",
                    courseDemoViewModel.getClickedModuleBundle().moduleId!!,
                    courseDemoViewModel.getClickedModuleBundle().courseId!!,
                    instanceFrom,
                    sectionName,
                    sectionId,
                    productName,
                    isDalteVia
                )
            }
            Constants.SCHEDULED_TEST_MODULE_TYPE -> {
                requireActivity().finish()
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Test",
                    courseDemoViewModel.getClickedModuleBundle().moduleId!!,
                    courseDemoViewModel.getClickedModuleBundle().courseId!!,
                    "free",
                    "Free Demo",
                    "not_available",
                    productName,
                    isDalteVia
                )
            }
            // Keeps the fragment's instanceFrom but fixes the section to the demo values.
            Constants.PRACTICE_MODULE_TYPE -> {
                requireActivity().finish()
                ModuleStateHandlingActivity.start(
                    requireContext(),
                    "Practice",
                    courseDemoViewModel.getClickedModuleBundle().moduleId!!,
                    courseDemoViewModel.getClickedModuleBundle().courseId!!,
                    instanceFrom,
                    "Free Demo",
                    "not_available",
                    productName,
                    isDalteVia
                )
            }
            Constants.LESSONS_MODULE_TYPE -> {
                LessonsExploreActivity.start(
                    requireContext(),
                    courseDemoViewModel.getClickedModuleBundle().courseId,
                    courseDemoViewModel.getClickedModuleBundle().moduleId,
                    isSkillCourse,
                    isDalteVia
                )
            }
        }
    }

    /**
     * Compares the text with today's date formatted two ways in the device locale, "MMM d , yyyy"
     * and "MMM d, yyyy", which differ only by the space before the comma. The day has no leading
     * zero in either pattern.
     */
    private fun isToday(date: String): Boolean {
        return SimpleDateFormat("MMM d , yyyy", Locale.getDefault()).format(Date()).toString() == date ||
            SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(Date()).toString() == date
    }

    /**
     * For today's title the heading is swapped for goto_today_tv, and date_tv shows only the day
     * of the month from Date.date. Any other title is shown as the heading text.
     */
    private fun setSectionName(sectionName: String) {
        if (isToday(sectionName)) {
            heading_tv.visibility = View.GONE
            goto_today_tv.visibility = View.VISIBLE
            date_tv.text = Date().date.toString()
        } else {
            heading_tv.visibility = View.VISIBLE
            goto_today_tv.visibility = View.GONE
            heading_tv.text = sectionName
        }
    }

    private fun onScheduleModulesChanged(scheduleModules: ArrayList<PurchasedCourseScheduleItem>) {
        applyScheduleModules(scheduleModules)
    }

    /**
     * Stores the section list, switches the arrows to module-list mode and requests the module
     * list of the current sectionId. The result reaches onScheduleSuccess through the
     * getModuleList observer.
     */
    private fun applyScheduleModules(sectionModules: ArrayList<PurchasedCourseScheduleItem>) {
        scheduleModules = sectionModules
        setupNavClicks(false)
        purchasedModuleListViewModel.getModuleList(courseId, sectionId, courseName, true)
    }

    /**
     * The item list is ignored; it only prompts getScheduleModulesList on the same view model.
     */
    private fun onScheduleItemsChanged(itemsList: PurchasedCourseScheduleItemViewType?) {
        purchasedCourseScheduleViewModel.getScheduleModulesList()
    }

    /**
     * Reads the arguments passed to the dialog fragment
     */
    private fun readArguments() {

        // Each key is read only when present, so a missing key keeps the field's default.
        // getString(...).toString() turns a stored null into the text "null". setSectionName runs
        // as soon as section_name is read, which requires the view to exist already.
        if (arguments != null) {
            if (arguments?.containsKey("is_from_video_page") == true) {
                arguments?.getBoolean("is_from_video_page", true)?.let {
                    onVideoPageArgument()
                }
            }

            if (arguments?.containsKey("MODULE_ID") == true) {
                // moduleId has to be set before any list arrives, because both mark functions
                // compare against it.
                moduleId = arguments?.getString("MODULE_ID").toString()
            }

            if (arguments?.containsKey("COURSE_ID") == true) {
                courseId = arguments?.getString("COURSE_ID").toString()
            }

            if (arguments?.containsKey("instance_from") == true) {
                instanceFrom = arguments?.getString("instance_from").toString()
            }

            if (arguments?.containsKey("section_id") == true) {
                sectionId = arguments?.getString("section_id").toString()
            }

            if (arguments?.containsKey("course_name") == true) {
                courseName = arguments?.getString("course_name").toString()
            }

            if (arguments?.containsKey("product_name") == true) {
                productName = arguments?.getString("product_name").toString()
            }
            if (arguments?.containsKey("section_name") == true) {
                sectionName = arguments?.getString("section_name").toString()
                setSectionName(sectionName)
            }
            // Read without a presence check and with a false default, so it overrides the field's
            // initial true.
            isSkillCourse = arguments?.getBoolean("is_skill_course", false) ?: false
        }
    }

    // Marks only the first item whose id matches the current module
    private fun markCurrentEntity(moduleList: ArrayList<Any>): ArrayList<Any> {

        for (item in moduleList) {
            when (item) {
                is VideoLessonItemViewType,
                is LiveClassItemViewType,
                is DoubtClassItemViewType,
                is PracticeModuleItemViewType,
                is QuizItemViewType,
                is NotesItemViewType,
                is TestItemViewType,
                is LessonItemViewType -> {
                    // The cast statement smart-casts item so id and currentEntity can be used.
                    // Each of the eight listed types must be a ModuleItemViewType, and entries of
                    // other types are skipped.
                    item as ModuleItemViewType
                    if (item.id == moduleId) {
                        item.currentEntity = true
                        break
                    }
                }
            }

        }
        return moduleList
    }

    private fun onVideoPageArgument() {}
}
