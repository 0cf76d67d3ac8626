/*
 * Shows one notes module: it reads the launch arguments, requests the module's details in one of
 * three ways, and binds the HTML note into a WebView and the PDF or external-link attachments into
 * a RecyclerView. Observers registered in onViewCreated receive each RequestResult and switch
 * between loading, error, no-network and no-data states; on success the details are stored in
 * moduleDetails. That stored value then drives the next-activity bar, the expiry check, navigation
 * and the analytics events. Attachment taps download or open the resource and report a read, and
 * EventBus events from other screens post watch time, show feedback or remove a list item.
 */
package app.notes

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.payment.CustomScreenVisitAttributes
import app.AppDeepLinks
import unnamed.AppHolder
import app.course.CourseViewModel
import app.course.CourseViewModelFactory
import app.course.module.VideoDownloadViewModel
import app.velvira.VelviRaViewModel
import app.databinding.IxbeVexNotesBinding
import app.dates.DateComparator
import app.feedback.CommonFeedbackBottomSheet
import app.download.DateFormatter
import app.live.lesson.ClassProgressUtil
import app.zalvero.ZalveRoScheduleFragment
import study.notes.rating.DrariRoAdapter
import study.notes.rating.DrariRoRating
import app.utils.AnalyticsTracker
import app.utils.SessionStore
import app.utils.ToastUtils
import app.utils.ViewUtils
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.BasePaymentEvent
import com.dornerio.tbapp.analytics.analytics_events.CourseNotesReadEvent
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.NotesDownloadedEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectNotesReadEvent
import com.dornerio.tbapp.analytics.analytics_events.SelectPdfDownloadedEvent
import com.dornerio.tbapp.analytics.analytics_events.GalveVanNotesReadEvent
import com.dornerio.tbapp.analytics.analytics_events.GalveVanPdfDownloadedEvent
import com.dornerio.tbapp.analytics.analytics_events.ZaltetiaNotesReadEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.CourseNotesReadEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.CoursePdfDownloadedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.NotesDownloadedEventsAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectNotesReadEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectPdfDownloadedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.GalveVanNotesReadEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.GalveVanPdfDownloadedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.ZaltetiaNotesReadEventAttributes
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.quizStart.QuizStartActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.WebViewActivity
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackBottomSheetExtras
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackExtras
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.course.CourseModuleDetailsData
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.ReadNoteRequest
import com.dornerio.tbapp.models.course.SectionInfo
import com.dornerio.tbapp.models.course.access.CoursesResponseData
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.course.demo.NextActivityData
import com.dornerio.tbapp.models.galveVan.bundle.LessonBundle
import com.dornerio.tbapp.models.course.lesson.LessonStartNextActivityParams
import com.dornerio.tbapp.models.course.lesson.ModuleAlreadyAttemptedParams
import com.dornerio.tbapp.models.velviRa.VelviRaResponse
import com.dornerio.tbapp.models.events.EventBusPostPDFViewWatchDuration
import com.dornerio.tbapp.models.events.EventCloseActivityAfterSuccessfulFeedback
import com.dornerio.tbapp.models.events.PdfActivityClosedEvent
import com.dornerio.tbapp.models.ixbeVex.model.IxbeVexEntities
import com.dornerio.tbapp.models.ixbeVex.modulesList.ClassProgress
import com.dornerio.tbapp.models.stateHandling.course.response.AspectRatio
import com.dornerio.tbapp.models.stateHandling.course.response.BasicClassInfo
import com.dornerio.tbapp.models.stateHandling.course.response.CoursesItem
import com.dornerio.tbapp.models.stateHandling.course.response.DrmInfo
import com.dornerio.tbapp.models.stateHandling.course.response.Entity
import com.dornerio.tbapp.models.stateHandling.course.response.ExternalResource
import com.dornerio.tbapp.models.stateHandling.course.response.LearningType
import com.dornerio.tbapp.models.stateHandling.course.response.MiniAnalysis
import com.dornerio.tbapp.models.stateHandling.course.response.ResourceUrl
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity
import com.dornerio.tbapp.volley.BlogApi
import de.greenrobot.event.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import viewmodel.factory.ApplicationViewModelFactory

/**
 * Implements DrariRoAdapter.Listener so that rows in the attachment list call back into
 * onPdfClicked and onExternalClicked here; the fragment passes itself as that listener in
 * setupAttachmentList.
 */
class IxbeVexNotesFragment : BaseFragment(), DrariRoAdapter.Listener {

    companion object {
        /**
         * The bundle becomes the fragment's arguments, and readArguments reads it in
         * onViewCreated; ENTITY_ID and ENTITY_TITLE must be in it or that read throws.
         */
        fun newInstance(instanceBundle: Bundle): IxbeVexNotesFragment {
            val notesFragment = IxbeVexNotesFragment()
            notesFragment.arguments = instanceBundle
            return notesFragment
        }
    }

    private var toolbarTextView: TextView? = null
    private var languageMenuItem: MenuItem? = null
    private var discussMenuItem: MenuItem? = null
    /**
     * Set only through setLanguageMenuVisible, which skips the update while the menu item is still
     * null; onCreateOptionsMenu applies it to the item, and onOptionsItemSelected toggles the
     * language only while it is true.
     */
    private var isLanguageMenuVisible = false
    /**
     * Drawable ids chosen by setLanguageIcons from language; they stay 0 until that runs, and
     * updateLanguageIcon picks one of the two by isEnglish.
     */
    private var englishToLocalIcon: Int = 0
    private var localToEnglishIcon: Int = 0
    private var isEnglish: Boolean = false
    /**
     * A language name that setLanguageIcons maps to an icon pair; while it is empty, onStart keeps
     * the language menu hidden and toggleLanguage falls back to the Hindi message.
     */
    private var language: String = ""
    /**
     * Copied from INSTANCE_FROM; the values "from_day_view" and "from_module_list" change where
     * the next activity and the section name and id come from.
     */
    private var entryPoint: String = ""
    var courseName: String = ""
    var entityId: String = ""
    var sectionId: String = ""
    /**
     * Set from basicClassInfo.id in bindCourseDetails, and only for non-masterclass notes; while
     * null, feedback fetching, watch-time posting, quiz launch and the
     * LessonStartNextActivityParams event are skipped.
     */
    private var productId: String? = null
    var entityTitle: String = ""
    var classId: String = ""
    private lateinit var viewModel: IxbeVexNotesViewModel
    /**
     * Scoped to this fragment by viewModels(); it serves the course-selling response that
     * setupNextActivityView requests for a "Free Demo" section.
     */
    val notesViewModel: VelviRaViewModel by viewModels()
    private lateinit var viewModelBinding: IxbeVexNotesBinding
    var isPendingDemo = false
    var sectionName: String = ""
    var isIxbeVex = false
    var lessonId: String = ""
    var isMasterclass = false
    var parentId: String = ""
    var parentType: String = ""
    var isStudyFlow = false
    var chapterTitle: String = ""
    var isExamScreen = false
    var examName: String = ""
    var zaltetiaProductId: String? = null
    var zaltetiaProductName: String? = null
    var isZaltetia = false
    var screenName: String? = null
    private lateinit var videoDownloadViewModel: VideoDownloadViewModel
    private lateinit var courseViewModel: CourseViewModel
    /**
     * Taken from the activity's ViewModelProvider, so a component sharing the same activity can
     * post the true value that makes onNextReady open the next lesson.
     */
    private lateinit var ixbeVexNotesSharedViewModel: IxbeVexNotesSharedViewModel
    private lateinit var attachmentAdapter: DrariRoAdapter
    /**
     * The last VelviRaResponse received; onListChanged appends it to the attachment list in demo
     * mode, so it shows as the final row.
     */
    var pendingItem: Any? = null
        private set
    /**
     * Chooses between entity.externalUrlList and entity.pdfList in attachmentsFor and hides
     * textView21 when true; it is recomputed from entity.isExternal in updateCourseContent and
     * applySellingResponse.
     */
    private var isExternalResource = false
    var nextActivity: NextActivity? = null
        private set
    /**
     * Becomes true only in the pending-demo branch of loadNotes; it selects demo analytics types,
     * demo product names and the demo list handling.
     */
    private var isDemo: Boolean = false
    /**
     * Set to true for masterclass notes; a course-details result whose hasAccess is false is then
     * not bound, and the user sees a toast instead.
     */
    private var isPurchaseFlow: Boolean = false
    private var selectedCourseId: String? = null
    var isSelectCourse: Boolean = false
    /**
     * The module being shown, built locally in bindIxbeVexEntities for a pending demo or taken
     * from the course-details response otherwise; most binding and navigation reads this field.
     */
    private var moduleDetails: CourseModuleDetailsData? = null
    /**
     * Chooses the analysis screen over the question screen in openTestActivity.
     */
    private var isAlreadyAttempted = false
    /**
     * Copied from entity.isCompleted, with null read as false; while false, every attachment open
     * posts readNotesPdf.
     */
    private var isCompleted = false

    /**
     * Registering in onAttach with the fragment as the LifecycleOwner ties the back callback to
     * this fragment's lifecycle, so it is removed when the fragment is destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerBackPress()
    }

    /**
     * The callback is created enabled, so it takes over every back press while the fragment is
     * started and no other callback has been added after it.
     */
    private fun registerBackPress() {
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // In the study flow of an IxbeVex course, back closes this screen and reopens
                // LessonsExploreActivity for classId and lessonId with a left-slide transition; in
                // every other case it just finishes the host activity.
                override fun handleOnBackPressed() {
                    when {
                        isIxbeVex && isStudyFlow -> {
                            activity?.finish()
                            LessonsExploreActivity.open(requireContext(), classId, lessonId)
                            activity?.overridePendingTransition(
                                com.dornerio.tbapp.resource_module.R.anim.slide_in_left,
                                com.dornerio.tbapp.resource_module.R.anim.slide_out_right
                            )
                        }
                        else -> activity?.finish()
                    }
                }
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Inflates course_menu and keeps the language and discuss items for later updates; the discuss
     * item is hidden on every inflation.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(com.dornerio.tbapp.ui.R.menu.course_menu, menu)

        languageMenuItem = menu.findItem(com.dornerio.tbapp.ui.R.id.action_language)
        discussMenuItem = menu.findItem(com.dornerio.tbapp.ui.R.id.action_discuss)
        // The icon is refreshed before visibility is applied, so a visible item already shows the
        // icon that matches isEnglish.
        discussMenuItem?.isVisible = false

        updateLanguageIcon()
        languageMenuItem?.isVisible = isLanguageMenuVisible
    }

    /**
     * The toolbar title and the view models are set up before the binding is inflated;
     * setupToolbar needs the host activity to contain toolbar_actionbar.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setHasOptionsMenu(true)
        setupToolbar(inflater)

        // initialize view-model from here
        initViewModel()

        viewModelBinding = IxbeVexNotesBinding.inflate(inflater, container, false)

        return viewModelBinding.root
    }

    /**
     * Must run before any list result reaches submitAttachments, because attachmentAdapter is
     * lateinit and submitAttachments uses it directly.
     */
    private fun setupAttachmentList() {
        attachmentAdapter = DrariRoAdapter(this)
        with(viewModelBinding.rvPdfsList) {
            adapter = attachmentAdapter
            layoutManager = LinearLayoutManager(this.context)
        }

        activity?.let { activity ->
            viewModelBinding.rvPdfsList.addItemDecoration(NotesItemDecoration(activity))
        }
    }

    /**
     * The non-null cast throws if the host activity has no toolbar_actionbar view; the added
     * TextView is kept in toolbarTextView so onDestroyView can remove it again.
     */
    fun setupToolbar(inflater: LayoutInflater) {
        val toolbar = (activity?.findViewById<View>(R.id.toolbar_actionbar)) as Toolbar

        val textView = inflater.inflate(R.layout.toolbar_textview, toolbar, false) as TextView
        toolbarTextView = textView
        toolbarTextView!!.text =
            resources.getString(com.dornerio.tbapp.resource_module.R.string.title_activity_live_course_notes)
        toolbar.addView(toolbarTextView)
    }

    /**
     * Removing the title view here stops a recreated view from adding a second title to the same
     * activity toolbar.
     */
    override fun onDestroyView() {
        val toolbar = (activity?.findViewById<View>(R.id.toolbar_actionbar)) as Toolbar
        toolbar.removeView(toolbarTextView)
        super.onDestroyView()
    }

    /**
     * Three view models are scoped to this fragment; the shared notes view model is scoped to the
     * activity.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(
            this,
            IxbeVexNotesViewModelFactory(resources)
        ).get(IxbeVexNotesViewModel::class.java)

        videoDownloadViewModel = ViewModelProvider(
            this,
            ApplicationViewModelFactory(AppHolder.getInstance()),
        ).get(VideoDownloadViewModel::class.java)

        courseViewModel =
            ViewModelProvider(
                this,
                CourseViewModelFactory(resources, entityId),
            ).get(CourseViewModel::class.java)

        // The default activity-scoped provider is used here, so IxbeVexNotesSharedViewModel must
        // be constructible without a custom factory.
        ixbeVexNotesSharedViewModel =
            ViewModelProvider(requireActivity()).get(IxbeVexNotesSharedViewModel::class.java)
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed;
     * onViewCreated registers them before loadNotes starts the requests whose results they handle.
     */
    private fun initViewModelObservers() {
        notesViewModel.velviRaLiveData.observe(viewLifecycleOwner, ::onVelviRaResult)
        // Observed only so the trigger has an active observer; onPendingUpdated ignores the value.
        videoDownloadViewModel.refreshTrigger.observe(viewLifecycleOwner, ::onPendingUpdated)
        courseViewModel.nextActivityLiveData.observe(viewLifecycleOwner, ::onNextActivityChanged)

        // observe live data from view model
        viewModel.notesResult.observe(viewLifecycleOwner, ::onViewModelResult)

        viewModel.pdfListData.observe(viewLifecycleOwner, ::onListChanged)

        viewModel.courseEntityResult.observe(viewLifecycleOwner, ::onIxbeVexResult)

        ixbeVexNotesSharedViewModel.resultLiveData().observe(viewLifecycleOwner, ::onNextReady)

        viewModel.readPdfResult.observe(viewLifecycleOwner, ::handleResult)
    }

    private fun onPendingUpdated(ignored: Any) {
        // No-op observer
    }

    /**
     * Copies the incoming list so the pending selling item can be appended without changing the
     * view model's list; for example, two PDFs plus a pending item in demo mode give three rows.
     */
    private fun onListChanged(attachments: List<Any>) {
        val items = attachments.toMutableList()
        if (isDemo && pendingItem != null && items != null) {
            items.add(pendingItem!!)
        }
        submitAttachments(items)
    }

    private fun onNextActivityChanged(data: NextActivityData?) {
        updateNextActivity(data)
    }

    private fun onVelviRaResult(result: RequestResult<*>) {
        handleVelviRaResult(result)
    }

    private fun onViewModelResult(result: RequestResult<*>) {
        handleViewModelResult(result)
    }

    private fun onIxbeVexResult(result: RequestResult<*>) {
        handleIxbeVexResult(result)
    }

    /**
     * Only an explicit true opens the next lesson; false and null values are ignored.
     */
    private fun onNextReady(x: Boolean?) {
        if (x == true) {
            openNextLesson()
        }
    }

    /**
     * Only Success results of the read-notes request go on to handleSuccessResult; Loading and
     * Error results cause no UI change.
     */
    private fun handleResult(result: RequestResult<*>) {
        if (result is RequestResult.Success) {
            handleSuccessResult(result)
        }
    }

    private fun handleSuccessResult(result: RequestResult.Success<*>) {
        result.data
    }

    /**
     * The progress bar is visible only while the selling request is Loading, and any other state
     * hides it.
     */
    private fun handleVelviRaResult(result: RequestResult<*>) {
        viewModelBinding.progressBar.visibility =
            if (result is RequestResult.Loading) View.VISIBLE else View.GONE
        if (result is RequestResult.Success) {
            applySellingResponse(result)
        } else if (result is RequestResult.Error) {
            onVelviRaError(result)
        }
    }

    /**
     * In demo mode the entity's own attachments are still submitted without the selling row, so
     * the list is filled even though the selling request failed.
     */
    private fun onVelviRaError(error: RequestResult.Error<*>) {
        if (isDemo) {
            val isExternal = moduleDetails?.entity?.isExternal == true
            val items = attachmentsFor(isExternal)
            items?.let { submitAttachments(it) }
        }
    }

    /**
     * Converts a demo entity response into a CourseModuleDetailsData so that demo notes go through
     * the same bindCourseDetails path as course notes.
     */
    private fun bindIxbeVexEntities(result: IxbeVexEntities) {
        val classInfo = result.data.classInfo
        val ixbeVexEntity = result.data.entity
        val curTime = result.curTime
        // isSelectCourse changes only when premium is non-null; otherwise it keeps its previous
        // value.
        result.data.classInfo.premium?.let { isPremium ->
            isSelectCourse = isPremium
        }

        // Positional arguments: only the id, titles, url and availTill come from the response, and
        // availTill later drives the expiry check in checkAvailability.
        val basicClassInfo = BasicClassInfo(
            0,
            false,
            classInfo.id,
            classInfo.titles,
            classInfo.url,
            classInfo.availTill,
            "",
            true,
            false,
            null,
            false,
        )
        // list of lists
        val shuffledUrls = ArrayList<List<ResourceUrl>>()
        // Each resource group is copied into new ResourceUrl objects that keep language, name and
        // url, with the grouping left as it is; a null resourceUrls gives an empty outer list.
        ixbeVexEntity.resourceUrls?.forEach { list ->
            val alResourceUrls = ArrayList<ResourceUrl>()
            list.forEach { nestedList ->
                alResourceUrls.add(
                    ResourceUrl(
                        nestedList.language,
                        nestedList.name,
                        nestedList.url,
                    ),
                )
            }
            shuffledUrls.add(alResourceUrls)
        }
        // Every analysis field is an empty string, because a demo response carries no analysis.
        val miniAnalysis = MiniAnalysis("", "", "", "", "", "", "", "", "", "", "")
        // Positional constructor: the grouped URLs are passed as resource URLs and, flattened by
        // applyCardCorners, as pdfList; with isExternal false, attachmentsFor reads pdfList for
        // demos. For example, groups [[a, b], [c]] give pdfList a (top), b (middle), c (bottom).
        val entity = Entity(
            false,
            true,
            "",
            miniAnalysis,
            ixbeVexEntity.description,
            LearningType(
                ixbeVexEntity.learningType?.name,
                ixbeVexEntity.learningType?.id,
            ),
            AspectRatio(0, 0),
            ixbeVexEntity.type,
            ixbeVexEntity.createdOn,
            ixbeVexEntity.availableFrom,
            "",
            "",
            0L,
            0,
            ixbeVexEntity.name,
            ixbeVexEntity.name,
            ixbeVexEntity.isEmbedChat,
            ixbeVexEntity.startTime,
            0,
            ixbeVexEntity.id,
            0,
            null,
            null,
            ixbeVexEntity.languages,
            ixbeVexEntity.availableForDownload,
            true,
            0,
            0,
            false,
            ixbeVexEntity.updatedOn,
            ixbeVexEntity.servesOn,
            "",
            DrmInfo("", ""),
            "",
            false,
            ixbeVexEntity.endTime,
            false,
            ixbeVexEntity.hostingMedium,
            null,
            ixbeVexEntity.m3u8,
            ixbeVexEntity.videoId,
            ixbeVexEntity.isEmbedChat,
            ixbeVexEntity.hasChatReplay,
            ixbeVexEntity.isLiveNow,
            false,
            ixbeVexEntity.isLiveNow,
            null,
            null,
            null,
            shuffledUrls,
            curTime,
            null,
            null,
            false,
            false,
            false,
            ixbeVexEntity.note,
            false,
            null,
            0L,
            pdfList = shuffledUrls.applyCardCorners(),
            isExternal = false,
        )
        // The section is fixed to id "section_id" and name "Free Demo"; when entryPoint is
        // "from_module_list", updateSectionInfo copies these values into sectionName and
        // sectionId.
        moduleDetails = CourseModuleDetailsData(
            null,
            null,
            entity,
            basicClassInfo,
            null,
            SectionInfo("section_id", "Free Demo"),
            null,
            curTime,
            CoursesResponseData(),
            0,
            false,
            false,
        )

        // Stored on the view model as well, because the analytics builders read
        // viewModel.moduleDetails rather than this fragment's field.
        viewModel.moduleDetails = moduleDetails
        hideLoading()
        bindCourseDetails()
    }

    /**
     * Analytics fire before the data is bound and even when access is later refused. A zaltetia
     * note whose parentType is "galveVan" sends both the zaltetia read event and the galveVan read
     * event; a zaltetia note of any other parentType sends only the first.
     */
    private fun handleCourseDetailsSuccess(result: RequestResult.Success<*>) {
        val data = result.data
        if (data != null) {
            if (isZaltetia) {
                trackNotesRead()
            }

            when {
                // The when picks one branch: galveVan notes get trackDrariRoRead, and any other
                // non-zaltetia note gets trackNotesRead.
                parentType == "galveVan" -> trackDrariRoRead()
                !isZaltetia -> trackNotesRead()
            }
            if (data is CourseModuleDetailsData) {
                hideLoading()
                // Only an explicit false counts as no access; a null hasAccess is bound like
                // normal data.
                if (isPurchaseFlow && data.hasAccess == false) {
                    (view?.findViewById<View>(R.id.textView21) as TextView).visibility = View.GONE
                    ToastUtils.show(requireContext(), "You don't have access")
                } else {
                    // Read before moduleDetails is replaced, so the attachment taps that follow
                    // use this entity's completion state.
                    isCompleted = data.entity.isCompleted ?: false
                    moduleDetails = data
                    // The first course in the list becomes the quiz course id; a null or empty
                    // list keeps the previous value.
                    updateCourseId(data.entity?.courses)

                    bindCourseDetails()
                    // The select-course screen visit is tracked only for premium classes that have
                    // both a section id and a class id.
                    data.basicClassInfo?.isPremium?.let { isPremium ->
                        isSelectCourse = isPremium
                        if (isPremium) {
                            data.sectionInfo?.sectionId?.let { sectionId ->
                                data.basicClassInfo?.id?.let { id ->
                                    trackSelectCourseNotes(id, sectionId, data.entity.isDemoClass)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only when availTill is present; curTime is then asserted non-null, so a response with
     * an end date but no current time throws.
     */
    private fun checkAvailability(data: CourseModuleDetailsData) {
        data.basicClassInfo?.availTill?.let { availTill ->
            checkCourseExpired(availTill, data.curTime!!)
        }
    }

    /**
     * Retry buttons call this again too. A pending demo goes through loadCourseEntities, whose
     * result arrives on courseEntityResult; masterclass and course notes arrive on notesResult.
     */
    private fun loadNotes() {
        if (isPendingDemo) {
            isDemo = true
            viewModel.loadCourseEntities(entityId, classId)
            viewModelBinding.demoHiddenView.visibility = View.GONE
        } else {
            if (isMasterclass) {
                isPurchaseFlow = true
                viewModel.fetchNonCourseNotes(entityId, lessonId, parentType, parentId)
            } else {
                viewModel.fetchCourseSpecificEntity(classId, entityId, getPayloadJson(), lessonIdOrEmpty())
            }
        }
    }

    /**
     * Gives an empty string for an empty lessonId and the id itself otherwise.
     */
    private fun lessonIdOrEmpty(): String {
        return if (lessonId.isNullOrEmpty() || lessonId == "") "" else lessonId
    }

    /**
     * ENTITY_ID and ENTITY_TITLE are required, and the assertions throw without them. Other keys
     * are optional, but a present key holding null still throws. The zaltetia and screen-name
     * strings go through toString(), so a null value becomes "null".
     */
    private fun readArguments() {
        // With no arguments bundle, every field keeps its default value.
        val arguments = arguments ?: return
        entityId = arguments.getString(IxbeVexNotesActivity.ENTITY_ID)!!
        entityTitle = arguments.getString(IxbeVexNotesActivity.ENTITY_TITLE)!!
        setShowDiscuss(arguments.getBoolean(IxbeVexNotesActivity.SHOW_DISCUSS_KEY))
        setShowNotes(arguments.getBoolean(IxbeVexNotesActivity.SHOW_NOTES_KEY))
        setClassProgress(arguments.getParcelable(IxbeVexNotesActivity.KEY_CLASS_PROGRESS))
        // getBoolean gives false when the key is absent, so no containsKey check is needed here.
        isPendingDemo = arguments.getBoolean(IxbeVexNotesActivity.IS_PENDING_DEMO_KEY)

        if (arguments.containsKey(IxbeVexNotesActivity.COURSE_NAME)) {
            courseName = arguments.getString(IxbeVexNotesActivity.COURSE_NAME)!!
        }

        if (arguments.containsKey(IxbeVexNotesActivity.COURSE_ID)) {
            classId = arguments.getString(IxbeVexNotesActivity.COURSE_ID)!!
        }

        if (arguments.containsKey(IxbeVexNotesActivity.SECTION_NAME)) {
            sectionName = arguments.getString(IxbeVexNotesActivity.SECTION_NAME)!!
        }

        if (arguments.containsKey(IxbeVexNotesActivity.SECTION_ID)) {
            sectionId = arguments.getString(IxbeVexNotesActivity.SECTION_ID)!!
        }

        if (arguments.containsKey(IxbeVexNotesActivity.INSTANCE_FROM)) {
            entryPoint = arguments.getString(IxbeVexNotesActivity.INSTANCE_FROM)!!
        }

        if (arguments.containsKey(IxbeVexNotesActivity.LIVE_COURSE_KEY)) {
            isIxbeVex = arguments.getBoolean(IxbeVexNotesActivity.LIVE_COURSE_KEY)
        }

        if (arguments.containsKey(IxbeVexNotesActivity.LESSON_ID)) {
            lessonId = arguments.getString(IxbeVexNotesActivity.LESSON_ID)!!
        }
        if (arguments.containsKey(IxbeVexNotesActivity.PARENT_ID)) {
            parentId = arguments.getString(IxbeVexNotesActivity.PARENT_ID)!!
        }
        if (arguments.containsKey(IxbeVexNotesActivity.MASTERCLASS_KEY)) {
            isMasterclass = arguments.getBoolean(IxbeVexNotesActivity.MASTERCLASS_KEY)
        }

        if (arguments.containsKey(IxbeVexNotesActivity.PARENT_TYPE)) {
            parentType = arguments.getString(IxbeVexNotesActivity.PARENT_TYPE)!!
        }

        if (arguments.containsKey(IxbeVexNotesActivity.STUDY_FLOW_KEY)) {
            isStudyFlow = arguments.getBoolean(IxbeVexNotesActivity.STUDY_FLOW_KEY, false)
        }

        if (arguments.containsKey(IxbeVexNotesActivity.CHAPTER_TITLE)) {
            chapterTitle = arguments.getString(IxbeVexNotesActivity.CHAPTER_TITLE)!!
        }
        if (arguments.containsKey(IxbeVexNotesActivity.EXAM_NAME)) {
            examName = arguments.getString(IxbeVexNotesActivity.EXAM_NAME)!!
        }

        if (arguments.containsKey(IxbeVexNotesActivity.ZALTETIA_ID_KEY)) {
            // The toString call turns a null value into the text "null", so zaltetiaProductId is
            // never null once the key exists.
            zaltetiaProductId =
                arguments.getString(IxbeVexNotesActivity.ZALTETIA_ID_KEY).toString()
        }

        if (arguments.containsKey(IxbeVexNotesActivity.ZALTETIA_NAME_KEY)) {
            zaltetiaProductName =
                arguments.getString(IxbeVexNotesActivity.ZALTETIA_NAME_KEY).toString()
        }

        if (arguments.containsKey(IxbeVexNotesActivity.ZALTETIA_KEY)) {
            isZaltetia = arguments.getBoolean(IxbeVexNotesActivity.ZALTETIA_KEY)
        }

        if (arguments.containsKey(IxbeVexNotesActivity.SCREEN_NAME_KEY)) {
            screenName = arguments.getString(IxbeVexNotesActivity.SCREEN_NAME_KEY).toString()
        }

        // Read without a containsKey check; an absent key gives false.
        isExamScreen = arguments.getBoolean(IxbeVexNotesActivity.EXAM_SCREEN_KEY, false)
    }

    /**
     * Non-masterclass notes take productId from the class info before binding, so trackers and
     * navigation after this point can use it.
     */
    private fun bindCourseDetails() {
        if (moduleDetails != null) {
            if (!isMasterclass) {
                productId = moduleDetails!!.basicClassInfo?.id
                fetchSectionNotes(entityId)
            }

            moduleDetails?.let { bindDetails(it) }
            updateSectionInfo(moduleDetails!!.sectionInfo, moduleDetails!!.entity.availableFrom)
        }
        // A null module or a null entity shows the no-notes empty state.
        if (moduleDetails?.entity == null) {
            showNoData()
        }
    }

    /**
     * Order matters: updateCourseContent sets isExternalResource before loadNotesWebView reads it,
     * and updateNextActivityFrom stores nextActivity before setupNextActivityView reads it.
     * checkAvailability may pop the back stack partway through.
     */
    private fun bindDetails(data: CourseModuleDetailsData) {
        updateCourseContent(data)
        updateNextActivityFrom(data)
        setupNextActivityView()
        checkAvailability(data)
        loadNotesWebView(data)
        updateNotesTitle(data)
    }

    /**
     * The module-list next activity is used unless the screen was opened from the day view of a
     * non-IxbeVex course. For example, entryPoint "from_day_view" with isIxbeVex false takes
     * nextScheduledActivity, while "from_module_list" takes nextActivity.
     */
    private fun updateNextActivityFrom(moduleDetails: CourseModuleDetailsData) {
        // Check whether or not next activity is from from_day_view or module list

        when {
            // In the first branch a null nextActivity keeps the earlier value, but the else branch
            // stores nextScheduledActivity even when it is null.
            TextUtils.isEmpty(entryPoint) ||
                (entryPoint != "from_day_view" || isIxbeVex) -> {
                moduleDetails.nextActivity?.let { nextActivity ->
                    this.nextActivity = nextActivity
                }
            }
            else -> nextActivity = moduleDetails.nextScheduledActivity
        }
    }

    /**
     * A module-list entry copies the section name and id and throws if either is null; a day-view
     * entry derives both from the date; any other entry point leaves both unchanged.
     */
    private fun updateSectionInfo(sInfo: SectionInfo?, date: String?) {
        if (sInfo != null) {
            when (entryPoint) {
                "from_module_list" -> {
                    sectionName = sInfo.sectionName!!
                    sectionId = sInfo.sectionId!!
                }
                "from_day_view" -> {
                    sectionName = DateFormatter.sectionNameFromDate(date)
                    sectionId = DateFormatter.sectionIdFromDate(date)
                }
            }
        }
    }

    /**
     * The next-activity row is shown only for non-IxbeVex data whose type is non-empty; it is
     * hidden in every other case.
     */
    private fun updateNextActivity(nextActivityTmp: NextActivityData?) {
        if (nextActivityTmp != null && !isIxbeVex) {
            if (nextActivityTmp.type.isNotEmpty()) {
                (view?.findViewById<View>(R.id.next_activity_name_cl) as ConstraintLayout).visibility = View.VISIBLE
                (view?.findViewById<View>(R.id.next_entity_tv) as TextView).text = "Next: " + nextActivityTmp.type
                // The values are copied into an existing nextActivity; when none is stored, the
                // safe calls drop them. A null curTime or availableFrom throws here.
                nextActivity?.curTime = nextActivityTmp.curTime!!
                nextActivity?.availableFrom = nextActivityTmp.availableFrom!!
                nextActivity?.type = nextActivityTmp.type
                nextActivity?.id = nextActivityTmp.id
                nextActivity?.name = nextActivityTmp.name
            } else {
                (view?.findViewById<View>(R.id.next_activity_name_cl) as ConstraintLayout).visibility = View.GONE
            }
        } else {
            (view?.findViewById<View>(R.id.next_activity_name_cl) as ConstraintLayout).visibility = View.GONE
        }

        // The click handler is set even when the data is null, and openNextActivity ignores a null
        // value.
        setupNextActivityClick(nextActivityTmp)
    }

    private fun setupNextActivityClick(nextActivity: NextActivityData?) {
        setupCategoryClick()
        (view?.findViewById<View>(R.id.next_activity_name_cl) as ConstraintLayout).setOnClickListener {
            openNextActivity(nextActivity)
        }
    }

    /**
     * Tapping the category opens the activity schedule as a dialog; courseName fills two of the
     * positional parameters.
     */
    private fun setupCategoryClick() {
        (view?.findViewById<View>(R.id.category_cl) as ConstraintLayout).setOnClickListener {
            val activitiesScheduleFragment =
                ZalveRoScheduleFragment.newInstance(
                    entityId,
                    classId,
                    entryPoint,
                    sectionId,
                    courseName,
                    courseName,
                    sectionName,
                    false,
                    isZaltetia = isZaltetia,
                )

            // fragmentManager is null once the fragment is detached, and the dialog is then not
            // shown.
            val manager = fragmentManager
            if (manager != null && activitiesScheduleFragment != null) {
                activitiesScheduleFragment.show(manager, "NEXTFragment")
            }
        }
    }

    /**
     * Runs only when both section values are non-empty and the course is not IxbeVex; otherwise
     * the layout's visibility is left as it is.
     */
    private fun setupNextActivityView() {
        if (sectionId != "" && sectionName != "" && !isIxbeVex) {
            (view?.findViewById<View>(R.id.next_activity_layout_ll) as LinearLayout).visibility = View.VISIBLE

            (view?.findViewById<View>(R.id.category_name_tv) as TextView).text = sectionName

            // A "Free Demo" section (any case) fetches the next activity and the course-selling
            // data asynchronously. Their results arrive through onNextActivityChanged and
            // onVelviRaResult.
            if (sectionName.equals("Free Demo", true)) {
                courseViewModel.fetchNextActivity(entityId, classId)
                notesViewModel.fetchVelviRaResponse(classId)
            } else {
                when {
                    // Outside a Free Demo, the row shows the stored nextActivity, rebuilt as
                    // NextActivityData for the click. For example, a type "Quiz" gives the label
                    // "Next : Quiz".
                    !TextUtils.isEmpty(nextActivity?.type) && sectionId != "" -> {
                        (view?.findViewById<View>(R.id.next_activity_name_cl) as ConstraintLayout).visibility =
                            View.VISIBLE
                        (view?.findViewById<View>(R.id.next_entity_tv) as TextView).text =
                            "Next : " + nextActivity!!.type
                        setupNextActivityClick(
                            NextActivityData(
                                nextActivity!!.type,
                                nextActivity!!.id,
                                nextActivity!!.name,
                                nextActivity!!.curTime,
                                nextActivity!!.availableFrom,
                            ),
                        )
                    }
                    else -> {
                        setupCategoryClick()
                        (view?.findViewById<View>(R.id.next_activity_name_cl) as ConstraintLayout).visibility =
                            View.GONE
                    }
                }
            }
        }
    }

    /**
     * Only the exact preference value "English" counts as English.
     */
    private fun readLanguageSetting() {
        isEnglish = MySharedPreferences.getPrefLanguage() == "English"
        updateLanguageIcon()
    }

    private fun updateLanguageIcon() {
        val item = languageMenuItem ?: return

        if (isEnglish) {
            item.setIcon(englishToLocalIcon)
        } else {
            item.setIcon(localToEnglishIcon)
        }
    }

    /**
     * Visibility is applied only once the item has an icon, and alpha 255 keeps the icon fully
     * opaque.
     */
    private fun setLanguageMenuVisible(visible: Boolean) {
        if (languageMenuItem == null) return

        isLanguageMenuVisible = visible
        if (languageMenuItem?.icon != null) {
            languageMenuItem?.icon?.alpha = 255
            languageMenuItem?.isVisible = isLanguageMenuVisible
        }
    }

    /**
     * Each known language name selects its pair of toggle icons.
     */
    private fun setLanguageIcons() {
        when (language) {
            "Telugu" -> {
                englishToLocalIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_english_to_telegu
                localToEnglishIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_telegu_to_english
            }
            "Gujarati" -> {
                englishToLocalIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_english_to_gujrati
                localToEnglishIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_gujrati_to_english
            }
            "Assamese" -> {
                englishToLocalIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_english_to_assamese
                localToEnglishIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_assamese_to_english
            }
            "Malayalam" -> {
                englishToLocalIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_english_to_malayalam
                localToEnglishIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_malayalam_to_english
            }
            "Odia" -> {
                englishToLocalIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_english_to_odia
                localToEnglishIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_odia_to_english
            }
            "Urdu" -> {
                englishToLocalIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_english_to_urdu
                localToEnglishIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_urdu_to_english
            }
            "Tamil" -> {
                englishToLocalIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_english_to_tamil
                localToEnglishIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_tamil_to_english
            }
            "Manipuri" -> {
                englishToLocalIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_english_to_manipuri
                localToEnglishIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_manipuri_to_english
            }
            "Kannada" -> {
                englishToLocalIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_english_to_kannada
                localToEnglishIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_kannada_to_english
            }
            "Konkani" -> {
                englishToLocalIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_english_to_konkani
                localToEnglishIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_konkani_to_english
            }
            "Punjabi" -> {
                englishToLocalIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_english_to_punjabi
                localToEnglishIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_punjabi_to_english
            }
            "Bengali" -> {
                englishToLocalIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_english_to_bengali
                localToEnglishIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_bengali_to_english
            }
            else -> {
                // Any other name, including an empty one, uses the Hindi icon pair.
                englishToLocalIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_english_to_hindi
                localToEnglishIcon = com.dornerio.tbapp.resource_module.R.drawable.ic_hindi_to_english
            }
        }
    }

    /**
     * The new state is the opposite of isEnglish. Switching to English shows the English message;
     * switching away shows "changed to" plus the language name, or the Hindi message when the name
     * is empty.
     */
    private fun toggleLanguage() {
        val enable: Boolean = !isEnglish
        val message =
            when {
                enable -> getString(com.dornerio.tbapp.resource_module.R.string.language_changed_to_english)
                !TextUtils.isEmpty(language) ->
                    getString(com.dornerio.tbapp.resource_module.R.string.language_changed_to) + language
                else -> getString(com.dornerio.tbapp.resource_module.R.string.language_changed_to_hindi)
            }
        Common.showToastMessage(context, message)

        setEnglishEnabled(enable)
        updateLanguageIcon()
    }

    /**
     * The retry listener is reattached each time the error state is shown, and it calls loadNotes
     * again.
     */
    private fun showErrorState() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE

        // The listener goes on the retry view inside the error container, and fadeIn then animates
        // that container into view.
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)
            ?.findViewById<TextView>(R.id.retry)
            ?.setOnClickListener { onRetryClick(it) }

        ViewUtils.fadeIn(view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container))
    }

    /**
     * Hides the progress container and both error containers; the no-data container is not
     * touched.
     */
    private fun hideLoading() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
    }

    private fun showLoading() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
    }

    /**
     * On error, an available network shows the error state; otherwise the no-network state shows.
     * Success only binds IxbeVexEntities data.
     */
    private fun handleIxbeVexResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> showLoading()

            is RequestResult.Success -> {
                // Success data of any other type is ignored here.
                if (result.data is IxbeVexEntities)
                    bindIxbeVexEntities(result.data as IxbeVexEntities)
            }

            is RequestResult.Error -> {
                // The network check decides which empty state the user sees for the same error.
                if (NetworkUtils.isNetworkAvailable(context))
                    showErrorState()
                else
                    showNoNetwork()
            }
        }
    }

    /**
     * Also shows a network-not-found toast each time the state is shown.
     */
    private fun showNoNetwork() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)
            ?.findViewById<TextView>(R.id.retry)
            ?.setOnClickListener { onNoNetworkRetryClick(it) }

        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        ViewUtils.fadeIn(view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container))

        Common.showToast(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.network_not_found))
    }

    /**
     * Hides the progress_bar view, not its container, and shows the no-data container with the
     * no_notes_found subtitle.
     */
    private fun showNoData() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar)?.visibility = View.GONE

        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_nodata_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_nodata_container)
            ?.findViewById<TextView>(com.dornerio.tbapp.ui.R.id.nodata_subtitle)?.visibility = View.VISIBLE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_nodata_container)
            ?.findViewById<TextView>(com.dornerio.tbapp.ui.R.id.nodata_subtitle)?.text =
            getString(com.dornerio.tbapp.resource_module.R.string.no_notes_found)
    }

    private fun hideEmptyStates() {
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
    }

    /**
     * Both retry paths repeat the same request path that loadNotes chose on first load.
     */
    private fun onRetryClick(view: View) {
        loadNotes()
    }

    private fun onNoNetworkRetryClick(view: View) {
        loadNotes()
    }

    /**
     * The note HTML is loaded only when it is non-empty and the module is not an external
     * resource; JavaScript and DOM storage are enabled for it, and NotesWebViewClient handles its
     * links.
     */
    private fun loadNotesWebView(moduleDetails: CourseModuleDetailsData) {
        if (moduleDetails.entity.note?.isNotEmpty() == true && !isExternalResource) {
            (view?.findViewById<View>(R.id.notes_webview) as WebView).visibility = View.VISIBLE

            // loadDataWithBaseURL is given the asset base URL, so relative references inside the
            // note resolve against that base.
            val webSettings = (view?.findViewById<View>(R.id.notes_webview) as WebView).settings
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true

            (view?.findViewById<View>(R.id.notes_webview) as WebView).webViewClient = NotesWebViewClient()
            (view?.findViewById<View>(R.id.notes_webview) as WebView).loadDataWithBaseURL(
                "http://android_asset/",
                moduleDetails.entity.note!!,
                "text/html",
                "utf-8",
                "",
            )
        } else {
            (view?.findViewById<View>(R.id.notes_webview) as WebView).visibility = View.GONE
        }
    }

    /**
     * A non-empty name is stored as the notes title; otherwise a non-empty entityName is stored;
     * with neither, the session store is left unchanged.
     */
    private fun updateNotesTitle(data: CourseModuleDetailsData) {
        if (data.entity.name.length > 0) {
            SessionStore.put(IxbeVexNotesActivity.NOTES_TITLE_KEY, data.entity.name, "")
        } else if (!data.entity.entityName.isNullOrEmpty()) {
            SessionStore.put(IxbeVexNotesActivity.NOTES_TITLE_KEY, data.entity.entityName, "")
        }
    }

    /**
     * The list is submitted in every case; a single external link is also opened automatically.
     */
    private fun submitAttachments(data: List<Any>) {
        // The coroutine runs on the view's lifecycle scope, so it is cancelled if the view is
        // destroyed within the 200 ms delay. The cast throws unless that one item is an
        // ExternalResource. A demo list that also carries the selling row has two items and is not
        // auto-opened.
        if (isExternalResource && data.size == 1) {
            // a single external link is opened directly after a short delay
            viewLifecycleOwner.lifecycleScope.launch {
                showLoading()
                delay(200)
                onExternalClicked(data[0] as ExternalResource)
            }
        }
        // submitList hands the list to the adapter, which compares it with the rows it already
        // shows.
        attachmentAdapter.submitList(data)
    }

    /**
     * Names the module-detail sections to return, each set to 1, for fetchCourseSpecificEntity.
     */
    private fun getPayloadJson(): String {
        return "{\"nextActivity\":1,\"entity\":1,\"basicClassInfo\":1,\"sectionInfo\":1,\"nextScheduled\":1}"
    }

    /**
     * The language-change dialog appears only on the first switch, and only when no local language
     * name is set.
     */
    fun setEnglishEnabled(enabled: Boolean) {
        isEnglish = enabled
        if (MySharedPreferences.isLanguageSwitchFirst() && TextUtils.isEmpty(language)) {
            Common.showLanguageChangeDialog(
                context,
                getString(com.dornerio.tbapp.resource_module.R.string.yes),
                getString(com.dornerio.tbapp.resource_module.R.string.no),
                enabled,
            )
        }
    }

    /**
     * Only a VelviRaResponse is handled; it is stored for later list updates in onListChanged, and
     * isExternalResource is refreshed from the current module.
     */
    private fun applySellingResponse(data: RequestResult.Success<*>) {
        val sellingData = data.data
        if (sellingData is VelviRaResponse) {
            pendingItem = sellingData
            isExternalResource = moduleDetails?.entity?.isExternal ?: false
            // In demo mode the selling item is appended after the attachments; outside demo mode
            // it is only stored.
            if (isDemo) {
                val items = attachmentsFor(isExternalResource)
                items?.add(sellingData)
                items?.let { submitAttachments(it) }
            }
            (view?.findViewById<View>(R.id.textView21) as TextView).visibility =
                if (isExternalResource) View.GONE else View.VISIBLE
        }
    }

    /**
     * Uses the first course's id only.
     */
    private fun updateCourseId(courses: List<CoursesItem>?) {
        if (!courses.isNullOrEmpty()) {
            selectedCourseId = courses[0].id
        }
    }

    /**
     * Outside demo mode the list is shown when it has items and hidden when it is empty, and a
     * null list changes nothing. Demo mode submits without changing the list's visibility.
     */
    private fun updateCourseContent(data: CourseModuleDetailsData) {
        isExternalResource = moduleDetails?.entity?.isExternal ?: false

        when {
            // Both branches read moduleDetails, the same value bindDetails passes in as data.
            !isDemo -> {
                val pdfFiles = attachmentsFor(isExternalResource)
                if (pdfFiles != null) {
                    when {
                        pdfFiles.isNotEmpty() -> {
                            (view?.findViewById<View>(R.id.rvPdfsList) as RecyclerView).visibility =
                                View.VISIBLE
                            submitAttachments(pdfFiles)
                        }
                        else -> (view?.findViewById<View>(R.id.rvPdfsList) as RecyclerView).visibility =
                            View.GONE
                    }
                }
            }
            else -> {
                val items = attachmentsFor(isExternalResource)
                items?.let { submitAttachments(it) }
            }
        }
        (view?.findViewById<View>(R.id.textView21) as TextView).visibility =
            if (isExternalResource) View.GONE else View.VISIBLE
    }

    /**
     * Returns a mutable copy so callers can append the selling item; it is null when
     * moduleDetails, its entity or the chosen list is null.
     */
    private fun attachmentsFor(isExternalResource: Boolean): MutableList<Any>? {
        return if (isExternalResource) {
            moduleDetails?.entity?.externalUrlList?.toMutableList()
        } else {
            moduleDetails?.entity?.pdfList?.toMutableList()
        }
    }

    /**
     * The rating from a DrariRoRating event opens the feedback bottom sheet with the extras built
     * below.
     */
    private fun showFeedbackSheet(rating: Int) {
        val extras = CommonFeedbackBottomSheetExtras().apply {
            this.rating = rating
            commonFeedbackExtras = buildFeedbackExtras()
        }
        CommonFeedbackBottomSheet.newInstance(extras).show(parentFragmentManager, "feedback_sheet")
    }

    /**
     * Fixed identifiers tag the feedback as notes from this screen; entity and product come from
     * the current fragment state.
     */
    private fun buildFeedbackExtras(): CommonFeedbackExtras {
        return CommonFeedbackExtras().apply {
            entityId = this@IxbeVexNotesFragment.entityId
            originalEntityId = "ca_notes"
            locateType = "notes"
            screen = "IxbeVexNotes"
            productId = this@IxbeVexNotesFragment.productId
            entityType = "Notes"
            entityName = entityTitle
        }
    }

    /**
     * Runs only for a stored next activity with a non-empty type that belongs to the same lesson.
     */
    private fun openNextLesson() {
        if (nextActivity != null && nextActivity!!.type != "") {
            // The start event is posted only when productId is known; navigation follows in either
            // case.
            if (nextActivity!!.isSameLesson()) {
                productId?.let {
                    EventBus.getDefault().post(LessonStartNextActivityParams(nextActivity!!.id))
                }
                openNextActivity(
                    NextActivityData(
                        nextActivity!!.type,
                        nextActivity!!.id,
                        nextActivity!!.name,
                        nextActivity!!.curTime,
                        nextActivity!!.availableFrom,
                    ),
                )
            }
        }
    }

    /**
     * Types are compared case-insensitively. Live Class, Video and Doubt Class finish this screen
     * and open the video screen in its study, IxbeVex or course form; requireContext stays usable
     * because finish does not end the activity at once.
     */
    private fun openNextActivity(nextActivity: NextActivityData?) {
        if (nextActivity != null) {
            when {
                (nextActivity.type.equals("Live Class", true)) ||
                    nextActivity.type.equals("Video", true) ||
                    nextActivity.type.equals("Doubt Class", true) -> {
                    // The host activity finishes before the video screen is started.
                    requireActivity().finish()
                    when {
                        isIxbeVex -> {
                            if (isStudyFlow) {
                                CourseVideoActivity.startForStudy(
                                    requireContext(),
                                    classId,
                                    nextActivity.id,
                                    lessonId,
                                    zaltetiaProductId = zaltetiaProductId,
                                    zaltetiaProductName = zaltetiaProductName,
                                    isZaltetia = isZaltetia,
                                )
                            } else {
                                CourseVideoActivity.startForIxbeVex(
                                    requireContext(),
                                    classId,
                                    nextActivity.id,
                                    lessonId,
                                    courseName,
                                    isZaltetia = isZaltetia,
                                    zaltetiaProductId = zaltetiaProductId,
                                    zaltetiaProductName = zaltetiaProductName,
                                )
                            }
                        }
                        else -> {
                            CourseVideoActivity.start(
                                requireContext(),
                                classId,
                                nextActivity.id,
                                true,
                                entryPoint,
                                courseName,
                                sectionId,
                                courseName,
                                sectionName,
                                isZaltetia = isZaltetia,
                                zaltetiaProductId = zaltetiaProductId,
                                zaltetiaProductName = zaltetiaProductName,
                            )
                        }
                    }
                }
                else -> {
                    // A "Notes" activity that is not yet available, per ClassProgressUtil, falls
                    // through to the generic branch below and is opened as a module of type
                    // "Notes".
                    if (nextActivity.type.equals("Notes", true)) {
                        if (isLiveNotesAvailable(
                                nextActivity.curTime!!,
                                nextActivity.availableFrom!!,
                            )
                        ) {
                            requireActivity().finish()
                            // This "Free Demo" comparison is case-sensitive; for that section the
                            // note opens with the deep link flag false and the last flag true.
                            val showNoteDeeplink = sectionName != "Free Demo"
                            if (isIxbeVex) {
                                if (isStudyFlow) {
                                    IxbeVexNotesActivity.startForStudy(
                                        requireContext(),
                                        classId,
                                        nextActivity.id,
                                        lessonId,
                                    )
                                    return
                                }
                                IxbeVexNotesActivity.startForIxbeVex(
                                    requireContext(),
                                    classId,
                                    nextActivity.id,
                                    lessonId,
                                    nextActivity.name,
                                    courseName,
                                    false,
                                )
                                return
                            }
                            IxbeVexNotesActivity.start(
                                requireContext(),
                                nextActivity.id,
                                nextActivity.name,
                                courseName,
                                true,
                                showNoteDeeplink,
                                null,
                                sectionId,
                                !showNoteDeeplink,
                                classId,
                                sectionName,
                                entryPoint,
                            )
                            return
                        }
                    }
                    // A "Lesson" opens the lesson explorer; any other type goes to
                    // openLessonEntity for IxbeVex courses and to ModuleStateHandlingActivity
                    // otherwise.
                    if (nextActivity.type.equals("Lesson", true)) {
                        requireActivity().finish()
                        LessonsExploreActivity.launch(requireContext(), classId, nextActivity.id)
                    } else {
                        requireActivity().finish()
                        if (isIxbeVex) {
                            openLessonEntity(nextActivity)
                        } else {
                            ModuleStateHandlingActivity.start(
                                requireContext(),
                                nextActivity.type,
                                nextActivity.id,
                                classId,
                                entryPoint,
                                sectionName,
                                sectionId,
                                courseName,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Matching is exact and case-sensitive; for any type other than Test, Quiz or Practice the
     * caller has already finished the activity and nothing more opens.
     */
    private fun openLessonEntity(nextActivity: NextActivityData?) {
        when (nextActivity?.type) {
            "Test" -> openTestActivity(nextActivity)
            "Quiz" -> {
                requireActivity().finish()
                // The quiz opens only when both productId and selectedCourseId are known, with the
                // fixed "10 Ques" label.
                productId?.let { courseId ->
                    selectedCourseId?.let { selectedId ->
                        QuizStartActivity.start(
                            requireContext(),
                            selectedId,
                            nextActivity!!.id,
                            "10 Ques",
                            nextActivity.name,
                            courseId,
                            lessonId,
                            courseName,
                            true,
                        )
                    }
                }
            }
            "Practice" -> {
                requireActivity().finish()
                // The practice bundle uses an empty string as the first id when productId is null,
                // and the LessonBundle is passed only when productId exists.
                val practiceBundle = CytaNoNewBundle(
                    productId.orEmpty(),
                    nextActivity?.id,
                    null,
                    null,
                    courseName,
                    true,
                    productId,
                )
                if (isStudyFlow) {
                    CytaNoActivity.startForStudy(
                        requireContext(),
                        practiceBundle,
                        false,
                        productId?.let { LessonBundle(lessonId, it) },
                    )
                } else {
                    CytaNoActivity.start(
                        requireContext(),
                        practiceBundle,
                        false,
                        productId?.let { LessonBundle(lessonId, it) },
                    )
                }
            }
        }
    }

    /**
     * An attempted test posts ModuleAlreadyAttemptedParams and opens the analysis; otherwise the
     * question screen opens with lesson-flow extras.
     */
    private fun openTestActivity(nextActivity: NextActivityData?) {
        if (isAlreadyAttempted) {
            val moduleParams = ModuleAlreadyAttemptedParams(nextActivity!!.id)
            EventBus.getDefault().post(moduleParams)
            requireActivity().finish()
            TestAnalysis2Activity.start(requireContext(), nextActivity.id)
        } else {
            requireActivity().finish()
            val i = Intent(context, TestQuestionsActivity::class.java)
            i.putExtra("test_id", nextActivity!!.id)
            // productId is sent under both "test_activity_exam" and "course_id".
            i.putExtra("test_activity_exam", productId)
            i.putExtra("from", "Live Courses Notes")
            i.putExtra("lesson_id", lessonId)
            i.putExtra("is_from_lessons", true)
            i.putExtra("course_id", productId)
            context?.startActivity(i)
        }
    }

    /**
     * The language item is hidden first and shown again only when a language name exists and the
     * menu is already inflated.
     */
    override fun onStart() {
        super.onStart()
        languageMenuItem?.isVisible = false

        if (!TextUtils.isEmpty(language)) {
            if (languageMenuItem != null) {
                languageMenuItem?.isVisible = true
                setLanguageIcons()
                updateLanguageIcon()
                setLanguageMenuVisible(true)
            }
        }

        // The registration guard keeps repeated onStart calls from registering twice; onDestroy
        // unregisters, so events also arrive while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * EventBus calls onEventMainThread methods by name, on the main thread; a successful feedback
     * removes the last PDF item through the view model.
     */
    fun onEventMainThread(successfullFeedback: EventCloseActivityAfterSuccessfulFeedback) {
        viewModel.removeLastPdfItem()
    }

    /**
     * ClassProgressUtil compares the two server times to decide whether the note can be opened
     * yet.
     */
    private fun isLiveNotesAvailable(curTime: String, availableFrom: String): Boolean {
        return ClassProgressUtil.isAvailable(curTime, availableFrom)
    }

    /**
     * Arguments are read first because the observers and requests depend on them; the screen event
     * is tracked on every view creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        readArguments()
        initViewModelObservers()

        loadNotes()

        readLanguageSetting()
        setupAttachmentList()

        markLessonComplete()
        Analytics.trackScreen(ScreenEvent("Notes Module - Course"), activity)
    }

    /**
     * Marks the lesson complete each time the view is created for an IxbeVex course: masterclass
     * notes report against their parent id and type, other notes against classId with type
     * "class".
     */
    private fun markLessonComplete() {
        if (isIxbeVex && isMasterclass) {
            viewModel.postLessonProgress(lessonId, parentId, "complete", entityId, parentType)
        } else if (isIxbeVex && !isMasterclass) {
            viewModel.postLessonProgress(lessonId, classId, "complete", entityId, "class")
        }
    }

    /**
     * Results of the masterclass and course-details requests are handled here; errors choose
     * between the error and no-network states.
     */
    private fun handleViewModelResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> {
                showLoading()
            }
            is RequestResult.Success -> handleCourseDetailsSuccess(result)
            is RequestResult.Error -> {
                if (NetworkUtils.isNetworkAvailable(context))
                    showErrorState()
                else
                    showNoNetwork()
            }
        }
    }

    /**
     * Both dates must parse as server dates, or no check runs. When the current time is after
     * availTill, for example a current date a day after the end date, a toast shows and the back
     * stack is popped.
     */
    private fun checkCourseExpired(expireTime: String, currTime: String) {
        if (Common.isValidServerDate(expireTime) &&
            Common.isValidServerDate(currTime)
        ) {
            val currentDate = Common.parseServerDate(currTime)
            val availTillDate = Common.parseServerDate(expireTime)
            // A current time equal to availTill is not after it, so the course still counts as
            // available.
            if (DateComparator.isAfter(currentDate, availTillDate)) {
                Common.showToastMessage(
                    context,
                    getString(com.dornerio.tbapp.resource_module.R.string.course_is_expired),
                )
                fragmentManager?.popBackStack()
            }
        }
    }

    /**
     * Declared inner so it can reach the fragment's context, strings, views and download method.
     */
    inner class NotesWebViewClient : WebViewClient() {

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?,
        ) {
            // On API 23 and above the error is passed to the four-argument overload; a null view
            // or error throws at the non-null assertions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                onReceivedError(view!!, error?.errorCode!!, error?.description.toString(), request?.url.toString())
            }
        }

        /**
         * Returning false lets the WebView load the URL itself, and true means the link was
         * handled here or dropped.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            webResourceRequest: WebResourceRequest,
        ): Boolean {
            val url = webResourceRequest.url.toString()

            // A link ending in ".pdf" starts a download through the permission check and returns
            // false, so the WebView also goes on loading it.
            if (url.endsWith(".pdf")) {
                if (TextUtils.isEmpty(url)) {
                    Common.showToast(
                        context,
                        getString(com.dornerio.tbapp.resource_module.R.string.file_not_available),
                    )
                } else {
                    downloadFileWithPermissionCheck(url, "Notes")
                }
                // For example, a link that ends in ".pdf" both starts the download and reaches the
                // WebView.
                return false
            }

            val thisUri = Uri.parse(url)
            // Links to this host open in an outside app through ACTION_VIEW; a launch failure is
            // caught and printed, and the method still returns true.
            if (thisUri.host == "links.example") {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (!url.startsWith("http:") && !url.startsWith("https:")) {
                // A non-http link that passes both deep-link checks is turned into a blog URL and
                // loaded in this WebView; one that fails either check falls through to return true
                // and loads nothing.
                if (AppDeepLinks.isValidDeepLink(url)) {
                    if (AppDeepLinks.isLinkAllowed(url)) {
                        // check if this is a deepLink
                        val extractedLink = AppDeepLinks.extractLink(url)
                        view.loadUrl(BlogApi().buildUrl(extractedLink))
                        return true
                    }
                }
            } else {
                // Plain http and https links on any other host are loaded by the WebView.
                return false
            }
            return true
        }

        /**
         * A finished page load clears the progress and error states.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            hideEmptyStates()
        }
    }

    /**
     * Reports the never-ask-again permission outcome to AnalyticsTracker with this fragment's
     * context.
     */
    fun openDownloadsFolder() {
        AnalyticsTracker.onPermissionNeverAskAgain(requireContext())
    }

    /**
     * Reports the denied permission outcome to AnalyticsTracker.
     */
    fun openNotesSection() {
        AnalyticsTracker.onPermissionDenied(requireContext())
    }

    fun downloadFile(url: String, name: String) {
        // AnalyticsTracker starts the download into its download folder; the Boolean it returns
        // decides, in each branch below, between a read event and a download event.
        val isBunnyStream = AnalyticsTracker.download(url, name, context, AnalyticsTracker.getDownloadDir())
        // Zaltetia is checked first, so a zaltetia note opened from the study tab takes
        // the first branch. Masterclass notes outside zaltetia and the study tab fire no
        // event here.
        when {
            isZaltetia -> {
                if (isBunnyStream) {
                    trackNotesRead()
                }
            }
            parentType == "galveVan" ->
                when {
                    isBunnyStream -> trackDrariRoRead()
                    else -> trackStudyPdfDownloaded()
                }
            !isMasterclass && !isZaltetia ->
                when {
                    isBunnyStream -> trackNotesRead()
                    else -> trackNotesDownloaded()
                }
        }
    }

    /**
     * An empty URL shows a file-not-available toast and posts no read.
     */
    override fun onPdfClicked(resourceObject: ResourceUrl) {
        if (!TextUtils.isEmpty(resourceObject.url)) {
            // The download starts only when both url and name are non-null.
            resourceObject.url?.let { resourceObject.name?.let { it1 -> downloadFileWithPermissionCheck(it, it1) } }
            // The read is posted on each open while isCompleted is false, because only a new
            // details result updates that flag.
            if (!isCompleted) {
                viewModel.readNotesPdf(
                    ReadNoteRequest(entityId, parentId, parentType),
                )
            }
        } else {
            Common.showToast(context, getString(com.dornerio.tbapp.resource_module.R.string.file_not_available))
        }
    }

    /**
     * A null link shows an error toast and posts no read; the toString calls turn a null linkText
     * into "null".
     */
    override fun onExternalClicked(resource: ExternalResource) {
        if (resource.link != null) {
            WebViewActivity.start(
                requireContext(),
                resource.link.toString(),
                resource.linkText.toString(),
            )
            if (!isCompleted) {
                viewModel.readNotesPdf(
                    ReadNoteRequest(entityId, parentId, parentType),
                )
            }
        } else {
            ToastUtils.show(requireContext(), getString(com.dornerio.tbapp.resource_module.R.string.something_went_wrong))
        }
        // Clears the loading state that submitAttachments shows before an automatic open.
        hideEmptyStates()
    }

    /**
     * Releases the tracker and ends the EventBus registration made in onStart.
     */
    override fun onDestroy() {
        AnalyticsTracker.release(requireContext())
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Non-masterclass notes post watch time under productId with type "class" and drop it while
     * productId is null; masterclass notes post under the parent and lesson.
     */
    fun onEventMainThread(eventBusPostPDFViewWatchDuration: EventBusPostPDFViewWatchDuration) {
        if (!isMasterclass) {
            productId?.let {
                viewModel.postScreenTime(
                    it, entityId, eventBusPostPDFViewWatchDuration.duration,
                    "class", "",
                )
            }
        } else {
            viewModel.postScreenTime(
                parentId, entityId, eventBusPostPDFViewWatchDuration.duration,
                parentType, lessonId,
            )
        }
    }

    /**
     * The language item is always consumed, but the language toggles only while the menu is marked
     * visible.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == com.dornerio.tbapp.ui.R.id.action_language) {
            if (isLanguageMenuVisible) toggleLanguage()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // After the framework call, requestCode and grantResults are forwarded to the two-argument
        // overload.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun onEventMainThread(pdfActivityClosedEvent: PdfActivityClosedEvent) {
        viewModel.onPdfActivityClosed(entityId)
    }

    fun onEventMainThread(rate: DrariRoRating) {
        // A null rating shows nothing; otherwise the value is converted to Int for the sheet.
        rate.rating?.let { showFeedbackSheet(it.toInt()) }
    }

    fun setClassProgress(progress: ClassProgress?) {}

    fun setShowNotes(show: Boolean) {}

    fun setShowDiscuss(show: Boolean) {}

    /**
     * Track when student views notes
     */
    private fun trackNotesRead() {
        // Zaltetia comes first. Courses that are neither select nor masterclass send
        // CourseNotesReadEvent; everything else sends SelectNotesReadEvent, with a
        // masterclass-specific name when needed.
        when {
            isZaltetia -> {
                var props = ZaltetiaNotesReadEventAttributes()
                props.setClickText(entityTitle)
                props.setEntityName(entityTitle)
                props.setEntityId(entityId)
                props.setType("Paid")
                // The toString calls send the text "null" for values that are missing.
                props.setProductId(zaltetiaProductId.toString())
                props.setProductName(zaltetiaProductName.toString())
                props.setScreen(screenName.toString())

                Analytics.trackEvent(ZaltetiaNotesReadEvent(props, "zaltetia_notes_read"), context)
            }
            !isSelectCourse && !isMasterclass -> {
                var props = CourseNotesReadEventAttributes()
                props.setEntityId(entityId)
                props.setProductId(productId)
                props.setEntityName(entityTitle)
                if (isDemo) {
                    props.setType("Demo")
                } else {
                    props.setType(getPaymentType())
                }
                props.setClickText(entityTitle)
                // Only the first target's title is sent, and only when the target list is
                // non-empty.
                viewModel.moduleDetails?.entity?.target?.takeIf { it.isNotEmpty() }?.get(0)?.title?.let {
                    props.setTarget(
                        it,
                    )
                }

                // Demo notes take the product name from the demo entities and other notes from the
                // class info; the screen value is built from the same title.
                if (isDemo) {
                    viewModel.currentEntities?.data?.classInfo?.titles?.let {
                        props.setProductName(it)
                        props.setScreen("Specific Course Section - $it")
                    }
                } else {
                    viewModel.moduleDetails?.basicClassInfo?.titles?.let {
                        props.setProductName(it)
                        props.setScreen("Specific Course Section - $it")
                    }
                }
                Analytics.trackEvent(CourseNotesReadEvent(props), context)
            }
            else -> {
                var props = SelectNotesReadEventAttributes()
                props.setEntityId(entityId)
                props.setProductId(productId)
                if (isDemo) {
                    props.setType("Demo")
                } else {
                    props.setType(getPaymentType())
                }

                props.setClickText(entityTitle)
                props.setEntityName(entityTitle)

                viewModel.moduleDetails?.entity?.target?.takeIf { it.isNotEmpty() }?.get(0)?.title?.let {
                    props.setTarget(
                        it,
                    )
                }
                if (isDemo) {
                    viewModel.currentEntities?.data?.classInfo?.titles?.let {
                        props.setProductName(it)
                        props.setScreen("Specific Course Section - $it")
                    }
                } else {
                    viewModel.moduleDetails?.basicClassInfo?.titles?.let {
                        props.setProductName(it)
                        props.setScreen("Specific Course Section - $it")
                    }
                }
                // Masterclass reads override the event name; other reads pass null.
                Analytics.trackEvent(SelectNotesReadEvent(props, if (isMasterclass) "masterclass_notes_read" else null), context)
            }
        }
    }

    /**
     * Feedback data is fetched only once productId is known.
     */
    private fun fetchSectionNotes(entityId: String) {
        productId?.let { viewModel.fetchFeedbackData(entityId) }
    }

    /**
     * Flattens the groups, drops items with a null name or URL, and gives each kept item a card
     * background by position. For example, three items get top, middle and bottom backgrounds, two
     * get top and bottom, one gets the fully rounded background, and an empty input stays empty.
     */
    private fun List<List<ResourceUrl>>.applyCardCorners(): List<ResourceUrl> {
        val output = arrayListOf<ResourceUrl>()
        forEach { nested ->
            nested.forEach { item ->
                if (item.name != null && item.url != null) {
                    output.add(item)
                }
            }
        }
        // Replacing items by index while iterating is allowed here because the list size never
        // changes.
        if (output.size >= 2) {
            output.forEachIndexed { index, item ->
                when (index) {
                    0 -> {
                        output[0] =
                            output[0].copy(background = com.dornerio.tbapp.resource_module.R.attr.bg_test_card_top_rounded_14dp)
                    }

                    output.size - 1 -> {
                        output[output.size - 1] =
                            output[output.size - 1].copy(background = com.dornerio.tbapp.resource_module.R.attr.bg_test_card_bottom_rounded_14dp)
                    }

                    else -> {
                        output[index] =
                            output[index].copy(background = com.dornerio.tbapp.resource_module.R.attr.bg_test_card_middle)
                    }
                }
            }
        } else if (output.size == 1) {
            output[0] = output[0].copy(background = com.dornerio.tbapp.resource_module.R.attr.bg_rounded_14dp)
        }

        return output
    }

    /**
     * Non-demo downloads use the "Internal" screen name, unlike the read events; masterclass
     * downloads use their own event name.
     */
    private fun trackSelectPdfDownloaded() {
        var props = SelectPdfDownloadedEventAttributes()
        props.setProductId(productId)
        if (isDemo) {
            viewModel.currentEntities?.data?.classInfo?.titles?.let {
                props.setProductName(it)
                props.setScreen("Specific Course Section - $it")
            }
        } else {
            viewModel.moduleDetails?.basicClassInfo?.titles?.let {
                props.setProductName(it)
                props.setScreen("Specific Course Internal - $it")
            }
        }
        if (isDemo) {
            props.setType("Demo")
        } else {
            props.setType(getPaymentType())
        }
        props.setClickText(entityTitle)
        props.setEntityId(entityId)
        props.setEntityName(entityTitle)
        viewModel.moduleDetails?.entity?.target?.takeIf { it.isNotEmpty() }?.get(0)?.title?.let {
            props.setTarget(
                it,
            )
        }
        Analytics.trackEvent(
            SelectPdfDownloadedEvent(
                props,
                if (isMasterclass) "masterclass_pdf_downloaded" else null,
            ),
            context,
        )
    }

    /**
     * Sends the course PDF download attributes inside a BasePaymentEvent.
     */
    private fun trackPdfDownloaded() {
        val prop = CoursePdfDownloadedEventAttributes()
        with(prop) {
            setProductId(productId)
            setEntityId(entityId)
            setEntityName(entityTitle)

            if (isDemo) {
                viewModel.currentEntities?.data?.classInfo?.titles?.let {
                    setProductName(it)
                    setScreen("Specific Course Section - $it")
                }
            } else {
                viewModel.moduleDetails?.basicClassInfo?.titles?.let {
                    setProductName(it)
                    setScreen("Specific Course Internal - $it")
                }
            }
            if (isDemo) {
                setType("Demo")
            } else {
                setType(getPaymentType())
            }

            setClickText(entityTitle)
            viewModel.moduleDetails?.entity?.target?.takeIf { it.isNotEmpty() }?.get(0)?.title?.let {
                setTarget(
                    it,
                )
            }
        }
        Analytics.trackEvent(BasePaymentEvent(prop), context)
    }

    /**
     * Each download sends two events: first the select or course PDF event, chosen by
     * isSelectCourse, and then the general NotesDownloadedEvent.
     */
    private fun trackNotesDownloaded() {
        var prop = NotesDownloadedEventsAttributes()
        prop.setEntityId(entityId)
        prop.setProductId(productId)
        prop.setClickText(entityTitle)
        prop.setEntityName(entityTitle)
        if (isDemo) {
            viewModel.currentEntities?.data?.classInfo?.titles?.let {
                prop.setProductName(it)
                prop.setScreen("Specific Course Section - $it")
            }
        } else {
            viewModel.moduleDetails?.basicClassInfo?.titles?.let {
                prop.setProductName(it)
                prop.setScreen("Specific Course Section - $it")
            }
        }

        if (isDemo) {
            prop.setType("Demo")
        } else {
            prop.setType(getPaymentType())
        }

        viewModel.moduleDetails?.entity?.target?.takeIf { it.isNotEmpty() }?.get(0)?.title?.let {
            prop.setTarget(
                it,
            )
        }

        // The product type and the extra event both follow isSelectCourse.
        if (isSelectCourse) {
            prop.setProductType("SelectCourse")
            trackSelectPdfDownloaded()
        } else {
            prop.setProductType("LearnCourse")
            trackPdfDownloaded()
        }
        Analytics.trackEvent(NotesDownloadedEvent(prop), context)
    }

    /**
     * The type is "Free" only when a cost exists and its Int value is 0; a null cost, class info
     * or module gives "Paid".
     */
    private fun getPaymentType(): String {
        return if (moduleDetails?.basicClassInfo?.cost != null &&
            moduleDetails?.basicClassInfo?.cost?.let {
                it.toInt() == 0
            } == true
        ) {
            "Free"
        } else {
            "Paid"
        }
    }

    /**
     * Track when student views notes
     */
    private fun trackDrariRoRead() {
        // Study read events carry the chapter title as the label; the screen name depends on
        // whether the note was opened from an exam screen.
        var prop = GalveVanNotesReadEventAttributes()
        prop.setEntityId(entityId)
        prop.setClickText(entityTitle)
        prop.setEntityName(entityTitle)
        prop.setLabel(chapterTitle)

        viewModel.moduleDetails?.entity?.target?.takeIf { it.isNotEmpty() }?.get(0)?.title?.let {
            prop.setTarget(
                it,
            )
        }

        if (isExamScreen) {
            // The "{examName}" text is a literal placeholder replaced by hand; for example, an
            // examName of "Math" gives "Specific Exam Screen ~ Math".
            prop.setScreen("Specific Exam Screen ~ {examName}".replace("{examName}", examName))
        } else {
            prop.setScreen("Specific Study Lesson Internal- ${MySharedPreferences.getGalveVanGroupName()}")
        }
        Analytics.trackEvent(GalveVanNotesReadEvent(prop, "study_notes_read"), context)
    }

    /**
     * Track when student downloads pdf
     */
    private fun trackStudyPdfDownloaded() {
        // Sends the study PDF download event with the chapter title as its label.
        val prop = GalveVanPdfDownloadedEventAttributes()
        prop.setLabel(chapterTitle)
        if (isExamScreen) {
            prop.setScreen("Specific Exam Screen ~ {examName}".replace("{examName}", examName))
        } else {
            prop.setScreen("Specific Study Lesson Internal- ${MySharedPreferences.getGalveVanGroupName()}")
        }

        // The type here is only ever "Demo" or "Free", never "Paid".
        if (isDemo) {
            prop.setType("Demo")
        } else {
            prop.setType("Free")
        }
        prop.setClickText(entityTitle)
        prop.setEntityId(entityId)
        prop.setEntityName(entityTitle)

        viewModel.moduleDetails?.entity?.target?.takeIf { it.isNotEmpty() }?.get(0)?.title?.let {
            prop.setTarget(
                it,
            )
        }
        Analytics.trackEvent(GalveVanPdfDownloadedEvent(prop, "study_pdf_downloaded"), context)
    }

    /**
     * Tracks the screen visit for a select course's notes.
     */
    private fun trackSelectCourseNotes(courseId: String, sectionId: String, isDemo: Boolean) {
        val demoState = if (isDemo) "demo" else "notDemo"
        // For example, course "c1", section "s2" and a demo class give
        // "SelectCourseEntity~c1~notes~demo~s2".
        val pageName =
            "SelectCourseEntity" + "~" + courseId + "~" + "notes" + "~" + demoState + "~" + sectionId

        val vistEvent = CustomScreenVisitAttributes().apply {
            this.screen("SelectCourseEntity")
            this.pageName(pageName)
        }

        Analytics.trackEvent(CustomScreenVisitEvent(vistEvent), context)
    }
}
