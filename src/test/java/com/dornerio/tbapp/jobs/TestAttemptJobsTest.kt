package com.dornerio.tbapp.jobs

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import app.question.html.TestAttemptSharedViewModel
import app.testinstructions.TestInstructionsFragment
import backend.BackendServer
import com.dornerio.tbapp.analytics.RemoteConfigValues
import com.dornerio.tbapp.base_question.QuestionHost
import com.dornerio.tbapp.models.misc.Student
import com.dornerio.tbapp.network.NetworkModule
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.revampedTest.TestAttemptActivity
import com.dornerio.tbapp.test.R
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import androidx.viewpager.widget.ViewPager
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import testattempt.QuizAttemptFragment
import java.net.URL
import java.time.Duration

/**
 * Taking a test, from the dashboard's test to its result, against the backend stand-in. The test is
 * the server's "SSC CGL Mini Mock": two sections of two questions each, one clock for the whole test,
 * in English and Hindi; a right answer earns 2 marks, a wrong one costs 0.5.
 */
@RunWith(RobolectricTestRunner::class)
class TestAttemptJobsTest {

    private val testId = "7e0000000000000000000003"

    @Before
    fun signIn() {
        try {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
        } catch (alreadySet: IllegalStateException) {
        }
        BackendServer.start(0)
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, BackendServer.baseUrl())
        NetworkModule.instance.reset()
        MySharedPreferences.saveStudent(Gson().fromJson(server("api/v2/students/me"), Student::class.java))
    }

    @After
    fun stop() {
        System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
        BackendServer.stop()
    }

    @Test
    fun aDashboardTestOpensOnTheAttemptScreen() {
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        TestQuestionsActivity.start(caller, testId, "dashboard")
        val old = Robolectric.buildActivity(TestQuestionsActivity::class.java, shadowOf(caller).nextStartedActivity).create().get()
        val next = shadowOf(old).nextStartedActivity
        assertEquals(TestAttemptActivity::class.java.name, next.component!!.className)
        assertEquals(testId, next.getStringExtra("test_id"))
        assertTrue(old.isFinishing)
    }

    @Test
    fun agreeingInTheChosenLanguageStartsTheTestAtItsFirstQuestion() {
        val attempt = startAttempt()
        val first = page(attempt, 0)
        assertEquals("Q. 1", first.findViewById<TextView>(R.id.question_number_tv).text.toString())
        assertEquals(listOf("1. 3", "2. 5", "3. 9", "4. 11"), options(first).map { it.text.toString() })
    }

    @Test
    fun withoutAChosenLanguageAgreeingKeepsTheInstructions() {
        val activity = openTest()
        idle()
        tap(activity.findViewById(R.id.agree_and_continue_mb))
        idle()
        // The instructions are not accepted, so the attempt is not asked for.
        assertTrue(ViewModelProvider(activity)[TestAttemptSharedViewModel::class.java].pypLoadedLiveData.value != true)
        assertTrue(activity.findViewById<View>(R.id.agree_and_continue_mb).isShown)
    }

    @Test
    fun aTestsInstructionsTurnedWithThePhoneOfferEachLanguageOnce() {
        val screen = Robolectric.buildActivity(TestAttemptActivity::class.java, forwarded()).setup()
        waitFor { (screen.get().findViewById<RecyclerView>(R.id.fragment_test_instructions_rv)?.childCount ?: 0) > 0 }
        // The student turns the phone: the instructions are shown (and loaded) again.
        screen.recreate()
        val activity = screen.get()
        waitFor { (activity.findViewById<RecyclerView>(R.id.fragment_test_instructions_rv)?.childCount ?: 0) > 0 }
        idle()
        tap(activity.findViewById(R.id.select_language_cv))
        idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<TestInstructionsFragment>()
            .firstNotNullOf { it.childFragmentManager.findFragmentByTag("ChooseLanguageBottomSheetFragment") as DialogFragment? }
        assertEquals(2, sheet.requireView().findViewById<RecyclerView>(R.id.choose_lang_container_rv).adapter!!.itemCount)
    }

    @Test
    fun choosingAnOptionSendsTheAnswer() {
        val attempt = startAttempt()
        choose(attempt, 0, 2)
        waitFor { answers()["6a0000000000000000000007"] == "3" }
    }

    @Test
    fun clearingTheResponseTakesTheAnswerBack() {
        val attempt = startAttempt()
        choose(attempt, 0, 2)
        waitFor { answers()["6a0000000000000000000007"] == "3" }
        tap(attempt.binding.clear)
        waitFor { answers()["6a0000000000000000000007"] == "" }
        assertTrue(options(page(attempt, 0)).none { it.isChecked })
        // The English section takes one answer of its two: a second opens the max-attempt dialog,
        // whose Clear response leaves the section one answer.
        tapOn(attempt.binding.tabLayout, "English")
        choose(attempt, 2, 1)
        next(attempt)
        choose(attempt, 3, 1)
        val dialog = attempt.childFragmentManager.findFragmentByTag("MaxAttemptableQuestionsExceededDialog") as DialogFragment
        // J090: the dialog stands at least 280dp wide, Clear response on one line.
        val clear = dialog.requireView().findViewById<TextView>(R.id.submit_btn)
        assertTrue("${dialog.requireView().width}", dialog.requireView().width >= 280 * clear.resources.displayMetrics.density)
        assertEquals(1, clear.lineCount)
        tapOn(dialog.requireView(), "Clear response")
        waitFor { listOf("6a0000000000000000000009", "6a0000000000000000000010").map { answers()[it].orEmpty() }.sorted() == listOf("", "2") }
    }

    @Test
    fun reopeningAnOpenAttemptResumesAtItsAnswers() {
        choose(startAttempt(), 0, 2)
        waitFor { answers()["6a0000000000000000000007"] == "3" }
        // An open attempt skips the instructions: the test goes on with the answers given.
        val again = Robolectric.buildActivity(TestAttemptActivity::class.java, forwarded()).setup().get()
        waitFor { attemptOf(again)?.let { pageOrNull(it, 0) } != null }
        assertEquals(listOf(false, false, true, false), options(page(attemptOf(again)!!, 0)).map { it.isChecked })
    }

    @Test
    fun saveAndNextMovesToTheNextQuestion() {
        val attempt = startAttempt()
        next(attempt)
        assertEquals(1, attempt.binding.viewPager.currentItem)
        assertEquals(listOf("1. EPH", "2. EPG", "3. FQH", "4. DPH"), options(page(attempt, 1)).map { it.text.toString() })
        // J089: the first section's last question moves on to the next section's first.
        next(attempt)
        waitFor { pageOrNull(attempt, 2)?.isShown == true }
        assertEquals(2, attempt.binding.viewPager.currentItem)
        assertEquals("Q. 1", page(attempt, 2).findViewById<TextView>(R.id.question_number_tv).text.toString())
        // J089: the toolbar's palette opens the drawer, which lists each section's questions by
        // their numbers; the first section's second, tapped, is shown.
        tap(attempt.binding.toolbar.sideNavigationIv)
        val drawer = attempt.requireView().findViewById<View>(R.id.question_navigation_container)
        slide(attempt.requireActivity())
        assertTrue(attempt.binding.drawerLayout.isDrawerOpen(drawer))
        assertEquals(listOf("Reasoning", "1", "2", "English", "1", "2"), textsOf(drawer))
        tapOn(drawer, "2")
        slide(attempt.requireActivity())
        assertTrue(!attempt.binding.drawerLayout.isDrawerOpen(drawer))
        waitFor { attempt.binding.viewPager.currentItem == 1 && pageOrNull(attempt, 1)?.isShown == true }
    }

    @Test
    fun submittingScoresTheAnswersGivenAndOpensTheResult() {
        val attempt = startAttempt()
        val activity = attempt.requireActivity()
        choose(attempt, 0, 2) // right: +2
        next(attempt)
        choose(attempt, 1, 1) // wrong: -0.5
        next(attempt)
        next(attempt)
        assertEquals("Save & Submit", attempt.binding.saveNextMb.text.toString())
        tap(attempt.binding.saveNextMb)
        idle()
        (attempt.childFragmentManager.findFragmentByTag("PauseTestFragment") as DialogFragment)
            .requireView().findViewById<View>(R.id.confirm_mb).let { tap(it) }
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val result = shadowOf(activity).nextStartedActivity
        assertEquals(TestAnalysis2Activity::class.java.name, result.component!!.className)
        assertEquals(testId, result.getStringExtra(TestAnalysis2Activity.KEY_TEST_ID))
        assertTrue(activity.isFinishing)
        val mine = server("api/v2/tests/$testId/mini-analysis").getAsJsonObject("miniAnalysis")
        assertEquals(1.5, mine["marks"].asDouble, 0.0)
        assertEquals(1, mine["correct"].asInt)
        assertEquals(1, mine["wrong"].asInt)
        // The result screen shows the server's analysis of the attempt.
        val analysis = Robolectric.buildActivity(TestAnalysis2Activity::class.java, result).setup().get()
        waitFor(analysis) { shows(analysis, "1.5") }
        // It scrolls through its compare graph to its end, the rating row.
        scrollToRow<app.analysis.holder.RatingViewHolder>(analysisList(analysis))
    }

    /** Turning the phone on a test's instructions keeps one instructions screen, whose Agree still starts the test. */
    @Test
    fun turningThePhoneOnTheInstructionsKeepsOneInstructionsScreen() {
        val screen = Robolectric.buildActivity(TestAttemptActivity::class.java, forwarded()).setup()
        waitFor { (screen.get().findViewById<RecyclerView>(R.id.fragment_test_instructions_rv)?.childCount ?: 0) > 0 }
        screen.recreate()
        val activity = screen.get()
        waitFor { (activity.findViewById<RecyclerView>(R.id.fragment_test_instructions_rv)?.childCount ?: 0) > 0 }
        idle()
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<TestInstructionsFragment>().size)
        agree(activity)
        waitFor { attemptOf(activity)?.let { pageOrNull(it, 0) } != null }
        assertEquals("Q. 1", page(attemptOf(activity)!!, 0).findViewById<TextView>(R.id.question_number_tv).text.toString())
    }

    /** A submit that the server fails says so: the no-internet dialog opens, and no result. */
    @Test
    fun aSubmitTheServerFailsSaysSo() {
        val attempt = startAttempt()
        val activity = attempt.requireActivity()
        repeat(3) { next(attempt) }
        tap(attempt.binding.saveNextMb)
        idle()
        val failed = BackendServer.failOnce("api/v2/tests/$testId/responses")
        (attempt.childFragmentManager.findFragmentByTag("PauseTestFragment") as DialogFragment)
            .requireView().findViewById<View>(R.id.confirm_mb).let { tap(it) }
        waitFor { failed.asBoolean && attempt.childFragmentManager.findFragmentByTag("NoInternetAvailableDialogFragment") != null }
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        assertTrue(!activity.isFinishing)
    }

    /** J088: with the legacy flow on, a test resumed without instructions shows its first question and sends its answer on Save & Next. */
    @Test
    fun theLegacyFlowShowsTheQuestionAndSendsItsAnswer() = legacyFlow {
        // The extras of a test's Resume (IndividualTargetCardViewHolder), which skips the instructions.
        val resume = Intent(RuntimeEnvironment.getApplication(), TestQuestionsActivity::class.java)
            .putExtra("test_id", testId).putExtra("show_instructions", false)
        val screen = Robolectric.buildActivity(TestQuestionsActivity::class.java, resume).setup().get()
        waitFor(screen) { legacyPage(screen)?.lastLoadDataWithBaseURL?.data?.contains("Find the odd one out") == true }
        // A tap on the third option runs the page's script, which reports it through the "Android" bridge.
        (legacyPage(screen)!!.getJavascriptInterface("Android") as QuestionHost).onAnswered(0, "3", null)
        tap(screen.findViewById(R.id.save_next_tv))
        waitFor(screen) { answers()["6a0000000000000000000007"] == "3" }
        // Submit asks first; its Submit test, a finger's tap in the dialog, scores the answer: 2 marks.
        tapOn(screen.window.decorView, screen.getString(com.dornerio.tbapp.resource_module.R.string.submit))
        tapOn(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, "Submit test")
        waitFor(screen) { runCatching { server("api/v2/tests/$testId/mini-analysis") }.getOrNull()?.getAsJsonObject("miniAnalysis")?.get("marks")?.asDouble == 2.0 }
    }

    /** With the legacy flow on, a resumed test that the student submits at once opens its result. */
    @Test
    fun theLegacyFlowOpensTheResultOnSubmit() = legacyFlow {
        val resume = Intent(RuntimeEnvironment.getApplication(), TestQuestionsActivity::class.java)
            .putExtra("test_id", testId).putExtra("show_instructions", false)
        val screen = Robolectric.buildActivity(TestQuestionsActivity::class.java, resume).setup().get()
        waitFor(screen) { legacyPage(screen)?.lastLoadDataWithBaseURL?.data?.contains("Find the odd one out") == true }
        tapOn(screen.window.decorView, screen.getString(com.dornerio.tbapp.resource_module.R.string.submit))
        tapOn(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, "Submit test")
        waitFor(screen) { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(TestAnalysis2Activity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    /** With the legacy flow on, the too-many-answers dialog open when the phone is turned closes instead of crashing the screen. */
    @Test
    fun theLegacyFlowsTooManyAnswersDialogTurnedWithThePhoneCloses() = legacyFlow {
        val resume = Intent(RuntimeEnvironment.getApplication(), TestQuestionsActivity::class.java)
            .putExtra("test_id", testId).putExtra("show_instructions", false)
        val screen = Robolectric.buildActivity(TestQuestionsActivity::class.java, resume).setup()
        waitFor(screen.get()) { legacyPage(screen.get())?.lastLoadDataWithBaseURL?.data?.contains("Find the odd one out") == true }
        // The page's script asks for the dialog through the "Android" bridge when the section's limit is passed.
        (legacyPage(screen.get())!!.getJavascriptInterface("Android") as QuestionHost).showDialogPopup(0)
        waitFor(screen.get()) { screen.get().supportFragmentManager.findFragmentByTag("MaxAttemptableQuestionsExceededDialog") != null }
        screen.recreate()
        val page = screen.get()
        waitFor(page) { page.supportFragmentManager.findFragmentByTag("MaxAttemptableQuestionsExceededDialog") == null }
        assertTrue(!page.isFinishing && shows(page, "Save and next"))
    }

    /** With the legacy flow on, the question's mark-for-review icon, tapped, shows the question marked. */
    @Test
    fun theLegacyFlowShowsAQuestionMarkedForReview() = legacyFlow {
        val resume = Intent(RuntimeEnvironment.getApplication(), TestQuestionsActivity::class.java)
            .putExtra("test_id", testId).putExtra("show_instructions", false)
        val screen = Robolectric.buildActivity(TestQuestionsActivity::class.java, resume).setup().get()
        waitFor(screen) { legacyPage(screen)?.lastLoadDataWithBaseURL?.data?.contains("Find the odd one out") == true }
        val icon = screen.findViewById<View>(R.id.test_questions_pager).findViewWithTag<View>("6a0000000000000000000007")
            .findViewById<ImageView>(com.dornerio.tbapp.ui.R.id.icon_holder_2)
        tap(icon)
        assertEquals(com.dornerio.tbapp.resource_module.R.drawable.ic_test_question_marked_for_review, shadowOf(icon.drawable).createdFromResId)
    }

    /** J088: with the legacy flow on, a test started from the dashboard shows its instructions, agreeing in English shows its first question, and the second section's tab opens that section. */
    @Test
    fun theLegacyFlowStartsWithTheInstructions() = legacyFlow {
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        TestQuestionsActivity.start(caller, testId, "dashboard")
        val screen = Robolectric.buildActivity(TestQuestionsActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        waitFor(screen) { shows(screen, "Duration: 20 Mins.") }
        // Four questions of 2 marks each.
        assertTrue("Maximum Marks: 8" in texts(screen))
        idle()
        // The instructions stay until the student agrees: no question is loaded before.
        assertTrue(legacyPage(screen) == null && screen.findViewById<View>(R.id.fragment_test_instructions_rv).isShown)
        agree(screen)
        waitFor(screen) { legacyPage(screen)?.lastLoadDataWithBaseURL?.data?.contains("Find the odd one out") == true }
        // The second section's tab, a finger's tap, moves to that section's first question (the third).
        tapOn(screen.findViewById(R.id.test_questions_tab_recycler_view), "English")
        waitFor(screen) { screen.findViewById<ViewPager>(R.id.test_questions_pager).currentItem == 2 }
    }

    /** Runs [steps] with use_legacy_test_flow on: the remote config holds no server values, so the flag is put among its in-app defaults. */
    private fun legacyFlow(steps: () -> Unit) {
        val config = ReflectionHelpers.getField<MutableMap<String, String>>(RemoteConfigValues.getInstance().remoteConfig, "defaults")
        config["use_legacy_test_flow"] = "true"
        try {
            steps()
        } finally {
            config.remove("use_legacy_test_flow")
        }
    }

    /** The legacy screen's page of the first question, once it is rendered. */
    private fun legacyPage(screen: TestQuestionsActivity) =
        screen.findViewById<View>(R.id.test_questions_pager).findViewWithTag<View>("6a0000000000000000000007")
            ?.findViewById<WebView>(R.id.complete_webview)?.let { shadowOf(it) }

    /** The test as the dashboard opens it: TestQuestionsActivity hands it to the attempt screen. */
    private fun forwarded(id: String = testId): Intent {
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        TestQuestionsActivity.start(caller, id, "dashboard")
        val old = Robolectric.buildActivity(TestQuestionsActivity::class.java, shadowOf(caller).nextStartedActivity).create().get()
        return shadowOf(old).nextStartedActivity
    }

    private fun openTest(id: String = testId): TestAttemptActivity {
        val activity = Robolectric.buildActivity(TestAttemptActivity::class.java, forwarded(id)).setup().get()
        // The instructions list (shown, empty, from the start) holds rows once the test's instructions and languages are in.
        waitFor { (activity.findViewById<RecyclerView>(R.id.fragment_test_instructions_rv)?.childCount ?: 0) > 0 }
        return activity
    }

    /** Picks English on the instructions of the test [id], agrees, and waits for the first question. */
    internal fun startAttempt(id: String = testId): QuizAttemptFragment {
        val activity = agreeInEnglish(id)
        waitFor { attemptOf(activity)?.let { pageOrNull(it, 0) } != null }
        return attemptOf(activity)!!
    }

    /** Opens the test [id] from the dashboard, picks English on its instructions and agrees. */
    internal fun agreeInEnglish(id: String = testId): TestAttemptActivity = openTest(id).also { agree(it) }

    /** Picks English on the instructions [activity] shows and agrees. */
    internal fun agree(activity: FragmentActivity) {
        idle()
        tap(activity.findViewById(R.id.select_language_cv))
        idle()
        val instructions = activity.supportFragmentManager.fragments.filterIsInstance<TestInstructionsFragment>().first()
        val sheet = instructions.childFragmentManager.findFragmentByTag("ChooseLanguageBottomSheetFragment") as DialogFragment
        sheet.requireView().findViewById<RecyclerView>(R.id.choose_lang_container_rv)
            .findViewHolderForAdapterPosition(0)!!.itemView.let { tap(it) }
        idle()
        tap(activity.findViewById(R.id.agree_and_continue_mb))
    }

    private fun attemptOf(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<QuizAttemptFragment>().firstOrNull()

    private fun pageOrNull(attempt: QuizAttemptFragment, position: Int) =
        attempt.childFragmentManager.findFragmentByTag("f$position")?.view

    internal fun page(attempt: QuizAttemptFragment, position: Int) = pageOrNull(attempt, position)!!

    private fun options(page: View): List<CompoundButton> {
        val box = page.findViewById<ViewGroup>(R.id.options_container)
        return (0 until box.childCount).map { box.getChildAt(it) as CompoundButton }
    }

    private fun choose(attempt: QuizAttemptFragment, position: Int, option: Int) {
        // The page scrolls: the option is brought into view, then tapped.
        val button = options(page(attempt, position))[option]
        button.requestRectangleOnScreen(android.graphics.Rect(0, 0, button.width, button.height), true)
        idle()
        tap(button)
        idle()
    }

    private fun next(attempt: QuizAttemptFragment) {
        idle()
        tap(attempt.binding.saveNextMb)
        idle()
    }

    /** The shown texts under [view], in their order. */
    private fun textsOf(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        view is TextView && !view.text.isNullOrBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Runs a drawer's slide, which moves as the screen is drawn. */
    private fun slide(activity: FragmentActivity) {
        val screen = activity.window.decorView
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.width, screen.height, android.graphics.Bitmap.Config.ARGB_8888))
        repeat(30) {
            screen.draw(canvas)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** The answers the server holds for the student's open attempt, by question id. */
    private fun answers(): Map<String, String?> =
        server("api/v2/tests/$testId/responses").entrySet()
            .associate { it.key to it.value.asJsonObject["markedOption"]?.asString }

    /** A student whose preferred quiz language is saved finds the language sheet's box for it ticked. */
    @Test
    fun theLanguageSheetTicksTheSavedPreferredLanguage() {
        MySharedPreferences.setPreferredQuizLang("English")
        val activity = openTest()
        idle()
        tap(activity.findViewById(R.id.select_language_cv))
        idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<TestInstructionsFragment>().first()
            .childFragmentManager.findFragmentByTag("ChooseLanguageBottomSheetFragment") as DialogFragment
        assertTrue(sheet.requireView().findViewById<CompoundButton>(R.id.default_lang_cb).isChecked)
    }
}
