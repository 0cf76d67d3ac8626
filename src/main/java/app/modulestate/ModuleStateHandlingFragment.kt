/*
 * Shows the state of one course module (quiz, test, practice, notes or not yet available) and
 * routes the user into it, driven by the arguments that newInstance stores. onViewCreated runs
 * init, which wires click listeners, view models, LiveData observers and retry buttons, in that
 * order. onResume then calls loadModuleDetails, which asks CourseSearchViewModel to load the
 * module. Its requestResultLiveData switches between the loading, content and error containers,
 * and separate LiveData streams bind each module type or launch the next screen, which usually
 * finishes the host activity. The fields sectionId, sectionName and nextActivity hold state that
 * is filled from the arguments or from loaded data and read by the navigation helpers.
 */
package app.modulestate

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.course.CourseViewModel
import app.course.CourseViewModelFactory
import app.passes.bottomsheet.PassBottomSheetFragment
import com.google.android.material.button.MaterialButton
import com.dornerio.tbapp.R
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.CustomScreenVisitEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.ErrorStateEventAttributes
import com.dornerio.tbapp.android.courseScreen.CourseActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.courseDetails.CourseModuleDetailsWithCheckoutBottomSheetDialogFragment
import com.dornerio.tbapp.base.BaseFragment
import com.dornerio.tbapp.base.BaseUiModule
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle
import com.dornerio.tbapp.models.course.CourseModuleDetailsData
import com.dornerio.tbapp.models.course.NextActivity
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.course.demo.NextActivityData
import com.dornerio.tbapp.models.stateHandling.course.response.MiniAnalysis
import com.dornerio.tbapp.models.testSeries.testState.TestStateData
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.select.velviRa.VelviRaActivity
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity
import com.dornerio.tbapp.test.solutions.reattemptScreen.QuestionsReattemptActivity
import app.zalvero.ZalveRoScheduleFragment
import app.live.lesson.ClassProgressUtil
import app.download.DateFormatter
import livedata.toSingleEvent
import app.time.DurationFormatter
import app.utils.ViewUtils
import app.utils.setOnDebounceClickListener
import analytics.payment.CustomScreenVisitAttributes
import retrofit2.HttpException
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.ui.R as UiR

/**
 * The host activity must be a ModuleStateHandlingActivity, because the enroll button's listener
 * casts activity to that type before calling openEnrollment.
 */
class ModuleStateHandlingFragment : BaseFragment() {

    /**
     * Fragment-scoped view model that is assigned in initViewModels. Every observer except the
     * next-activity one subscribes to it, so it must be set before initViewModelObservers runs.
     */
    lateinit var viewModel: CourseSearchViewModel
    /**
     * Obtained from the activity's ViewModelProvider, so any other component using the same
     * activity scope gets this same instance. That is how refresh signals cross between this
     * fragment and its host.
     */
    lateinit var sharedViewModel: VideoDataSource
    /**
     * Assigned only when a MODULE_ID argument exists, because its factory is keyed by that ID. It
     * is used to fetch next-activity data for the Free Demo section.
     */
    lateinit var courseViewModel: CourseViewModel
    /**
     * Readable from outside but written only by setNextActivity and handleNextActivityData. The
     * next-activity click handlers dereference it with !!, and their listener is attached only
     * after this field has been given a non-null value.
     */
    var nextActivity: NextActivity? = null
        private set

    /**
     * Cache for getSectionId. Once non-null it is returned without re-reading the arguments, and
     * setSectionFromData can overwrite it with values taken from the loaded module.
     */
    private var sectionId: String? = null
    /**
     * Cache for getSectionName, filled the same way. A value set by setSectionFromData takes
     * priority over the section_name argument on every later read.
     */
    private var sectionName: String? = null
    /**
     * Kept so that dismissBottomSheet can close it later. Only the global pass branch of
     * onPassOrCheckoutLoaded assigns it.
     */
    var bottomSheet: PassBottomSheetFragment? = null

    companion object {

        /**
         * Stores every value in an arguments Bundle, so the fragment can be recreated by the
         * framework without losing them. The getters further down read back exactly these keys.
         */
        fun newInstance(
            courseID: String,
            moduleID: String,
            moduleType: String,
            instanceFrom: String?,
            sectionId: String?,
            sectionName: String?,
            productName: String?,
            isFromDeeplink: Boolean,
            isDalteVia: Boolean,
            goalId: String?,
            goalTitle: String?,
        ): ModuleStateHandlingFragment {
            val args = Bundle()
            args.apply {
                putString("COURSE_ID", courseID)
                putString("MODULE_ID", moduleID)
                putString("MODULE_TYPE", moduleType)
                putBoolean("is_from_deeplink", isFromDeeplink)
                // INSTANCE_FROM is written only when non-null. Readers use containsKey to tell an
                // absent key from a present one.
                instanceFrom?.let { putString("INSTANCE_FROM", it) }

                // The three section values are stored all together or not at all. For example,
                // sectionId "s1", sectionName null and productName "P" stores none of them, so
                // getSectionId later returns null and getCourseName returns null.
                if (sectionId != null && sectionName != null && productName != null) {
                    putString("section_id", sectionId)
                    putString("section_name", sectionName)
                    putString("product_name", productName)
                }

                // The goal ID and title follow the same all-or-nothing rule, so getGoalId and
                // getGoalTitle are either both set or both null.
                if (goalId != null && goalTitle != null) {
                    putString("goal_id", goalId)
                    putString("goal_title", goalTitle)
                }

                // Always stored. isDalteVia reads it back with a false default for arguments that
                // lack the key.
                putBoolean("isDalteVia", isDalteVia)
            }

            val fragment = ModuleStateHandlingFragment().apply {
                arguments = args
            }
            return fragment
        }
    }

    /**
     * Builds a "class.method():line" label used as the fileLineNo attribute of error analytics
     * events.
     */
    private fun getFileLineNo(): String {
        // Frame 1 is read so that the result names the method that called this helper, not the
        // helper itself. Calling this through another helper would shift which
        // frame is reported.
        val className = Throwable().stackTrace[1].className
        // Drops everything up to and including the first dot. For example,
        // "app.modulestate.ModuleStateHandlingFragment" becomes
        // "modulestate.ModuleStateHandlingFragment". With no dot, indexOf gives -1, the start
        // index becomes 0, and the whole name is kept.
        val name = className.substring(className.indexOf(".") + 1)
        // Each Throwable is created inside this same method, so frame 1 of every one of them names
        // the same caller.
        val methodName = Throwable().stackTrace[1].methodName
        val lineNumber = Throwable().stackTrace[1].lineNumber
        // Called from postServerError, this yields, for example,
        // "modulestate.ModuleStateHandlingFragment.postServerError():" followed by the line number
        // of the call.
        return "$name.$methodName():$lineNumber"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstance: Bundle?,
    ): View? {
        // Passing false leaves attaching the inflated view to the fragment manager, which adds it
        // to the container itself.
        return inflater.inflate(R.layout.module_state_handling_fragment, container, false)
    }

    /**
     * Handle InstanceFrom
     */
    private fun applyInstanceFrom() {
        // The !! requires arguments to be set, which newInstance always does. When the key is
        // absent, the close button keeps the visibility it has in the layout.
        if (arguments?.containsKey("INSTANCE_FROM")!!) {
            toggleCloseButton(arguments?.getString("INSTANCE_FROM"))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onViewCreated. Returning to this
        // screen therefore reloads the module and re-binds its counts and buttons.
        loadModuleDetails()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Everything init touches needs requireView, so it cannot run earlier, for example in
        // onCreate.
        init()
    }

    /**
     * Order matters: initViewModels assigns the lateinit view models that initViewModelObservers
     * reads. Click listeners can be attached first because they only reach viewModel when clicked.
     */
    private fun init() {
        applyInstanceFrom()
        setupClickListeners()
        initViewModels()
        initViewModelObservers()
        initNetworkContainer()
    }

    /**
     * The no-network and error containers each contain a child with the same retry ID. Each is
     * looked up inside its own container, so both buttons get the listener, and a missing
     * container is simply skipped.
     */
    private fun initNetworkContainer() {
        val emptyStateNoNetworkContainer = view?.findViewById<View>(UiR.id.empty_state_no_network_container)
        emptyStateNoNetworkContainer?.let {
            val retryButton = emptyStateNoNetworkContainer.findViewById<TextView>(R.id.retry)
            retryButton?.setOnClickListener {
                retry()
            }

        }
        val emptyStateErrorContainer = view?.findViewById<View>(UiR.id.empty_state_error_container)
        emptyStateErrorContainer?.let {
            val retryButton = emptyStateErrorContainer.findViewById<TextView>(R.id.retry)
            retryButton?.setOnClickListener {
                retry()
            }

        }
    }

    private fun initViewModels() {
        // The activity's ViewModelProvider returns the one instance shared with the activity, so
        // its refreshLiveData can come from outside this fragment.
        sharedViewModel = ViewModelProvider(requireActivity()).get(VideoDataSource::class.java)
        // Scoped to this fragment, so the loaded module survives configuration changes as long as
        // the fragment does. The factory passes resources to the view model.
        viewModel = ViewModelProvider(
            this,
            CourseSearchViewModelFactory(
                resources
            )
        ).get(CourseSearchViewModel::class.java)

        // When the MODULE_ID argument is missing, courseViewModel stays uninitialised.
        getModuleId()?.let {
            courseViewModel = ViewModelProvider(
                this,
                CourseViewModelFactory(
                    resources,
                    it
                )
            ).get(CourseViewModel::class.java)
        }
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
     * and added again when init runs for a new view.
     */
    private fun initViewModelObservers() {

        // The two lines here connect the view models in both directions. A refresh from the shared
        // model reloads this module, and a loading signal from this view model asks the shared
        // model to refresh. Both handlers ignore the value, so false or null also triggers them.
        sharedViewModel.refreshLiveData.toSingleEvent().observe(viewLifecycleOwner, ::onRefreshFlagChanged)
        viewModel.loadingLiveData.observe(viewLifecycleOwner, ::onSharedRefreshSignal)
        viewModel.testStateLiveData.observe(viewLifecycleOwner, ::handleTestStateResult)
        viewModel.enrollLiveData.observe(viewLifecycleOwner, ::openVelviRaAndFinish)
        viewModel.courseIdLiveData.observe(viewLifecycleOwner, ::openCourseFromDetails)
        viewModel.velviRaLiveData.observe(viewLifecycleOwner, ::openVelviRaWithId)
        viewModel.finishLiveData.observe(viewLifecycleOwner, ::finishAfterOpeningCourse)
        // The main load result. Loading, Success and Error each switch the visible container
        // before any type-specific binding happens.
        viewModel.requestResultLiveData.observe(viewLifecycleOwner, ::handleCourseDetailsResult)
        // Each of the following per-type streams hands CourseModuleDetailsData to the binder for
        // one layout include, such as quiz, practice, test or notes.
        viewModel.moduleDetailsLiveData.observe(viewLifecycleOwner, ::onQuizDetailsLoaded)
        viewModel.practiceLiveData.observe(viewLifecycleOwner, ::onPracticeDetailsLoaded)
        viewModel.upcomingLiveData.observe(viewLifecycleOwner, ::onUpcomingModuleLoaded)
        viewModel.testLiveData.observe(viewLifecycleOwner, ::onTestDetailsLoaded)
        viewModel.notesLiveData.observe(viewLifecycleOwner, ::onNotesDetailsLoaded)
        viewModel.headerLiveData.observe(viewLifecycleOwner, ::onCourseHeaderLoaded)
        // The request streams from here on launch a target screen and then finish the host
        // activity, so each one ends this screen.
        viewModel.quizAnalysisLiveData.observe(viewLifecycleOwner, ::onQuizAnalysisRequested)
        viewModel.reattemptLiveData.observe(viewLifecycleOwner, ::onReattemptRequested)
        viewModel.practiceRequestLiveData.observe(viewLifecycleOwner, ::onPracticeRequested)
        viewModel.testRequestLiveData.observe(viewLifecycleOwner, ::onTestRequested)
        viewModel.testAnalysisLiveData.observe(viewLifecycleOwner, ::onTestAnalysisRequested)
        viewModel.notesRequestLiveData.observe(viewLifecycleOwner, ::onNotesRequested)
        viewModel.passLiveData.observe(viewLifecycleOwner, ::onPassOrCheckoutLoaded)
        viewModel.enrollButtonLiveData.observe(viewLifecycleOwner, ::showEnrollButton)
        viewModel.enrollmentOverLiveData.observe(viewLifecycleOwner, ::showEnrollmentOver)
        viewModel.nextActivityLiveData.observe(viewLifecycleOwner, ::onNextActivitySelected)

        // The only subscription on courseViewModel. It carries next-activity data fetched by
        // bindNextActivity for the Free Demo section.
        courseViewModel.nextActivityLiveData.observe(viewLifecycleOwner, ::onNextActivityDataLoaded)
    }

    /**
     * Picks between the pass sheet and the course checkout sheet. Any value other than exactly
     * "globalPass" (case-sensitive) takes the checkout path, including a null details object or a
     * missing field, because equals on a nullable String returns false for null.
     */
    private fun onPassOrCheckoutLoaded(courseModuleDetails: CourseModuleDetailsData?) {
        if (courseModuleDetails?.basicClassInfo?.canPurchaseThrough.equals("globalPass")) {
            // The pass sheet is configured only with the module, the "for" value and an offer
            // flag. The click text, item type and item ID are empty.
            val bundle = TBPassBottomSheetBundle(
                module = "stateHandlingDeepLink",
                clickText = "",
                onOffer = false,
                _for = "testPass",
                itemType = "",
                itemId = "",
            )
            val bottomSheetBundle = Bundle()
            bottomSheetBundle.putParcelable(
                PassBottomSheetFragment.bundleKey(),
                bundle,
            )

            bottomSheet = PassBottomSheetFragment.newInstance(bottomSheetBundle)
            // When fragmentManager is null, no sheet is shown, but bottomSheet still holds the new
            // instance, so dismissBottomSheet can reach it.
            fragmentManager?.let { fragmentManager1 ->
                bottomSheet?.show(fragmentManager1, "TBPassBottomSheet")
            }
        } else {
            showCheckoutBottomSheet(courseModuleDetails!!)
        }
    }

    /**
     * Opens the checkout sheet for the course that owns this module, using the same name fallback
     * as the binders: entity.name, then entityName, then "". For example, name "" and entityName
     * "Algebra" gives "Algebra".
     */
    private fun showCheckoutBottomSheet(courseModuleDetails: CourseModuleDetailsData) {
        val productName = if (courseModuleDetails.entity.name.isNullOrEmpty().not()) {
            courseModuleDetails.entity.name
        } else {
            if (courseModuleDetails.entity.entityName.isNullOrEmpty().not()) {
                courseModuleDetails.entity.entityName
            } else {
                ""
            }
        }
        // The ?: return inside the constructor arguments leaves without showing anything when
        // either the course ID or the course title is missing.
        val extras = CourseModuleDetailsWithCheckoutBottomSheetDialogFragment.CourseDetailsExtras(
            courseId = courseModuleDetails.basicClassInfo?.id ?: return,
            courseName = courseModuleDetails.basicClassInfo?.titles ?: return,
            productName = productName,
            productId = courseModuleDetails.entity.id,
        )

        CourseModuleDetailsWithCheckoutBottomSheetDialogFragment.newInstance(
            details = extras,
        ).show(parentFragmentManager, "CourseModuleDetailsWithCheckoutBottomSheetDialogFragment")
    }

    /**
     * Hides the close button only for the exact value "from_video_activity". Any other value,
     * including null, makes it visible.
     */
    private fun toggleCloseButton(instanceFrom: String?) {
        if (instanceFrom == "from_video_activity") {
            requireView().findViewById<ImageView>(R.id.closeImg).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.closeImg).visibility = View.VISIBLE
        }
    }

    /**
     * Loads only when both the module ID and the course ID are present. Otherwise it does nothing
     * and leaves the current containers as they are. retry also uses this path.
     */
    private fun loadModuleDetails() {
        val moduleId = getModuleId()
        if (moduleId != null) {
            val courseId = getCourseId()
            if (courseId != null) {
                viewModel.loadModule(courseId, moduleId, getRequestIncludes(), getInstanceFrom())
            }
        }
    }

    /**
     * Every lookup uses requireView, so this must run after the view exists, which init
     * guarantees.
     */
    private fun setupClickListeners() {
        // The enroll button uses a debounced listener, while the other buttons use plain
        // setOnClickListener.
        requireView().findViewById<MaterialButton>(R.id.enroll_now_btn).setOnDebounceClickListener {
            (activity as ModuleStateHandlingActivity).openEnrollment()
        }
        requireView().findViewById<MaterialButton>(R.id.viewCourseTv).setOnClickListener(::onViewCourseClicked)
        requireView().findViewById<ImageView>(R.id.closeImg).setOnClickListener(::onCloseClicked)
        requireView().findViewById<MaterialButton>(R.id.moduleActionButton).setOnClickListener(::onModuleActionClicked)
        requireView().findViewById<ConstraintLayout>(R.id.category_cl).setOnClickListener(::onCategoryClicked)
    }

    /**
     * Returns "" when the key is absent. newInstance writes the key only with a non-null value, so
     * the !! on getString holds for bundles that it built.
     */
    private fun getInstanceFrom(): String {
        return if (arguments?.containsKey("INSTANCE_FROM")!!) {
            arguments?.getString("INSTANCE_FROM")!!
        } else {
            ""
        }
    }

    /**
     * Delegates to the view model. The visible result arrives later through courseIdLiveData or
     * finishLiveData, whose observers navigate to the course.
     */
    private fun onViewCourseClicked(view: View?) {
        viewModel.viewCourse()
    }

    private fun onCloseClicked(view: View?) {
        activity?.finish()
    }

    /**
     * Hands the module type to the view model, which answers through one of the request LiveData
     * streams. A missing MODULE_TYPE makes the click do nothing.
     */
    private fun onModuleActionClicked(view: View?) {
        val moduleType = getModuleType()
        if (moduleType != null) {
            viewModel.openModuleFor(moduleType)
        }
    }

    /**
     * Opens the schedule of next activities as a bottom sheet.
     */
    private fun onCategoryClicked(view: View?) {
        // The !! calls require module ID, course ID, section ID and product name to be known.
        // getSectionName never returns null, so its !! always holds. Both courseName and
        // productName come from the product_name argument.
        val zalveRoScheduleFragment = ZalveRoScheduleFragment.newInstance(
            moduleId = getModuleId()!!,
            courseId = getCourseId()!!,
            instanceFrom = getInstanceFrom(),
            sectionId = getSectionId()!!,
            courseName = getCourseName()!!,
            productName = getCourseName()!!,
            sectionName = getSectionName()!!,
            isFromVideoPage = false,
            isDalteVia = isDalteVia()!!,
        )
        // The sheet is shown only while fragmentManager is non-null.
        fragmentManager?.let {
            zalveRoScheduleFragment?.show(it, "NEXTFragment")
        }
    }

    private fun getCourseId(): String? {
        return arguments?.getString("COURSE_ID")
    }

    private fun getModuleId(): String? {
        return arguments?.getString("MODULE_ID")
    }

    /**
     * A fixed JSON object that marks nextActivity, entity, basicClassInfo, sectionInfo and
     * nextScheduled with 1. It is sent with every load, so the response always requests those
     * parts.
     */
    private fun getRequestIncludes(): String {
        return "{\"nextActivity\":1,\"entity\":1,\"basicClassInfo\":1,\"sectionInfo\":1,\"nextScheduled\":1}"
    }

    /**
     * Reads only the argument. getSectionName may instead return a value already replaced from the
     * loaded data, so this is the way to check what the caller originally passed.
     */
    private fun getSectionNameArgument(): String? {

        return if (arguments?.containsKey("section_name") == true) {
            arguments?.getString("section_name")
        } else {
            null
        }
    }

    /**
     * Sets the section cache from the caller's context. It is skipped entirely for deep links,
     * which keep whatever the arguments held. The first matching rule wins: a "Free Demo" section
     * argument, then a module-list origin with sectionInfo present, then a day-view origin. With
     * no match, the cache is left unchanged.
     */
    private fun setSectionFromData(moduleDetails: CourseModuleDetailsData) {

        val sectionInfo = moduleDetails.sectionInfo
        // getBoolean with a default is non-null whenever arguments are set, so the !! holds for
        // fragments built by newInstance.
        val isDeepLinkFlow = isFromDeeplink()!!

        if (!isDeepLinkFlow) {
            if (getSectionNameArgument() != null && getSectionNameArgument() == "Free Demo") {
                sectionId = "Free Demo"
                sectionName = "Free Demo"
            } else if (getInstanceFrom() == "from_module_list" && sectionInfo != null) {
                sectionId = sectionInfo.sectionId
                sectionName = sectionInfo.sectionName
            } else if (getInstanceFrom() == "from_day_view") {
                // In day view, both the section ID and the section name are computed by
                // DateFormatter from the module's availableFrom value, not taken from sectionInfo.
                sectionId = DateFormatter.getSectionIdForDate(moduleDetails.entity.availableFrom)
                sectionName = DateFormatter.getSectionNameForDate(moduleDetails.entity.availableFrom)
            }
        }
    }

    /**
     * Fills the header that names the owning course and makes its include visible. It never hides
     * the include again.
     */
    private fun bindCourseDetails(moduleDetails: CourseModuleDetailsData) {
        val entityName = if (moduleDetails.entity.name.isNullOrEmpty().not()) {
            moduleDetails.entity.name
        } else {
            if (moduleDetails.entity.entityName.isNullOrEmpty().not()) {
                moduleDetails.entity.entityName
            } else {
                ""
            }
        }
        requireView().findViewById<TextView>(R.id.courseNameTv).text = moduleDetails.basicClassInfo?.titles
        // The label is built by string concatenation, for example "Algebra Belongs to course :".
        requireView().findViewById<TextView>(R.id.moduleNameTv).text = "$entityName Belongs to course :"
        requireView().findViewById<View>(R.id.courseDetailsInclude).visibility = View.VISIBLE
    }

    private fun getModuleType(): String? {
        return arguments?.getString("MODULE_TYPE")
    }

    /**
     * Bind mini analysis for quiz or test
     * @param moduleDetails
     */
    private fun bindMiniAnalysis(moduleDetails: CourseModuleDetailsData, isQuiz: Boolean) {
        // Without a miniAnalysis nothing on the screen changes, not even the action button text.
        val miniAnalysis = moduleDetails.entity.miniAnalysis ?: return
        // All four counts must equal the string "0" for the not-started state. For example, "00"
        // or null would fall into the attempted branch instead.
        if (miniAnalysis.correct == "0" && miniAnalysis.incorrect == "0" && miniAnalysis.skipped == "0" && miniAnalysis.partial == "0") {
            // In the not-started state, the button uses the view model's module_cta string
            // resource and the full quiz or test include is shown.
            requireView().findViewById<MaterialButton>(R.id.moduleActionButton).text = getString(moduleDetails.module_cta)
            if (isQuiz) {
                requireView().findViewById<View>(R.id.moduleQuizDetailsInclude).visibility = View.VISIBLE
            } else {
                requireView().findViewById<View>(R.id.moduleTestDetailsInclude).visibility = View.VISIBLE
            }
            requireView().findViewById<View>(R.id.modulePracticeDetailsIncludeWithoutQuestionsCount).visibility = View.GONE
        } else {
            // An attempted quiz or test switches to the compact practice-style include. The four
            // detailed includes are hidden, so only the title, icon and stats remain.
            val entityName = if (moduleDetails.entity.name.isNullOrEmpty().not()) {
                moduleDetails.entity.name
            } else {
                if (moduleDetails.entity.entityName.isNullOrEmpty().not()) {
                    moduleDetails.entity.entityName
                } else {
                    ""
                }
            }

            requireView().findViewById<TextView>(R.id.practiceTitleTvWithoutQuestions).text = entityName
            if (isQuiz) {
                requireView().findViewById<ImageView>(R.id.module_iv).setImageResource(ResourceR.drawable.ic_new_06)
            } else {
                requireView().findViewById<ImageView>(R.id.module_iv).setImageResource(ResourceR.drawable.ic_state_test)
            }

            requireView().findViewById<View>(R.id.modulePracticeDetailsInclude).visibility = View.GONE
            requireView().findViewById<View>(R.id.moduleNotesDetailsInclude).visibility = View.GONE
            requireView().findViewById<View>(R.id.moduleTestDetailsInclude).visibility = View.GONE
            requireView().findViewById<View>(R.id.moduleQuizDetailsInclude).visibility = View.GONE

            requireView().findViewById<View>(R.id.modulePracticeDetailsIncludeWithoutQuestionsCount).visibility = View.VISIBLE

            try {
                // The button label is chosen as follows. Any correct or incorrect answer gives
                // solutions or review, with the rank shown. Only skipped answers on a quiz give
                // results or resume. Anything else, for example only partial answers, gives
                // solutions or review. For example, correct "0", incorrect "0", skipped "3" on a
                // quiz whose CTA is not view_results gives resume quiz, and rank_cl is not made
                // visible.
                if (miniAnalysis.incorrect.toInt() > 0 || miniAnalysis.correct.toInt() > 0) {
                    if (isQuiz) {
                        requireView().findViewById<MaterialButton>(R.id.moduleActionButton).text = requireContext().getString(ResourceR.string.view_solutions)
                    } else {
                        requireView().findViewById<MaterialButton>(R.id.moduleActionButton).text = requireContext().getString(ResourceR.string.review_test)
                    }
                    requireView().findViewById<ConstraintLayout>(R.id.rank_cl).visibility = View.VISIBLE
                } else if (miniAnalysis.skipped.toInt() > 0 && isQuiz) {
                    // When the view model already chose view_results as the CTA, that label and
                    // the rank are kept even though nothing was answered correctly or incorrectly.
                    if (moduleDetails.module_cta == ResourceR.string.view_results) {
                        requireView().findViewById<MaterialButton>(R.id.moduleActionButton).text = getString(moduleDetails.module_cta)
                        requireView().findViewById<ConstraintLayout>(R.id.rank_cl).visibility = View.VISIBLE
                    } else if (isQuiz) {
                        requireView().findViewById<MaterialButton>(R.id.moduleActionButton).text = requireContext().getString(ResourceR.string.resume_quiz)
                    } else {
                        requireView().findViewById<MaterialButton>(R.id.moduleActionButton).text = requireContext().getString(ResourceR.string.resume_test)
                    }
                } else {
                    if (isQuiz) {
                        requireView().findViewById<MaterialButton>(R.id.moduleActionButton).text = requireContext().getString(ResourceR.string.view_solutions)
                    } else {
                        requireView().findViewById<MaterialButton>(R.id.moduleActionButton).text = requireContext().getString(ResourceR.string.review_test)
                    }
                    requireView().findViewById<ConstraintLayout>(R.id.rank_cl).visibility = View.VISIBLE
                }

                val moduleTotalQ = moduleDetails.entity.qCount

                requireView().findViewById<ConstraintLayout>(R.id.stats_cl).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.correct_count_tv).text = miniAnalysis.correct
                requireView().findViewById<TextView>(R.id.partial_correct_count_tv).text = miniAnalysis.partial
                requireView().findViewById<TextView>(R.id.incorrect_count_tv).text = miniAnalysis.incorrect

                // The shown skipped value is derived rather than taken from the skipped field, and
                // partial answers are not subtracted. For example, qCount 20 with correct "12" and
                // incorrect "5" shows 3.
                val skip = moduleTotalQ - (miniAnalysis.correct.toInt() + miniAnalysis.incorrect.toInt())
                requireView().findViewById<TextView>(R.id.skipped_count_tv).text = skip.toString()
                bindRankAndTotal(miniAnalysis)
            } catch (e: Exception) {
                requireView().findViewById<MaterialButton>(R.id.moduleActionButton).text = "Start"
            }
        }
    }

    /**
     * The total is shown with a leading slash, for example "7" beside "/120", so the two views
     * read as a rank out of a total.
     */
    private fun bindRankAndTotal(miniAnalysis: MiniAnalysis) {
        requireView().findViewById<TextView>(R.id.your_rank_quiz_tv).text = miniAnalysis.rank.toString()
        requireView().findViewById<TextView>(R.id.total_students_tv).text = "/" + miniAnalysis.totalStudents.toString()
    }

    /**
     * getSectionName returns "" when nothing is known, so the blank check is what keeps the row
     * hidden. This method only ever shows the row and never hides it.
     */
    private fun bindSectionCategory() {
        val category = getSectionName()
        if (category != null && category != "") {
            requireView().findViewById<View>(R.id.next_activity_included_layout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.category_name_tv).text = category
        }
    }

    /**
     * Bind mini analysis for practice
     * @param moduleDetails
     */
    private fun bindZensaVex(moduleDetails: CourseModuleDetailsData) {
        // A null miniAnalysis leaves the practice views untouched, including the button text.
        val miniAnalysis = moduleDetails.entity.miniAnalysis
        val totalQ = moduleDetails.entity.qCount

        if (miniAnalysis != null) {
            // The not-started test here checks three counts. Partial is not part of it, unlike the
            // quiz and test version.
            if (miniAnalysis.correct == "0" && miniAnalysis.incorrect == "0" && miniAnalysis.skipped == "0") {
                requireView().findViewById<MaterialButton>(R.id.moduleActionButton).text = getString(moduleDetails.module_cta)
                requireView().findViewById<View>(R.id.modulePracticeDetailsInclude).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.modulePracticeDetailsIncludeWithoutQuestionsCount).visibility = View.GONE
            } else {
                val entityName = if (moduleDetails.entity.name.isNullOrEmpty().not()) {
                    moduleDetails.entity.name
                } else {
                    if (moduleDetails.entity.entityName.isNullOrEmpty().not()) {
                        moduleDetails.entity.entityName
                    } else {
                        ""
                    }
                }

                requireView().findViewById<TextView>(R.id.practiceTitleTvWithoutQuestions).text = entityName

                requireView().findViewById<View>(R.id.modulePracticeDetailsInclude).visibility = View.GONE
                requireView().findViewById<View>(R.id.moduleNotesDetailsInclude).visibility = View.GONE
                requireView().findViewById<View>(R.id.moduleTestDetailsInclude).visibility = View.GONE
                requireView().findViewById<View>(R.id.moduleQuizDetailsInclude).visibility = View.GONE

                val moduleTotalQ = moduleDetails.entity.qCount
                requireView().findViewById<View>(R.id.modulePracticeDetailsIncludeWithoutQuestionsCount).visibility = View.VISIBLE

                // Practice counts as finished when skipped, correct and incorrect add up to
                // qCount, or when skipped plus one equals qCount. For example, qCount 10 with 4, 3
                // and 3 finishes, qCount 10 with only 9 skipped also finishes, and 2 correct with
                // 1 incorrect resumes.
                if (miniAnalysis.skipped.toInt() + miniAnalysis.correct.toInt() + miniAnalysis.incorrect.toInt() == totalQ || miniAnalysis.skipped.toInt() + 1 == totalQ) {
                    requireView().findViewById<MaterialButton>(R.id.moduleActionButton).text = requireContext().getString(ResourceR.string.view_solutions)
                    onPracticeCompleted()
                } else {
                    requireView().findViewById<MaterialButton>(R.id.moduleActionButton).text = requireContext().getString(ResourceR.string.resume_practice)
                }

                requireView().findViewById<ConstraintLayout>(R.id.stats_cl).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.correct_count_tv).text = miniAnalysis.correct
                requireView().findViewById<TextView>(R.id.partial_correct_count_tv).text = miniAnalysis.partial
                requireView().findViewById<TextView>(R.id.incorrect_count_tv).text = miniAnalysis.incorrect
                // Clamped at zero for display. For example, qCount 10 with correct "7" and
                // incorrect "5" shows "0" rather than -2.
                val unAttemptedCount = moduleTotalQ - (miniAnalysis.correct.toInt() + miniAnalysis.incorrect.toInt())
                if (unAttemptedCount > 0) {
                    requireView().findViewById<TextView>(R.id.skipped_count_tv).text = unAttemptedCount.toString()
                } else {
                    requireView().findViewById<TextView>(R.id.skipped_count_tv).text = "0"
                }
            }
        }
    }

    /**
     * Bind Practice details
     * @param moduleDetails
     */
    private fun bindPracticeDetails(moduleDetails: CourseModuleDetailsData) {
        val entityName = if (moduleDetails.entity.name.isNullOrEmpty().not()) {
            moduleDetails.entity.name
        } else {
            if (moduleDetails.entity.entityName.isNullOrEmpty().not()) {
                moduleDetails.entity.entityName
            } else {
                ""
            }
        }
        requireView().findViewById<TextView>(R.id.practiceTitleTv).text = entityName

        requireView().findViewById<TextView>(R.id.practticeQstnCountTv).text = moduleDetails.entity.qCount.toString()
        bindZensaVex(moduleDetails)

        // The action button is made visible last, after the mini-analysis binder has set its text.
        requireView().findViewById<MaterialButton>(R.id.moduleActionButton).visibility = View.VISIBLE
    }

    /**
     * Bind Notes details
     * @param moduleDetails
     */
    private fun bindNotesDetails(moduleDetails: CourseModuleDetailsData) {
        val entityName = if (moduleDetails.entity.name.isNullOrEmpty().not()) {
            moduleDetails.entity.name
        } else {
            if (moduleDetails.entity.entityName.isNullOrEmpty().not()) {
                moduleDetails.entity.entityName
            } else {
                ""
            }
        }
        requireView().findViewById<TextView>(R.id.notesTitleTv).text = entityName
        requireView().findViewById<MaterialButton>(R.id.moduleActionButton).text = getString(moduleDetails.module_cta)
        requireView().findViewById<View>(R.id.moduleNotesDetailsInclude).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.moduleActionButton).visibility = View.VISIBLE
    }

    /**
     * Bind test details
     * @param moduleDetails
     */
    private fun bindTestDetails(moduleDetails: CourseModuleDetailsData) {
        val entityName = if (moduleDetails.entity.name.isNullOrEmpty().not()) {
            moduleDetails.entity.name
        } else {
            if (moduleDetails.entity.entityName.isNullOrEmpty().not()) {
                moduleDetails.entity.entityName
            } else {
                ""
            }
        }
        requireView().findViewById<TextView>(R.id.testTitleTv).text = entityName
        requireView().findViewById<TextView>(R.id.testQstnCountTv).text = moduleDetails.entity.qCount.toString()
        // A zero duration hides the time view. A formatting exception from DurationFormatter hides
        // it as well, rather than showing partial text.
        if (moduleDetails.entity.duration != 0L) {
            try {
                requireView().findViewById<TextView>(R.id.testTimeTv).text = DurationFormatter.formatDuration(moduleDetails.entity.duration)
            } catch (e: Exception) {
                requireView().findViewById<TextView>(R.id.testTimeTv).visibility = View.GONE
            }
        } else {
            requireView().findViewById<TextView>(R.id.testTimeTv).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.testMarksTv).text = moduleDetails.entity.maxM.toString()

        bindMiniAnalysis(moduleDetails, false)

        requireView().findViewById<MaterialButton>(R.id.moduleActionButton).visibility = View.VISIBLE
    }

    /**
     * Bind Quiz details
     * @param moduleDetails
     */
    private fun bindQuizDetails(moduleDetails: CourseModuleDetailsData) {
        val entityName = if (moduleDetails.entity.name.isNullOrEmpty().not()) {
            moduleDetails.entity.name
        } else {
            if (moduleDetails.entity.entityName.isNullOrEmpty().not()) {
                moduleDetails.entity.entityName
            } else {
                ""
            }
        }
        requireView().findViewById<TextView>(R.id.quizTitleTv).text = entityName
        requireView().findViewById<TextView>(R.id.quizQstnCountTv).text = moduleDetails.entity.qCount.toString()
        bindMiniAnalysis(moduleDetails, true)
        if (moduleDetails.entity.duration != 0L) {
            try {
                requireView().findViewById<TextView>(R.id.quizTotalTimeTv).text = DurationFormatter.formatDuration(moduleDetails.entity.duration)
            } catch (e: Exception) {
                requireView().findViewById<TextView>(R.id.quizTotalTimeTv).visibility = View.GONE
            }
        } else {
            requireView().findViewById<TextView>(R.id.quizTotalTimeTv).visibility = View.GONE
        }
        requireView().findViewById<MaterialButton>(R.id.moduleActionButton).visibility = View.VISIBLE
    }

    /**
     * Sends a SelectCourseEntity event whose label joins values with "~". For example, entity
     * "c42", type "Quiz", a demo class and section "s7" give
     * "SelectCourseEntity~c42~Quiz~demo~s7". A missing module type shows up as the text "null"
     * through string concatenation.
     */
    private fun trackCourseSelection(entityId: String, sectionId: String, isDemoClass: Boolean) {
        val demoClass = if (isDemoClass) "demo" else "notDemo"
        val attributes: CustomScreenVisitAttributes = CustomScreenVisitAttributes()
        attributes.setEventName("SelectCourseEntity")
        attributes.setEventLabel("SelectCourseEntity" + "~" + entityId + "~" + getModuleType() + "~" + demoClass + "~" + sectionId)
        Analytics.trackEvent(CustomScreenVisitEvent(attributes), context)
    }

    /**
     * Observers
     */
    private fun onRefreshFlagChanged(refreshFlag: Boolean?) {
        viewModel.refreshModule()
    }

    /**
     * Forwards this view model's loading signal to the activity-scoped model, whatever the value.
     */
    private fun onSharedRefreshSignal(refreshSignal: Boolean?) {
        sharedViewModel.refreshData()
    }

    private fun onCourseHeaderLoaded(data: CourseModuleDetailsData) {
        bindCourseDetails(data)
    }

    /**
     * Disables the action button and shows the start date by replacing the {date} placeholder in
     * avail_from. The date is parsed by Common.parseDate and formatted by DateUtils3.
     */
    private fun onUpcomingModuleLoaded(data: CourseModuleDetailsData) {
        requireView().findViewById<MaterialButton>(R.id.moduleActionButton).isEnabled = false
        requireView().findViewById<TextView>(R.id.starts_on_tv).visibility = View.VISIBLE

        requireView().findViewById<TextView>(R.id.starts_on_tv).text =
            requireActivity().getString(ResourceR.string.avail_from).replace("{date}", DateUtils3.getStringDateFromDate(Common.parseDate(data.entity.availableFrom)))
    }

    private fun onQuizDetailsLoaded(data: CourseModuleDetailsData) {
        bindQuizDetails(data)
    }

    private fun onTestDetailsLoaded(data: CourseModuleDetailsData) {
        bindTestDetails(data)
    }

    private fun onNotesDetailsLoaded(data: CourseModuleDetailsData) {
        bindNotesDetails(data)
    }

    private fun onPracticeDetailsLoaded(data: CourseModuleDetailsData) {
        bindPracticeDetails(data)
    }

    /**
     * The Success branch casts data to CourseModuleDetailsData, so that stream must only carry
     * that type.
     */
    private fun handleCourseDetailsResult(result: RequestResult<out Any>) {
        when (result) {
            is RequestResult.Loading -> onLoadingStarted()
            is RequestResult.Success -> onModuleDetailsLoaded(result.data as CourseModuleDetailsData)
            is RequestResult.Error -> onLoadModuleError(result.error)
        }
    }

    /**
     * Only Success has an effect. It re-binds the quiz from the details that the view model
     * already holds, not from the TestStateData it receives.
     */
    private fun handleTestStateResult(result: RequestResult<out Any>) {
        when (result) {
            is RequestResult.Loading -> onTestStateLoading()
            is RequestResult.Success -> onTestStateLoaded(result.data as TestStateData)
            is RequestResult.Error -> onTestStateError(result.error)
        }
    }

    /**
     * Order matters. Content is shown before processing, and setSectionFromData runs before
     * bindSectionCategory so that a derived section name is what appears.
     */
    private fun onModuleDetailsLoaded(moduleDetails: CourseModuleDetailsData) {
        showContent()
        viewModel.processModuleDetails(moduleDetails)
        setSectionFromData(moduleDetails)
        bindSectionCategory()
        // The selection event is tracked only for premium courses that have both a section ID and
        // a course ID. Otherwise nothing is sent.
        if (moduleDetails.basicClassInfo?.isPremium == true) {
            moduleDetails.sectionInfo?.sectionId?.let { sectionId ->
                moduleDetails.basicClassInfo?.id?.let { id ->
                    trackCourseSelection(id, sectionId, moduleDetails.entity.isDemoClass)
                }
            }
        }
    }

    /**
     * Shows the no-network container and hides the error and progress containers, so only one
     * state is visible, then animates it in and shows a toast.
     */
    private fun onNetworkError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.animateIn(view?.findViewById(UiR.id.empty_state_no_network_container))

        Common.showToast(requireContext(), getString(ResourceR.string.network_not_found))
    }

    /**
     * Mirrors onNetworkError for the error container. It also shows the parsed error message and
     * reports the failure to analytics.
     */
    private fun onServerError(throwable: Throwable) {
        throwable.printStackTrace()
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE

        ViewUtils.animateIn(view?.findViewById(UiR.id.empty_state_error_container))
        val errorMessage = NetworkUtils.getErrorDetails(requireContext(), throwable)
        Common.showToast(requireContext(), errorMessage)
        postServerError(throwable)
    }

    /**
     * Hides both empty-state containers and the details container while loading, so stale content
     * is not left visible behind the spinner.
     */
    private fun showLoading() {
        requireView().findViewById<View>(R.id.loading_state).visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.VISIBLE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.moduleDetailsContainer).visibility = View.GONE
    }

    /**
     * Builds an error-state event with the current screen, the message, the calling method label
     * and the constant attributes. postErrorEvent sends it.
     */
    private fun postServerError(throwable: Throwable) {
        val errorStateEventAttributes = ErrorStateEventAttributes()
        errorStateEventAttributes.screen = Analytics.getCurrentScreenName()
        errorStateEventAttributes.errorMsg = NetworkUtils.getErrorDetails(context, throwable)
        errorStateEventAttributes.fileLineNo = getFileLineNo()
        errorStateEventAttributes.setConstantAttributes(requireContext())

        // Only HttpException carries a response. For other throwables, errorCode and api are left
        // as their defaults.
        if (throwable is HttpException) {
            // errorCode falls back to -1 when there is no raw response. If the URL chain is null,
            // the api becomes the text "null", because toString is called on a nullable value.
            errorStateEventAttributes.errorCode = throwable.response()?.raw()?.code ?: -1
            errorStateEventAttributes.api = throwable.response()?.raw()?.request?.url?.toUrl().toString()
        }

        postErrorEvent(errorStateEventAttributes, throwable)
    }

    /**
     * The exact reverse of showLoading: it hides the progress and empty states and reveals the
     * details container.
     */
    private fun showContent() {
        view?.findViewById<View>(UiR.id.progress_bar_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_no_network_container)?.visibility = View.GONE
        view?.findViewById<View>(UiR.id.empty_state_error_container)?.visibility = View.GONE
        requireView().findViewById<View>(R.id.loading_state).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.moduleDetailsContainer).visibility = View.VISIBLE
    }

    private fun onLoadingStarted() {
        this.showLoading()
    }

    /**
     * The error view is chosen by connectivity at the moment of failure, not by the error type. A
     * timeout while a network is available is therefore shown as a server error.
     */
    private fun onLoadModuleError(error: Throwable) {
        requireView().findViewById<FrameLayout>(R.id.moduleDetailsContainer).visibility = View.GONE
        requireView().findViewById<MaterialButton>(R.id.moduleActionButton).visibility = View.GONE
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            onServerError(error)
        } else {
            onNetworkError(error)
        }
    }

    /**
     * Each request handler below starts its target screen first and then finishes the host
     * activity, so the new screen appears in place of this one.
     */
    private fun onPracticeRequested(item: Any?) {
        openPractice()
        activity?.finish()
    }

    private fun onReattemptRequested(reattemptId: String) {
        openReattempt(reattemptId)
        activity?.finish()
    }

    private fun onQuizAnalysisRequested(quizAnalysisId: String) {
        openQuizAnalysis(quizAnalysisId)
        activity?.finish()
    }

    private fun onNotesRequested(courseModuleDetails: CourseModuleDetailsData) {
        openIxbeVexNotes(courseModuleDetails)
        activity?.finish()
    }

    private fun onTestRequested(item: Any?) {
        openTestQuestions()
        activity?.finish()
    }

    private fun onTestAnalysisRequested(item: Any?) {
        openTestAnalysis()
        activity?.finish()
    }

    private fun onTestStateLoading() {
    }

    /**
     * Re-binds only when the view model still holds course details. The received test state itself
     * is not read.
     */
    private fun onTestStateLoaded(testState: TestStateData) {
        val courseDetails = viewModel.getCourseDetails()
        if (courseDetails != null) {
            bindQuizDetails(courseDetails)
        }
    }

    private fun onPracticeCompleted() {
    }

    private fun onTestStateError(error: Throwable) {
    }

    /**
     * Returns null only when arguments are missing. Callers apply !! to the result.
     */
    private fun isFromDeeplink(): Boolean? {
        return arguments?.getBoolean("is_from_deeplink", false)
    }

    /**
     * The enroll button takes the place of the module action button. The two are not visible at
     * the same time after this call.
     */
    private fun showEnrollButton(item: Any?) {
        requireView().findViewById<MaterialButton>(R.id.enroll_now_btn).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.moduleActionButton).visibility = View.GONE
    }

    /**
     * Shows the enroll button disabled, with the enrollment_over text, and hides the action
     * button.
     */
    private fun showEnrollmentOver(item: Any?) {
        requireView().findViewById<MaterialButton>(R.id.enroll_now_btn).visibility = View.VISIBLE
        requireView().findViewById<MaterialButton>(R.id.enroll_now_btn).isEnabled = false
        requireView().findViewById<MaterialButton>(R.id.enroll_now_btn).text =
            requireActivity().getString(ResourceR.string.enrollment_over)
        requireView().findViewById<MaterialButton>(R.id.moduleActionButton).visibility = View.GONE
    }

    /**
     * Uses the same load path as onResume, so a retry sends the same IDs and includes.
     */
    private fun retry() {
        loadModuleDetails()
    }

    /**
     * Only reaches the global pass sheet. The checkout sheet is shown without keeping a reference
     * to it.
     */
    fun dismissBottomSheet() {
        bottomSheet?.dismiss()
    }

    /**
     * Navigation
     */
    private fun openVelviRa(entityId: String) {
        VelviRaActivity.start(requireActivity(), entityId, false, from = "Live Courses")
    }

    /**
     * Same start as openVelviRa but with true as the third argument, and the host is finished
     * afterwards.
     */
    private fun openVelviRaAndFinish(entityId: String) {
        VelviRaActivity.start(requireActivity(), entityId, true, from = "Live Courses")
        requireActivity().finish()
    }

    /**
     * The !! requires the stream to carry a non-null entity ID.
     */
    private fun openVelviRaWithId(entityId: String?) {
        openVelviRa(entityId!!)
    }

    /**
     * finish only schedules the activity's teardown, so activity is still attached and the
     * following start still runs with it.
     */
    private fun navigateToCourse(courseName: String, courseId: String) {
        requireActivity().finish()
        activity?.let {
            CourseActivity.start(it, courseName, courseId)
        }
    }

    /**
     * Navigates only when both the course title and the course ID are present. Otherwise the
     * screen stays open.
     */
    private fun openCourseFromDetails(coursePurchasedName: CourseModuleDetailsData) {
        if (coursePurchasedName.basicClassInfo?.titles != null && coursePurchasedName.basicClassInfo?.id != null) {
            navigateToCourse(coursePurchasedName.basicClassInfo!!.titles!!, coursePurchasedName.basicClassInfo!!.id!!)
        }
    }

    /**
     * Unlike openCourseFromDetails, this always finishes the host, so the screen closes even when
     * no course could be opened.
     */
    private fun finishAfterOpeningCourse(coursePurchasedName: CourseModuleDetailsData) {
        if (coursePurchasedName.basicClassInfo?.titles != null && coursePurchasedName.basicClassInfo?.id != null) {
            navigateToCourse(coursePurchasedName.basicClassInfo!!.titles!!, coursePurchasedName.basicClassInfo!!.id!!)
        }
        activity?.finish()
    }

    /**
     * Returns without starting anything when the fragment has no context or no MODULE_ID. The test
     * ID passed is this fragment's module ID, and the parameter is passed as the last argument.
     */
    private fun openReattempt(moduleId: String) {
        val context = context ?: return
        val testId = getModuleId() ?: return
        QuestionsReattemptActivity.start(
            context,
            testId,
            "Quiz",
            "",
            BaseUiModule.localeManager.getLanguage(),
            true,
            moduleId,
        )
    }

    /**
     * Outside deep links the full course and section context is sent, while deep links send only
     * the test ID and flags. The slide transition is applied after either launch.
     */
    private fun openQuizAnalysis(moduleId: String) {
        if (!isFromDeeplink()!!) {
            val testAttemptActivity = Intent(context, TestAttemptActivity::class.java)
            testAttemptActivity.putExtra("test_id", getModuleId())
            testAttemptActivity.putExtra("is_quiz", true)
            testAttemptActivity.putExtra("parent_type", "course")
            // An empty moduleId parameter falls back to the fragment's course ID. For example, ""
            // sends getCourseId(), while "m9" sends "m9".
            testAttemptActivity.putExtra("course_id", if (moduleId == "") getCourseId() else moduleId)
            testAttemptActivity.putExtra("from", "Quiz Analysis")
            testAttemptActivity.putExtra("is_from_premium_course", true)
            testAttemptActivity.putExtra("is_demo", false)
            testAttemptActivity.putExtra("sectionName", getSectionName())
            testAttemptActivity.putExtra("sectionId", getSectionId())
            testAttemptActivity.putExtra("tempCourseId", getCourseId())
            context?.startActivity(testAttemptActivity)
        } else {
            val testAttemptActivity = Intent(context, TestAttemptActivity::class.java)
            testAttemptActivity.putExtra("test_id", getModuleId())
            testAttemptActivity.putExtra("is_quiz", true)
            testAttemptActivity.putExtra("is_from_premium_course", true)
            testAttemptActivity.putExtra("from", "Quiz Analysis")
            context?.startActivity(testAttemptActivity)
        }
        requireActivity().overridePendingTransition(ResourceR.anim.slide_in_right, ResourceR.anim.slide_out_left)
    }

    /**
     * Does nothing unless both the module ID and the course ID are known. onPracticeRequested
     * still finishes the host in that case.
     */
    private fun openPractice() {
        val testId = getModuleId()

        val courseId = getCourseId()
        if (testId != null && courseId != null) {
            if (isFromDeeplink()!!) {
                // Deep-link practice sends null for the section, name and course name fields. The
                // normal path sends empty strings instead.
                val bundle = CytaNoNewBundle(courseId, testId, null, null, null)
                CytaNoActivity.start(requireContext(), bundle, true, null)
            } else {
                val sectionId = getSectionId() ?: ""
                val sectionName = getSectionName() ?: ""
                val courseName = getCourseName() ?: ""
                val instanceFrom = getInstanceFrom()

                val cytaNoNewBundle = CytaNoNewBundle(
                    courseId,
                    testId,
                    sectionId,
                    sectionName,
                    courseName,
                    true,
                    courseId,
                    false,
                    instanceFrom,
                    isDalteVia = isDalteVia()!!,
                    goalId = getGoalId(),
                    goalTitle = getGoalTitle(),
                )
                CytaNoActivity.start(this.requireContext(), cytaNoNewBundle, true, null)
            }
        }
    }

    /**
     * Unlike getSectionName, this returns null when neither the cache nor the arguments hold a
     * value. Callers that use !! depend on one of them being present.
     */
    private fun getSectionId(): String? {
        if (sectionId != null) {
            return sectionId
        }

        if (arguments?.containsKey("section_id")!!) {
            sectionId = arguments?.getString("section_id")
        }

        return sectionId
    }

    /**
     * Returns "" when nothing is known, but does not store "", so the arguments are checked again
     * on the next call.
     */
    private fun getSectionName(): String? {
        if (sectionName != null) {
            return sectionName
        }

        if (arguments?.containsKey("section_name")!!) {
            sectionName = arguments?.getString("section_name")
        }
        return sectionName ?: ""
    }

    /**
     * Null when product_name was not stored, which happens whenever any of the three section
     * values was null in newInstance.
     */
    private fun getCourseName(): String? {
        return if (arguments?.containsKey("product_name")!!) arguments?.getString("product_name") else null
    }

    private fun getGoalId(): String? {
        return if (arguments?.containsKey("goal_id")!!) arguments?.getString("goal_id") else null
    }

    private fun getGoalTitle(): String? {
        return if (arguments?.containsKey("goal_title")!!) arguments?.getString("goal_title") else null
    }

    /**
     * Defaults to false. The result is null only when arguments are missing.
     */
    private fun isDalteVia(): Boolean? {
        return arguments?.getBoolean("isDalteVia", false)
    }

    /**
     * The test ID, exam value and origin are always sent. The course and section extras, including
     * should_show_next_activity, are added only outside deep links.
     */
    private fun openTestQuestions() {
        val intent = Intent(context, TestQuestionsActivity::class.java)
        intent.putExtra("test_id", getModuleId())
        intent.putExtra("test_activity_exam", getCourseId())
        intent.putExtra("from", "Live Courses Notes")

        if (!isFromDeeplink()!!) {
            intent.putExtra("course_name", getCourseName())
            intent.putExtra("course_id", getCourseId())
            intent.putExtra("should_show_next_activity", true)
            intent.putExtra("section_id", getSectionId())
            intent.putExtra("section_name", getSectionName())
            intent.putExtra("instance_from", getInstanceFrom())
        }

        startActivity(intent)
    }

    /**
     * In the deep-link case, a missing module ID makes this return without starting anything.
     */
    private fun openTestAnalysis() {
        if (!isFromDeeplink()!!) {
            TestAnalysis2Activity.startForCourse(
                requireContext(),
                getModuleId(),
                false,
                getSectionName(),
                getSectionId(),
                getCourseId(),
                getCourseName(),
                getInstanceFrom(),
            )
        } else {
            TestAnalysis2Activity.start(requireContext(), getModuleId() ?: return)
        }
    }

    /**
     * Prefers entityName over name, the reverse of the binders. For example, name "N1" and
     * entityName "E1" give "E1". It opens only when both the module ID and the course title exist.
     */
    private fun openIxbeVexNotes(courseModuleDetails: CourseModuleDetailsData) {
        val entityName = if (courseModuleDetails.entity.entityName.isNullOrEmpty().not()) {
            courseModuleDetails.entity.entityName
        } else {
            if (courseModuleDetails.entity.name.isNullOrEmpty().not()) {
                courseModuleDetails.entity.name
            } else {
                ""
            }
        }
        val moduleId = getModuleId()
        moduleId?.let {
            courseModuleDetails.basicClassInfo?.titles?.let { titles ->
                IxbeVexNotesActivity.open(requireActivity(), moduleId, entityName, titles, getCourseId()!!)
            }
        }
    }

    /**
     * Every update of the field is followed by a re-bind, so the row always matches the latest
     * value.
     */
    private fun setNextActivity(next: NextActivity?) {
        nextActivity = next
        bindNextActivity()
    }

    /**
     * For the Free Demo section (case-insensitive), the row is not drawn from the field. Instead a
     * fetch is started, and its result returns through onNextActivityDataLoaded.
     */
    private fun bindNextActivity() {
        if (getSectionName().equals("Free Demo", true)) {
            val moduleId = getModuleId()
            if (moduleId != null) {
                val courseId = getCourseId()
                if (courseId != null) {
                    courseViewModel.fetchNextActivity(moduleId, courseId)
                }
            }
        } else {
            // The row is hidden when there is no next activity or its type is empty. Otherwise it
            // shows "Next" plus the type, for example "Next Quiz", and becomes clickable.
            if (nextActivity == null) {
                requireView().findViewById<ConstraintLayout>(R.id.next_activity_name_cl).visibility = View.GONE
            } else {
                if (TextUtils.isEmpty(nextActivity!!.type)) {
                    requireView().findViewById<ConstraintLayout>(R.id.next_activity_name_cl).visibility = View.GONE
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.next_activity_name_cl).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.next_entity_tv).text = "Next " + nextActivity!!.type

                    setNextActivityClickListener()
                }
            }
        }
    }

    /**
     * Data arriving while nextActivity is still null changes nothing, because the row is only
     * updated when a next activity was set earlier. Null data hides the row.
     */
    private fun handleNextActivityData(data: NextActivityData?) {
        if (data == null) {
            requireView().findViewById<ConstraintLayout>(R.id.next_activity_name_cl).visibility = View.GONE
        } else {
            if (nextActivity != null) {
                if (TextUtils.isEmpty(data.type)) {
                    requireView().findViewById<ConstraintLayout>(R.id.next_activity_name_cl).visibility = View.GONE
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.next_activity_name_cl).visibility = View.VISIBLE
                    // This label uses "Next: " with a colon, while bindNextActivity uses "Next "
                    // without one.
                    requireView().findViewById<TextView>(R.id.next_entity_tv).text = "Next: " + data.type
                    val activityType = data.type
                    // availableFrom and curTime are dereferenced with !!, so the fetched data must
                    // carry both before the field is replaced.
                    val availableFrom = data.availableFrom!!
                    val name = data.name
                    val availableFrom1 = data.availableFrom!!
                    val id = data.id
                    val curTime = data.curTime!!

                    // Replaces the field with a NextActivity built from the fetched data.
                    // availableTo copies availableFrom, and the remaining fields get fixed values,
                    // so the click handlers see only the type, id, name and times from the fetch.
                    nextActivity = NextActivity(
                        isPremiumContent = false,
                        is_completed = false,
                        order = null,
                        canAction = true,
                        type = activityType,
                        topicId = " ",
                        availableFrom = availableFrom,
                        name = name,
                        is_available = false,
                        availableTo = availableFrom1,
                        id = id,
                        thumbnail = " ",
                        remainingTime = 0,
                        curTime = curTime,
                    )

                    setNextActivityClickListener()
                }
            }
        }
    }

    /**
     * setOnClickListener replaces any earlier listener, so re-binding does not stack handlers.
     */
    private fun setNextActivityClickListener() {
        requireView().findViewById<ConstraintLayout>(R.id.next_activity_name_cl).setOnClickListener {
            this.onNextActivityClicked(
                it,
            )
        }
    }

    /**
     * Routes by type. Live Class, Video and Doubt Class (case-insensitive) go to the video screen,
     * exactly "Notes" goes to openNextActivity, and Lesson (case-insensitive) goes to lessons.
     * Anything else reopens this state screen for that type. For example, "notes" in lower case
     * takes the last branch.
     */
    private fun onNextActivityClicked(view: View) {
        when {
            nextActivity!!.type.equals("Live Class", true) || nextActivity!!.type.equals("Video", true) || nextActivity!!.type.equals("Doubt Class", true) -> {
                // The host is finished before the start call. It is still attached during this
                // call, so requireContext keeps working.
                requireActivity().finish()
                CourseVideoActivity.start(
                    activity = requireContext(),
                    courseId = getCourseId()!!,
                    moduleId = nextActivity!!.id,
                    isFromModuleList = true,
                    instanceFrom = getInstanceFrom(),
                    maxCompletedActivityId = " ",
                    sectionId = getSectionId(),
                    courseName = getCourseName(),
                    sectionName = getSectionName(),
                    canDownload = isDalteVia()!!,
                )
            }
            nextActivity!!.type == "Notes" -> {
                openNextActivity(nextActivity!!)
            }
            nextActivity!!.type.equals("Lesson", true) -> {
                requireActivity().finish()
                LessonsExploreActivity.start(
                    activity = requireContext(),
                    courseId = getCourseId(),
                    lessonId = nextActivity!!.id,
                )
            }
            else -> {
                requireActivity().finish()
                // getSectionName()!! always holds. The section ID and the product name must be
                // known for the other !! calls to pass.
                ModuleStateHandlingActivity.start(
                    context = requireContext(),
                    moduleType = nextActivity!!.type,
                    moduleId = nextActivity!!.id,
                    courseId = getCourseId()!!,
                    instanceFrom = getInstanceFrom(),
                    sectionName = getSectionName()!!,
                    sectionId = getSectionId()!!,
                    productName = getCourseName()!!,
                )
            }
        }
    }

    /**
     * Opens notes directly when ClassProgressUtil.isAvailable reports them available for the given
     * current time and start time. Otherwise it opens a new state screen for that item.
     * isFromModuleList is set exactly when the section is not Free Demo.
     */
    private fun openNextActivity(next: NextActivity) {
        val entityId = next.id
        val isAvailable = ClassProgressUtil.isAvailable(next.curTime, next.availableFrom)
        val isDemo = getSectionName() == "Free Demo"
        val isFromModuleList = !isDemo
        if (isAvailable) {
            requireActivity().finish()
            IxbeVexNotesActivity.startWithParams(
                requireContext(),
                entityId,
                next.name,
                getCourseName()!!,
                true,
                isFromModuleList,
                null,
                getSectionId()!!,
                isDemo,
                getCourseId(),
                getSectionName(),
                getInstanceFrom(),
            )
        } else {
            requireActivity().finish()
            // This branch reads the nextActivity field rather than next. The only shown caller
            // passes that same field.
            ModuleStateHandlingActivity.start(
                context = requireContext(),
                moduleType = nextActivity!!.type,
                moduleId = nextActivity!!.id,
                courseId = getCourseId()!!,
                instanceFrom = getInstanceFrom(),
                sectionName = getSectionName()!!,
                sectionId = getSectionId()!!,
                productName = getCourseName()!!,
            )
        }
    }

    /**
     * Bridges the courseViewModel stream to handleNextActivityData.
     */
    private fun onNextActivityDataLoaded(data: NextActivityData?) {
        handleNextActivityData(data)
    }

    /**
     * Bridges the view model's stream to setNextActivity, which stores the value and re-binds the
     * row.
     */
    private fun onNextActivitySelected(next: NextActivity?) {
        setNextActivity(next)
    }
}
