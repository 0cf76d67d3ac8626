package com.dornerio.tbapp.jobs

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import attemptedtest.AttemptedTestCardViewHolder
import com.dornerio.tbapp.android.dailyquiz.list.subjectwise.DailyQuizSubjectListActivity
import com.dornerio.tbapp.android.ui.activities.jallaRix.AttemptedTestActivity
import com.dornerio.tbapp.android.ui.activities.exam.fragments.categoriesquizzes.CategoriesQuizzesActivity
import com.dornerio.tbapp.android.ui.activities.exam.fragments.quizzes.ExamQuizzesActivity
import com.dornerio.tbapp.android.ui.activities.quizzes.QuizzesActivity
import com.dornerio.tbapp.android.ui.activities.livePanel.LivePanelActivity
import com.dornerio.tbapp.android.ui.activities.testSeries.EnrolledTestsActivity
import com.dornerio.tbapp.android.unEnrollTestSeries.activity.UnEnrolledTestSeriesActivity
import com.dornerio.tbapp.android.ui.activities.testSeries.TestsCategoryActivity
import com.dornerio.tbapp.android.ui.activities.testSeries.WelnoLorActivity
import com.dornerio.tbapp.android.ui.activities.testSeries.fragments.enrollNewTestSeries.EnrollNewTestSeriesActivity
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams
import com.dornerio.tbapp.pyp_submodule.PreviousYearPaperActivity
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.TestSeriesSectionsActivity
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.TestSeriesSectionsFragment
import com.dornerio.tbapp.base_test_series.testSeriesSections.TestSeriesSectionsBundle
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries
import com.dornerio.tbapp.models.testSeriesSections.models.sections.models.TestSeriesSectionTest
import com.dornerio.tbapp.scholarship_module.scholarshipTest.ScholarshipTestDetailActivity
import com.dornerio.tbapp.test.asm.activity.ASMTestQuestionActivity
import com.dornerio.tbapp.start.StartChain
import com.dornerio.tbapp.test.TestQuestionsActivity
import com.dornerio.tbapp.test.solutions.reattemptScreen.QuestionsReattemptActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** The jobs of test series, questions' reports, solutions and quizzes, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TestSeriesJobsTest : JobsTest() {

    private val mock = "7e0000000000000000000003"

    @Test
    fun aSuggestedSeriesOnTheTestsTabOpensItsPage() = StartChain.withBackend {
        val dashboard = openDashboard()
        idle()
        dashboard.setCurrentTab(1)
        val list = { dashboard.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.explore_test_rv) }
        waitFor(dashboard) { shows(dashboard, "SSC CGL Sectional Tests") }
        // The student's exam has two series on offer; the second one's row opens its page.
        val adapter = list().adapter!!
        val rows = (0 until adapter.itemCount).filter { adapter.getItemViewType(it) == 2 }
        assertEquals(2, rows.size)
        tap(list().findViewHolderForAdapterPosition(rows[1])!!.itemView)
        val next = shadowOf(dashboard).nextStartedActivity
        assertEquals(TestSeriesSectionsActivity::class.java.name, next.component!!.className)
        val series = next.getParcelableExtra<TestSeriesSectionsBundle>(TestSeriesSectionsFragment.bundleKeyName)!!
        assertEquals("ts0000000000000000000003", series.testSeriesId)
    }

    @Test
    fun aSeriesPageShowsItsSectionAndLoadsTheSubsectionsTests() = StartChain.withBackend {
        signIn()
        // As a row of the tests tab opens it.
        val page = launch(TestSeriesSectionsActivity::class.java) {
            TestSeriesSectionsActivity.openById(it, "ts0000000000000000000001")
        }
        waitFor(page) { texts(page).containsAll(listOf("SSC CGL Mock Test Series", "Full Mocks", "SSC CGL Mocks")) }
        // The first subsection's tests are in its list.
        val list = page.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.section_tests_rv)
        waitFor(page) { list.adapter?.itemCount == 3 }
        val adapter = list.adapter as app.sectionlist.SectionsAdapter
        assertEquals(setOf("SSC CGL Mini Mock", "SSC CGL All India Live Mock", "SSC CGL Live Mock: Week 1"),
            (0 until 3).map { (adapter.getItem(it) as TestSeriesSectionTest).title }.toSet())
        // Its rows are drawn, and the free test's row starts that test.
        val titles = (0 until 3).map { (adapter.getItem(it) as TestSeriesSectionTest).title }
        for (row in listOf(2, 1, 0)) {
            list.scrollToPosition(row)
            waitFor(page) { shows(page, titles[row]) }
        }
        list.scrollToPosition(titles.indexOf("SSC CGL Mini Mock"))
        waitFor(page) { shows(page, "SSC CGL Mini Mock") }
        tapOn(list, "SSC CGL Mini Mock")
        waitFor(page) { shadowOf(page).peekNextStartedActivity() != null }
        val next = shadowOf(page).nextStartedActivity
        assertEquals(TestQuestionsActivity::class.java.name, next.component!!.className)
        assertEquals(mock, next.getStringExtra("test_id"))
        // Its syllabus, down its row, shows the test's description.
        list.requestLayout().also { idle() }
        list.scrollBy(0, row(list, "SSC CGL Mini Mock")!!.findViewById<View>(com.dornerio.tbapp.R.id.syllabus_info_tv).top).also { idle() }
        tapOn(row(list, "SSC CGL Mini Mock")!!, "Syllabus").also { assertTrue(shows(page, "• SSC CGL Mini Mock")) }
    }

    /**
     * J081, J082: "Go to test series" on a free series' page, opened by id or by slug (a link's), enrols the student: the
     * page says so and reloads with its menu, and the Tests tab lists the series; the menu's Remove leaves it.
     */
    @Test
    fun aSeriesIsEnrolledFromItsPageAndRemovedByIdOrSlug() = StartChain.withBackend {
        signIn()
        for (key in listOf("ts0000000000000000000002", "ibps-po-free")) {
            ShadowToast.reset()
            val page = launch(TestSeriesSectionsActivity::class.java) { TestSeriesSectionsActivity.openById(it, key) }
            waitFor(page) { shows(page, "Go to test series") }
            tapOn(page.window.decorView, "Go to test series")
            val menu = page.findViewById<View>(com.dornerio.tbapp.R.id.menuButton_IV)
            waitFor(page) { menu.isShown && ShadowToast.getTextOfLatestToast() == "Enrolled successfully" }
            assertTrue(!shows(page, "Go to test series"))
            if (key == "ibps-po-free") {
                val dashboard = openDashboard().also { it.setCurrentTab(1) }
                waitFor(dashboard) { shows(dashboard, "IBPS PO Free Practice Series") }
            }
            tap(menu)
            tapOn(org.robolectric.util.ReflectionHelpers.getField<List<View>>(org.robolectric.util.ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews").last(), "Remove")
            waitFor(page) { page.isFinishing }
            assertEquals(key, "[]", server("api/v2/test-series/enrolled")["testSeries"].toString())
        }
    }

    /** A series with no tests yet says so, with no empty pages under it. */
    @Test
    fun aSeriesWithNoTestsYetSaysTheyAreBeingPrepared() = StartChain.withBackend {
        signIn()
        val page = launch(TestSeriesSectionsActivity::class.java) { TestSeriesSectionsActivity.openById(it, "ts0000000000000000000003") }
        waitFor(page) { shows(page, "The tests of this series are being prepared") }
        assertTrue(!page.findViewById<View>(com.dornerio.tbapp.R.id.test_series_vp).isShown)
    }

    /** A series opened signed out hands on to the language choice and closes, leaving no empty page behind. */
    @Test
    fun aSeriesOpenedSignedOutHandsOnToTheLanguageChoice() = StartChain.withBackend {
        val page = launch(TestSeriesSectionsActivity::class.java) { TestSeriesSectionsActivity.openById(it, "ts0000000000000000000001") }
        assertEquals(com.dornerio.tbapp.ui.activities.selectLanguage.SelectLangActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }

    @Test
    fun aSectionalTestIsTakenOnTheSectionalScreen() = StartChain.withBackend {
        signIn()
        // The server marks the test sectional (ASM): agreeing hands it to the sectional screen.
        val attempt = TestAttemptJobsTest().agreeInEnglish("7e0000000000000000000005")
        waitFor(attempt) { attempt.isFinishing }
        val next = shadowOf(attempt).nextStartedActivity
        assertEquals(ASMTestQuestionActivity::class.java.name, next.component!!.className)
        val screen = org.robolectric.Robolectric.buildActivity(ASMTestQuestionActivity::class.java, next).setup().get()
        // The first section's question with its options.
        waitFor(screen) { texts(screen).containsAll(listOf("Reasoning", "1. 24", "3. 32")) }
        // Sectional submit asks first: its Submit stands whole under Cancel, and its tap sends the section.
        idle().also { tapOn(screen.window.decorView, "Sectional submit") }
        val asked = screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<submit.ASMTestSubmitDialogFragment>().single().requireView()
        val send = asked.findViewById<View>(com.dornerio.tbapp.test.R.id.submit_mb)
        assertTrue("${send.width}x${send.height}", send.height >= send.minimumHeight && send.width * 2 > screen.window.decorView.width)
        tap(send)
        waitFor(screen) { screen.supportFragmentManager.fragments.any { it.childFragmentManager.findFragmentByTag("ASMTestSectionsSummaryDialogFragment") != null } }
    }

    @Test
    fun aSectionalTestsLastSectionOffersToSubmitTheTest() = StartChain.withBackend {
        signIn()
        val attempt = TestAttemptJobsTest().agreeInEnglish("7e0000000000000000000005")
        waitFor(attempt) { attempt.isFinishing }
        val screen = org.robolectric.Robolectric.buildActivity(ASMTestQuestionActivity::class.java, shadowOf(attempt).nextStartedActivity).setup().get()
        waitFor(screen) { texts(screen).containsAll(listOf("Reasoning", "1. 24")) }
        idle().also { tapOn(screen.window.decorView, "Sectional submit") }
        tap(screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<submit.ASMTestSubmitDialogFragment>().single().requireView().findViewById(com.dornerio.tbapp.test.R.id.submit_mb))
        // The summary leads on to the second section, the test's last: its button submits the test.
        val summary = { screen.supportFragmentManager.fragments.firstNotNullOfOrNull { it.childFragmentManager.findFragmentByTag("ASMTestSectionsSummaryDialogFragment") as DialogFragment? } }
        waitFor(screen) { summary()?.view?.findViewById<View>(com.dornerio.tbapp.test.R.id.skip_mb)?.isShown == true }
        tap(summary()!!.requireView().findViewById(com.dornerio.tbapp.test.R.id.skip_mb))
        waitFor(screen) { summary() == null }
        assertTrue(texts(screen).toString(), shows(screen, "Submit test") && !shows(screen, "Sectional submit"))
    }

    @Test
    fun aQuestionIsReportedFromTheAttempt() = StartChain.withBackend {
        signIn()
        val attempt = TestAttemptJobsTest().startAttempt()
        tap(TestAttemptJobsTest().page(attempt, 0).findViewById<View>(com.dornerio.tbapp.test.R.id.report_iv))
        val activity = attempt.requireActivity()
        val dialog = activity.supportFragmentManager.findFragmentByTag("ReportQuestionDialogFragment") as DialogFragment
        val options = dialog.requireView().findViewById<RecyclerView>(com.dornerio.tbapp.R.id.report_fragment_rv)
        waitFor(activity) { (options.adapter?.itemCount ?: 0) > 1 }
        tap(options.findViewHolderForAdapterPosition(0)!!.itemView)
        val text = dialog.requireView().findViewById<EditText>(com.dornerio.tbapp.R.id.edit_box)
        val send = dialog.requireView().findViewById<View>(com.dornerio.tbapp.R.id.send_iv)
        // Too short a description is not sent: the dialog asks for more.
        text.setText("Wrong")
        tap(send)
        assertEquals(activity.getString(com.dornerio.tbapp.R.string.report_question_request_details), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isAdded)
        text.setText("The second option should read 5, not 15.")
        tap(send)
        waitFor(activity) { !dialog.isAdded }
        assertEquals(activity.getString(com.dornerio.tbapp.R.string.report_successful_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theReattemptScreenShowsTheSubmittedTestsQuestions() = StartChain.withBackend {
        signIn()
        // The student's submitted attempt: the first question right, the second wrong.
        post("api/v2/tests/$mock/submit", """{"responses":{"6a0000000000000000000007":"3","6a0000000000000000000008":"2"}}""")
        // The solutions open it on a question, as TestSolutionFragment does.
        val screen = launch(QuestionsReattemptActivity::class.java) {
            QuestionsReattemptActivity.start(it, mock, "SSC CGL Mini Mock", "6a0000000000000000000007", "English")
        }
        // The test's title and its first question's tab, not the empty filter's message.
        waitFor(screen) { texts(screen).containsAll(listOf("SSC CGL Mini Mock", "All Sections", "1")) }
        assertTrue(texts(screen).none { "No questions match the selected filters" in it })
        // J093: each question's tab shows its number alone.
        assertEquals(listOf("1", "2", "3", "4"), textsOf(screen.findViewById(com.dornerio.tbapp.R.id.question_tabs_rv)))
        // J093: the Filter sheet's Apply and Reset read so; Incorrect, applied, leaves the wrong
        // answer alone, and Reset brings every question back.
        val solutions = screen.supportFragmentManager.fragments.filterIsInstance<zentano.QuestionsReAttemptFragment>().single()
        fun filter(choose: String?, button: String) {
            tap(solutions.binding.filterButton)
            val sheet = (solutions.childFragmentManager.findFragmentByTag("StatusFilterBottomSheetFragment") as DialogFragment).requireDialog().window!!.decorView
            waitFor(screen) { textsOf(sheet).containsAll(listOf("Apply", "Reset", "Incorrect")) }
            choose?.let { tapOn(sheet, it) }
            tapOn(sheet, button)
        }
        filter("Incorrect", "Apply")
        waitFor(screen) { textsOf(screen.findViewById(com.dornerio.tbapp.R.id.question_tabs_rv)) == listOf("2") }
        filter(null, "Reset")
        waitFor(screen) { textsOf(screen.findViewById(com.dornerio.tbapp.R.id.question_tabs_rv)) == listOf("1", "2", "3", "4") }
        // The drawer's first section: both its questions attempted, one right and one wrong.
        tap(screen.findViewById<View>(com.dornerio.tbapp.R.id.questions_drawer_button))
        waitFor(screen) { textsOf(screen.window.decorView, true).any { it.startsWith("Attempted 100% · 1 correct · 1 incorrect · 0 unattempted") } }
    }

    @Test
    fun theQuizzesPageListsTheServersQuizzes() = StartChain.withBackend {
        signIn()
        val page = launch(QuizzesActivity::class.java) { QuizzesActivity.start(it) }
        waitFor(page) { shows(page, "Daily GK Quiz") }
        // The list runs past the screen: its last row shows once scrolled to.
        val list = page.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.quizzes_rv)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor(page) { shows(page, "Daily Quant Quiz") }
    }

    /** J098: the quizzes' filter offers the exam categories, exams and subjects; a chosen subject leaves its quizzes alone in the list. */
    @Test
    fun theQuizzesFilterOffersItsOptionsAndListsTheChosen() = StartChain.withBackend {
        signIn()
        val page = launch(QuizzesActivity::class.java) { QuizzesActivity.start(it) }
        waitFor(page) { shows(page, "Daily GK Quiz") }
        tapOn(page.window.decorView, "Filter")
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<app.filterdialog.FilterDialogFragment>().first()
        val window = dialog.requireDialog().window!!.decorView
        val shown = { textsOf(window) }
        waitFor(page) { shown().containsAll(listOf("Exam Categories", "Exams", "Subjects", "SSC Exams", "Banking Exams")) }
        val named = { text: String -> ArrayList<View>().also { window.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first { (it as TextView).text.toString() == text } }
        tap(named("Subjects"))
        waitFor(page) { "Quantitative Aptitude" in shown() }
        tap(named("Quantitative Aptitude"))
        tap(window.findViewById(com.example.filter_dialog.R.id.apply_tv))
        waitFor(page) { !dialog.isAdded && shows(page, "Daily Quant Quiz") }
        assertTrue(texts(page).toString(), !shows(page, "Daily GK Quiz"))
    }

    /** J098: the filter's search, typed and then left with the app in the background, still lists only what the box holds on return. */
    @Test
    fun theQuizzesFilterKeepsItsSearchOnReturn() = StartChain.withBackend {
        signIn()
        val caller = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        QuizzesActivity.start(caller)
        val screen = Robolectric.buildActivity(QuizzesActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val page = screen.get()
        waitFor(page) { shows(page, "Daily GK Quiz") }
        tapOn(page.window.decorView, "Filter")
        val dialog = page.supportFragmentManager.fragments.filterIsInstance<app.filterdialog.FilterDialogFragment>().first()
        val window = dialog.requireDialog().window!!.decorView
        waitFor(page) { textsOf(window).containsAll(listOf("SSC Exams", "Banking Exams")) }
        val box = window.findViewById<EditText>(com.example.filter_dialog.R.id.search_etv)
        "Bank".forEach { box.append(it.toString()) }
        waitFor(page) { "Banking Exams" in textsOf(window) && "SSC Exams" !in textsOf(window) }
        screen.pause().stop().restart().resume()
        idle()
        assertEquals("Bank", box.text.toString())
        assertTrue(textsOf(window).toString(), "Banking Exams" in textsOf(window) && "SSC Exams" !in textsOf(window))
    }

    @Test
    fun theQuizzesPagesAttemptedQuizzesListTheQuizzesSubmitted() = StartChain.withBackend {
        signIn()
        post("api/v2/tests/7e0000000000000000000001/submit", """{"responses":{}}""")
        post("api/v2/tests/7e0000000000000000000002/submit", """{"responses":{}}""")
        val page = launch(QuizzesActivity::class.java) { QuizzesActivity.start(it) }
        val list = page.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.quizzes_rv)
        val card = {
            (0 until (list.adapter?.itemCount ?: 0)).map { list.findViewHolderForAdapterPosition(it) }
                .filterIsInstance<AttemptedTestCardViewHolder>().firstOrNull()
        }
        waitFor(page) { card() != null }
        assertTrue(shows(page, "All attempted quizzes"))
        tap(card()!!.itemView)
        val next = shadowOf(page).nextStartedActivity
        assertEquals(AttemptedTestActivity::class.java.name, next.component!!.className)
        val attempted = org.robolectric.Robolectric.buildActivity(AttemptedTestActivity::class.java, next).setup().get()
        // The last submitted first; the other once scrolled to.
        waitFor(attempted) { shows(attempted, "Daily Quant Quiz") }
        val rows = attempted.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.attempted_test_rv)
        assertEquals(2, rows.adapter!!.itemCount)
        rows.scrollToPosition(1)
        waitFor(attempted) { shows(attempted, "Daily GK Quiz") }
    }

    @Test
    fun anExamsQuizzesAreListedBySubjectAndASubjectOpensItsOwn() = StartChain.withBackend {
        signIn()
        val page = launch(ExamQuizzesActivity::class.java) {
            ExamQuizzesActivity.start(it, "ex0000000000000000000001", "SSC CGL", false)
        }
        waitFor(page) { texts(page).containsAll(listOf("General Awareness", "Daily GK Quiz", "Quantitative Aptitude", "Daily Quant Quiz")) }
        tap(rowTitled(page, "Quantitative Aptitude"))
        val next = shadowOf(page).nextStartedActivity
        assertEquals(CategoriesQuizzesActivity::class.java.name, next.component!!.className)
        val subject = org.robolectric.Robolectric.buildActivity(CategoriesQuizzesActivity::class.java, next).setup().get()
        waitFor(subject) { shows(subject, "Daily Quant Quiz") }
        assertTrue(!shows(subject, "Daily GK Quiz"))
        // An exam without quizzes says so.
        val none = launch(ExamQuizzesActivity::class.java) {
            ExamQuizzesActivity.start(it, "5e6189da5f66e94f14a21e52", "SSC CHSL", false)
        }
        waitFor(none) { shows(none, "No data found") }
    }

    @Test
    fun aSubjectsDailyQuizzesAreListed() = StartChain.withBackend {
        signIn()
        // The daily-quiz link on the dashboard: the exam's quizzes of one subject.
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW,
            android.net.Uri.parse("https://app.example.com/daily-quiz/ex0000000000000000000001/General Awareness"))
            .setClass(org.robolectric.RuntimeEnvironment.getApplication(), com.dornerio.tbapp.android.DashboardActivity::class.java)
        val dashboard = org.robolectric.Robolectric.buildActivity(com.dornerio.tbapp.android.DashboardActivity::class.java, link).setup().get()
        idle()
        val next = generateSequence { shadowOf(dashboard).nextStartedActivity }
            .first { it.component?.className == DailyQuizSubjectListActivity::class.java.name }
        val page = org.robolectric.Robolectric.buildActivity(DailyQuizSubjectListActivity::class.java, next).setup().get()
        waitFor(page) { shows(page, "Daily GK Quiz") }
        assertTrue(!shows(page, "Daily Quant Quiz"))
        // Its questions and minutes as the server holds them, and its exam's tag.
        assertTrue(texts(page).toString(), shows(page, "3 Qs | 5 mins"))
        assertTrue(texts(page).toString(), "SSC CGL" in texts(page) && "null" !in texts(page))
    }

    @Test
    fun aSubjectsDailyQuizzesCanBeSearchedAfterAFailedLoad() = StartChain.withBackend {
        signIn()
        val failed = BackendServer.failOnce("courses/ex0000000000000000000001/products")
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW,
            android.net.Uri.parse("https://app.example.com/daily-quiz/ex0000000000000000000001/General Awareness"))
            .setClass(org.robolectric.RuntimeEnvironment.getApplication(), com.dornerio.tbapp.android.DashboardActivity::class.java)
        val dashboard = org.robolectric.Robolectric.buildActivity(com.dornerio.tbapp.android.DashboardActivity::class.java, link).setup().get()
        idle()
        val next = generateSequence { shadowOf(dashboard).nextStartedActivity }
            .first { it.component?.className == DailyQuizSubjectListActivity::class.java.name }
        val page = org.robolectric.Robolectric.buildActivity(DailyQuizSubjectListActivity::class.java, next).setup().get()
        // The quizzes could not be loaded: the spinner goes and no quiz is listed; the student searches anyway.
        waitFor(page) { failed.asBoolean && !page.findViewById<View>(com.dornerio.tbapp.R.id.progress_bar).isShown }
        tap(page.findViewById(com.dornerio.tbapp.R.id.action_search))
        page.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).setText("GK")
        idle()
        assertTrue(!page.isFinishing && !shows(page, "Daily GK Quiz"))
    }

    @Test
    fun aScholarshipsPageListsItsTests() = StartChain.withBackend {
        signIn()
        // As the scholarship link opens it.
        val page = launch(ScholarshipTestDetailActivity::class.java) {
            it.startActivity(android.content.Intent(it, ScholarshipTestDetailActivity::class.java)
                .putExtra("scholarship_id", "sc0000000000000000000001").putExtra("fromScreen", "deepLink"))
        }
        waitFor(page) { shows(page, "SSC CGL Mini Mock") && shows(page, "SSC CGL All India Live Mock") }
        // Each test is a row of its own, which opens that test.
        tapOn(page.window.decorView, "SSC CGL Mini Mock")
        val next = shadowOf(page).nextStartedActivity
        assertEquals(TestQuestionsActivity::class.java.name, next.component!!.className)
        assertEquals(mock, next.getStringExtra("test_id"))
    }

    @Test
    fun theScholarshipSurveySendsItsAnswersOnce() = StartChain.withBackend {
        signIn()
        val survey = launch(com.dornerio.tbapp.scholarship_module.scholarshipTest.survey.ScholarshipSurveyActivity::class.java) {
            it.startActivity(android.content.Intent(it, com.dornerio.tbapp.scholarship_module.scholarshipTest.survey.ScholarshipSurveyActivity::class.java)
                .putExtra("scholarship_id", "sc0000000000000000000001"))
        }
        waitFor(survey) { shows(survey, "How many hours a day do you study?") }
        val submit = survey.findViewById<View>(com.dornerio.tbapp.R.id.survey_submit_btn)
        // Not every question answered: Submit stays off.
        tapOn(survey.window.decorView, "SSC CGL")
        assertTrue(!submit.isEnabled)
        tapOn(survey.window.decorView, "More than 2 hours")
        tap(submit)
        waitFor(survey) { survey.isFinishing }
        // The server keeps one survey answer for the one Submit.
        assertEquals(1, BackendServer.records("survey").size)
    }

    @Test
    fun theEnrolledSeriesAreListedAndEnrollingNewOnesStartsFromTheExamCategories() = StartChain.withBackend {
        signIn()
        post("api/v2/test-series/ts0000000000000000000001/enroll", "{}")
        val page = launch(EnrolledTestsActivity::class.java) { EnrolledTestsActivity.launch(it) }
        waitFor(page) { shows(page, "SSC CGL Mock Test Series") }
        assertTrue(!shows(page, "SSC CGL Sectional Tests"))
        idle()
        // The menu's unenrolled series (More options, then its row): a card opens its series' page.
        tap(ArrayList<View>().also { page.window.decorView.findViewsWithText(it, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.single())
        val menu = org.robolectric.util.ReflectionHelpers.getField<List<View>>(org.robolectric.util.ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews").last()
        tapOn(menu, "Unenrolled test series")
        val unenrolled = org.robolectric.Robolectric.buildActivity(UnEnrolledTestSeriesActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        waitFor(unenrolled) { shows(unenrolled, "IBPS PO Free Practice Series") }
        tapOn(unenrolled.window.decorView, "IBPS PO Free Practice Series")
        waitFor(unenrolled) { shadowOf(unenrolled).peekNextStartedActivity() != null }
        assertEquals(TestSeriesSectionsActivity::class.java.name, shadowOf(unenrolled).nextStartedActivity.component!!.className)
        tap(page.findViewById(com.dornerio.tbapp.R.id.enroll_new_test_series_btn))
        val next = shadowOf(page).nextStartedActivity
        assertEquals(EnrollNewTestSeriesActivity::class.java.name, next.component!!.className)
        val enroll = org.robolectric.Robolectric.buildActivity(EnrollNewTestSeriesActivity::class.java, next).setup().get()
        waitFor(enroll) { shows(enroll, "SSC Exams") && shows(enroll, "Banking Exams") }
    }

    @Test
    fun anExamCategoryOpensOnItsTestSeries() = StartChain.withBackend {
        signIn()
        // From the exam categories a new series is enrolled from.
        val enroll = launch(EnrollNewTestSeriesActivity::class.java) { EnrollNewTestSeriesActivity.start(it) }
        waitFor(enroll) { shows(enroll, "SSC Exams") }
        tapOn(enroll.window.decorView, "SSC Exams")
        val next = shadowOf(enroll).nextStartedActivity
        assertEquals(TestsCategoryActivity::class.java.name, next.component!!.className)
        val category = org.robolectric.Robolectric.buildActivity(TestsCategoryActivity::class.java, next).setup().get()
        waitFor(category) { shows(category, "SSC CGL Mock Test Series") && shows(category, "SSC CGL Sectional Tests") }
        // J080: another category lists its own series alone.
        tapOn(enroll.window.decorView, "Banking Exams")
        val banking = org.robolectric.Robolectric.buildActivity(TestsCategoryActivity::class.java, shadowOf(enroll).nextStartedActivity).setup().get()
        waitFor(banking) { shows(banking, "IBPS PO Free Practice Series") }
        assertTrue(texts(banking).toString(), !shows(banking, "SSC CGL Mock Test Series"))
    }

    @Test
    fun theSuggestedSeriesAreThoseOfTheStudentsExams() = StartChain.withBackend {
        signIn()
        val page = launch(WelnoLorActivity::class.java) { WelnoLorActivity.launch(it) }
        waitFor(page) { shows(page, "SSC CGL Mock Test Series") && shows(page, "SSC CGL Sectional Tests") }
        assertTrue(!shows(page, "IBPS PO Free Practice Series"))
    }

    @Test
    fun theLivePanelListsTheLiveTestsOfTheStudentsCategory() = StartChain.withBackend {
        signIn()
        val page = launch(LivePanelActivity::class.java) { LivePanelActivity.LivePanelLauncher.startDefault(it) }
        waitFor(page) { shows(page, "SSC CGL All India Live Mock") }
        assertTrue(shows(page, "SSC Exams"))
        // J087: the test's row counts its two questions.
        assertTrue(texts(page).toString(), shows(page, "2 Questions"))
    }

    /** A category's live panel whose first load fails lists its tests after Retry on the failure panel. */
    @Test
    fun aCategorysLivePanelThatFailedLoadsOnRetry() = StartChain.withBackend {
        signIn()
        val failed = BackendServer.failOnce("api/v2/live-panel/all")
        val page = launch(LivePanelActivity::class.java) { LivePanelActivity.LivePanelLauncher.start(it, "cat01", "SSC Exams") }
        val panels = listOf(com.dornerio.tbapp.ui.R.id.empty_state_no_network_container, com.dornerio.tbapp.ui.R.id.empty_state_error_container)
        val shown = { panels.map { page.findViewById<View>(it) }.firstOrNull { it?.isShown == true } }
        waitFor(page) { failed.asBoolean && shown() != null }
        tap(shown()!!.findViewById(com.dornerio.tbapp.R.id.retry))
        waitFor(page) { shows(page, "SSC CGL All India Live Mock") }
    }

    @Test
    fun aQuizsPromotionShowsItsMiniAnalysis() = StartChain.withBackend {
        signIn()
        post("api/v2/tests/7e0000000000000000000001/submit", """{"responses":{}}""")
        val page = launch(TestPromotionActivity::class.java) {
            TestPromotionActivity.start(it, TestPromoStartParams("7e0000000000000000000001", -1, true, java.util.Date(), "QUIZ", "", "Daily GK Quiz"))
        }
        // Nothing answered of three questions worth 2 marks each.
        waitFor(page) { shows(page, "0/6.0 marks") && shows(page, "0 attempted") }
        // A live test, submitted, opens its page before its analysis: it tells when the rank is
        // out, and Share sends the score.
        val attempt = TestAttemptJobsTest().startAttempt("7e0000000000000000000004")
        idle().also { tap(attempt.binding.saveNextMb) }
        assertEquals("Save & Submit", attempt.binding.saveNextMb.text.toString())
        tap(attempt.binding.saveNextMb)
        tap((attempt.childFragmentManager.findFragmentByTag("PauseTestFragment") as DialogFragment).requireView().findViewById(com.dornerio.tbapp.test.R.id.confirm_mb))
        val taken = attempt.requireActivity()
        waitFor(taken) { shadowOf(taken).peekNextStartedActivity() != null }
        val status = org.robolectric.Robolectric.buildActivity(TestPromotionActivity::class.java, shadowOf(taken).nextStartedActivity).setup().get()
        waitFor(status) { shows(status, "Rank will be out on") }
        tapOn(status.window.decorView, "Share")
        val shared = shadowOf(status).nextStartedActivity.getParcelableExtra(android.content.Intent.EXTRA_INTENT, android.content.Intent::class.java)!!
        assertTrue(shared.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.startsWith("I scored 0.00/4.0 in SSC CGL All India Live Mock"))
        // J094: a taken live test that has ended with its analysis out: its row on the series page
        // opens its result, the student's marks, and View details opens its analysis.
        post("api/v2/tests/7e0000000000000000000006/submit", """{"responses":{"6a0000000000000000000201":"1"}}""")
        val series = launch(TestSeriesSectionsActivity::class.java) { TestSeriesSectionsActivity.openById(it, "ts0000000000000000000001") }
        val tests = { series.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.section_tests_rv) }
        waitFor(series) { tests()?.scrollToPosition(2); tests()?.let { row(it, "SSC CGL Live Mock: Week 1") } != null }
        tapOn(tests(), "SSC CGL Live Mock: Week 1")
        waitFor(series) { shadowOf(series).peekNextStartedActivity() != null }
        val out = org.robolectric.Robolectric.buildActivity(TestPromotionActivity::class.java, shadowOf(series).nextStartedActivity).setup().get()
        waitFor(out) { shows(out, "2/2.0 marks") && shows(out, "View details") }
        idle().also { tapOn(out.window.decorView, "View details") }
        val details = shadowOf(out).nextStartedActivity
        assertEquals(com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity::class.java.name, details.component!!.className)
        assertEquals("7e0000000000000000000006", details.getStringExtra(com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity.KEY_TEST_ID))
    }

    @Test
    fun thePapersPageListsTheTrendingExams() = StartChain.withBackend {
        signIn()
        val page = launch(PreviousYearPaperActivity::class.java) { PreviousYearPaperActivity.start(it) }
        waitFor(page) { shows(page, "Previous papers") }
        // The trending exams close the page.
        val list = page.supportFragmentManager.fragments.filterIsInstance<app.pyp.PypSectionsFragment>().first().binding.recyclerView
        waitFor(page) { list.scrollToPosition(list.adapter!!.itemCount - 1); shows(page, "IBPS PO") }
        // Each exam's row counts its papers.
        assertTrue(texts(page).toString(), shows(page, "1 Previous papers"))
    }

    @Test
    fun anExamsPapersAreListedYearByYear() = StartChain.withBackend {
        signIn()
        // One answer right of two: 2 marks, below one of the two others who took the paper.
        post("api/v2/tests/pp0000000000000000000001/submit", """{"responses":{"6a0000000000000000000015":"3"}}""")
        val papers = launch(com.dornerio.tbapp.pyp_submodule.IndividualYearWisePaperActivity::class.java) {
            com.dornerio.tbapp.pyp_submodule.IndividualYearWisePaperActivity.start(it, "ex0000000000000000000001", "SSC CGL")
        }
        waitFor(papers) { shows(papers, "SSC CGL 2024 Tier 1 (Shift 1)") && shows(papers, "SSC CGL 2024 Tier 1 (Shift 2)") }
        // J096: of 2024's six papers five show, and View more, a finger's tap, adds the sixth.
        assertTrue(texts(papers).toString(), shows(papers, "SSC CGL 2024 Tier 1 (Shift 5)") && !shows(papers, "SSC CGL 2024 Tier 1 (Shift 6)"))
        idle().also { tapOn(papers.window.decorView, "View more") }
        waitFor(papers) { shows(papers, "SSC CGL 2024 Tier 1 (Shift 6)") }
        // J096: the paper taken shows its results: the student's marks and rank among those who took it.
        assertTrue(texts(papers).toString(), shows(papers, "View results") && "Marks: 2.0/4 \u00B7 Rank: 2/3" in texts(papers))
        // The first paper's syllabus shows its description (a second after the screen opens, as a finger comes).
        idle().also { tapOn(row(papers.window.decorView, "SSC CGL 2024 Tier 1 (Shift 1)")!!, "Syllabus") }
        assertTrue(shows(papers, "• SSC CGL 2024 Tier 1 (Shift 1)"))
        // To a verified student, "View results" opens its analysis; that scrolls through to its end.
        com.dornerio.tbapp.prefs.MySharedPreferences.setMobileVerified("9876543210")
        tapOn(row(papers.window.decorView, "SSC CGL 2024 Tier 1 (Shift 1)")!!, "View results")
        val results = org.robolectric.Robolectric.buildActivity(com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity::class.java, shadowOf(papers).nextStartedActivity).setup().get()
        scrollToRow<app.analysis.holder.RatingViewHolder>(analysisList(results))
        // The earlier year's below it.
        val list = papers.supportFragmentManager.fragments.filterIsInstance<app.pyp.YearwisePypFragment>().first().binding.recyclerView
        waitFor(papers) { list.scrollToPosition(list.adapter!!.itemCount - 1); shows(papers, "SSC CGL 2023 Tier 1 (Shift 1)") }
        // A paper not attempted offers its start, which the tap opens on the paper's test.
        assertTrue(texts(papers).toString(), shows(papers, "Start test"))
        tapOn(papers.window.decorView, "SSC CGL 2023 Tier 1 (Shift 1)")
        val test = shadowOf(papers).nextStartedActivity
        assertEquals(com.dornerio.tbapp.test.TestQuestionsActivity::class.java.name, test?.component?.className)
        assertEquals("pp0000000000000000000003", test.getStringExtra("test_id"))
        // The paper is a test of its own: the attempt screen starts it at its first question.
        val forwarded = shadowOf(org.robolectric.Robolectric.buildActivity(TestQuestionsActivity::class.java, test).create().get()).nextStartedActivity
        val attempt = org.robolectric.Robolectric.buildActivity(com.dornerio.tbapp.revampedTest.TestAttemptActivity::class.java, forwarded).setup().get()
        waitFor(attempt) { (attempt.findViewById<androidx.recyclerview.widget.RecyclerView>(com.dornerio.tbapp.test.R.id.fragment_test_instructions_rv)?.childCount ?: 0) > 0 }
        TestAttemptJobsTest().agree(attempt)
        waitFor(attempt) { shows(attempt, "Q. 1") }
        assertTrue(texts(attempt).toString(), texts(attempt).containsAll(listOf("1. 32", "2. 36", "3. 40", "4. 42")))
    }

    /** J081: once a free test is taken, a paid series offers its pass, and "Buy pass" opens the passes. */
    @Test
    fun aPaidSeriesBuyPassOpensThePasses() = StartChain.withBackend {
        assertTrue(tapBuyPass(openPaidSeriesAfterItsFreeTest()) != null)
    }

    /** J112, J113: the pass sheet's "View offers" lists the passes' offers; a wrong code is refused there, a picked one prices the sheet's passes. */
    @Test
    fun thePassSheetsViewOffersAppliesAnOffer() = StartChain.withBackend {
        val page = openPaidSeriesAfterItsFreeTest()
        val passes = tapBuyPass(page)!!.requireView()
        val list = passes.findViewById<RecyclerView>(com.dornerio.tbapp.payment.R.id.tb_pass_container_rv)
        waitFor(page) { row(list, "Pass 1 Month") != null }
        tapOn(passes.findViewById(com.dornerio.tbapp.payment.R.id.offer_include), "View offers")
        waitFor(page) { page.supportFragmentManager.fragments.any { it is coupon.sheet.DynamicCouponSheet } }
        val sheet = page.supportFragmentManager.fragments.filterIsInstance<coupon.sheet.DynamicCouponSheet>().single().requireView()
        val offers = sheet.findViewById<RecyclerView>(com.dornerio.tbapp.payment.R.id.coupon_list_rv)
        waitFor(page) { row(offers, "10% off") != null }
        // GOAL500 is a goal's coupon; WELCOME10, picked from the offers, takes 10% off the passes.
        sheet.findViewById<EditText>(com.dornerio.tbapp.payment.R.id.coupon_code_et).setText("GOAL500")
        tap(sheet.findViewById(com.dornerio.tbapp.payment.R.id.apply_tv))
        waitFor(page) { sheet.findViewById<View>(com.dornerio.tbapp.payment.R.id.error_tv).isShown }
        tap(row(offers, "10% off")!!.findViewById(com.dornerio.tbapp.payment.R.id.apply_tv))
        waitFor(page) { page.supportFragmentManager.fragments.none { it is coupon.sheet.DynamicCouponSheet } }
        tap(row(list, "Pass 1 Month")!!)
        waitFor(page) { row(list, "Pass 1 Month")?.let { holds(it, "\u20B9179") } == true }
    }

    /** Taps the page's "Buy pass", down its scrolling header; the pass sheet it opens. */
    private fun tapBuyPass(page: TestSeriesSectionsActivity): androidx.fragment.app.Fragment? {
        waitFor(page) { shows(page, "Buy pass") }
        val buy = page.findViewById<View>(com.dornerio.tbapp.R.id.buy_pass_btn)
        buy.requestRectangleOnScreen(android.graphics.Rect(0, 0, buy.width, buy.height), true)
        idle()
        tap(buy)
        return page.supportFragmentManager.findFragmentByTag(app.passes.bottomsheet.PassBottomSheetFragment.tagName())
    }

    private fun openPaidSeriesAfterItsFreeTest(): TestSeriesSectionsActivity {
        signIn()
        post("api/v2/tests/$mock/submit", """{"responses":{}}""")
        return launch(TestSeriesSectionsActivity::class.java) { TestSeriesSectionsActivity.openById(it, "ts0000000000000000000001") }
    }

    /** J113: a paid series' pass card offers "Apply coupon", underlined, which opens the coupon entry. */
    @Test
    fun aPaidSeriesPassCardOpensTheCouponEntry() = StartChain.withBackend {
        val page = openPaidSeriesAfterItsFreeTest()
        val coupon = page.findViewById<TextView>(com.dornerio.tbapp.R.id.apply_coupon_tv)
        // The card's pricing underlines the link.
        waitFor(page) { coupon.isShown && coupon.paintFlags and android.graphics.Paint.UNDERLINE_TEXT_FLAG != 0 }
        assertEquals("Apply coupon", coupon.text.toString())
        tap(coupon)
        assertEquals(com.dornerio.tbapp.payment.ApplyCouponActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    /** J081: a paid series' locked test opens the pass sheet; once the student holds a pass, the test starts. */
    @Test
    fun aPaidSeriesLockedTestOpensThePassSheetAndStartsWithAPass() = StartChain.withBackend {
        signIn()
        for (paid in listOf(false, true)) {
            BackendServer.setPaidUser(paid)
            val page = tapSeriesTest("ts0000000000000000000004", "IBPS PO Prelims Free Mock", "IBPS PO Prelims Mock 1")
            if (!paid) {
                waitFor(page) { page.supportFragmentManager.findFragmentByTag(app.passes.bottomsheet.PassBottomSheetFragment.tagName()) != null }
            } else {
                waitFor(page) { shadowOf(page).peekNextStartedActivity() != null }
                val next = shadowOf(page).nextStartedActivity
                assertEquals(TestQuestionsActivity::class.java.name, next.component!!.className)
                assertEquals("7e0000000000000000000008", next.getStringExtra("test_id"))
            }
        }
    }

    /** Opens the series [seriesId] once it lists its [first] test, and taps the row of its test [title], down the list. */
    private fun tapSeriesTest(seriesId: String, first: String, title: String): TestSeriesSectionsActivity {
        val page = launch(TestSeriesSectionsActivity::class.java) { TestSeriesSectionsActivity.openById(it, seriesId) }
        waitFor(page) { shows(page, first) }
        val list = page.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.section_tests_rv)
        val adapter = list.adapter as app.sectionlist.SectionsAdapter
        list.scrollToPosition((0 until adapter.itemCount).first { (adapter.getItem(it) as TestSeriesSectionTest).title == title })
        waitFor(page) { shows(page, title) }
        tapOn(list, title)
        return page
    }

    /** J081: a locked test of a series sold on its own opens the call-back sheet for that series, which refuses a short number and sends the student's. */
    @Test
    fun aSeriesSoldOnItsOwnLockedTestOffersACallBack() = StartChain.withBackend {
        signIn()
        val page = tapSeriesTest("ts0000000000000000000005", "IBPS PO Mains Free Mock", "IBPS PO Mains Mock 2")
        val sheets = page.supportFragmentManager.findFragmentByTag(TestSeriesSectionsFragment.tagName)!!.childFragmentManager
        waitFor(page) { sheets.findFragmentByTag("CallBackDialogFragment")?.view != null }
        val sheet = sheets.findFragmentByTag("CallBackDialogFragment")!!.requireView()
        assertEquals("IBPS PO Mains Mock Series", sheet.findViewById<TextView>(com.dornerio.tbapp.select.R.id.course_name_tv).text.toString())
        val number = sheet.findViewById<EditText>(com.dornerio.tbapp.select.R.id.mobile_number_et)
        assertEquals("9876543210", number.text.toString())
        number.setText("98765")
        tapOn(sheet, "Request a call back")
        assertEquals("Invalid Mobile Number", ShadowToast.getTextOfLatestToast())
        number.setText("9876543210")
        tapOn(sheet, "Request a call back")
        waitFor(page) { sheets.findFragmentByTag("RequestACallSuccessDialogFragment") != null }
        assertEquals("9876543210", server("api/v1/classes/request-callback/ts0000000000000000000005")["requested"].asJsonArray.single().asJsonObject["mobile"].asString)
    }

    /** J084: the Test Pass series page, launched with its class type, has a tab a category with its series. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")
    fun theTestPassSeriesListsEachCategorysSeries() = StartChain.withBackend {
        signIn()
        val page = launch(com.dornerio.tbapp.android.ui.activities.testPassSeries.TestPassSeriesActivity::class.java) {
            it.startActivity(android.content.Intent(it, com.dornerio.tbapp.android.ui.activities.testPassSeries.TestPassSeriesActivity::class.java)
                .putExtra("CLASS_TYPE", "testPass").putExtra("count", "2"))
        }
        waitFor(page) { shows(page, "SSC Exams") && shows(page, "Banking Exams") }
        // A page a category, each asking for its own category's series.
        val pager = page.findViewById<androidx.viewpager2.widget.ViewPager2>(com.dornerio.tbapp.ui.R.id.tests_vp)
        val pages = (pager.adapter as app.adapters.ContentAdapter).getFragments()
        assertEquals(listOf("cat01", "cat02"), pages.map { it.requireArguments().getString("CATEGORY_ID") })
        // The first page lists its category's series under its own heading.
        waitFor(page) { "Test Series" in texts(page) && shows(page, "SSC CGL Sectional Tests") }
    }

    /** J085: the plans page, launched directly (nothing opens it), lists the subscription plans on offer and the plan bought. */
    @Test
    fun thePlansPageListsThePlansOnOfferAndTheOneBought() = StartChain.withBackend {
        signIn()
        // The monthly plan ordered and paid for (the payment stand-in answers paid only when a test
        // says so), its status checked as the checkout does.
        BackendServer.setPaidUser(true)
        val order = com.google.gson.JsonParser.parseString(post("api/v2/payment/product-order", """{"productId":"pr0000000000000000000002"}"""))
        post("api/v2/payment/orders/${order.asJsonObject["data"].asJsonObject["order_id"].asString}/status", "{}")
        val host = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, app.plans.PlansFragment()).commitNow()
        waitFor(host) { shows(host, "SSC Monthly Plan") && shows(host, "SSC Yearly Bundle") }
        // Under the plans on offer, past the screen's end: the plans bought.
        val list = host.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.recycler_view)
        waitFor(host) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            shows(host, "Test Packs Added") && (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .any { it is app.plans.PurchasedProductViewHolder && holds(it.itemView, "SSC Monthly Plan") }
        }
    }

    /** J087: the attempted live tests, hosted directly (nothing opens them), list the tests submitted; an empty next page leaves them listed. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h3000dp")
    fun theAttemptedLiveTestsStayListedPastAnEmptyNextPage() = StartChain.withBackend {
        signIn()
        post("api/v2/tests/$mock/submit", """{"responses":{}}""")
        post("api/v2/tests/7e0000000000000000000004/submit", """{"responses":{}}""")
        val host = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val screen = app.taldefen.AttemptedLiveTestFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        var answers = 0
        screen.viewModel.resultLiveData.observe(screen.viewLifecycleOwner) { answers++ }
        val list = host.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.testlist_rv)
        // The two rows are laid out, which asks for the next page (skip=10): it holds none.
        waitFor(host) { answers == 2 && screen.viewModel.offset == 10L }
        idle()
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(texts(host).toString(), shows(host, "SSC CGL All India Live Mock") && shows(host, "SSC CGL Mini Mock"))
    }

    /** The attempted live tests' next page failing says so; its Retry lists the tests again. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h3000dp")
    fun aFailedNextPageOfTheAttemptedLiveTestsOffersRetry() = StartChain.withBackend {
        signIn()
        post("api/v2/tests/$mock/submit", """{"responses":{}}""")
        val host = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val screen = app.taldefen.AttemptedLiveTestFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        var failed: java.util.function.BooleanSupplier? = null
        // Once the first page is in, the next page (skip=10) that its layout asks for fails.
        screen.viewModel.resultLiveData.observe(screen.viewLifecycleOwner) { if (failed == null) failed = BackendServer.failOnce("api/v2/live-panel/attempted") }
        val error = host.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)
        waitFor(host) { failed?.asBoolean == true && error.isShown }
        tap(error.findViewById(com.dornerio.tbapp.base_test_series_module.R.id.retry))
        waitFor(host) { shows(host, "SSC CGL Mini Mock") && !error.isShown }
        assertEquals(View.VISIBLE, host.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.testlist_rv).visibility)
    }

    /** J086: an attempted test's "Check status" opens the analysis of that test. */
    @Test
    fun anAttemptedTestsCheckStatusOpensItsAnalysis() = StartChain.withBackend {
        signIn()
        // One answer right, one wrong; and a quiz of the same exam submitted too.
        post("api/v2/tests/$mock/submit", """{"responses":{"6a0000000000000000000007":"3","6a0000000000000000000008":"2"}}""")
        post("api/v2/tests/7e0000000000000000000001/submit", """{"responses":{}}""")
        val attempted = launch(AttemptedTestActivity::class.java) {
            AttemptedTestActivity.startForExam(it, false, "ex0000000000000000000001", "SSC CGL")
        }
        waitFor(attempted) { shows(attempted, "SSC CGL Mini Mock") && shows(attempted, "Check status") }
        // The exam's attempted tests leave the quiz out.
        assertTrue(texts(attempted).toString(), !shows(attempted, "Daily GK Quiz"))
        tapOn(attempted.window.decorView, "Check status")
        waitFor(attempted) { shadowOf(attempted).peekNextStartedActivity() != null }
        val next = shadowOf(attempted).nextStartedActivity
        assertEquals(com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity::class.java.name, next.component!!.className)
        assertEquals(mock, next.getStringExtra(com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity.KEY_TEST_ID))
        // J092: the Analysis tab lists the test's analysis once the test's questions are in.
        val analysis = org.robolectric.Robolectric.buildActivity(com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity::class.java, next).setup().get()
        val list = analysisList(analysis)
        // Its quick stats: half the answers right.
        waitFor(analysis) { shows(analysis, "50 %") }
        // Scrolled down, the compare graph (You, topper, average) scales itself to the chip tapped.
        val graph = scrollToRow<analysis.compare.CompareGraphViewHolder>(list)
        assertEquals("10", graph.binding.tvMark5.text.toString())
        tapOn(graph.itemView, "Correct")
        assertEquals("5", graph.binding.tvMark5.text.toString())
        // At the end, a tapped star of the rating row opens the feedback sheet.
        tap(scrollToRow<app.analysis.holder.RatingViewHolder>(list).binding.fourthImage)
        waitFor(analysis) { app.feedback.CommonFeedbackBottomSheet::class.java.name in StartChain.describe(analysis).fragments }
        // The Solutions tab's "Incorrect (1)" chip lists the wrong answer alone.
        tapOn(analysis.window.decorView, "Test solutions")
        waitFor(analysis) { shows(analysis, "Find the odd one out: 3, 5, 7, 9, 11") }
        tapOn(analysis.window.decorView, "Incorrect (1)")
        waitFor(analysis) { shows(analysis, "If CAT is coded DBU, DOG is coded") && !shows(analysis, "Find the odd one out: 3, 5, 7, 9, 11") }
    }

    /** J092: the analysis toolbar's menu button opens the drawer, and tapped again closes it. */
    @Test
    fun theAnalysisMenuButtonClosesTheDrawerItOpened() = StartChain.withBackend {
        signIn()
        post("api/v2/tests/$mock/submit", """{"responses":{"6a0000000000000000000007":"3"}}""")
        val attempted = launch(AttemptedTestActivity::class.java) {
            AttemptedTestActivity.startForExam(it, false, "ex0000000000000000000001", "SSC CGL")
        }
        waitFor(attempted) { shows(attempted, "Check status") }
        tapOn(attempted.window.decorView, "Check status")
        waitFor(attempted) { shadowOf(attempted).peekNextStartedActivity() != null }
        val analysis = Robolectric.buildActivity(com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity::class.java, shadowOf(attempted).nextStartedActivity).setup().get()
        analysisList(analysis)
        val screen = (analysis.supportFragmentManager.findFragmentByTag("TestAnalysisSolutionsFragment") as test.analysis.solutions.TestAnalysisSolutionsFragment).binding
        tap(screen.toolbar.menuButton)
        slide(analysis)
        assertTrue(screen.drawerLayout.isDrawerOpen(android.view.Gravity.END))
        tap(screen.toolbar.menuButton)
        slide(analysis)
        assertTrue(!screen.drawerLayout.isDrawerOpen(android.view.Gravity.END))
    }

    /** The texts [view] and its children show; with [hidden], also those of views not shown now (a closed drawer's). */
    private fun textsOf(view: View, hidden: Boolean = false): List<String> = when {
        view.visibility != View.VISIBLE && !hidden -> emptyList()
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it), hidden) }
        view is TextView && !view.text.isNullOrBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun rowTitled(activity: android.app.Activity, title: String): View {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT)
        return found.first { it is TextView && it.text.toString() == title }
    }

    /** A POST of [json] to the backend stand-in, as the app sends it; its answer. */
    private fun post(path: String, json: String): String {
        val c = URL(BackendServer.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(json.toByteArray()) }
        assertEquals(200, c.responseCode)
        return c.inputStream.bufferedReader().readText()
    }

    /** A student who left all their exams has no suggested series: the page's loading ends all the same. */
    @Test
    fun theSuggestedSeriesPageWithNoSeriesEndsItsLoading() = StartChain.withBackend {
        signIn()
        post("students/me/enrollments/deactivate", """{"ids":"ex0000000000000000000001,ex0000000000000000000003"}""")
        val page = launch(WelnoLorActivity::class.java) { WelnoLorActivity.launch(it) }
        waitFor(page) { page.findViewById<View>(com.dornerio.tbapp.R.id.loading_state).visibility == View.GONE }
        assertEquals(View.GONE, page.findViewById<View>(com.dornerio.tbapp.R.id.loading_state).visibility)
    }

    /** A Test Pass category whose series the server fails to send shows the error panel, whose retry then lists the series. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")
    fun aTestPassCategoryThatFailsToLoadShowsTheErrorPanel() = StartChain.withBackend {
        signIn()
        val failed = BackendServer.failOnce("api/v2.2/category/cat01/test-series")
        val page = launch(com.dornerio.tbapp.android.ui.activities.testPassSeries.TestPassSeriesActivity::class.java) {
            it.startActivity(android.content.Intent(it, com.dornerio.tbapp.android.ui.activities.testPassSeries.TestPassSeriesActivity::class.java)
                .putExtra("CLASS_TYPE", "testPass").putExtra("count", "2"))
        }
        waitFor(page) { failed.asBoolean }
        val pager = page.findViewById<androidx.viewpager2.widget.ViewPager2>(com.dornerio.tbapp.ui.R.id.tests_vp)
        val error = { (pager.adapter as app.adapters.ContentAdapter).getFragments()[0].view?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container) }
        waitFor(page) { error()?.isShown == true }
        tap(error()!!.findViewById(com.dornerio.tbapp.R.id.retry))
        waitFor(page) { shows(page, "SSC CGL Sectional Tests") }
    }

    /** A quiz opened from an exam's screen reports its start as that exam screen's. */
    @Test
    fun aQuizFromAnExamsScreenReportsItsStartOnThatScreen() = StartChain.withBackend {
        signIn()
        val quiz = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.dornerio.tbapp.android.dailyquiz.attempt.DailyQuizAttemptActivity::class.java)
            .putExtra("test_id", "7e0000000000000000000001").putExtra("parent_id", "ex0000000000000000000001").putExtra("is_quiz", true)
            .putExtra("from", "QUIZ").putExtra("label", "EXAM_SCREEN_QUIZ").putExtra("exam_name", "SSC CGL")
        Robolectric.buildActivity(com.dornerio.tbapp.android.dailyquiz.attempt.DailyQuizAttemptActivity::class.java, quiz).setup()
        fun started() = org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseAnalytics").filter { it.msg.startsWith("logEvent quiz_started ") }
        waitFor { started().isNotEmpty() }
        assertTrue(started().single().msg, "screen=Specific Exam Screen ~ SSC CGL" in started().single().msg)
    }
}
