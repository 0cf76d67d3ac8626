/*
 * Shows one tab of course search results as a module list and sends taps on those modules to the
 * matching video, notes, test, quiz, practice or explore screen. Once the view exists, init builds
 * the view models, then the adapter, then the observers. The searchTab in searchBundle decides
 * which result stream of the activity-scoped course search view model is observed, and each
 * Success result replaces moduleItems and is pushed to the adapter. Taps arrive as tags on
 * clickTag and are resolved against the purchasedCourseLiveData bundle, after which a search
 * analytics event is posted. Download streams from the supplied video download view model become
 * analytics events, and dialog parameters open the download dialog.
 */
package app.course.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import analytics.payment.LessonViewEventBuilder
import app.course.module.VideoDownloadViewModel
import app.download.DownloadModule
import app.download.LessonActionKeys
import app.search2.SearchAnalyticsViewModel
import app.utils.ToastUtils
import app.utils2.Event2
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.SearchEvent
import com.dornerio.tbapp.analytics.analytics_events.SpecificCourseInternalEvent
import com.dornerio.tbapp.analytics.analytics_events.VideoDownloadedEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.VideoDownloadedEventAttributes
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.modulelist.ModuleListAdapter
import com.dornerio.tbapp.android.modulelist.ModuleListViewModel
import com.dornerio.tbapp.android.modulelist.ModuleListViewModelFactory
import com.dornerio.tbapp.android.modulelist.PurchasedModuleListItemDecorator
import com.dornerio.tbapp.android.modulelist.PurchasedModuleListViewModel
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.models.bundles.PurchasedCourseModuleBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.course.search.CourseSearchBundle
import com.dornerio.tbapp.models.viewType.ModuleItemViewType
import com.dornerio.tbapp.models.viewType.ModuleListViewType
import com.dornerio.tbapp.models.viewType.VideoDownloadDialogParams
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.repo.repositories.CourseSearchRepo
import com.dornerio.tbapp.resource_module.R
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import bindings.FragmentCourseSearchSectionBinding
import de.greenrobot.event.EventBus
import com.dornerio.tbapp.models.analytics.SearchAnalyticsEvent
import unnamed.App.AppHolder

/**
 * The search bundle and both shared view models come in through the constructor rather than from
 * fragment arguments, and the view models are observed with this fragment's view lifecycle.
 */
class CourseSearchSectionFragment : BaseFragment {
    /**
     * Created per fragment in initViewModels. It is the adapter's click source through clickTag
     * and holds purchasedCourseLiveData, the module bundle every click branch reads.
     */
    private lateinit var purchasedModuleListViewModel: PurchasedModuleListViewModel
    /**
     * Scoped to the activity, so sibling search section fragments in the same activity share this
     * instance and its result streams.
     */
    private lateinit var courseSearchViewModel: CourseSearchViewModel
    /**
     * Scoped to the activity; it receives the search analytics event built after every module
     * click.
     */
    private lateinit var searchAnalyticsSharedViewModel: SearchAnalyticsViewModel

    /**
     * Built once per fragment instance in initAdapter. handleRequestResult must not run before
     * that, or the lateinit access throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ModuleListAdapter
    /**
     * When this is null, or its searchTab is null, no search result stream is observed and the
     * list stays empty. Its courseId also feeds the video download event.
     */
    private val searchBundle: CourseSearchBundle?
    private val videoDownloadViewModel: VideoDownloadViewModel
    private val moduleListViewModel: ModuleListViewModel
    /**
     * The single list instance that is cleared and refilled on every result and handed to the
     * adapter. Because it is created as an ArrayList, the cast in submitModuleList succeeds.
     */
    var moduleItems: MutableList<Any> = ArrayList()
        private set

    /**
     * Assigned in onCreateView and read by initAdapter, so init must run after onCreateView.
     */
    lateinit var binding: FragmentCourseSearchSectionBinding

    constructor(searchBundle: CourseSearchBundle?, videoDownloadViewModel: VideoDownloadViewModel, moduleListViewModel: ModuleListViewModel) : super() {
        this.searchBundle = searchBundle
        this.videoDownloadViewModel = videoDownloadViewModel
        this.moduleListViewModel = moduleListViewModel
    }

    companion object Factory {
        /**
         * Only forwards to the constructor; nothing is stored in the fragment's arguments Bundle.
         */
        fun newInstance(bundle: CourseSearchBundle?, videoDownloadViewModel: VideoDownloadViewModel, moduleListViewModel: ModuleListViewModel): CourseSearchSectionFragment {
            return CourseSearchSectionFragment(bundle, videoDownloadViewModel, moduleListViewModel)
        }
    }

    /**
     * This observer and each per-tab observer below it pass straight to handleRequestResult; they
     * differ only in which stream subscribes them.
     */
    private fun observeLessonResult(requestResult: RequestResult<Any>) {
        handleRequestResult(requestResult)
    }

    private fun observePracticeResult(requestResult: RequestResult<Any>) {
        handleRequestResult(requestResult)
    }

    private fun observeMultilangVideoResult(requestResult: RequestResult<Any>) {
        handleRequestResult(requestResult)
    }

    private fun observeQuizResult(requestResult: RequestResult<Any>) {
        handleRequestResult(requestResult)
    }

    private fun observeTestResult(requestResult: RequestResult<Any>) {
        handleRequestResult(requestResult)
    }

    private fun observeNotesResult(requestResult: RequestResult<Any>) {
        handleRequestResult(requestResult)
    }

    private fun observeVideoResult(requestResult: RequestResult<Any>) {
        handleRequestResult(requestResult)
    }

    private fun observeDoubtClassResult(requestResult: RequestResult<Any>) {
        handleRequestResult(requestResult)
    }

    private fun observeLiveClassResult(requestResult: RequestResult<Any>) {
        handleRequestResult(requestResult)
    }

    /**
     * Used by the else branch. Results from getAllResults are shown only when the tab title equals
     * the all-results string resource, so any other unrecognized tab observes the stream but never
     * fills the list.
     */
    private fun observeAllResultsResult(currentTitle: String, requestResult: RequestResult<Any>) {
        if (currentTitle == getString(R.string.all_results_search_tab_title)) {
            handleRequestResult(requestResult)
        }
    }

    /**
     * Passes false for attachToParent because the fragment manager adds the returned root to the
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
            inflater,
            com.dornerio.tbapp.R.layout.fragment_course_search_section,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once binding exists, since initAdapter reads binding.recyclerView.
        init()
    }

    private fun init() {
        // The order matters. The adapter is built from the view models, and the observers deliver
        // results that go straight into the adapter.
        initViewModels()
        initAdapter()
        initViewModelObservers()
    }

    private fun initAdapter() {
        // This guard keeps one adapter per fragment instance. The RecyclerView setup below runs
        // only when the adapter is first created.
        if (!::adapter.isInitialized) {
            adapter =
                ModuleListAdapter(
                    requireContext(),
                    this.purchasedModuleListViewModel,
                    this.videoDownloadViewModel,
                    this.courseSearchViewModel
                )
            binding.recyclerView.adapter = adapter
            (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            binding.recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            binding.recyclerView.addItemDecoration(PurchasedModuleListItemDecorator())
        }
    }

    private fun initViewModelObservers() {
        // Tab names are compared exactly. Example: "Quiz" observes getQuizResults, while "quiz" in
        // lower case falls to else and is shown only if it equals the all-results title.
        searchBundle?.searchTab?.let { searchTab ->
            when (searchTab) {
                "Lesson" -> courseSearchViewModel.getLessonResults()
                    .observe(viewLifecycleOwner) { requestResult -> observeLessonResult(requestResult) }
                "Practice" -> courseSearchViewModel.getPracticeResults()
                    .observe(viewLifecycleOwner) { requestResult -> observePracticeResult(requestResult) }
                "Multilang Video" -> courseSearchViewModel.getMultilangVideoResults()
                    .observe(viewLifecycleOwner) { requestResult -> observeMultilangVideoResult(requestResult) }
                "Quiz" -> courseSearchViewModel.getQuizResults()
                    .observe(viewLifecycleOwner) { requestResult -> observeQuizResult(requestResult) }
                "Test" -> courseSearchViewModel.getTestResults()
                    .observe(viewLifecycleOwner) { requestResult -> observeTestResult(requestResult) }
                "Notes" -> courseSearchViewModel.getNotesResults()
                    .observe(viewLifecycleOwner) { requestResult -> observeNotesResult(requestResult) }
                "Video" -> courseSearchViewModel.getVideoResults()
                    .observe(viewLifecycleOwner) { requestResult -> observeVideoResult(requestResult) }
                "Doubt Class" -> courseSearchViewModel.getDoubtClassResults()
                    .observe(viewLifecycleOwner) { requestResult -> observeDoubtClassResult(requestResult) }
                "Live Class" -> courseSearchViewModel.getLiveClassResults()
                    .observe(viewLifecycleOwner) { requestResult -> observeLiveClassResult(requestResult) }
                else -> courseSearchViewModel.getAllResults().observe(viewLifecycleOwner) { requestResult ->
                    observeAllResultsResult(searchTab, requestResult)
                }
            }
        }

        // The coming-soon toast appears only for an explicit true, so null or false emissions do
        // nothing. clickTag carries the tag of the tapped module action into onModuleClicked.
        purchasedModuleListViewModel.apply {
            showComingSoonToast.observe(viewLifecycleOwner) { show ->
                if (true == show)
                    ToastUtils.show(
                        context,
                        getString(R.string.coming_soon)
                    )
            }
            clickTag.observe(viewLifecycleOwner){ onModuleClicked(it) }
        }

        // Each stream maps to one handler. refreshTrigger recomputes download state in the search
        // view model, and selectedItemLiveData leads to the initiated event. pendingItemLiveData
        // is reported as paused, downloadingItemLiveData as stopped, then come the completed and
        // failed events.
        videoDownloadViewModel.apply {
            refreshTrigger.observe(viewLifecycleOwner) { onModuleDownloadStateUpdated(it) }

            selectedItemLiveData.observe(viewLifecycleOwner) { onModuleDownloadInitiated(it) }

            pendingItemLiveData.observe(viewLifecycleOwner) { onModuleDownloadPaused(it) }

            downloadingItemLiveData.observe(viewLifecycleOwner) { onModuleDownloadStopped(it) }

            downloadCompleteLiveData.observe(viewLifecycleOwner) { onDownloadCompleted(it) }

            downloadFailedLiveData.observe(viewLifecycleOwner) { onDownloadFailed(it) }

            // download dialog listener
            dialogEventLiveData.observe(viewLifecycleOwner) {
                // Each dialog event opens the download dialog through
                // onVideoDownloadParamsReceived.
                onVideoDownloadParamsReceived(it)
            }
        }
    }

    private fun initViewModels() {
        // Keyed to the activity's ViewModelStore, so the factory and the new CourseSearchRepo are
        // used only when the activity has no instance yet. Later fragments receive the existing
        // instance.
        courseSearchViewModel =
            ViewModelProvider(
                this.requireActivity(),
                CourseSearchViewModelFactory(
                    AppHolder.getInstance(),
                    CourseSearchRepo(resources)
                )
            ).get(CourseSearchViewModel::class.java)

        // Keyed to this fragment, so each search section keeps its own click state and module
        // bundle.
        purchasedModuleListViewModel =
            ViewModelProvider(
                this,
                ModuleListViewModelFactory(AppHolder.getInstance(), resources)
            )
                .get(PurchasedModuleListViewModel::class.java)

        // No factory is given, so the default one builds it the first time and the activity's
        // store shares it after that.
        searchAnalyticsSharedViewModel =
            ViewModelProviders.of(this.requireActivity())
                .get(SearchAnalyticsViewModel::class.java)
    }

    private fun handleRequestResult(requestResult: RequestResult<Any>) {
        // The list is cleared for every result, including Loading and Error, but only a Success
        // with non-null data is submitted. For other results the adapter is not notified.
        moduleItems.clear()

        when (requestResult) {
            is RequestResult.Success -> {
                // Success data must be a ModuleListViewType, or the cast throws
                // ClassCastException. Example: a Success whose moduleList holds 3 items leaves
                // moduleItems with exactly those 3 after the clear.
                requestResult.data?.also { viewTypeData ->
                    (viewTypeData as ModuleListViewType).moduleList.also {
                        moduleItems.addAll(it)
                    }
                    // Submission sits inside the null check, so a Success with null data empties
                    // moduleItems without refreshing the adapter.
                    submitModuleList(moduleItems)
                }
            }
            is RequestResult.Loading, is RequestResult.Error -> Unit
        }
    }

    private fun submitModuleList(moduleList: Any) {
        // The cast holds because moduleItems is created as an ArrayList.
        adapter.submitList(moduleList as ArrayList<Any>)
        // The same list instance is resubmitted every time, so a full notify makes the adapter
        // redraw all rows whatever submitList does with it.
        adapter.notifyDataSetChanged()
    }

    // video download callbacks
    private fun onModuleDownloadStateUpdated(it: Any?) {
        // The emitted value is ignored; any emission triggers a recompute of download state in the
        // search view model.
        courseSearchViewModel.updateModuleDownloadState()
    }

    private fun onModuleDownloadInitiated(it: ModuleItemViewType?) {
        // The course name here comes from the shared purchasedCourseLiveData bundle, while the
        // other download handlers use the item's own courseName. The label embeds the item's type,
        // and a null item puts "null" in the text.
        Analytics.trackEvent(
            SpecificCourseInternalEvent(
                "Specific Course Internal",
                purchasedModuleListViewModel.purchasedCourseLiveData.courseName,
                "Module Download Initiated - ${it?.type}",
                it?.purchasedCourseModuleBundle?.moduleId,
                it?.purchasedCourseModuleBundle?.moduleName
            ),
            context
        )
        // The download event is posted only when the item, its bundle, moduleId and moduleName are
        // all non-null. Otherwise only the internal event above is tracked.
        it?.purchasedCourseModuleBundle?.moduleId?.let { it1 ->
            it.purchasedCourseModuleBundle?.moduleName?.let { it2 ->
                postVideoDownloadEvent(
                    it1,
                    it2,
                    it.target
                )
            }
        }
    }

    private fun onModuleDownloadPaused(it: ModuleItemViewType?) {
        // Fed by pendingItemLiveData. Every field is read null-safely, so a null item still sends
        // an event whose fields are null.
        Analytics.trackEvent(
            SpecificCourseInternalEvent(
                "Specific Course Internal",
                it?.courseName,
                "Module Download Paused - ${it?.type}",
                it?.purchasedCourseModuleBundle?.moduleId,
                it?.purchasedCourseModuleBundle?.moduleName
            ),
            context
        )
    }

    private fun onModuleDownloadStopped(it: ModuleItemViewType?) {
        // Fed by downloadingItemLiveData, and the event it sends is labelled as stopped.
        Analytics.trackEvent(
            SpecificCourseInternalEvent(
                "Specific Course Internal",
                it?.courseName,
                "Module Download Stopped - ${it?.type}",
                it?.purchasedCourseModuleBundle?.moduleId,
                it?.purchasedCourseModuleBundle?.moduleName
            ),
            context
        )
    }

    private fun onDownloadCompleted(it: ModuleItemViewType?) {
        // Fed by downloadCompleteLiveData and built the same way as the paused and stopped events.
        Analytics.trackEvent(
            SpecificCourseInternalEvent(
                "Specific Course Internal",
                it?.courseName,
                "Download Complete - ${it?.type}",
                it?.purchasedCourseModuleBundle?.moduleId,
                it?.purchasedCourseModuleBundle?.moduleName
            ),
            context
        )
    }

    private fun onDownloadFailed(it: ModuleItemViewType?) {
        // Fed by downloadFailedLiveData. The label is sent exactly as written, including its
        // spacing, so anything matching on labels must use this text.
        Analytics.trackEvent(
            SpecificCourseInternalEvent(
                "Specific Course Internal",
                it?.courseName,
                "Download Failed  - ${it?.type}",
                it?.purchasedCourseModuleBundle?.moduleId,
                it?.purchasedCourseModuleBundle?.moduleName
            ),
            context
        )
    }

    private fun onVideoDownloadParamsReceived(it: Event2<Any?>) {
        (it.content as VideoDownloadDialogParams?)?.apply {
            onVideoDownloadDialogParamsDataReceived(this)
        }
    }

    private fun onModuleClicked(view: Any?) {
        // The tag is compared by equality with the keys in LessonActionKeys, and at most one
        // branch runs. A tag that matches none still reaches the analytics at the end.
        if (view == LessonActionKeys.keys.videoOne) {
            // Only this video branch passes every argument by position, including the trailing
            // false. The other three video keys pass the same leading values, name only the
            // language and leave the rest at their defaults.
            CourseVideoActivity.start(
                requireContext(),
                purchasedModuleListViewModel.purchasedCourseLiveData.courseId ?: "",
                purchasedModuleListViewModel.purchasedCourseLiveData.moduleId ?: "",
                false,
                null,
                purchasedModuleListViewModel.purchasedCourseLiveData.courseName,
                purchasedModuleListViewModel.purchasedCourseLiveData.sectionId,
                purchasedModuleListViewModel.purchasedCourseLiveData.moduleName,
                purchasedModuleListViewModel.purchasedCourseLiveData.sectionName,
                false,
                courseSearchViewModel.getCourseContentLanguage()
            )
        } else if (view == LessonActionKeys.keys.videoTwo) {
            CourseVideoActivity.start(
                requireContext(),
                purchasedModuleListViewModel.purchasedCourseLiveData.courseId ?: "",
                purchasedModuleListViewModel.purchasedCourseLiveData.moduleId ?: "",
                false,
                null,
                purchasedModuleListViewModel.purchasedCourseLiveData.courseName,
                purchasedModuleListViewModel.purchasedCourseLiveData.sectionId,
                purchasedModuleListViewModel.purchasedCourseLiveData.moduleName,
                purchasedModuleListViewModel.purchasedCourseLiveData.sectionName,
                courseContentLanguage = courseSearchViewModel.getCourseContentLanguage()
            )
        } else if (view == LessonActionKeys.keys.videoThree) {
            CourseVideoActivity.start(
                requireContext(),
                purchasedModuleListViewModel.purchasedCourseLiveData.courseId ?: "",
                purchasedModuleListViewModel.purchasedCourseLiveData.moduleId ?: "",
                false,
                null,
                purchasedModuleListViewModel.purchasedCourseLiveData.courseName,
                purchasedModuleListViewModel.purchasedCourseLiveData.sectionId,
                purchasedModuleListViewModel.purchasedCourseLiveData.moduleName,
                purchasedModuleListViewModel.purchasedCourseLiveData.sectionName,
                courseContentLanguage = courseSearchViewModel.getCourseContentLanguage()
            )
        } else if (view == LessonActionKeys.keys.videoFour) {
            CourseVideoActivity.start(
                requireContext(),
                purchasedModuleListViewModel.purchasedCourseLiveData.courseId ?: "",
                purchasedModuleListViewModel.purchasedCourseLiveData.moduleId ?: "",
                false,
                null,
                purchasedModuleListViewModel.purchasedCourseLiveData.courseName,
                purchasedModuleListViewModel.purchasedCourseLiveData.sectionId,
                purchasedModuleListViewModel.purchasedCourseLiveData.moduleName,
                purchasedModuleListViewModel.purchasedCourseLiveData.sectionName,
                courseContentLanguage = courseSearchViewModel.getCourseContentLanguage()
            )
        } else if (view == LessonActionKeys.keys.notes) {
            // Active modules open the notes screen directly and need non-null moduleId, moduleName
            // and courseName because of the !! reads. Inactive modules go to the module state
            // screen with type Notes.
            if (purchasedModuleListViewModel.purchasedCourseLiveData.isActive) {
                IxbeVexNotesActivity.start(
                    requireContext(),
                    purchasedModuleListViewModel.purchasedCourseLiveData.moduleId!!,
                    purchasedModuleListViewModel.purchasedCourseLiveData.moduleName!!,
                    purchasedModuleListViewModel.purchasedCourseLiveData.courseName!!,
                    true, true, null,
                    purchasedModuleListViewModel.purchasedCourseLiveData.sectionId,
                    false,
                    purchasedModuleListViewModel.purchasedCourseLiveData.courseId
                        ?: "",
                    purchasedModuleListViewModel.purchasedCourseLiveData.sectionName,
                    null
                )
            } else {
                ModuleStateHandlingActivity.start(
                    activity = requireContext(),
                    moduleType = "Notes",
                    moduleId = purchasedModuleListViewModel.purchasedCourseLiveData.moduleId ?: "",
                    courseId = purchasedModuleListViewModel.purchasedCourseLiveData.courseId ?: "",
                    null,
                    sectionName = purchasedModuleListViewModel.purchasedCourseLiveData.sectionName,
                    sectionId = purchasedModuleListViewModel.purchasedCourseLiveData.sectionId,
                    courseName = purchasedModuleListViewModel.purchasedCourseLiveData.courseName
                )
            }
        } else if (view == LessonActionKeys.keys.testOne) {
            // Missing ids become empty strings here. testTwo below instead throws
            // NullPointerException on a null id.
            ModuleStateHandlingActivity.start(
                activity = requireContext(),
                moduleType = "Test",
                moduleId = purchasedModuleListViewModel.purchasedCourseLiveData.moduleId ?: "",
                courseId = purchasedModuleListViewModel.purchasedCourseLiveData.courseId ?: "",
                null,
                sectionName = purchasedModuleListViewModel.purchasedCourseLiveData.sectionName,
                sectionId = purchasedModuleListViewModel.purchasedCourseLiveData.sectionId,
                courseName = purchasedModuleListViewModel.purchasedCourseLiveData.courseName
            )
        } else if (view == LessonActionKeys.keys.testQuestions) {
            // Opens the question list directly. moduleId and courseId must be non-null because of
            // the !! reads.
            val intent = Intent(getContext(), TestQuestionsActivity::class.java)
            intent.putExtra("test_id", purchasedModuleListViewModel.purchasedCourseLiveData.moduleId!!)
            intent.putExtra("test_activity_exam", purchasedModuleListViewModel.purchasedCourseLiveData.courseId!!)
            intent.putExtra("from", "Live Courses Notes")
            intent.putExtra("course_name", purchasedModuleListViewModel.purchasedCourseLiveData.courseName)
            intent.putExtra("course_id", purchasedModuleListViewModel.purchasedCourseLiveData.courseId!!)
            intent.putExtra("should_show_next_activity", true)
            intent.putExtra("section_id", purchasedModuleListViewModel.purchasedCourseLiveData.sectionId)
            intent.putExtra("section_name", purchasedModuleListViewModel.purchasedCourseLiveData.sectionName)
            intent.putExtra("instance_from", "")
            getContext()?.startActivity(intent)
        } else if (view == LessonActionKeys.keys.quizOne) {
            // Quiz uses secondCourseId as the course id. Here it is passed as it is, while quizTwo
            // requires it to be non-null.
            ModuleStateHandlingActivity.start(
                activity = requireContext(),
                moduleType = "Quiz",
                moduleId = purchasedModuleListViewModel.purchasedCourseLiveData.moduleId!!,
                courseId = purchasedModuleListViewModel.purchasedCourseLiveData.secondCourseId,
                null,
                sectionName = purchasedModuleListViewModel.purchasedCourseLiveData.sectionName,
                sectionId = purchasedModuleListViewModel.purchasedCourseLiveData.sectionId,
                courseName = purchasedModuleListViewModel.purchasedCourseLiveData.courseName
            )
        } else if (view == LessonActionKeys.keys.quizAnalysis) {
            // Missing ids default to empty strings. secondCourseId goes in as tempCourseId next to
            // courseId, which goes in as parent_id.
            val intent = Intent(getContext(), TestAttemptActivity::class.java)
            intent.putExtra("test_id", purchasedModuleListViewModel.purchasedCourseLiveData.moduleId ?: "")
            intent.putExtra("is_quiz", true)
            intent.putExtra("parent_type", "class")
            intent.putExtra("parent_id", purchasedModuleListViewModel.purchasedCourseLiveData.courseId ?: "")
            intent.putExtra("from", "Quiz Analysis")
            intent.putExtra("is_from_premium_course", false)
            intent.putExtra("is_demo", false)
            intent.putExtra(
                "tempCourseId",
                purchasedModuleListViewModel.purchasedCourseLiveData.secondCourseId
            )
            getContext()?.startActivity(intent)
        } else if (view == LessonActionKeys.keys.testTwo) {
            // Both ids are read with !!, so a null moduleId or courseId throws before any screen
            // opens.
            ModuleStateHandlingActivity.start(
                activity = requireContext(),
                moduleType = "Test",
                moduleId = purchasedModuleListViewModel.purchasedCourseLiveData.moduleId!!,
                courseId = purchasedModuleListViewModel.purchasedCourseLiveData.courseId!!,
                null,
                sectionName = purchasedModuleListViewModel.purchasedCourseLiveData.sectionName,
                sectionId = purchasedModuleListViewModel.purchasedCourseLiveData.sectionId,
                courseName = purchasedModuleListViewModel.purchasedCourseLiveData.courseName
            )
        } else if (view == LessonActionKeys.keys.quizTwo) {
            ModuleStateHandlingActivity.start(
                activity = requireContext(),
                moduleType = "Quiz",
                moduleId = purchasedModuleListViewModel.purchasedCourseLiveData.moduleId!!,
                courseId = purchasedModuleListViewModel.purchasedCourseLiveData.secondCourseId!!,
                null,
                sectionName = purchasedModuleListViewModel.purchasedCourseLiveData.sectionName,
                sectionId = purchasedModuleListViewModel.purchasedCourseLiveData.sectionId,
                courseName = purchasedModuleListViewModel.purchasedCourseLiveData.courseName
            )
        } else if (view == LessonActionKeys.keys.practiceOne) {
            // moduleId and courseId must both be non-null here, as in testTwo.
            ModuleStateHandlingActivity.start(
                activity = requireContext(),
                moduleType = "Practice",
                moduleId = purchasedModuleListViewModel.purchasedCourseLiveData.moduleId!!,
                courseId = purchasedModuleListViewModel.purchasedCourseLiveData.courseId!!,
                null,
                sectionName = purchasedModuleListViewModel.purchasedCourseLiveData.sectionName,
                sectionId = purchasedModuleListViewModel.purchasedCourseLiveData.sectionId,
                courseName = purchasedModuleListViewModel.purchasedCourseLiveData.courseName
            )
        } else if (view == LessonActionKeys.keys.practiceTwo) {
            // Passes the shared bundle itself, so onCytaNoModuleClicked reads its ids and section
            // details from the same object.
            onCytaNoModuleClicked(purchasedModuleListViewModel.purchasedCourseLiveData)
        } else if (view == LessonActionKeys.keys.coursePass) {
            // Sets the flag on the moduleListViewModel supplied at construction. This fragment
            // does not observe it, so showing the dialog falls to whatever observes that view
            // model.
            moduleListViewModel.showCoursePassDialog.value = true
        } else if (view == LessonActionKeys.keys.lessonsExplore) {
            // Passes the possibly null courseId and moduleId as they are, with the language from
            // the search view model.
            LessonsExploreActivity.start(
                context = requireContext(),
                courseId = purchasedModuleListViewModel.purchasedCourseLiveData.courseId,
                moduleId = purchasedModuleListViewModel.purchasedCourseLiveData.moduleId,
                courseContentLanguage = courseSearchViewModel.getCourseContentLanguage()
            )
        }

        // The builder runs after every click, whichever branch ran, using the bundle's current
        // values. Null moduleId, moduleName or moduleType become empty strings.
        val lessonViewEventBuilder = LessonViewEventBuilder()
        lessonViewEventBuilder.setSearchId(purchasedModuleListViewModel.purchasedCourseLiveData.searchId)
        lessonViewEventBuilder.moduleId =
            purchasedModuleListViewModel.purchasedCourseLiveData.moduleId ?: ""
        lessonViewEventBuilder.moduleName =
            purchasedModuleListViewModel.purchasedCourseLiveData.moduleName ?: ""
        lessonViewEventBuilder.moduleType =
            purchasedModuleListViewModel.purchasedCourseLiveData.moduleType ?: ""
        lessonViewEventBuilder.itemPosition =
            purchasedModuleListViewModel.purchasedCourseLiveData.itemPosition

        // The same builder is sent twice: as a SearchEvent on the default EventBus, and to the
        // activity-scoped analytics view model together with its built result.
        EventBus.getDefault().post(SearchEvent(lessonViewEventBuilder))
        searchAnalyticsSharedViewModel.trackSearch(
            SearchAnalyticsEvent(
                lessonViewEventBuilder,
                lessonViewEventBuilder.build()
            )
        )
    }

    private fun onCytaNoModuleClicked(
        purchasedCourseModuleBundle: PurchasedCourseModuleBundle
    ) {

        val moduleId = purchasedCourseModuleBundle.moduleId
        val courseId = purchasedCourseModuleBundle.courseId

        // Without both ids, nothing opens, not even the state screen.
        if (moduleId == null || courseId == null) {
            return
        }

        // isActive and the ids come from the parameter, while section and course names come from
        // purchasedCourseLiveData. When called from onModuleClicked, these are the same object.
        if (purchasedCourseModuleBundle.isActive) {
            // courseId is also used as the discussion description id, and the bundle is flagged as
            // non-premium.
            val cytaNoNewBundle = CytaNoNewBundle(
                courseId = courseId,
                moduleId = moduleId,
                sectionId = purchasedModuleListViewModel.purchasedCourseLiveData.sectionId,
                sectionName = purchasedModuleListViewModel.purchasedCourseLiveData.sectionName,
                courseName = purchasedModuleListViewModel.purchasedCourseLiveData.courseName,
                isIxbeVex = true,
                discussionDescriptionId = courseId,
                isPremium = false,
                parentCourseId = "",
            )
            CytaNoActivity.start(requireContext(), cytaNoNewBundle)
        } else {
            // Inactive practice modules go to the state screen with an empty string as the unnamed
            // fifth argument, where the other callers pass null.
            ModuleStateHandlingActivity.start(
                activity = requireContext(),
                moduleType = "Practice",
                moduleId = moduleId,
                courseId = courseId,
                "",
                sectionName = purchasedModuleListViewModel.purchasedCourseLiveData.sectionName,
                sectionId = purchasedModuleListViewModel.purchasedCourseLiveData.sectionId,
                courseName = purchasedModuleListViewModel.purchasedCourseLiveData.courseName
            )
        }
    }

    private fun onVideoDownloadDialogParamsDataReceived(params: VideoDownloadDialogParams?) {
        params?.let {
            // The dialog is attached to this fragment's child fragment manager, which ties it to
            // this fragment.
            childFragmentManager?.let { fragmentManager ->
                val downloadTracker = DownloadModule
                    .getInstance(requireContext())
                    .downloadTracker

                // The tracker comes from the DownloadModule instance for this context, and every
                // dialog input is taken from params.
                downloadTracker.showDownloadDialog(
                    it.moduleId,
                    it.duration,
                    it.manifestUrl,
                    fragmentManager,
                    it.moduleItemViewType,
                    it.downloadList
                )
            }
        }
    }
    private fun postVideoDownloadEvent(moduleId: String, moduleName: String, streamUrl: String?) {
        val vdEventAttributes = VideoDownloadedEventAttributes()
        // productId and productName both come from searchBundle.courseId, and both stay at their
        // defaults when the bundle or its courseId is null.
        searchBundle?.courseId?.let {
            vdEventAttributes.productId = it
        }

        vdEventAttributes.type = "Paid"
        vdEventAttributes.entityId = moduleId

        searchBundle?.courseId?.let {
            vdEventAttributes.productName = it
        }

        // Example: moduleName "Algebra" gives the screen "Specific Select Course Internal -
        // Algebra", while clickText and entityName get the bare name.
        vdEventAttributes.screen = "Specific Select Course Internal - $moduleName"

        vdEventAttributes.productType = "SelectCourse"

        // streamUrl is the item's target passed from onModuleDownloadInitiated and may be null.
        vdEventAttributes.target = streamUrl

        vdEventAttributes.clickText = moduleName

        vdEventAttributes.entityName = moduleName

        Analytics.trackEvent(VideoDownloadedEvent(vdEventAttributes), context)
    }
}
