/*
 * Shows the downloadable modules of one purchased course, identified by the "course_id" argument,
 * and opens the matching video, notes, test, analysis, promotion or quiz screen when a list item
 * is tapped. Three view models work together. A fragment-scoped course view model loads the
 * modules and emits click tags. A fragment-scoped video download view model reports download
 * events and dialog requests. An activity-scoped purchased course view model carries expiry state
 * and the schedule signal shared with the host activity. Android runs onViewCreated (which calls
 * init) before onResume, so the lateinit view models exist before fetchModules uses them.
 */
package app.courses.download

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.course.module.VideoDownloadViewModel
import app.download.DownloadModule
import app.download.LessonActionKeys
import expiry.CourseExpiredDialog
import app.course.navigation.PurchasedCourseViewModel
import app.courses.download.PurchasedCourseViewModel as CourseDownloadViewModel
import app.utils.ViewUtils
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.DownloadEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.modulelist.ModuleListAdapter
import com.dornerio.tbapp.android.modulelist.PurchasedModuleListItemDecorator
import com.dornerio.tbapp.android.purchasedCourse.download.tab.PurchasedCourseDownloadActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams
import com.dornerio.tbapp.models.viewType.ModuleListViewType
import com.dornerio.tbapp.models.viewType.VideoDownloadDialogParams
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity
import com.dornerio.tbapp.ui.R
import retrofit2.HttpException
import unnamed.AppHolder
import viewmodel.factory.ApplicationViewModelFactory
import java.util.Date

/**
 * Build it through newInstance so the course id sits in the arguments, because getCourseId reads
 * it again on every fetch.
 */
class PurchasedCourseDownloadFragment : BaseFragment() {
    /**
     * Scoped to this fragment. It supplies the load results, the click tags and
     * purchasedCourseLiveData, whose ids onModuleClicked reads when it chooses a screen to open.
     */
    private lateinit var viewModel: CourseDownloadViewModel
    private lateinit var videoDownloadViewModel: VideoDownloadViewModel
    /**
     * Obtained from the activity's ViewModelProvider, so the host activity and sibling fragments
     * share this same instance and its expiry and schedule signals.
     */
    private lateinit var purchasedCourseViewModel: PurchasedCourseViewModel
    /**
     * Null until the first non-empty module list arrives; after that the same adapter only
     * receives new lists.
     */
    private  var adapter: ModuleListAdapter? = null
    private val languages = mutableListOf<String>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view is inflated without attaching it to the container, and the result of super is
        // discarded, so download_list_fragment alone defines the layout.
        return inflater.inflate(com.dornerio.tbapp.R.layout.download_list_fragment, container, false)
    }

    /**
     * Reloads the modules every time the fragment resumes, so download states are fresh after
     * coming back from another screen. It refreshes the purchased course only when the host is
     * PurchasedCourseDownloadActivity, which can make the expiry observer fire.
     */
    override fun onResume() {
        super.onResume()
        fetchModules()

        if(activity is PurchasedCourseDownloadActivity) {
            getCourseId()?.let {
                purchasedCourseViewModel.fetchPurchasedCourse(it)
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun fetchModules()
    {
        viewModel.fetchModules(getCourseId())
    }

    /**
     * The order matters: the view models must exist before the observers attach to them, and the
     * RecyclerView needs its layout manager before the first result can fill it.
     */
    private fun init() {
        initViewModel()
        initViewModelObservers()
        initRV()
        initNetworkContainer()
    }

    private fun initViewModelObservers() {
        // Observers bound to viewLifecycleOwner detach when the view is destroyed, so a recreated
        // view registers fresh observers without doubling them.
        viewModel.resultLiveData.observe(viewLifecycleOwner) { result ->
            dispatchResult(result)
        }

        viewModel.clickTag.observe(viewLifecycleOwner) { clickTag ->
            onModuleClicked(clickTag)
        }

        // Any download-state change signalled here triggers a reload of the whole module list, not
        // an update of a single row.
        videoDownloadViewModel.refreshTrigger.observe(viewLifecycleOwner) {
            fetchModules()
        }

        // Each download callback below sends one analytics event with its own action label. The
        // item type is appended to the label; a null item makes Kotlin's string concatenation
        // append the text "null", and the module fields become null.
        videoDownloadViewModel.pendingItemLiveData.observe(viewLifecycleOwner) {
            val eventAttributes = DownloadEvent(
                "Specific Course Internal",
                it?.courseName,
                "Module Download Paused - " + it?.type,
                it?.purchasedCourseModuleBundle?.moduleId,
                it?.purchasedCourseModuleBundle?.moduleName
            )
            Analytics.trackEvent(eventAttributes, context)
        }

        // Same event shape as the paused case, labelled as a stopped download.
        videoDownloadViewModel.downloadingItemLiveData.observe(viewLifecycleOwner) {
            val eventAttributes = DownloadEvent(
                "Specific Course Internal",
                it?.courseName,
                "Module Download Stopped - " + it?.type,
                it?.purchasedCourseModuleBundle?.moduleId,
                it?.purchasedCourseModuleBundle?.moduleName
            )
            Analytics.trackEvent(eventAttributes, context)
        }

        // Same event shape, labelled as a completed download.
        videoDownloadViewModel.itemEventA.observe(viewLifecycleOwner) {
            val eventAttributes = DownloadEvent(
                "Specific Course Internal",
                it?.courseName,
                "Download Complete - " + it?.type,
                it?.purchasedCourseModuleBundle?.moduleId,
                it?.purchasedCourseModuleBundle?.moduleName
            )
            Analytics.trackEvent(eventAttributes, context)
        }
        // Same event shape, labelled as a failed download. The label contains two spaces before
        // the dash.
        videoDownloadViewModel.itemEventB.observe(viewLifecycleOwner) {
            val eventAttributes = DownloadEvent(
                "Specific Course Internal",
                it?.courseName,
                "Download Failed  - " + it?.type,
                it?.purchasedCourseModuleBundle?.moduleId,
                it?.purchasedCourseModuleBundle?.moduleName
            )
            Analytics.trackEvent(eventAttributes, context)
        }

        // A download dialog request from the download view model is handed on to the download
        // tracker.
        videoDownloadViewModel.dialogParamsLiveData.observe(viewLifecycleOwner) { params ->
            onVideoDownloadDialogParamsDataReceived(params)
        }


        // This observer uses the activity as its lifecycle owner, so it can outlive this
        // fragment's view. That is why the callback first checks that the fragment is still
        // attached and silently drops any exception raised while showing the dialog.
        activity?.let { activity ->
            purchasedCourseViewModel.purchaseExpiredLiveData.observe(activity) { isExpired ->
                try {
                    if (this.activity == null || !isAdded) return@observe

                    if (isExpired) {
                        this.activity?.supportFragmentManager?.let {
                            CourseExpiredDialog.newInstance().showDialog(it)
                        }
                    }
                } catch (ignored: Exception) {}
            }
        }
    }


    /**
     * Maps a click tag to a destination screen; a tag that matches no branch does nothing. The
     * four video keys share one three-way choice: a course lesson (isFromLessons and not
     * isFromNonCourse) opens startLesson, a lesson under a non-course parent opens
     * startParentLesson with the parent id and type, and any other case opens the whole module
     * through startCourseVideo. The non-null assertions require every id the chosen branch uses to
     * be set before the tag is emitted.
     */
    private fun onModuleClicked(clickTag: Any?) {
        when(clickTag)
        {
            // Lesson-level video key; it follows the shared three-way choice.
            LessonActionKeys.keys.lessonVideoKey -> {
                 if(viewModel.purchasedCourseLiveData.isFromLessons && !viewModel.purchasedCourseLiveData.isFromNonCourse)
                {
                    CourseVideoActivity.startLesson(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.lessonId!!,
                        viewModel.purchasedCourseLiveData.courseName
                    )
                }
                else if(viewModel.purchasedCourseLiveData.isFromLessons &&
                    viewModel.purchasedCourseLiveData.isFromNonCourse)
                {
                    CourseVideoActivity.startParentLesson(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.parentId!!,
                        viewModel.purchasedCourseLiveData.parentType,
                        viewModel.purchasedCourseLiveData.lessonId!!,
                        viewModel.purchasedCourseLiveData.courseName
                    )

                }
                else {
                    // Plays the module as a whole. The flag is false, three optional arguments are
                    // null, and the course name is passed in two positions.
                    CourseVideoActivity.startCourseVideo(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        false,
                        null,
                        viewModel.purchasedCourseLiveData.courseName,
                        null,
                        viewModel.purchasedCourseLiveData.courseName,
                        null
                    )
                }
            }
            // Module video key; it uses the same branching and arguments as the lesson key.
            LessonActionKeys.keys.moduleVideoKey->{
                if(viewModel.purchasedCourseLiveData.isFromLessons && !viewModel.purchasedCourseLiveData.isFromNonCourse)
                {
                    CourseVideoActivity.startLesson(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.lessonId!!,
                        viewModel.purchasedCourseLiveData.courseName
                    )
                }else if(viewModel.purchasedCourseLiveData.isFromLessons &&
                    viewModel.purchasedCourseLiveData.isFromNonCourse)
                {
                    CourseVideoActivity.startParentLesson(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.parentId!!,
                        viewModel.purchasedCourseLiveData.parentType,
                        viewModel.purchasedCourseLiveData.lessonId!!,
                        viewModel.purchasedCourseLiveData.courseName
                    )

                }else {
                    CourseVideoActivity.startCourseVideo(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        false,
                        null,
                        viewModel.purchasedCourseLiveData.courseName,
                        null,
                        viewModel.purchasedCourseLiveData.courseName,
                        null
                    )
                }
            }
            // Course video key; same branching and arguments as above.
            LessonActionKeys.keys.courseVideoKey->{
                if(viewModel.purchasedCourseLiveData.isFromLessons && !viewModel.purchasedCourseLiveData.isFromNonCourse)
                {
                    CourseVideoActivity.startLesson(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.lessonId!!,
                        viewModel.purchasedCourseLiveData.courseName,
                    )
                }else if(viewModel.purchasedCourseLiveData.isFromLessons &&
                    viewModel.purchasedCourseLiveData.isFromNonCourse)
                {
                    CourseVideoActivity.startParentLesson(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.parentId!!,
                        viewModel.purchasedCourseLiveData.parentType,
                        viewModel.purchasedCourseLiveData.lessonId!!,
                        viewModel.purchasedCourseLiveData.courseName
                    )

                }else {
                    CourseVideoActivity.startCourseVideo(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        false,
                        null,
                        viewModel.purchasedCourseLiveData.courseName,
                        null,
                        viewModel.purchasedCourseLiveData.courseName,
                        null
                    )
                }
            }
            // Package video key; same branching and arguments as above.
            LessonActionKeys.keys.packageVideoKey->{
                if(viewModel.purchasedCourseLiveData.isFromLessons && !viewModel.purchasedCourseLiveData.isFromNonCourse)
                {
                    CourseVideoActivity.startLesson(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.lessonId!!,
                        viewModel.purchasedCourseLiveData.courseName,
                    )
                }else if(viewModel.purchasedCourseLiveData.isFromLessons &&
                    viewModel.purchasedCourseLiveData.isFromNonCourse)
                {
                    CourseVideoActivity.startParentLesson(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        viewModel.purchasedCourseLiveData.parentId!!,
                        viewModel.purchasedCourseLiveData.parentType,
                        viewModel.purchasedCourseLiveData.lessonId!!,
                        viewModel.purchasedCourseLiveData.courseName
                    )

                }
                else {
                    CourseVideoActivity.startCourseVideo(
                        requireContext(),
                        viewModel.purchasedCourseLiveData.courseId!!,
                        viewModel.purchasedCourseLiveData.moduleId!!,
                        false,
                        null,
                        viewModel.purchasedCourseLiveData.courseName,
                        null,
                        viewModel.purchasedCourseLiveData.courseName,
                        null
                    )
                }
            }
            LessonActionKeys.keys.notesKey->{
                // Opens notes with the module id and course id; the two middle arguments are
                // passed as empty strings.
                IxbeVexNotesActivity.start(requireContext(), viewModel.purchasedCourseLiveData.moduleId!!,"","",viewModel.purchasedCourseLiveData.courseId!!)
            }
            LessonActionKeys.keys.analysisKey->{

                // Opens the analysis screen keyed only by the module id.
                TestAnalysis2Activity.start(requireContext(),
                    viewModel.purchasedCourseLiveData.moduleId!!)

            }

            // The module id is sent as the test id, and the course id travels under the
            // "test_activity_exam" extra.
            LessonActionKeys.keys.testKey->{
                val intent = Intent(context, TestQuestionsActivity::class.java)
                intent.putExtra("test_id", viewModel.purchasedCourseLiveData.moduleId!!)
                intent.putExtra("test_activity_exam", viewModel.purchasedCourseLiveData.courseId!!)
                intent.putExtra("from", "Live Courses Notes")
                // The activity starts only while the fragment has a context; otherwise the tap is
                // dropped.
                context?.let {
                    context!!.startActivity(intent)
                }
            }

            // The parameters are built only when the module name, course id and module id are all
            // non-null. If any of them is missing, testPromoStartParams stays null and no screen
            // opens. The creation time is stamped with the current Date, along with -1, true and
            // the "QUIZ" type.
            LessonActionKeys.keys.promotionKey,->
            {
                var testPromoStartParams: TestPromoStartParams? = null
                viewModel.purchasedCourseLiveData.moduleName?.let { moduleName ->
                    viewModel.purchasedCourseLiveData.courseId?.let { courseId ->
                        viewModel.purchasedCourseLiveData.moduleId?.let { moduleid ->
                            testPromoStartParams = TestPromoStartParams(
                                moduleid,
                                -1,
                                true,
                                Date(),
                                "QUIZ",
                                courseId,
                                moduleName
                            )
                        }
                    }
                }
                testPromoStartParams?.let { testPromotionParams ->
                    TestPromotionActivity.start(requireContext(), testPromotionParams)
                }
            }

            // Opens the quiz attempt screen. Unlike the test branch, the ids are put without
            // non-null assertions, so a null id becomes a null extra instead of a crash here.
            LessonActionKeys.keys.quizKey->{
                languages.add("English")
                languages.add("Hindi")
                val intent = Intent(context, TestAttemptActivity::class.java)
                intent.putExtra("test_id", viewModel.purchasedCourseLiveData.moduleId)
                intent.putExtra("is_quiz", true)
                intent.putExtra("course_id", viewModel.purchasedCourseLiveData.courseId)
                intent.putExtra("from", "Quiz Analysis")
                context?.let {
                    context!!.startActivity(intent)
                }
            }
        }

    }

    /**
     * Each request state drives one panel change: loading shows the progress view, success fills
     * or empties the list, and error picks a network or server panel.
     */
    private fun dispatchResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Error -> handleError(result)
            is RequestResult.Success -> handleSuccess(result)
            is RequestResult.Loading -> dispatchLoading()
        }
    }

    private fun dispatchLoading() {
          showLoading()
    }

    /**
     * Casts the payload to ModuleListViewType, so any other payload type throws a
     * ClassCastException. A null or empty module list shows the empty state; otherwise the list is
     * bound and the loading views are hidden.
     */
    private fun handleSuccess(success: RequestResult.Success<*>) {
        val data = success.data as ModuleListViewType
        val moduleList = data.moduleList
        if(moduleList != null && moduleList.size != 0)
        {
            initAdapter(moduleList)
            hideLoading()
        }else{
            showEmptyState()
        }
    }

    // Caller's class, method and line number, taken from the stack trace
    private fun getFileLineNo(): String {
        // Index 1 of a freshly created Throwable's stack trace is the method that called this
        // function. For a call from postServerError that gives this fragment's class name and
        // "postServerError".
        val fullClassName = Throwable().stackTrace[1].className
        // Drops the package. For example, "app.courses.download.PurchasedCourseDownloadFragment"
        // becomes "PurchasedCourseDownloadFragment".
        val fName: String = fullClassName.substring(fullClassName.lastIndexOf(".") + 1)
        val mName: String = Throwable().stackTrace[1].methodName
        val line: Int = Throwable().stackTrace[1].lineNumber
        // Produces text of the form ClassName.methodName():lineNumber. The number is negative when
        // the runtime has no line information.
        return "$fName.$mName():$line"
    }
    /**
     * Returns an empty string when there are no arguments. When arguments exist, the stored value
     * is asserted non-null, so callers' ?.let blocks always run.
     */
    private fun getCourseId(): String = if (arguments != null) arguments?.getString("course_id")!! else ""


    /**
     * The panel is chosen by connectivity at the moment the error arrives, not by the kind of
     * throwable. An HTTP failure seen while offline is therefore shown as a network error and is
     * not reported.
     */
    private fun handleError(e: RequestResult.Error<*>) {
        val error = e.throwable

        if(NetworkUtils.isOnline(requireContext())) {
            onServerError(error)
        } else {
            onNetworkError(error)
        }
    }

    /**
     * Both error panels contain a retry view with the same id, so each one is looked up inside its
     * own container. Both retries simply reload the modules.
     */
    private fun initNetworkContainer() {
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.findViewById<TextView>(
            com.dornerio.tbapp.R.id.retry
        )?.setOnClickListener {
            retry()
        }

        view?.findViewById<View>(R.id.empty_state_error_container)?.findViewById<TextView>(
            com.dornerio.tbapp.R.id.retry
        )?.setOnClickListener {
            retry()
        }

        // Tapping the empty-state view sets onScheduleCtaClicked in the shared activity-scoped
        // view model, so the host can react to it.
        view?.findViewById<View>(com.dornerio.tbapp.R.id.purchased_course_downloads_empty)?.setOnClickListener {
        purchasedCourseViewModel.onScheduleCtaClicked.value = true
        }
    }

    private fun retry() {
        fetchModules()
    }

    private fun initRV() {

        view?.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.download_list_rv)?.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

    }

    /**
     * The first call creates the adapter, attaches it, turns off change animations so that item
     * updates on rows are not cross-faded, and adds the decorator. Doing this once keeps
     * decorations from stacking on later results. The payload must be an ArrayList at runtime, or
     * the cast throws.
     */
    private fun initAdapter(data: Any)
    {
        if(adapter == null)
        {
            // The course view model is passed in two adapter parameter positions, next to the
            // download view model.
            adapter = ModuleListAdapter(requireContext(),viewModel,videoDownloadViewModel,viewModel)
            view?.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.download_list_rv)?.adapter = adapter
            (view?.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.download_list_rv)?.itemAnimator as SimpleItemAnimator)
                .supportsChangeAnimations = false
            view?.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.download_list_rv)?.addItemDecoration(
                PurchasedModuleListItemDecorator()
            )
        }

         adapter!!.submitList(data as ArrayList<*>)

    }



    /**
     * The first two view models are created through factories that take the application holder,
     * and they live as long as this fragment. The third comes from the default provider of the
     * activity.
     */
    private fun initViewModel() {

        viewModel = ViewModelProvider(this, PurchasedCourseViewModelFactory(AppHolder.getInstance()))
            .get(CourseDownloadViewModel::class.java)

        videoDownloadViewModel =
            ViewModelProvider(this, ApplicationViewModelFactory(AppHolder.getInstance()))
                .get(VideoDownloadViewModel::class.java)

        purchasedCourseViewModel = ViewModelProvider(this.requireActivity())
            .get(PurchasedCourseViewModel::class.java)

    }
    /**
     * Shows the empty view together with loading_items, and hides the list, progress and both
     * error panels.
     */
    private fun showEmptyState() {
        this.view?.findViewById<View>(com.dornerio.tbapp.R.id.loading_items)?.visibility = View.VISIBLE
        this.view?.findViewById<View>(com.dornerio.tbapp.R.id.purchased_course_downloads_empty)?.visibility = View.VISIBLE
        this.view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        this.view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        this.view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
        this.view?.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.download_list_rv)?.visibility = View.GONE
        ViewUtils.animateView(this.view?.findViewById(R.id.empty_state_error_container))
    }

    /**
     * Shows progress and loading_items, and hides the list and both error panels while a load is
     * running.
     */
    private fun showLoading() {
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.R.id.loading_items)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.download_list_rv)?.visibility = View.GONE
    }

    /**
     * Reverses showLoading: only the list stays visible.
     */
    private fun hideLoading() {
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.R.id.loading_items)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.download_list_rv)?.visibility = View.VISIBLE
    }

    /**
     * Shows the no-network panel with its animation and a fixed network-not-found message.
     */
    private fun onNetworkError(error: Throwable) {
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.R.id.loading_items)?.visibility = View.VISIBLE
        ViewUtils.animateView(view?.findViewById<View>(R.id.empty_state_no_network_container))
        Common.showError(
            requireContext(),
            getString(com.dornerio.tbapp.resource_module.R.string.network_not_found)
        )
    }

    /**
     * Shows the server-error panel with the message produced by NetworkUtils.getErrorDetails, then
     * reports the failure to analytics.
     */
    private fun onServerError(e: Throwable) {
        view?.findViewById<View>(R.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.R.id.loading_items)?.visibility = View.VISIBLE
        ViewUtils.animateView(view?.findViewById<View>(R.id.empty_state_error_container))
        val errorMessage = NetworkUtils.getErrorDetails(requireContext(), e)
        Common.showError(
            requireContext(),
            errorMessage
        )
        postServerError(e)
    }

    /**
     * Fills an error event with the current screen name, the error details, the caller location
     * from getFileLineNo and the constant attributes. For an HttpException it also adds the status
     * code and request URL from the raw response. When there is no response, the code becomes -1
     * and the URL field gets the text "null", because toString on a null value returns "null".
     * Other errors keep the attribute defaults for code and api.
     */
    private fun postServerError(error: Throwable) {
        val attributes = ErrorStateEventAttributes()
        val scrName = Analytics.getCurrentScreenName()
        attributes.screen = scrName
        attributes.errorMsg = NetworkUtils.getErrorDetails(context, error)
        attributes.fileLineNo = getFileLineNo()
        attributes.setConstantAttributes(requireContext())
        if (error is HttpException) {
            val exception = error
            attributes.errorCode = exception.response()?.raw()?.code ?: -1
            attributes.api = exception.response()?.raw()?.request?.url?.toUrl().toString()
        }
        postErrorEvent(attributes, error)
    }


    companion object {
        /**
         * Stores the course id under "course_id", the same key getCourseId reads.
         */
        fun newInstance(courseId: String): PurchasedCourseDownloadFragment {
            val bundle = Bundle()
            bundle.putString("course_id", courseId)
            val f = PurchasedCourseDownloadFragment()
            f.arguments = bundle
            return f
        }

    }

    /**
     * The pager may call this before onViewCreated, so the isInitialized check keeps it from
     * touching the lateinit view model too early. When the fragment becomes visible, it refreshes
     * the purchased course for the expiry check.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser && ::purchasedCourseViewModel.isInitialized) {
            getCourseId()?.let {
                purchasedCourseViewModel.fetchPurchasedCourse(it)
            }
        }

        super.setUserVisibleHint(isVisibleToUser)
    }


    /**
     * Null params are ignored. The dialog is shown through childFragmentManager, so it belongs to
     * this fragment, and the tracker receives the module id, duration, manifest URL, item view
     * type and download list.
     */
    private fun onVideoDownloadDialogParamsDataReceived(params: VideoDownloadDialogParams?) {
        if (params != null) {
            childFragmentManager?.apply {
                (DownloadModule.get(requireContext())).downloadTracker.showDownloadDialog(params.moduleId, params.duration, params.manifestUrl, this, params.moduleItemViewType,params.downloadList)
            }
        }
    }

}
