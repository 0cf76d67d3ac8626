/*
 * Runs a test or quiz attempt inside one fragment container, with the flow driven by a shared
 * TestAttemptSharedViewModel. onCreate goes to handleIntent, which either forwards quiz extras to
 * TestModule and finishes, or runs init: it creates the view model, copies intent extras into
 * testAttemptDetails, attaches observers and shows the first screen. Each fetchStateData call tags
 * its result with a source string, and onRequestResult uses that tag to pick the next screen:
 * instructions, intro, test attempt or quiz attempt. PYP tests go ahead only with a valid global
 * pass or the accessible flag; otherwise the pass bottom sheet is shown, and a successful payment
 * leads on to the test. After recreation, observers skip replayed values and fragment references
 * are found again from the fragment manager.
 */
package com.dornerio.tbapp.revampedTest

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.question.html.TestAttemptSharedViewModel
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.analytics.ScreenTracker
import com.dornerio.tbapp.analytics.analytics_events.TestAttemptAnalyticsEvent
import com.dornerio.tbapp.libs.DateUtils2
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle
import com.dornerio.tbapp.models.params.DailyQuizAttemptActivityParamsForNewInterface
import com.dornerio.tbapp.models.passes.TBPass
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.models.tbpass.TestPassOffersMetadata
import com.dornerio.tbapp.models.tests.attempt.StateData
import com.dornerio.tbapp.models.vault.RazorpayObject
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.payment.BasePaymentActivity
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.test.CountDownTimerViewModel
import com.dornerio.tbapp.test.TestModule
import com.dornerio.tbapp.test.asm.activity.ASMTestQuestionActivity
import app.databinding.test.ActivityTestAttemptLayoutBinding
import analytics.payment.TestAttemptEventAttributes
import java.util.Date
import app.passes.bottomsheet.PassBottomSheetFragment
import app.testattempt.ui.TestIntroFragment
import quiz.QuizOverviewFragment
import testattempt.QuizAttemptFragment
import reportquestion.ReportQuestionDialogFragment
import testattempt.TestAttemptFragment
import app.testinstructions.TestInstructionsFragment
import app.utils.ToastUtils

class TestAttemptActivity : BasePaymentActivity() {

    /**
     * These references are kept only for later use; initFragment finds them again after
     * recreation, and onBackPressed checks the two attempt fragments.
     */
    private var testPreInstructionFragment: TestIntroFragment? = null
    private var testInstructionFragment: TestInstructionsFragment? = null
    private var testAttemptFragment: TestAttemptFragment? = null
    private lateinit var binding: ActivityTestAttemptLayoutBinding

    private var quizOverviewFragment: QuizOverviewFragment? = null
    private var quizAttemptFragment: QuizAttemptFragment? = null
    private lateinit var testAttemptSharedViewModel: TestAttemptSharedViewModel
    /**
     * This is true when the activity is recreated from saved state. observeViewModel and
     * initFragment read it so the start-up flow does not run a second time on top of restored
     * fragments.
     */
    private var restoredState = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            com.dornerio.tbapp.test.R.layout.activity_test_attempt_layout
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        restoredState = savedInstanceState != null
        // This must come after setContentView, because initFragment uses
        // binding.fragmentContainer.id.
        handleIntent()
    }

    /**
     * Used for PYP tests after state arrives from the instruction source. Either the accessible
     * flag or a pass expiry date that is still valid lets the test open; otherwise the purchase
     * sheet is shown.
     */
    private fun checkPassAccess() {
        if (testAttemptSharedViewModel.testAttemptDetails.isPYPTestAccessible || isWithinValidity(
                MySharedPreferences.getGlobalPassExpiryDate()
            )
        ) {
            showTestFragment()
        } else {
            showPassBottomSheet()
        }
    }

    private fun handleIntent() {
        val isQuizAttemptWithNewInterface =
            intent?.extras?.getBoolean("is_quiz") ?: false
        // A quiz goes to TestModule only when the remote config flag is also true; any other case,
        // including a missing "is_quiz" extra, continues in this activity.
        if (isQuizAttemptWithNewInterface && RemoteConfigValues.getInstance().shouldShowOldQuizInterface()) {
            val param = DailyQuizAttemptActivityParamsForNewInterface().apply {
                // All extras are passed on unchanged, so the other channel gets the same keys this
                // activity would have read.
                extras = intent?.extras
            }
            TestModule.initTestChannel(Pair(this, param))
            finish()
        } else {
            init()
        }
    }

    /**
     * Returns true only when the date is non-null, later than now, not epoch zero, and
     * compareDates gives a value of 0 or more. In every other case the MIN_VALUE sentinel stays
     * and the result is false. For example, a null date or yesterday's date gives false.
     */
    private fun isWithinValidity(date: Date?): Boolean {
        var expiryDays: Int = Integer.MIN_VALUE
        if (date != null && date.after(Date()) && date.time != 0L) {
            expiryDays = DateUtils2.compareDates(date, Date())
        }
        return expiryDays >= 0
    }

    /**
     * Writes go into the view model's details, so they survive recreation along with it. String
     * extras overwrite a field only when the key is present, so earlier values stay in place.
     * Boolean extras always overwrite, and an absent key reads as false. The "examName" key fills
     * targetName, which trackTestStart later sends as the target, while "exam_name" fills
     * examName.
     */
    private fun readIntentExtras() {
        val details = testAttemptSharedViewModel.testAttemptDetails

        intent?.extras?.getString("test_id")
            ?.let { details.testId = it }
        intent?.extras?.let { details.isTest = it.getBoolean("is_test") }
        intent?.extras?.let { details.isQuiz = it.getBoolean("is_quiz") }
        intent?.extras?.getString("lesson_id")
            ?.let { details.lessonId = it }
        intent?.extras?.getString("parent_id")
            ?.let { details.parentId = it }
        intent?.extras?.getString("parent_type")
            ?.let { details.parentType = it }
        intent?.extras?.let { details.isFromPYP = it.getBoolean("is_from_pyp") }
        intent?.extras?.let { details.isPYPPDFAvailable = it.getBoolean("is_pdf_available") }
        intent?.extras?.getString("pdf_id")
            ?.let { details.pdfId = it }
        intent?.extras?.let { details.isPYPTestAccessible = it.getBoolean("is_pyp_test_acessible") }
        intent?.extras?.let { details.isFromLesson = it.getBoolean("is_from_lesson") }
        intent?.extras?.let { details.isDemo = it.getBoolean("is_demo") }
        intent?.extras?.let { details.isFromPremiumCourse = it.getBoolean("is_from_premium_course") }
        intent?.extras?.let { details.isFromMasterClass = it.getBoolean("is_from_masterclass") }
        intent?.extras?.getString("targetId")
            ?.let { details.targetId = it }
        intent?.extras?.getString("examName")
            ?.let { details.targetName = it }
        intent?.extras?.getString("course_id")
            ?.let { details.courseId = it }
        intent?.extras?.getString("exam_name")
            ?.let { details.examName = it }
        intent?.extras?.let { details.isFromExamScreen = it.getBoolean("FROM_EXAM_SCREEN") }
        intent?.extras?.getString("chapter_title")
            ?.let { details.chapterTitle = it }
        intent?.extras?.getString("label")
            ?.let { details.label = it }
        intent?.extras?.let { details.isFree = it.getBoolean("is_free") }
        intent?.extras?.getString("tempCourseId")
            ?.let { details.tempCourseId = it }
        intent?.extras?.getString("from")
            ?.let { details.from = it }
        intent?.extras?.getString("category")
            ?.let { details.category = it }
        intent?.extras?.getString("course_name")
            ?.let { details.courseName = it }
        intent?.extras?.getString("course_id")
            ?.let { details.courseId = it }
        intent?.extras?.getString("test_name")
            ?.let { details.testName = it }
        intent?.extras?.getString("target_group_name")
            ?.let { details.targetGroupName = it }
        intent?.extras?.getString("super_group_name")
            ?.let { details.targetSuperGroupName = it }
        intent?.extras?.getString("end_time")
            ?.let { details.endTime = it }
        intent?.extras?.getString("start_time")
            ?.let { details.startTime = it }
        intent?.extras?.let { details.isScholarshipTest = it.getBoolean("is_scholarship") }
        intent?.extras?.let { details.isSuper = it.getBoolean("is_super") }
        intent?.extras?.getString("goal_id")
            ?.let { details.goalId = it }
        intent?.extras?.getString("goal_title")
            ?.let { details.goalTitle = it }
    }


    /**
     * The view model outlives recreation, and LiveData sends its last value to each new observer.
     * Without these flags a rotation would replay that value. For example, if
     * requestResultLiveData held a preinstruction-source Success, the replay would add a second
     * instructions or intro fragment over the restored one. Each flag skips exactly one delivery,
     * and only when the state was restored and a value already existed.
     */
    private fun observeViewModel() {
        var skipPreInstruction = restoredState && testAttemptSharedViewModel.showPreInstructionLiveData.value != null
        var skipPypLoaded = restoredState && testAttemptSharedViewModel.pypLoadedLiveData.value != null
        var skipRequestResult = restoredState && testAttemptSharedViewModel.requestResultLiveData.value != null
        testAttemptSharedViewModel.showPreInstructionLiveData.observe(this) {
            if (skipPreInstruction) skipPreInstruction = false else onLoadingChanged(it)
        }
        testAttemptSharedViewModel.pypLoadedLiveData.observe(this) {
            if (skipPypLoaded) skipPypLoaded = false else onTestStateChanged(it)
        }
        // The timer and report streams get no skip, so a value they already hold is handled again
        // after recreation.
        testAttemptSharedViewModel.timerLiveData.observe(this) {
            onTimerChanged(it)
        }
        testAttemptSharedViewModel.requestResultLiveData.observe(this) {
            if (skipRequestResult) skipRequestResult = false else onRequestResult(it)
        }
        testAttemptSharedViewModel.reportOptionLiveData.observe(this) {
            onReportRequested(it)
        }
    }

    /**
     * Only true starts a fetch, with initTest set and the preinstruction source, so the result
     * comes back through the preinstruction branch of onRequestResult.
     */
    private fun onLoadingChanged(isLoading: Boolean) {
        when (isLoading) {
            true -> testAttemptSharedViewModel.fetchStateData(
                source = "source_test_preinstruction_fragment",
                initTest = true
            )
            false -> Unit
        }
    }

    /**
     * A PYP test with neither a valid pass nor the accessible flag gets the purchase sheet and no
     * fetch. Every other case fetches state with the instruction source and marks the test as
     * started. That result then reaches the instruction-source branch of onRequestResult.
     */
    private fun onTestStateChanged(isTestStateReady: Boolean) {
        if (testAttemptSharedViewModel.testAttemptDetails.isFromPYP) {
            if (!isWithinValidity(MySharedPreferences.getGlobalPassExpiryDate()) && !testAttemptSharedViewModel.testAttemptDetails.isPYPTestAccessible) {
                showPassBottomSheet()
            } else {
                testAttemptSharedViewModel.fetchStateData(
                    source = "source_test_instruction_fragment",
                    initTest = false
                )
                testAttemptSharedViewModel.isTestStarted = true
            }
        } else {
            testAttemptSharedViewModel.fetchStateData(
                source = "source_test_instruction_fragment",
                initTest = false
            )
            testAttemptSharedViewModel.isTestStarted = true
        }

    }

    /**
     * null or 0 does nothing, and positive values match no branch. Any negative value, such as -1,
     * auto-submits through the view model with fromTimer set and the current source.
     */
    private fun onTimerChanged(timerValue: Int?) {

        when {
            timerValue == null || timerValue == 0 -> {

            }

            timerValue < 0 -> {
                testAttemptSharedViewModel.submitTest(
                    from = testAttemptSharedViewModel.currentSource,
                    autoSubmit = "submit",
                    fromTimer = true,
                )
            }
        }
    }

    /**
     * Only a Success that carries StateData has an effect; Loading, Error and other payloads are
     * ignored. The three source checks below are independent, but each source string matches at
     * most one of them.
     */
    private fun onRequestResult(requestResult: RequestResult<*>) {
        when (requestResult) {
            is RequestResult.Loading<*> -> {

            }

            is RequestResult.Success<*> -> {
                val stateData = requestResult.data
                if (stateData is StateData) {
                    val source = stateData.source
                    stateData.remT
                    // On refresh, wasRefreshed records the flag and the last attempted language
                    // goes into testNameLiveData, which showTestFragment passes as selectedLang
                    // for ASM. The attempt then opens directly. Otherwise, isActive chooses
                    // between the instructions screen and the intro screen.
                    if (source == "source_activity_screen" || source == "source_test_preinstruction_fragment") {
                        testAttemptSharedViewModel.wasRefreshed = testAttemptSharedViewModel.isRefresh
                        if (testAttemptSharedViewModel.isRefresh) {
                            testAttemptSharedViewModel.testNameLiveData.value =
                                testAttemptSharedViewModel.lastAttemptedTestLang
                            showTestFragment()
                            testAttemptSharedViewModel.isTestStarted = true
                        } else {
                            if (stateData.isActive){
                                testInstructionFragment = TestInstructionsFragment.newInstance(
                                    testId = testAttemptSharedViewModel.testAttemptDetails.testId,
                                    isFromPyp = testAttemptSharedViewModel.testAttemptDetails.isFromPYP,
                                    pdfId = testAttemptSharedViewModel.testAttemptDetails.pdfId,
                                    isPdfAvailable = testAttemptSharedViewModel.testAttemptDetails.isPYPPDFAvailable,
                                    isFromTestAttempt = true,
                                    isSuper = testAttemptSharedViewModel.testAttemptDetails.isSuper,
                                    isFromOldInterface = false)
                                // Added with a tag rather than replaced, so initFragment can find
                                // it by tag after recreation.
                                supportFragmentManager.beginTransaction()
                                    .add(
                                        binding.fragmentContainer.id,
                                        testInstructionFragment!!,
                                        "TestInstructionsFragment"
                                    ).commit()
                            } else {
                                testPreInstructionFragment = TestIntroFragment.newInstance(
                                    testId = testAttemptSharedViewModel.testAttemptDetails.testId,
                                    testName = testAttemptSharedViewModel.testAttemptDetails.testName ?: ""
                                )
                                supportFragmentManager.beginTransaction()
                                    .add(
                                        binding.fragmentContainer.id,
                                        testPreInstructionFragment!!,
                                        "TestPreInstructionsFragment"
                                    ).commit()

                            }


                        }
                    }

                    // PYP tests check access again at this step; non-PYP tests open at once.
                    if (source == "source_test_instruction_fragment") {
                        if (testAttemptSharedViewModel.testAttemptDetails.isFromPYP) {
                            checkPassAccess()
                        } else {
                            showTestFragment()
                        }
                    }
                    // This replaces the overview, and setting quizAttemptFragment makes
                    // onBackPressed send back presses to the quiz from now on.
                    if (source == "source_quiz_overview_fragment") {
                        quizAttemptFragment = QuizAttemptFragment.newInstance()
                        supportFragmentManager.beginTransaction()
                            .replace(binding.fragmentContainer.id, quizAttemptFragment!!)
                            .commit()
                    }
                }
            }
            is RequestResult.Error<*> -> {

            }
        }
    }

    private fun onReportRequested(questionId: String) {
        showReportDialog(questionId)
    }

    /**
     * The sheet is built from a fixed bundle plus the PYP flag. trackTestStart fires each time the
     * sheet is shown, both here and from checkPassAccess or onTestStateChanged.
     */
    private fun showPassBottomSheet() {
        val tbPassBundle = TBPassBottomSheetBundle(
            module = "testQuestionActivity",
            clickText = "Agree and Continue",
            onOffer = false,
            _for = "testPass",
            itemType = "",
            itemId = "",
        )

        val bundle = Bundle().apply {
            putParcelable(PassBottomSheetFragment.bundleKey(), tbPassBundle)
            putBoolean(
                PassBottomSheetFragment.fromPypKey(),
                testAttemptSharedViewModel.testAttemptDetails.isFromPYP
            )
        }

        val passBottomSheetFragment = PassBottomSheetFragment.newInstance(bundle)
        passBottomSheetFragment.show(
            supportFragmentManager,
            PassBottomSheetFragment.tagName()
        )
        trackTestStart()
    }

    /**
     * Name and target are set only when non-empty, so otherwise the defaults of
     * TestAttemptEventAttributes are sent. The language and the current screen name are always
     * attached.
     */
    private fun trackTestStart() {
        val attributes = TestAttemptEventAttributes()
        attributes.entityID = testAttemptSharedViewModel.testAttemptDetails.testId
        if (!testAttemptSharedViewModel.testAttemptDetails.testName.isNullOrEmpty()) {
            attributes.entityName = testAttemptSharedViewModel.testAttemptDetails.testName!!
        }
        if (!testAttemptSharedViewModel.testAttemptDetails.targetName.isNullOrEmpty()) {
            attributes.target = testAttemptSharedViewModel.testAttemptDetails.targetName
        }
        attributes.language = testAttemptSharedViewModel.selectedLangValue
        attributes.screen = ScreenTracker.getCurrentScreenName()
        Analytics.track(TestAttemptAnalyticsEvent(attributes), this)
    }

    /**
     * The order of checks sets the type. Premium course or master class comes first, then live,
     * then plain, and each is split by isQuiz. For example, a live quiz opened from a master class
     * is reported as "course-quiz". The with block returns the dialog, which is then shown.
     */
    private fun showReportDialog(questionId: String) {
        with(testAttemptSharedViewModel.testAttemptDetails) {
            val entityType = when {
                isFromPremiumCourse || isFromMasterClass -> when {
                    isQuiz -> "course-quiz"
                    else -> "course-test"
                }
                testAttemptSharedViewModel.isLiveTest -> when {
                    isQuiz -> "live-quiz"
                    else -> "live-test"
                }
                else -> when {
                    isQuiz -> "quiz"
                    else -> "test"
                }
            }
            ReportQuestionDialogFragment.newInstance(
                questionId = questionId,
                moduleId = testId,
                moduleType = entityType,
                language = testAttemptSharedViewModel.selectedLangValue,
                testInterfaceVersion = 2
            )
        }.show(supportFragmentManager, "ReportQuestionDialogFragment")
    }

    /**
     * When isAsm is set, the attempt moves to a separate activity and this one finishes.
     * Otherwise, replace swaps out whatever screen is in the container for the attempt fragment,
     * so instructions or intro are removed.
     */
    private fun showTestFragment() {
        if (testAttemptSharedViewModel.isAsm) {
            ASMTestQuestionActivity.start(
                context = baseContext,
                testId = testAttemptSharedViewModel.testAttemptDetails.testId,
                selectedLang = testAttemptSharedViewModel.testNameLiveData.value ?: ""
            )
            finish()
        } else {
            testAttemptFragment = TestAttemptFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, testAttemptFragment!!)
                .commit()
        }
    }

    /**
     * The order matters: the view model must exist before extras are written into its details, and
     * both observers and initFragment branch on those details.
     */
    private fun init() {
        initViewModel()
        readIntentExtras()
        observeViewModel()
        initFragment()
    }

    /**
     * On recreation with a fragment in the container, only the references are restored and no
     * fetch runs. Both attempt references come from the same container fragment through safe
     * casts, so at most one of them is non-null.
     */
    private fun initFragment() {
        val restored = supportFragmentManager.findFragmentById(binding.fragmentContainer.id)
        if (restoredState && restored != null) {
            testInstructionFragment = supportFragmentManager.findFragmentByTag("TestInstructionsFragment") as? TestInstructionsFragment
            testPreInstructionFragment = supportFragmentManager.findFragmentByTag("TestPreInstructionsFragment") as? TestIntroFragment
            quizOverviewFragment = supportFragmentManager.findFragmentByTag("QuizOverviewFragment") as? QuizOverviewFragment
            testAttemptFragment = restored as? TestAttemptFragment
            quizAttemptFragment = restored as? QuizAttemptFragment
            return
        }
        // isTest and isQuiz are checked separately, so if both extras are true, both setups run.
        if (testAttemptSharedViewModel.testAttemptDetails.isTest) {
            if (testAttemptSharedViewModel.testAttemptDetails.isFromPYP) {
                // An accessible PYP test fetches state with the activity source and continues in
                // onRequestResult. An inaccessible one shows instructions directly, with no fetch;
                // the pass check then happens later in onTestStateChanged.
                if (testAttemptSharedViewModel.testAttemptDetails.isPYPTestAccessible) {
                    testAttemptSharedViewModel.fetchStateData(
                        source = "source_activity_screen",
                        initTest = true
                    )
                } else {
                    testInstructionFragment = TestInstructionsFragment.newInstance(
                        testId = testAttemptSharedViewModel.testAttemptDetails.testId,
                        isFromPyp = testAttemptSharedViewModel.testAttemptDetails.isFromPYP,
                        pdfId = testAttemptSharedViewModel.testAttemptDetails.pdfId,
                        isPdfAvailable = testAttemptSharedViewModel.testAttemptDetails.isPYPPDFAvailable,
                        isFromTestAttempt = true,
                        isSuper = testAttemptSharedViewModel.testAttemptDetails.isSuper,
                        isFromOldInterface = false)
                    supportFragmentManager.beginTransaction()
                        .add(binding.fragmentContainer.id, testInstructionFragment!!, "TestInstructionsFragment")
                        .commit()
                }
            } else {
                testAttemptSharedViewModel.fetchStateData(
                    source = "source_activity_screen",
                    initTest = true
                )
            }
        }

        if (testAttemptSharedViewModel.testAttemptDetails.isQuiz) {
            quizOverviewFragment = QuizOverviewFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .add(binding.fragmentContainer.id, quizOverviewFragment!!, "QuizOverviewFragment")
                .commit()
        }
    }

    private fun initViewModel() {
        testAttemptSharedViewModel =
            ViewModelProvider(this).get(TestAttemptSharedViewModel::class.java)
        // The returned instance is not stored. The call only creates the timer view model in this
        // activity's ViewModelStore.
        ViewModelProvider(this).get(CountDownTimerViewModel::class.java)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 600 is handled. Result 603 runs setupRazorpayCheckout again with the
        // stored paymentResponse, if there is one. Any result other than 602 or 603 shows a
        // failure toast.
        if (requestCode == 600) {

            when (resultCode) {

                603 -> {
                    paymentResponse?.let { setupRazorpayCheckout(it) }
                }

                602 -> {
                    try {
                        razorpayObject = razorpayObject
                    } catch (e: Exception) {

                    }

                }
                else -> {
                    ToastUtils.show(
                        this,
                        getString(com.dornerio.tbapp.resource_module.R.string.transaction_could_not_be_completed)
                    )
                }

            }
        }
    }


    /**
     * Back presses go to the active attempt fragment, with quiz checked before test. The default
     * behaviour runs only when neither is set, as on the intro or instruction screens.
     */
    override fun onBackPressed() {
        if (quizAttemptFragment != null)
            quizAttemptFragment?.onBackPressed()
        else if (testAttemptFragment != null)
            testAttemptFragment?.onBackPressed()
        else super.onBackPressed()
    }

    /**
     * The attempt resumes only when the view model reports it is not server-synced and
     * shouldResume is set.
     */
    override fun onRestart() {
        super.onRestart()
        if (!testAttemptSharedViewModel.isServerSync) {
            if (testAttemptSharedViewModel.shouldResume) {
                testAttemptSharedViewModel.resumeTest()
            }
        }
    }

    /**
     * After the base handling, a purchased pass marks the payment object as on offer only when
     * offer metadata exists and reports an available offer. Exceptions are logged and otherwise
     * ignored.
     */
    override fun onCompletePaymentResponse(response: Any?) {
        super.onCompletePaymentResponse(response)
        try {
            razorpayObject = razorpayObject
            val tbPass: TBPass? = razorpayObject.tbPass
            if (tbPass != null) {
                val razorpay: RazorpayObject = razorpayObject
                val offersMetadata: TestPassOffersMetadata? = tbPass.testPassOffersMetadata
                razorpay.isOnOffer = offersMetadata != null && offersMetadata.isOfferAvailable
            }
        } catch (e: Exception) {
            Log.e("VelviRaActivity", "onPaymentSuccessError")
        }
    }

    override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
        val openAllPaymentIntentContract = openAllPaymentIntentContract
        // The purchase is tagged with this screen name before the payment contract is launched.
        purchaseModel.screen = "TestInterface"
        openAllPaymentIntentContract.launch(purchaseModel)
    }

    /**
     * After the transaction-success UI, the attempt opens, or the ASM activity starts.
     */
    override fun onUiChangeShowTransactionSuccess(o: Any?) {
        super.onUiChangeShowTransactionSuccess(o)
        showTestFragment()
    }

    companion object
}
