/*
 * Runs a practice session screen. It reads a CytaNoNewBundle from the launching intent, asks the
 * shared view model to load responses and questions, and then swaps one fragment container among a
 * question fragment, a reattempt fragment and an analysis fragment. The view model's LiveData
 * streams drive nearly every transition. The first responses decide which fragment appears;
 * question events are forwarded to the question fragment and the drawer fragment; completion
 * events move to reattempt or analysis, or finish the activity. Toolbar items follow three
 * visibility flags, which are applied only when invalidateOptionsMenu rebuilds the menu. Payment
 * results arrive over EventBus, registered in onStart and unregistered in onDestroy, and relaunch
 * the screen with the same bundle.
 */
package com.dornerio.tbapp.android.ui.activities.cytaNo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.EntityIssueReportedEvent
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.analytics.analytics_events.GalveVanPracticeReattemptedEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.EntityIssueReportedEventAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.GalveVanPracticeReattemptedEventAttributes
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.base_question.CalculatorPanel
import com.dornerio.tbapp.general.Common
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses
import com.dornerio.tbapp.models.galveVan.bundle.LessonBundle
import com.dornerio.tbapp.models.course.lesson.ModuleAlreadyAttemptedParams
import com.dornerio.tbapp.models.events.EventStudyPractice
import com.dornerio.tbapp.models.events.EventSuccess
import com.dornerio.tbapp.models.exam.examScreen.ClassToReload
import com.dornerio.tbapp.models.exam.examScreen.RefreshFragment
import com.dornerio.tbapp.models.feedback.FeedbackRequestParams
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.models.utils.LanguageMapCodeUtil
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import app.cytano.drawer.CytaNoDrawerFragment
import app.cytano.drawer.CytaNoDrawerFragment2
import app.practice.reattempt.ReattemptPracticeFragment
import app.reportquestion.SelectionListener
import app.toast.FragmentHelper
import app.utils.UiHelper
import cytano.CytaNoSharedViewModel
import cytano.CytaNoViewModelProvider
import galteno.CytaNoFragment as CoursePracticeFragment
import app.cytano.CytaNoFragment as ZensaVexFragment
import course.language.LanguageBottomSheet
import de.greenrobot.event.EventBus
import intents.IntentHelper

/**
 * Implements SelectionListener so that a reason and remark chosen for a question report are sent
 * to sendIssueReportedEvent.
 */
class CytaNoActivity : BasePaymentActivity(), SelectionListener {

    private var isCalcMaximized: Boolean = false
    /**
     * Assigned in initViewModel. Every use goes through a safe call, so a call made before init
     * reaches that step is skipped without error.
     */
    var sharedViewModel: CytaNoSharedViewModel? = null
        private set
    /**
     * Set only by initCytaNoFragment. Removing the fragment through FragmentHelper does not clear
     * this field, so the show-or-init branches below reuse the same instance.
     */
    var cytaNoFragment: CoursePracticeFragment? = null
        private set
    /**
     * Holds the last CytaNoResponses delivered by a successful load. Until then it is null, so
     * menu visibility keeps its previous values and analytics titles fall back to empty strings.
     */
    private var practiceResponses: CytaNoResponses? = null
    private var languageMenuItem: MenuItem? = null
    private var calculatorPanel: CalculatorPanel? = null
    /**
     * These three flags are read only in onCreateOptionsMenu. A change shows on screen only after
     * invalidateOptionsMenu runs.
     */
    private var isDrawerMenuVisible = false
    private var isLanguageMenuVisible = false
    private var isCalcMenuVisible = false
    /**
     * Created lazily by initReattemptFragment. It is used on the isFromGalveVan path and when
     * payment completes.
     */
    var reattemptFragment: ReattemptPracticeFragment? = null
        private set
    /**
     * Assigned in setupToolbar. handlePracticeResponses sets its max to the number of questions.
     */
    lateinit var progressBar: ProgressBar
    private var analysisFragment: ZensaVexFragment? = null
    /**
     * Assigned only when the intent carries CoursePracticeFragment.BUNDLE_KEY. Analytics and
     * ModuleAlreadyAttemptedParams read it.
     */
    lateinit var moduleId: String
    private var classId: String? = null
    private var sectionId: String? = null
    private var sectionName: String? = null
    private var courseName: String? = null
    private var newBundle: CytaNoNewBundle? = null
    /**
     * Read from the "should_show" extra. When it is true, an already attempted practice outside
     * the isFromGalveVan flow still opens the questions instead of the analysis.
     */
    private var shouldShow: Boolean = false
    private var lessonBundle: LessonBundle? = null
    /**
     * Set by startFromSubModuleList. When a lesson result arrives, this flag decides whether
     * LessonsExploreActivity is reopened after finishing.
     */
    private var isFromSubModuleList: Boolean = false
    /**
     * Set from the INSTANCE_FROM_GALVEVAN extra. It selects the drawer variant, the reattempt path
     * instead of the analysis path, the back-press handling and the feedback request.
     */
    var isFromGalveVan = false
        private set
    /**
     * Read from the REATTEMPT_MODE extra, default false. It is passed to ReattemptPracticeFragment
     * and carried into startWithFlags on relaunch.
     */
    var isReattempt = false
        private set
    private var goalId: String? = null
    private var goalTitle: String? = null
    private var isSuper: Boolean = false
    /**
     * Both drawer fragments are built with the activity. readIntentExtras places only one of them
     * into the drawer container, and the onQuestion handlers pick the matching one by
     * isFromGalveVan.
     */
    private val drawerFragment2 = CytaNoDrawerFragment2()
    private val drawerFragment = CytaNoDrawerFragment()
    /**
     * Starts as "en". loadCytaNoData replaces it with the code mapped from the preferred practice
     * language before the load is requested.
     */
    var langCode: String = "en"
        private set
    /**
     * Becomes true when startQuestionEvent opens a question. With isFromGalveVan, it makes back
     * press return to the reattempt fragment instead of leaving.
     */
    var isSheetOpen: Boolean = false

    /**
     * Listen for events.
     * @param event [EventSuccess]
     */
    fun onEventMainThread(event: EventSuccess) {
        // EventBus calls this method by its name on the main thread while the activity is
        // registered, that is between onStart and onDestroy. Both payment outcomes relaunch the
        // screen; every other type is ignored.
        when (event.type) {
            EventSuccess.TYPE.PAYMENT_COMPLETED -> restartActivityAfterPayment()
            EventSuccess.TYPE.PAYMENT_COMPLETED_FREE -> restartActivityAfterPayment()
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen logs the screen again.
        Analytics.trackScreen(ScreenEvent("Practice Module"), this)
    }

    override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
        // Overwrites any screen value the caller set before the payment screen is launched.
        purchaseModel.screen = "Practice-Analysis"
        openAllPaymentIntentContract.launch(purchaseModel)
    }

    /**
     * Order matters. readIntentExtras must run first because loadCytaNoData dereferences
     * newBundle with !!. setupToolbar assigns the lateinit progressBar before any response can
     * reach handlePracticeResponses. The view model must exist before its observers are attached.
     */
    private fun init() {
        readIntentExtras()
        setupToolbar()
        initViewModel()
        initViewModelObservers()
        lockDrawer()
        loadCytaNoData()
        initCalculatorPanel()
        // The feedback request is sent only in the isFromGalveVan flow.
        if (isFromGalveVan) sendFeedbackRequest()
        // Progress is skipped only when isFromMasterclass is true. A null bundle counts as not
        // masterclass, but postProgress then finds empty ids and posts nothing.
        if (newBundle?.isFromMasterclass != true) {
            postProgress()
        }
        // The result arrives through preferredLanguageLiveData, whose observer filters the
        // questions and closes the drawer.
        sharedViewModel?.getStudentPreferredLanguage()
    }

    private fun initViewModel() {
        sharedViewModel =
            CytaNoViewModelProvider.get(this@CytaNoActivity)
    }

    private fun initViewModelObservers() {
        // Each observer is bound to this activity's lifecycle. LiveData delivers only while the
        // activity is started and drops the observers on destroy.
        sharedViewModel?.run {
            refreshEvent.observe(this@CytaNoActivity) {
                closeDrawer()
            }
            questionEvent.observe(this@CytaNoActivity) {
                it?.let {
                    cytaNoFragment?.openQuestion(it)
                    closeDrawer()
                }
            }
            // A null question leaves the fragments as they are, but the menu is still refreshed. A
            // non-null question drops the reattempt fragment and brings the question fragment
            // back.
            startQuestionEvent.observe(this@CytaNoActivity) {
                it?.let {
                    isSheetOpen = true
                    cytaNoFragment?.openQuestion(it)
                    reattemptFragment?.let {
                        FragmentHelper.removeFragment(this@CytaNoActivity, it)
                    }
                    cytaNoFragment?.let {
                        FragmentHelper.showFragment(this@CytaNoActivity, it)
                    }
                }
                updateMenuVisibility()
            }
            currentQuestion.observe(this@CytaNoActivity) {
                onCurrentQuestion(it)
            }
            galveVanEvent.observe(this@CytaNoActivity) {
                handleLessonResult()
            }
            // skipQuestionEvent goes to onQuestionAnswered, and previousQuestionEvent below goes
            // to onQuestionSkipped. The pairing follows these calls, not the names.
            skipQuestionEvent.observe(this@CytaNoActivity) {
                onQuestionAnswered(it)
            }
            previousQuestionEvent.observe(this@CytaNoActivity) {
                onQuestionSkipped(it)
            }
            // Carries the Loading, Error and Success states of the load started in loadCytaNoData.
            responsesResult.observe(this@CytaNoActivity) {
                handleResult(it)
            }
            // Switches to the reattempt fragment and hides the drawer item while keeping the
            // language item.
            progressEvent.observe(this@CytaNoActivity) {
                openReattemptFragment()
                resetMenuAfterPractice()
            }
            syncEvent.observe(this@CytaNoActivity) {
                clearPracticeData()
            }
            reattemptResult.observe(this@CytaNoActivity) {
                onReattemptCompleted()
            }
            preferredLanguageLiveData.observe(this@CytaNoActivity) {
                filterQuestions()
                closeDrawer()
            }
        }
    }

    private fun handleResult(result: RequestResult<*>) {
        // RequestResult arrives with an unchecked type argument, so the payload type is checked in
        // handleSuccess.
        when (result) {
            is RequestResult.Error<*> -> handleError(result)
            is RequestResult.Loading<*> -> onLoading()
            is RequestResult.Success<*> -> handleSuccess(result)
        }
    }

    /**
     * Only CytaNoResponses data is handled. Any other Success still hides the loading
     * views.
     */
    private fun handleSuccess(result: RequestResult.Success<*>) {
        hideLoading()
        when (result.data) {
            is CytaNoResponses -> {
                // Stored before handlePracticeResponses runs, because that method calls
                // updateMenuVisibility, which reads this field.
                this@CytaNoActivity.practiceResponses =
                    result.data as CytaNoResponses
                handlePracticeResponses(result.data as CytaNoResponses)
            }
        }
    }

    private fun handleError(result: RequestResult.Error<*>) {
        // The progress container is looked up without a safe call, while the error container may
        // be absent from the layout. The no-network container is left as it is.
        findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container).visibility = View.GONE
        findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.VISIBLE
    }

    private fun reopenAfterPayment() {
        // Relaunches with only the bundle, the isFromGalveVan flag and the isReattempt flag. The
        // lesson bundle, should_show and sub-module extras are not carried over.
        finish()
        newBundle?.let {
            startWithFlags(
                applicationContext,
                it,
                isFromGalveVan,
                isReattempt
            )
        }
    }

    /**
     * Picks the first fragment from the responses. The question fragment is always shown or
     * created first, then one branch may replace it. For example, with isFromGalveVan false,
     * practiceAttempted true and shouldShow false, the analysis fragment appears and the question
     * fragment is removed. With isFromGalveVan true and isPracticeAttemptedInLesson true, the
     * reattempt fragment appears instead.
     */
    private fun handlePracticeResponses(practiceResponses: CytaNoResponses) {
        val practiceAttempted = practiceResponses.practiceAttempted
        val practiceAttemptedInLesson = practiceResponses.isPracticeAttemptedInLesson
        // The bar's range equals the question count; 12 questions give a max of 12.
        progressBar.max = practiceResponses.questionsResponse.cytaNoQuestions.size
        // Other screens are told this module is done only when the practice was attempted inside a
        // lesson and a lesson bundle was passed.
        if (practiceAttemptedInLesson && lessonBundle!= null) {
            EventBus.getDefault().post(ModuleAlreadyAttemptedParams(moduleId))
        }
        cytaNoFragment?.run {
            showCytaNoFragment()
        } ?: run { initCytaNoFragment() }
        updateMenuVisibility()
        if (isFromGalveVan) {
            if (practiceAttemptedInLesson) {
                reattemptFragment?.let { showReattemptFragment() }
                    ?: run { initReattemptFragment(isReattempt) }
                removeCytaNoFragment()
                resetMenuAfterPractice()
            } else {
                cytaNoFragment?.let { showCytaNoFragment() }
                    ?: run { initCytaNoFragment() }
                removeReattemptFragment()
                updateMenuVisibility()
            }
        } else {
            // Without the isFromGalveVan flag, practiceAttempted controls the choice, and
            // shouldShow can override it to keep the questions.
            if (practiceAttempted && !shouldShow) {
                analysisFragment?.let { showAnalysisFragment() }
                    ?: run { initAnalysisFragment() }
                removeCytaNoFragment()
                resetMenuState()
            } else {
                cytaNoFragment?.let { showCytaNoFragment() }
                    ?: run { initCytaNoFragment() }
                removeAnalysisFragment()
                updateMenuVisibility()
            }
        }
    }

    /**
     * Reuses the fragment already found at the frameLayout id. Otherwise it creates one from this
     * activity's extras and adds it to fragment_container_fl under the reattempt tag.
     */
    private fun initReattemptFragment(isReattempt: Boolean) {
        reattemptFragment =
            supportFragmentManager.findFragmentById(com.dornerio.tbapp.doubt.R.id.frameLayout) as ReattemptPracticeFragment?
                ?: run {
                    val fragment =
                        ReattemptPracticeFragment.newInstance(intent.extras, isReattempt)
                    FragmentHelper.addFragment(
                        this@CytaNoActivity,
                        com.dornerio.tbapp.R.id.fragment_container_fl,
                        fragment,
                        ReattemptPracticeFragment.TAG
                    )
                    fragment
                }
    }

    /**
     * Same reuse-or-create pattern as initReattemptFragment. The new question fragment receives
     * all of this activity's intent extras.
     */
    private fun initCytaNoFragment() {
        cytaNoFragment =
            supportFragmentManager.findFragmentById(com.dornerio.tbapp.doubt.R.id.frameLayout) as CoursePracticeFragment?
                ?: run {
                    val fragment = CoursePracticeFragment.newInstance(intent.extras)
                    FragmentHelper.addFragment(
                        this@CytaNoActivity,
                        com.dornerio.tbapp.R.id.fragment_container_fl,
                        fragment,
                        CoursePracticeFragment.TAG
                    )
                    fragment
                }
    }

    /**
     * Same reuse-or-create pattern for the analysis fragment, tagged with
     * ZensaVexFragment.getTag().
     */
    private fun initAnalysisFragment() {
        analysisFragment =
            supportFragmentManager.findFragmentById(com.dornerio.tbapp.doubt.R.id.frameLayout) as ZensaVexFragment?
                ?: run {
                    val fragment = ZensaVexFragment.newInstance(intent.extras)
                    FragmentHelper.addFragment(
                        this@CytaNoActivity,
                        com.dornerio.tbapp.R.id.fragment_container_fl,
                        fragment,
                        ZensaVexFragment.getTag()
                    )
                    fragment
                }
    }

    private fun loadCytaNoData() {

        // classId and moduleId are required here, and a missing value throws at this point. The
        // other fields may be null.
        val bundle = CytaNoBundle(
            classId = newBundle!!.classId!!,
            moduleId = newBundle!!.moduleId!!,
            isFromMasterclass = newBundle!!.isFromMasterclass,
            parentId = newBundle!!.parentId,
            goalId = goalId,
            goalTitle = goalTitle,
            screen = newBundle!!.parentType,
            isSuper = isSuper
        )

        // The stored preferred language name is turned into a code, and the load request uses that
        // code.
        MySharedPreferences.getPreferredPracticeLang().also {
            langCode =
                LanguageMapCodeUtil
                    .getLangCodeFromLanguage(it)
                    .toString()
        }

        // Rebuilds the menu so onCreateOptionsMenu runs with the current flags.
        invalidateOptionsMenu()

        if (newBundle != null) {
            // Without a lesson bundle, lessonId passes an empty string.
            sharedViewModel?.loadCytaNo(
                bundle,
                lessonId(),
                langCode
            )
        }
    }

    private fun lessonId(): String {
        return lessonBundle?.lessonId ?: ""
    }

    /**
     * Progress is posted only when both classId and moduleId are non-empty. A missing bundle or id
     * sends nothing.
     */
    private fun postProgress() {
        val classId = newBundle?.classId ?: ""
        val moduleId = newBundle?.moduleId ?: ""
        if (classId.isNotEmpty() && moduleId.isNotEmpty()) {
            sharedViewModel?.postCytaNoProgress(classId, moduleId)
        }
    }

    private fun sendIssueReportedEvent(reason: String, remark: String) {
        // Issue reports are logged only when parentType equals "galveVan".
        if (newBundle?.parentType == "galveVan") {
            // Without a practice title no event is built and null is handed on
            val event = practiceResponses?.practiceInfoResponse?.data?.practice?.title?.let { title ->
                EntityIssueReportedEvent(
                    EntityIssueReportedEventAttributes(
                        moduleId,
                        title,
                        "Question",
                        reason,
                        remark,
                        "Study Lesson Practice Internal",
                        "GalveVan",
                        "",
                        "Submit"
                    ),
                    false
                )
            }
            Analytics.trackEvent(
                event,
                baseContext
            )
        }
    }

    /**
     * Passes the chosen option text as the reason and the typed text as the remark.
     */
    override fun onSelectionChanged(selectedOptionText: String, reportText: String) {
        sendIssueReportedEvent(selectedOptionText, reportText)
    }

    /**
     * Sent only for a galveVan parent type. Missing title, ids, label or category are sent as
     * empty strings.
     */
    private fun sendReattemptedEvent() {
        if (newBundle?.parentType == "galveVan") {
            Analytics.trackEvent(
                GalveVanPracticeReattemptedEvent(
                    GalveVanPracticeReattemptedEventAttributes().apply {
                        clickText =
                            practiceResponses?.practiceInfoResponse?.data?.practice?.title ?: ""
                        entityID = newBundle?.moduleId ?: ""
                        label = newBundle?.chapterName ?: ""
                        // The screen label ends with the group name stored in MySharedPreferences.
                        screen =
                            "Study Lesson Practice Internal-  " + MySharedPreferences.getGalveVanGroupName()
                        entityName =
                            practiceResponses?.practiceInfoResponse?.data?.practice?.title ?: ""
                        type = "Free"
                        target = ""
                        category = newBundle?.category ?: ""
                    },
                    null
                ),
                baseContext
            )
        }
    }

    /**
     * Removes the fragment but leaves cytaNoFragment set, which is why later handlers check
     * isAdded.
     */
    private fun removeCytaNoFragment() {
        cytaNoFragment?.let {
            FragmentHelper.removeFragment(this, it)
        }
    }

    /**
     * Each show or remove helper below does nothing if its fragment was never created.
     */
    private fun showReattemptFragment() {
        reattemptFragment?.let {
            FragmentHelper.showFragment(this, it)
        }
    }

    private fun removeReattemptFragment() {
        reattemptFragment?.let { FragmentHelper.removeFragment(this, it) }
    }

    private fun removeAnalysisFragment() {
        analysisFragment?.let { FragmentHelper.removeFragment(this, it) }
    }

    private fun showCytaNoFragment() {
        cytaNoFragment?.let {
            FragmentHelper.showFragment(this, it)
        }
    }

    private fun showAnalysisFragment() {
        analysisFragment?.let {
            FragmentHelper.showFragment(this, it)
        }
    }

    /**
     * The toolbar click runs onBackPressed, so it follows the same isSheetOpen rules as the system
     * back button.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<View>(com.dornerio.tbapp.R.id.toolbar_actionbar) as Toolbar
        UiHelper
            .configureToolbar(toolbar, "", "")
            .setOnClickListener { onBackPressed() }

        // This assignment must happen before any responses arrive, because handlePracticeResponses
        // writes to progressBar.
        progressBar = findViewById(com.dornerio.study_module.R.id.progressPb)
        setSupportActionBar(toolbar)
    }

    /**
     * Hides all three menu items. It is used when the analysis fragment or the lesson result takes
     * over the screen.
     */
    private fun resetMenuState() {
        isLanguageMenuVisible = false
        isDrawerMenuVisible = false
        isCalcMenuVisible = false
        invalidateOptionsMenu()
    }

    /**
     * The drawer item is always shown here. The language and calculator items change only when the
     * responses carry a non-null value, so before the first load they keep their false defaults.
     */
    private fun updateMenuVisibility() {
        isDrawerMenuVisible = true
        val showLanguageIcon = practiceResponses?.showLanguageIcon
        val showCalc = practiceResponses?.practiceInfoResponse?.data?.showCalc

        showLanguageIcon?.let {
            isLanguageMenuVisible = it
        }

        showCalc?.let {
            isCalcMenuVisible = it
        }

        invalidateOptionsMenu()
    }

    /**
     * LOCK_MODE_LOCKED_CLOSED stops the user from swiping the drawer open. openDrawer from the
     * menu can still open it in code.
     */
    private fun lockDrawer() {
        findViewById<DrawerLayout>(com.dornerio.tbapp.R.id.course_practice_dl)
            .setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * Both drawer variants replace the same container under the tag "PRACTICE_REVAMP". commit
     * schedules the change instead of running it at once.
     */
    private fun showDrawerFragment() {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.replace(com.dornerio.tbapp.R.id.course_practice_drawer_fragment_fl, drawerFragment, "PRACTICE_REVAMP")
        transaction.commit()
    }

    private fun showDrawerFragment2() {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        transaction.replace(
            com.dornerio.tbapp.R.id.course_practice_drawer_fragment_fl,
            drawerFragment2,
            "PRACTICE_REVAMP"
        )
        transaction.commit()
    }

    private fun readIntentExtras() {
        // Without the bundle key the screen shows a toast and finishes, and none of the fields
        // below are set.
        if (IntentHelper.hasExtraKey(intent, CoursePracticeFragment.BUNDLE_KEY)) {
            newBundle =
                intent.extras?.getParcelable(CoursePracticeFragment.BUNDLE_KEY)

            // moduleId must be present in the bundle; a null value throws here.
            moduleId = newBundle!!.moduleId!!

            // Course details are only refreshed from the bundle when all of them are already set
            if (sectionId != null && sectionName != null && courseName != null && classId != null) {
                classId = newBundle!!.classId!!
                sectionId = newBundle!!.sectionId!!
                sectionName = newBundle!!.sectionName!!
                courseName = newBundle!!.courseName!!
                newBundle!!.category!!
                newBundle!!.chapterId!!
            }
            // A missing INSTANCE_FROM_GALVEVAN extra counts as false and selects the first drawer
            // variant.
            if (intent.extras?.getBoolean(INSTANCE_FROM_GALVEVAN) == true) {
                isFromGalveVan = true
                showDrawerFragment2()
            } else {
                showDrawerFragment()
            }
            // The goal is copied only when both id and title are present, so a half-filled goal
            // leaves both fields null.
            if (newBundle!!.goalId != null && newBundle!!.goalTitle != null) {
                goalId = newBundle!!.goalId!!
                goalTitle = newBundle!!.goalTitle!!
            }
            isSuper = newBundle!!.isSuper
            isReattempt = intent.extras?.getBoolean(REATTEMPT_MODE) ?: false
        } else {
            Common.showLongToast(this, "Invalid Course Practice Id passed")
            finish()
        }

        if (IntentHelper.hasExtraKey(intent, CoursePracticeFragment.LESSON_BUNDLE_KEY)) {
            lessonBundle =
                intent?.extras?.getParcelable(CoursePracticeFragment.LESSON_BUNDLE_KEY)
        }

        if (IntentHelper.hasExtraKey(intent, "should_show")) {
            // The key is checked first, so the non-null assertion only relies on getBoolean's own
            // result.
            shouldShow = intent?.extras?.getBoolean("should_show")!!
        }

        if (IntentHelper.hasExtraKey(intent, "is_from_sub_module_list")) {
            isFromSubModuleList =
                intent?.extras?.getBoolean("is_from_sub_module_list", false) ?: false
        }

    }

    /**
     * Called from progressEvent. It reuses an existing reattempt fragment or creates one with the
     * current isReattempt value.
     */
    private fun openReattemptFragment() {
        initReattemptFragment(isReattempt)
    }

    /**
     * With a lesson bundle, the screen always finishes, and it also opens LessonsExploreActivity
     * with the course and lesson ids when started from the sub-module list. Without a lesson
     * bundle, the non-isFromGalveVan flow shows analysis. The isFromGalveVan flow shows reattempt
     * if already attempted in the lesson, and otherwise requests a sync.
     */
    private fun handleLessonResult() {
        lessonBundle?.let {
            if(isFromSubModuleList) {
                finish()
                LessonsExploreActivity.start(
                    this,
                    lessonBundle!!.courseId,
                    lessonBundle!!.lessonId
                )
            }
            else {
                finish()
            }

        } ?: kotlin.run {
            if (!isFromGalveVan) {
                resetMenuState()
                initAnalysisFragment()
            } else {
                // Reads the view model's currentResponses, not the practiceResponses field, and
                // treats null as not attempted.
                val isPracticeAttempted = sharedViewModel?.currentResponses?.isPracticeAttemptedInLesson ?: false
                if (isPracticeAttempted) {
                    reattemptFragment?.let { showReattemptFragment() }
                        ?: run { initReattemptFragment(isReattempt) }
                    isSheetOpen = false
                    resetMenuAfterPractice()
                } else {
                    newBundle?.let {
                        sharedViewModel?.syncCall(it)
                    }
                }
            }
        }
    }

    /**
     * The panel wraps the included calculator view. toggleCalculatorPanel later controls its
     * visibility.
     */
    private fun initCalculatorPanel() {
        val panelContainer: View = findViewById(com.dornerio.tbapp.R.id.calculator_include)
        calculatorPanel = CalculatorPanel(panelContainer, baseContext)
    }

    /**
     * Each update helper finds its item by id and applies its flag. The safe call skips an item
     * the menu does not contain.
     */
    private fun updateDrawerMenuItem(menu: Menu) {
        val menuItem = menu.findItem(com.dornerio.tbapp.ui.R.id.course_practice_menu_drawer)
        menuItem?.isVisible = isDrawerMenuVisible
    }

    private fun updateLangMenuItem(menu: Menu) {
        val menuItem = menu.findItem(com.dornerio.tbapp.ui.R.id.course_practice_menu_lang)
        menuItem?.isVisible = isLanguageMenuVisible
    }

    private fun updateCalcMenuItem(menu: Menu) {
        val menuItem = menu.findItem(com.dornerio.tbapp.ui.R.id.course_practice_menu_calc)
        menuItem?.isVisible = isCalcMenuVisible
    }

    private fun clearPracticeData() {
        newBundle?.let { sharedViewModel?.clearData(it) }
    }

    /**
     * If the question fragment exists, it is shown, the analysis fragment is removed and the
     * question is handed over. If not, the fragment is only created, and this question is not
     * passed to it here.
     */
    private fun onCurrentQuestion(question: CytaNoQuestion) {
        updateMenuVisibility()
        cytaNoFragment?.let {
            showCytaNoFragment()
            removeAnalysisFragment()
            it.onQuestionRequested(question)
        } ?: run {
            initCytaNoFragment()
        }
    }

    /**
     * The reference outlives removal, since removeCytaNoFragment keeps it, so isAdded
     * guards calls on a detached fragment. The drawer is updated either way, using the drawer
     * variant that matches the study-tab flag.
     */
    private fun onQuestionAnswered(question: CytaNoQuestion) {
        cytaNoFragment?.run {
            if (isAdded) {
                onQuestionAnswered(question)
            }
        }
        if (!isFromGalveVan) {
            drawerFragment.onQuestionUpdated(question)
        } else {
            drawerFragment2.onQuestionChanged(question)
        }
    }

    /**
     * Follows the same isAdded and drawer-variant pattern as onQuestionAnswered, but calls
     * onQuestionSkipped.
     */
    private fun onQuestionSkipped(question: CytaNoQuestion) {
        cytaNoFragment?.run {
            if (isAdded) {
                onQuestionSkipped(question)
            }
        }
        if (!isFromGalveVan) {
            drawerFragment.onQuestionUpdated(question)
        } else {
            drawerFragment2.onQuestionChanged(question)
        }
    }

    /**
     * Both drawer helpers act on the END side of course_practice_dl.
     */
    private fun closeDrawer() {
        findViewById<DrawerLayout>(com.dornerio.tbapp.R.id.course_practice_dl)
            .closeDrawer(GravityCompat.END)
    }

    private fun openDrawer() {
        findViewById<DrawerLayout>(com.dornerio.tbapp.R.id.course_practice_dl)
            .openDrawer(GravityCompat.END)
    }

    /**
     * Unlike resetMenuState, this keeps the calculator flag and sets the language flag from the
     * responses; only the drawer item is hidden.
     */
    private fun resetMenuAfterPractice() {
        isDrawerMenuVisible = false
        val showLanguageIcon = practiceResponses?.showLanguageIcon
        showLanguageIcon?.let {
            isLanguageMenuVisible = it
        }
        invalidateOptionsMenu()
    }

    /**
     * Feedback is sent only when the bundle has a moduleId. It uses fixed type, collection and
     * innerType values.
     */
    private fun sendFeedbackRequest() {
        val moduleId = newBundle?.moduleId
        val request = FeedbackRequestParams()
        if (moduleId != null) {
            request.docId = moduleId
            request.type = "galveVan"
            request.collection = "practice_entity"
            request.innerType = "practice"
            sharedViewModel?.submitFeedback(request)
        }
    }

    private fun onReattemptCompleted() {
        // The event is sent before the restart so that it still reads the current responses and
        // bundle.
        sendReattemptedEvent()
        restartActivity()
    }

    /**
     * Relaunches with the original intent and all its extras. Assigning the flags replaces any
     * flags the intent already had with FLAG_ACTIVITY_CLEAR_TOP.
     */
    private fun restartActivity() {
        val intent = intent
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        finish()
        startActivity(intent)
    }

    private fun restartActivityAfterPayment() {
        // Any open reattempt sheet is dismissed before the screen is relaunched.
        reattemptFragment?.dismissBottomSheet()
        reopenAfterPayment()
    }

    private fun onLoading() {
        showLoading()
    }

    /**
     * Hides the progress view and both empty states. handleSuccess calls it whatever the payload
     * type.
     */
    private fun hideLoading() {
        findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container).visibility = View.GONE
        findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
    }

    /**
     * Shows only the progress view and hides both empty states.
     */
    private fun showLoading() {
        findViewById<View>(com.dornerio.tbapp.ui.R.id.progress_bar_container).visibility = View.VISIBLE
        findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container)?.visibility = View.GONE
        findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.visibility = View.GONE
    }

    override fun onBackPressed() {
        // For example, with isFromGalveVan true and a question sheet open, back returns to the
        // reattempt fragment and clears isSheetOpen instead of closing the screen.
        if (isFromGalveVan && isSheetOpen) {
            showReattemptFragment()
            resetMenuAfterPractice()
            isSheetOpen = false
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init, because init looks up views right away.
        setContentView(com.dornerio.tbapp.R.layout.course_practice_activity)
        init()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(com.dornerio.tbapp.ui.R.menu.course_practice_menu, menu)
        // The language item is kept so that updateLanguageIcon can set its icon.
        languageMenuItem = menu.findItem(com.dornerio.tbapp.ui.R.id.course_practice_menu_lang)
        updateLanguageIcon()
        updateDrawerMenuItem(menu)
        updateLangMenuItem(menu)
        updateCalcMenuItem(menu)
        return true
    }

    override fun onDestroy() {
        // Both events are posted on every destroy, including the finish before a relaunch.
        EventBus.getDefault().post(EventStudyPractice.OnClose())
        EventBus.getDefault().post(RefreshFragment(ClassToReload.LEARN_FRAGMENT))
        // Unregistering mirrors the guarded register in onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            com.dornerio.tbapp.ui.R.id.course_practice_menu_drawer -> openDrawerFromMenu()
            com.dornerio.tbapp.ui.R.id.course_practice_menu_lang -> showLanguageDialog()
            com.dornerio.tbapp.ui.R.id.course_practice_menu_calc -> toggleCalculatorPanel()
        }
        // Returns true for every item, including ids not matched above.
        return true
    }

    override fun onStart() {
        super.onStart()
        // The guard keeps a repeated onStart from registering the same activity twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun showLanguageDialog() {
        val languageSheet = LanguageBottomSheet()
        // A fresh sheet is created on each tap; its tag is still null when passed here.
        languageSheet.show(
            supportFragmentManager, languageSheet.tag
        )
    }

    private fun openDrawerFromMenu() {
        openDrawer()
    }

    private fun updateLanguageIcon() {
        languageMenuItem?.setIcon(com.dornerio.tbapp.resource_module.R.drawable.ic_universal_lang)
    }

    private fun toggleCalculatorPanel() {
        // isCalcMaximized is not changed in this method. While it is false, each tap makes the
        // panel visible and binds its listeners again; otherwise the panel is maximized.
        if (!isCalcMaximized) {
            calculatorPanel.run {
                this?.setVisibleOnInit(true)
            }
            calculatorPanel?.bindListeners()
        } else {
            calculatorPanel?.maximize()
        }
    }

    companion object {
        private val REATTEMPT_MODE = "reattempt_mode"
        private val INSTANCE_FROM_GALVEVAN = "instance_from_galvevan"

        /**
         * The public getters expose the private keys to callers that build intents themselves.
         */
        val galveVanKey: String
            get() = INSTANCE_FROM_GALVEVAN

        val reattemptKey: String
            get() = REATTEMPT_MODE

        /**
         * Passes only the bundle, so isFromGalveVan and isReattempt read as false and no lesson
         * bundle is set.
         */
        fun start(context: Context, cytaNoNewBundle: CytaNoNewBundle) {
            val intent = Intent(context, CytaNoActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(CoursePracticeFragment.BUNDLE_KEY, cytaNoNewBundle)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * Adds should_show and the lesson bundle; the lesson bundle may be null.
         */
        fun startWithLesson(
            context: Context,
            cytaNoNewBundle: CytaNoNewBundle,
            shouldShow: Boolean,
            lessonBundle: LessonBundle?
        ) {
            val intent = Intent(context, CytaNoActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(CoursePracticeFragment.BUNDLE_KEY, cytaNoNewBundle)
            bundle.putBoolean("should_show", shouldShow)
            bundle.putParcelable(CoursePracticeFragment.LESSON_BUNDLE_KEY, lessonBundle)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * Used by reopenAfterPayment to carry both flags into the new instance.
         */
        fun startWithFlags(
            context: Context, cytaNoNewBundle: CytaNoNewBundle,
            isGalveVan: Boolean, isReattempt: Boolean
        ) {
            val intent = Intent(context, CytaNoActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(CoursePracticeFragment.BUNDLE_KEY, cytaNoNewBundle)
            bundle.putBoolean(galveVanKey, isGalveVan)
            bundle.putBoolean(reattemptKey, isReattempt)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /**
         * Same extras as startWithLesson, plus is_from_sub_module_list set to true, which makes
         * handleLessonResult open LessonsExploreActivity after finishing.
         */
        fun startFromSubModuleList(
            context: Context,
            cytaNoNewBundle: CytaNoNewBundle,
            shouldShow: Boolean,
            lessonBundle: LessonBundle?
        ) {
            val intent = Intent(context, CytaNoActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(CoursePracticeFragment.BUNDLE_KEY, cytaNoNewBundle)
            bundle.putBoolean("should_show", shouldShow)
            bundle.putParcelable(CoursePracticeFragment.LESSON_BUNDLE_KEY, lessonBundle)
            bundle.putBoolean("is_from_sub_module_list", true)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        /** Opens the practice of a lesson, as startWithLesson does. */
        fun start(
            context: Context,
            cytaNoNewBundle: CytaNoNewBundle,
            isFromLesson: Boolean,
            lessonBundle: LessonBundle?
        ) = startWithLesson(context, cytaNoNewBundle, isFromLesson, lessonBundle)

        /** Opens the practice of a lesson from the study tab, so the study-tab flag is set. */
        fun startForStudy(
            context: Context,
            cytaNoNewBundle: CytaNoNewBundle,
            shouldShow: Boolean,
            lessonBundle: LessonBundle?
        ) {
            // Sets the INSTANCE_FROM_GALVEVAN key to true but no reattempt key, so isReattempt
            // starts false.
            val intent = Intent(context, CytaNoActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(CoursePracticeFragment.BUNDLE_KEY, cytaNoNewBundle)
            bundle.putBoolean("should_show", shouldShow)
            bundle.putParcelable(CoursePracticeFragment.LESSON_BUNDLE_KEY, lessonBundle)
            bundle.putBoolean(galveVanKey, true)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /** The id of the practice on screen (its module id), empty before the intent is read. */
    fun getPracticeId(): String = newBundle?.moduleId.orEmpty()
}
