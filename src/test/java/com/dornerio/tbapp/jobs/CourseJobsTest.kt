package com.dornerio.tbapp.jobs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import android.net.Uri
import androidx.appcompat.widget.SearchView
import com.dornerio.study_module.ui.chapterScreen.ChapterActivity
import com.dornerio.study_module.ui.subjectScreen.SubjectActivity
import com.dornerio.study_module.ui.searchScreen.GalveVanSearchActivity
import com.dornerio.tbapp.android.courseScreen.CourseActivity
import com.dornerio.tbapp.android.courseResource.ui.activity.CourseResourceActivity
import com.dornerio.tbapp.android.managerCourses.AddCoursesFragment
import com.dornerio.tbapp.android.managerCourses.ManageCourseActivity
import com.dornerio.tbapp.select.emistandalone.presentation.EmiDeeplinkActivity
import exams.ExamCodeMap
import com.dornerio.tbapp.android.courseSearch.CourseSearchActivity
import com.dornerio.tbapp.models.course.search.CourseSearchBundle
import com.dornerio.tbapp.android.courseScreen.courseScreenAnimation.CourseScreenAnimationActivity
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity
import com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity
import com.dornerio.tbapp.android.ui.activities.pdfViewer.PDFViewerActivity
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity
import com.dornerio.tbapp.android.modulelist.ModuleListActivity
import com.dornerio.tbapp.models.PurchasedCourseBundle
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoNewBundle
import com.dornerio.tbapp.models.galveVan.bundle.ChapterPageBundle
import com.dornerio.tbapp.repo.repositories.CourseRepository
import com.dornerio.tbapp.repo.repositories.IxbeVexModulesRepository
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.android.ui.activities.dashboard.practice.PracticeGlobalActivity
import com.dornerio.tbapp.android.ui.activities.practice.PracticeActivity
import com.dornerio.tbapp.android.practise.PracticeActivity as ChapterPracticeActivity
import com.dornerio.tbapp.android.DashboardActivity
import practice.GalraVelPracticeViewModel
import practice.PracticeFragment
import android.content.Intent
import com.dornerio.tbapp.base.WebViewActivity
import com.dornerio.tbapp.android.unEnrollCourse.activity.UnEnrolledCourseActivity
import com.dornerio.tbapp.models.galveVan.bundle.SubjectPageBundle
import com.dornerio.tbapp.select.testbookSelect.views.activities.AllSuggestedCoursesActivity
import com.dornerio.tbapp.select.testbookSelect.views.activities.CourseCategoriesContentActivity
import com.dornerio.tbapp.start.StartChain
import backend.BackendServer
import com.dornerio.tbapp.select.velviRa.VelviRaActivity
import app.velvira.VelviRaViewModel
import app.velvira.EmiOptionsBottomSheet
import app.velvira.VelviRaFragment
import androidx.fragment.app.FragmentActivity
import com.dornerio.tbapp.select.selectCourseCurriculum.activity.SelectCourseCurriculumActivity
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.network.RequestResult
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.galteno.QuestionPages
import app.courses.download.PurchasedCourseDownloadFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alamkanak.weekview.WeekView
import com.google.android.material.tabs.TabLayout
import java.util.Calendar
import app.coursevideo.CourseVideoFragment
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity
import nextactivity.NextActivityDialogFragment
import lead.LeadGenerationDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The jobs of courses, study and practice, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CourseJobsTest : JobsTest() {

    /** J033: "view all" of a courses row lists the open courses the student is not in. */
    @Test
    fun viewAllListsTheSuggestedCourses() = StartChain.withBackend {
        signIn()
        val all = launch(AllSuggestedCoursesActivity::class.java) { AllSuggestedCoursesActivity.launch(it) }
        waitFor(all) { shows(all, "SSC CGL Foundation Batch") && shows(all, "IBPS PO Prelims Crash Course") }
        // A batch whose enrolment closed is not suggested.
        assertFalse(shows(all, "SSC CGL 2025 Target Batch"))
    }

    /**
     * J041: a free course's home offers Remove, whose tap in the toolbar's menu takes the student
     * out of the course and closes the home. The unenrolled courses screen lists the classes the
     * student is not enrolled in; a course the student left opens from its row, and its enrol
     * button enrols the student again; the screen's back arrow closes it. A premium course's home
     * offers no Remove.
     */
    @Test
    fun theUnenrolledCoursesAreListed() = StartChain.withBackend {
        signIn()
        CourseRepository(RuntimeEnvironment.getApplication().resources).enrollInBatch("cl0000000000000000000003").blockingGet()
        val home = launch(PurchasedCourseActivity::class.java) {
            PurchasedCourseActivity.start(it, PurchasedCourseBundle("cl0000000000000000000003", "Current Affairs Weekly (Free)"))
        }
        waitFor(home) { shows(home, "Study Plan") && toolbar(home).menu.findItem(com.dornerio.tbapp.ui.R.id.unenroll_course).isVisible }
        // The test series' Remove, which the course home does not handle, is not offered there.
        assertFalse(toolbar(home).menu.findItem(com.dornerio.tbapp.ui.R.id.unenroll_test_series).isVisible)
        tapMenuItem(home, "Remove")
        waitFor(home) { home.isFinishing }
        assertTrue(server("api/v2/courses/cl0000000000000000000003/access")["hasUnEnrolled"].asBoolean)
        val unenrolled = launch(UnEnrolledCourseActivity::class.java) { UnEnrolledCourseActivity.start(it) }
        waitFor(unenrolled) { shows(unenrolled, "SSC CGL Foundation Batch") && shows(unenrolled, "Current Affairs Weekly (Free)") }
        tapOn(unenrolled.window.decorView, "Current Affairs Weekly (Free)")
        val course = Robolectric.buildActivity(CourseActivity::class.java, shadowOf(unenrolled).nextStartedActivity).setup().get()
        waitFor(course) { shows(course, "Current Affairs Weekly (Free)") && shows(course, "Study Plan") }
        tap(course.findViewById<View>(com.dornerio.tbapp.R.id.gotoCourseBTN))
        waitFor(course) { !server("api/v2/courses/cl0000000000000000000003/access")["hasUnEnrolled"].asBoolean }
        // The screen's back arrow closes it.
        tap(unenrolled.findViewById(com.dornerio.tbapp.R.id.back_arrow_iv))
        assertTrue(unenrolled.isFinishing)
        // A premium course the student bought is not removed from its home.
        BackendServer.setPaidUser(true)
        CourseRepository(RuntimeEnvironment.getApplication().resources).enrollInBatch("cl0000000000000000000001").blockingGet()
        val premium = launch(PurchasedCourseActivity::class.java) {
            PurchasedCourseActivity.start(it, PurchasedCourseBundle("cl0000000000000000000001", "SSC CGL Foundation Batch"))
        }
        waitFor(premium) { shows(premium, "Study Plan") }
        assertFalse(toolbar(premium).menu.findItem(com.dornerio.tbapp.ui.R.id.unenroll_course).isVisible)
    }

    /** J043: a course category's page lists its own courses and its earlier batches, not another category's; its back arrow closes it. */
    @Test
    fun aCategoryPageShowsItsCoursesAndEarlierBatches() = StartChain.withBackend {
        signIn()
        val category = launch(CourseCategoriesContentActivity::class.java) {
            CourseCategoriesContentActivity.start(it, "cat01", "SSC Exams", false)
        }
        waitFor(category) { shows(category, "SSC CGL Foundation Batch") }
        assertFalse(shows(category, "IBPS PO Prelims Crash Course"))
        // The earlier batches follow the course cards, further down the list.
        val list = category.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.course_categories_content_rv)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor(category) { shows(category, "SSC CGL 2025 Target Batch") }
        assertFalse(shows(category, "IBPS PO Prelims Crash Course"))
        // Its back arrow closes the page.
        tap(category.findViewById(com.dornerio.tbapp.R.id.back_arrow_iv))
        assertTrue(category.isFinishing)
    }

    /** J077: a subject's page lists its chapters; a chapter's row opens the chapter. */
    @Test
    fun aSubjectPageListsItsChapters() = StartChain.withBackend {
        signIn()
        val subject = launch(SubjectActivity::class.java) { SubjectActivity.start(it, SubjectPageBundle(subjectId = "sub01")) }
        waitFor(subject) { shows(subject, "Indian Geography") && shows(subject, "Indian Polity") }
        assertFalse(shows(subject, "Number System"))
        // A chapter's row opens the chapter.
        tapOn(subject.window.decorView, "Indian Polity")
        waitFor(subject) { shadowOf(subject).peekNextStartedActivity() != null }
        val chapter = Robolectric.buildActivity(ChapterActivity::class.java, shadowOf(subject).nextStartedActivity).setup().get()
        waitFor(chapter) { shows(chapter, "Fundamental Rights") }
    }

    /** J074: a web page opens inside the app under its title; an address written without its scheme is read as https. */
    @Test
    fun aWebPageOpensInsideTheApp() = StartChain.withBackend {
        signIn()
        val web = launch(WebViewActivity::class.java) { WebViewActivity.start(it, "example.com/notes/rivers", "Rivers of India") }
        idle()
        assertTrue(shows(web, "Rivers of India"))
        val page = find(web.window.decorView) { it is WebView } as WebView
        assertEquals("https://example.com/notes/rivers", shadowOf(page).lastLoadedUrl)
    }

    /**
     * J076: the practice page lists a practice course for each exam; a course opens its practice
     * page: the subjects its classes teach and the chosen subject's chapters (the chosen subject
     * tapped again loads nothing), a chapter opening its practice. A practice-chapter link on the
     * dashboard opens that chapter's practice.
     */
    @Test
    fun thePracticePageListsItsCourses() = StartChain.withBackend {
        signIn()
        val practice = launch(PracticeGlobalActivity::class.java) { PracticeGlobalActivity.start(it) }
        waitFor(practice) { shows(practice, "SSC CGL") && shows(practice, "IBPS PO") }
        tap(row(practice.window.decorView, "IBPS PO")!!)
        val course = Robolectric.buildActivity(PracticeActivity::class.java, shadowOf(practice).nextStartedActivity).setup().get()
        val list = course.findViewById<RecyclerView>(com.dornerio.tbapp.bralara.R.id.galraVelPageRv)
        // The last row showing a title, the list scrolled to its end (the chosen subject's chapters).
        val lastRow = { title: String ->
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            (0 until list.childCount).map { list.getChildAt(it) }.lastOrNull { holds(it, title) }
        }
        waitFor(course) { shows(course, "IBPS PO Practice") && shows(course, "Quantitative Aptitude") && lastRow("Indian Polity") != null }
        // The subjects that IBPS PO's classes teach: no Reasoning.
        assertEquals(2, (find(list) { it is RecyclerView && it !== list } as RecyclerView).adapter!!.itemCount)
        tapOn(list, "Quantitative Aptitude")
        waitFor(course) { lastRow("Indian Polity") == null && shows(course, "0/12 Questions") }
        // The chosen subject tapped again loads nothing.
        val vm = ViewModelProvider(course.supportFragmentManager.fragments.single { it is PracticeFragment })[GalraVelPracticeViewModel::class.java]
        val chapters = vm.getChaptersLiveData().value
        tapOn(list, "Quantitative Aptitude")
        idle()
        assertSame(chapters, vm.getChaptersLiveData().value)
        tapOn(lastRow("Number System")!!, "Number System")
        waitFor(course) { shadowOf(course).peekNextStartedActivity() != null }
        val chapter = Robolectric.buildActivity(ChapterActivity::class.java, shadowOf(course).nextStartedActivity).setup().get()
        // J076: the chapter's practice (its card's question count), not its note of the same title.
        waitFor(chapter) { shows(chapter, "Divisibility Rules") && shows(chapter, "0/12 Questions") }
        // A recent chapter's row, at the top, opens that chapter.
        list.scrollToPosition(0)
        idle()
        tapOn(row(list, "Indian Geography")!!, "Indian Geography")
        waitFor(course) { shadowOf(course).peekNextStartedActivity() != null }
        assertEquals(ChapterActivity::class.java.name, shadowOf(course).nextStartedActivity.component!!.className)
        // The link names the exam, the chapter and a question.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example.com/practice/ex0000000000000000000001/chapter/ch04/question/pq01"))
            .setClass(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, link).setup().get()
        var opened: Intent? = null
        waitFor(dashboard) {
            opened = generateSequence { shadowOf(dashboard).nextStartedActivity }.firstOrNull { it.component?.className == ChapterPracticeActivity::class.java.name } ?: opened
            opened != null
        }
        val trampoline = Robolectric.buildActivity(ChapterPracticeActivity::class.java, opened).setup().get()
        val linked = Robolectric.buildActivity(ChapterActivity::class.java, shadowOf(trampoline).nextStartedActivity).setup().get()
        waitFor(linked) { shows(linked, "Fundamental Rights") }
    }

    /** The course manager's chip of the course [title] (picked when selected). */
    private fun courseChip(manage: android.app.Activity, title: String): View =
        find(manage.window.decorView) { it is TextView && it.text.toString() == title }!!.parent as View

    private fun toolbar(activity: android.app.Activity) =
        find(activity.window.decorView) { it is androidx.appcompat.widget.Toolbar } as androidx.appcompat.widget.Toolbar

    /** Taps the toolbar's overflow button, then the item [title] in the menu it opens. */
    private fun tapMenuItem(activity: android.app.Activity, title: String) {
        tap(find(toolbar(activity)) { it.javaClass.simpleName == "OverflowMenuButton" }!!)
        tapOn(windows().last { it.isShown && holds(it, title) }, title)
    }

    private fun find(v: View, test: (View) -> Boolean): View? {
        if (test(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }

    /**
     * J034: a free course's page shows the course; enrolling for free enrols the student and opens the welcome screen.
     * A paid course's "Buy single course", down the page, first asks an unverified student for the mobile check (a wrong
     * code is refused); once verified, the payment starts, which the stand-in leaves unpaid.
     */
    @Test
    fun aFreeCoursesPageEnrolsTheStudent() = StartChain.withBackend {
        signIn()
        val course = launch(CourseActivity::class.java) { CourseActivity.start(it, "Current Affairs Weekly (Free)", "cl0000000000000000000003") }
        waitFor(course) { shows(course, "Current Affairs Weekly (Free)") && shows(course, "Study Plan") }
        tap(course.findViewById<View>(com.dornerio.tbapp.R.id.gotoCourseBTN))
        waitFor(course) { shadowOf(course).peekNextStartedActivity() != null }
        assertEquals(CourseScreenAnimationActivity::class.java.name, shadowOf(course).nextStartedActivity.component!!.className)
        assertFalse(server("api/v2/courses/cl0000000000000000000003/access")["hasUnEnrolled"].asBoolean)
        val paid = launch(CourseActivity::class.java) { CourseActivity.start(it, "SSC CGL Foundation Batch", "cl0000000000000000000001") }
        waitFor(paid) { shows(paid, "₹2999") }
        val buy = paid.findViewById<View>(com.dornerio.tbapp.R.id.buy_single_course_btn)
        val page = paid.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        page.scrollBy(0, IntArray(2).also { buy.getLocationInWindow(it) }[1] - page.height / 2)
        tap(buy)
        val check = org.robolectric.shadows.ShadowDialog.getLatestDialog() as com.dornerio.testapp.mobileverification.MobileVerificationDialog
        check.findViewById<EditText>(com.dornerio.tbapp.R.id.edit_number).setText("9876543210")
        tap(check.findViewById(com.dornerio.tbapp.R.id.submit_text))
        waitFor(paid) { check.findViewById<View>(com.dornerio.tbapp.R.id.edit_otp_flow).isShown }
        check.findViewById<EditText>(com.dornerio.tbapp.R.id.firstPinView).setText("000444")
        tap(check.findViewById(com.dornerio.tbapp.R.id.submit_text))
        waitFor(paid) { holds(check.window!!.decorView, "Incorrect OTP") }
        check.findViewById<EditText>(com.dornerio.tbapp.R.id.firstPinView).setText(BackendServer.lastOtp("9876543210"))
        tap(check.findViewById(com.dornerio.tbapp.R.id.submit_text))
        waitFor(paid) { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Transaction could not be completed" }
        assertTrue(!check.isShowing && paid.paymentResponse != null)
    }

    /**
     * J035, J037: a course the student is enrolled in opens on its home, whose announcements tab
     * lists the course's announcements, whose dashboard lists its blocks (a section's row opens its
     * module list, a module's row opens the module), whose menu downloads the curriculum and whose
     * Downloads tab is empty.
     */
    @Test
    fun anEnrolledCourseShowsItsAnnouncements() = StartChain.withBackend {
        signIn()
        CourseRepository(RuntimeEnvironment.getApplication().resources).enrollInBatch("cl0000000000000000000003").blockingGet()
        val home = launch(PurchasedCourseActivity::class.java) {
            PurchasedCourseActivity.start(it, PurchasedCourseBundle("cl0000000000000000000003", "Current Affairs Weekly (Free)"))
        }
        waitFor(home) { shows(home, "Study Plan") && shows(home, "This week's live class moves to Saturday, 6 pm.") }
        // Another course's announcement is not listed.
        assertFalse(shows(home, "Mock test 5 opens on Monday."))
        // The dashboard offers the first module the student has not done; an enrolled student is offered no purchase.
        waitFor(home) { shows(home, "Current Affairs Notes: 1-7 December") && shows(home, "Start") }
        assertFalse(shows(home, "Buy course"))
        // Its blocks: the modules released so far, latest first, each row naming its module, and the course's sections.
        val blocks = home.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.purchased_course_dashboard_rv)
        waitFor(home) { row(blocks, "Recently Added") != null }
        blocks.scrollToPosition(blocks.adapter!!.itemCount - 1)
        idle()
        assertTrue(row(blocks, "December 2026") != null && row(blocks, "November 2026") != null)
        // A section's row opens its module list, with that section's modules.
        tap(row(blocks, "November 2026")!!)
        val section = Robolectric.buildActivity(ModuleListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor(section) { shows(section, "Current Affairs Notes: 24-30 November") && shows(section, "Current Affairs Notes: 17-23 November") }
        assertFalse(shows(section, "Current Affairs Notes: 1-7 December"))
        blocks.scrollToPosition(2)
        idle()
        // A module's row opens the module's page (no enrol offer for an enrolled student), whose button opens the note.
        tap(row(blocks, "Current Affairs Notes: 1-7 December")!!.findViewById<View>(com.dornerio.tbapp.R.id.card_mock))
        val module = Robolectric.buildActivity(ModuleStateHandlingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitFor(module) { shows(module, "Current Affairs Notes: 1-7 December") }
        assertFalse(shows(module, "Enroll now"))
        tap(module.findViewById<View>(com.dornerio.tbapp.R.id.moduleActionButton))
        val notes = shadowOf(module).nextStartedActivity
        assertEquals(IxbeVexNotesActivity::class.java.name, notes.component!!.className)
        assertEquals("cm01", notes.getStringExtra("entity_id"))
        // Its close icon closes the page.
        tap(module.findViewById(com.dornerio.tbapp.R.id.closeImg))
        assertTrue(module.isFinishing)
        // The toolbar's menu, built again once the course's product loaded, still offers the curriculum's download, which asks the server for it.
        tapMenuItem(home, "Download course curriculum")
        waitFor(home) { BackendServer.records("downloadCurriculum").any { it["courseId"].asString == "cl0000000000000000000003" } }
        // The Downloads tab, with nothing downloaded, shows its empty state, not the error state.
        val tabs = home.findViewById<TabLayout>(com.dornerio.tbapp.R.id.purchased_courses_tl)
        tap((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == "Downloads" }.view)
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val downloads = all(home.supportFragmentManager).filterIsInstance<PurchasedCourseDownloadFragment>().single().requireView()
        waitFor(home) { downloads.findViewById<View>(com.dornerio.tbapp.R.id.purchased_course_downloads_empty).isShown }
        assertEquals(View.GONE, downloads.findViewById<View>(com.dornerio.tbapp.R.id.empty_state_error_container).visibility)
        assertTrue(holds(downloads, "No downloaded videos yet"))
        // J035, J072: a premium course the student bought and enrolled in: its module's "View notes" opens the note.
        BackendServer.setPaidUser(true)
        CourseRepository(RuntimeEnvironment.getApplication().resources).enrollInBatch("cl0000000000000000000001").blockingGet()
        val premium = launch(PurchasedCourseActivity::class.java) {
            PurchasedCourseActivity.start(it, PurchasedCourseBundle("cl0000000000000000000001", "SSC CGL Foundation Batch"))
        }
        val premiumRow = { premium.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.purchased_course_dashboard_rv)?.let { row(it, "Algebra Identities Notes") } }
        waitFor(premium) { premiumRow() != null }
        tap(premiumRow()!!.findViewById<View>(com.dornerio.tbapp.R.id.card_mock))
        val premiumModule = Robolectric.buildActivity(ModuleStateHandlingActivity::class.java, shadowOf(premium).nextStartedActivity).setup().get()
        waitFor(premiumModule) { shows(premiumModule, "View notes") }
        tap(premiumModule.findViewById<View>(com.dornerio.tbapp.R.id.moduleActionButton))
        val premiumNotes = shadowOf(premiumModule).nextStartedActivity
        assertEquals(IxbeVexNotesActivity::class.java.name, premiumNotes?.component?.className)
        assertEquals("cm04", premiumNotes.getStringExtra("entity_id"))
    }

    /**
     * J036: a premium course's study plan: its subject-wise page lists the course's sections, each
     * counting the modules the student completed; the daily plan lists its days and the timetable
     * its modules, a module's details closed by their close icon; a course with no plan says so. A
     * free course's plan is its subject-wise page alone.
     */
    @Test
    fun theStudyPlanListsTheCoursesSections() = StartChain.withBackend {
        signIn()
        BackendServer.setPaidUser(true)
        CourseRepository(RuntimeEnvironment.getApplication().resources).enrollInBatch("cl0000000000000000000001").blockingGet()
        IxbeVexModulesRepository().notifyModuleCompletionObservable("cl0000000000000000000001",
            MySharedPreferences.getUserId(), "complete", "cm07").blockingGet()
        val home = studyPlan("cl0000000000000000000001", "SSC CGL Foundation Batch", 1)
        waitFor(home) { shows(home, "Quantitative Aptitude") && shows(home, "0/70") }
        home.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.subjectwise_bottom_rv).scrollToPosition(2)
        waitFor(home) { shows(home, "Static GK") && shows(home, "1/10") }
        // The daily plan lists the course's days (the first, 3 December), each counting the modules of the day done.
        val plan = home.findViewById<ViewPager2>(com.dornerio.tbapp.R.id.study_plan_vp)
        plan.setCurrentItem(0, false)
        val days = home.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.daily_plan_rv)
        waitFor(home) { row(days, "1/1 Modules") != null && row(days, "0/1 Modules") != null }
        // A tap on a day opens it: the day's module shows under it (scrolled up into the list), and a tap on it opens the module.
        idle()
        tapOn(days, "05 Dec 2026")
        val module = "Static GK: National Parks Notes"
        waitFor(home) { row(days, "05 Dec 2026")?.let { day -> find(day) { it is TextView && it.text.toString() == module && it.isShown } } != null }
        days.scrollBy(0, row(days, "05 Dec 2026")!!.bottom - days.height)
        tapOn(days, module)
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(ModuleStateHandlingActivity::class.java.name, opened.component!!.className)
        assertEquals("cm06", opened.getStringExtra(ModuleStateHandlingActivity.MODULE_ID))
        // The timetable draws the modules on their days from the classes' start; on their first day,
        // 5 January, the module drawn there opens its details when tapped.
        plan.setCurrentItem(2, false)
        val timetable = firstTimetableModule(home)
        // The details' close icon closes them.
        tap(timetable.findViewById(com.dornerio.tbapp.R.id.cross_iv))
        assertFalse(timetable.findViewById<View>(com.dornerio.tbapp.R.id.module_details).isShown)
        // A free course's plan lists its sections month by month, with no daily plan.
        CourseRepository(RuntimeEnvironment.getApplication().resources).enrollInBatch("cl0000000000000000000003").blockingGet()
        val free = launch(PurchasedCourseActivity::class.java) {
            PurchasedCourseActivity.start(it, PurchasedCourseBundle("cl0000000000000000000003", "Current Affairs Weekly (Free)"))
        }
        waitFor(free) { shows(free, "Study Plan") }
        free.findViewById<ViewPager2>(com.dornerio.tbapp.R.id.purchased_courses_vp).setCurrentItem(1, false)
        waitFor(free) { shows(free, "December 2026") }
        assertFalse(shows(free, "Daily Plan"))
        // A course with no plan yet says so, with no Retry under it.
        CourseRepository(RuntimeEnvironment.getApplication().resources).enrollInBatch("cl0000000000000000000005").blockingGet()
        val unplanned = studyPlan("cl0000000000000000000005", "SSC CHSL 2025 Batch", 0)
        waitFor(unplanned) { shows(unplanned, "No classes are planned for this course yet") }
        val empty = find(unplanned.window.decorView) { it is TextView && it.text.toString() == "No classes are planned for this course yet" && it.isShown }!!
        var page = empty.parent as View
        while (page.findViewById<View>(com.dornerio.tbapp.R.id.daily_plan_rv) == null) page = page.parent as View
        assertFalse(page.findViewById<View>(com.dornerio.tbapp.R.id.empty_state_error_container).isShown)
    }

    /** J036: a daily plan's day whose modules the server fails to send stops loading, and a tap on it again shows them. */
    @Test
    fun aDailyPlanDayThatCannotLoadIsTappedAgain() = StartChain.withBackend {
        signIn()
        BackendServer.setPaidUser(true)
        CourseRepository(RuntimeEnvironment.getApplication().resources).enrollInBatch("cl0000000000000000000001").blockingGet()
        val home = studyPlan("cl0000000000000000000001", "SSC CGL Foundation Batch", 0)
        val days = home.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.daily_plan_rv)
        waitFor(home) { row(days, "05 Dec 2026") != null }
        idle()
        val failed = BackendServer.failOnce("api/v1/students/me/class-schedule")
        tapOn(days, "05 Dec 2026")
        waitFor(home) { failed.asBoolean && row(days, "05 Dec 2026")?.findViewById<View>(com.dornerio.tbapp.R.id.shimmer_container)?.isShown == false }
        tapOn(days, "05 Dec 2026")
        val module = "Static GK: National Parks Notes"
        waitFor(home) { row(days, "05 Dec 2026")?.let { day -> find(day) { it is TextView && it.text.toString() == module && it.isShown } } != null }
    }

    /** J036: on a premium course's timetable, a notes module's details offer no "Go to Class", which would open nothing. */
    @Test
    fun aTimetableNotesModuleOffersNoGoToClass() = StartChain.withBackend {
        signIn()
        BackendServer.setPaidUser(true)
        CourseRepository(RuntimeEnvironment.getApplication().resources).enrollInBatch("cl0000000000000000000001").blockingGet()
        val timetable = firstTimetableModule(studyPlan("cl0000000000000000000001", "SSC CGL Foundation Batch", 2))
        assertFalse(timetable.findViewById<View>(com.dornerio.tbapp.R.id.go_to_class_tv).isShown)
        assertFalse(timetable.findViewById<View>(com.dornerio.tbapp.R.id.next_class_arrow).isShown)
    }

    /** J036: a premium course's timetable that the server cannot load (its class details are missing) shows the failure panel with its Retry. */
    @Test
    fun aTimetableThatCannotLoadOffersRetry() = StartChain.withBackend {
        signIn()
        BackendServer.setPaidUser(true)
        CourseRepository(RuntimeEnvironment.getApplication().resources).enrollInBatch("cl0000000000000000000002").blockingGet()
        val home = studyPlan("cl0000000000000000000002", "IBPS PO Prelims Crash Course", 2)
        waitFor(home) {
            (home.findViewById<View>(com.dornerio.tbapp.R.id.week_view)?.parent as View?)
                ?.findViewById<View>(com.dornerio.tbapp.ui.R.id.empty_state_error_container)?.findViewById<View>(com.dornerio.tbapp.R.id.retry)?.isShown == true
        }
    }

    /** The timetable of [home]'s study plan (shown), its module on 5 January 2027, the classes' first day, tapped open: the timetable's view. */
    private fun firstTimetableModule(home: PurchasedCourseActivity): View {
        val week = home.findViewById<WeekView>(com.dornerio.tbapp.R.id.week_view)
        waitFor(home) { week.adapter != null }
        week.scrollToTime(0, 0)
        week.scrollToDate(Calendar.getInstance().apply { set(2027, Calendar.JANUARY, 5) })
        week.draw(Canvas(Bitmap.createBitmap(week.width, week.height, Bitmap.Config.ARGB_8888)))
        val name = home.findViewById<TextView>(com.dornerio.tbapp.R.id.module_name)
        for (y in 0 until week.height step 8) {
            if (name.text.isNullOrEmpty()) for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                week.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, week.width / 6f, y.toFloat(), 0))
            }
        }
        assertEquals("Geometry Formula Notes", name.text.toString())
        idle()
        return week.parent as View
    }

    /** J072: a course's notes open on their title. */
    @Test
    fun courseNotesOpen() = StartChain.withBackend {
        signIn()
        val notes = launch(IxbeVexNotesActivity::class.java) {
            IxbeVexNotesActivity.start(it, "no0000000000000000000001", "Important Rivers of India", "SSC CGL Complete Course", "co0000000000000000000001")
        }
        waitFor(notes) { shows(notes, "Important Rivers of India") }
        // The note's text is shown from its module.
        waitFor(notes) {
            find(notes.window.decorView) { it is WebView && shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("The Ganga rises") == true } != null
        }
    }

    /**
     * J039: a course's notes are listed by the course's sections that hold notes, each section's in
     * its tab (the Subjectwise page, with none, offers no Sections); a note opens. The Subjectwise
     * page of a course of several subjects offers those whose sections hold notes, each listing its own;
     * a subject's notes in two sections offer Sections and Filter, whose sheet opens with All checked
     * (Apply keeps every note), whose Attempted (none read) shows nothing and Show all the notes again;
     * Filter then opens again, All checked, its sheet's Reset and Apply tapped on the small screen.
     */
    @Test
    fun aCoursesNotesAreListedBySection() = StartChain.withBackend {
        signIn()
        CourseRepository(RuntimeEnvironment.getApplication().resources).enrollInBatch("cl0000000000000000000003").blockingGet()
        val notes = launch(CourseResourceActivity::class.java) {
            CourseResourceActivity.start(it, "Notes", "cl0000000000000000000003", "Current Affairs Weekly (Free)")
        }
        waitFor(notes) { shows(notes, "December 2026") && shows(notes, "November 2026") }
        // The opening Subjectwise page holds no modules: it offers no Sections.
        assertFalse(notes.findViewById<View>(com.dornerio.tbapp.R.id.section_btn).isShown)
        notes.findViewById<ViewPager2>(com.dornerio.tbapp.R.id.pager).setCurrentItem(1, false)
        waitFor(notes) { shows(notes, "Current Affairs Notes: 1-7 December") }
        assertFalse(shows(notes, "Geometry Formula Notes"))
        // The student's access unlocks the note: its row opens it.
        tap(row(notes.window.decorView, "Current Affairs Notes: 1-7 December")!!.findViewById<View>(com.dornerio.tbapp.R.id.card_mock))
        val next = shadowOf(notes).nextStartedActivity
        assertEquals(ModuleStateHandlingActivity::class.java.name, next?.component?.className)
        assertEquals("cm01", next!!.getStringExtra(ModuleStateHandlingActivity.MODULE_ID))
        val course = launch(CourseResourceActivity::class.java) {
            CourseResourceActivity.start(it, "Notes", "cl0000000000000000000001", "SSC CGL Foundation Batch")
        }
        // The subjects' list stands in the page's fragment, which may come after the screen's start.
        waitFor(course) { course.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.subject_recycler)?.let { holds(it, "Quantitative Aptitude") } == true
            && shows(course, "Static GK: National Parks Notes") }
        val subjects = course.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.subject_recycler)
        // Reasoning holds no notes in this course.
        assertFalse(holds(subjects, "Reasoning"))
        // General Awareness's notes stand in two sections: its page offers Sections, which lists them, and Filter.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val page = { all(course.supportFragmentManager).filterIsInstance<app.courseresource2.ModuleListFragment>().single { it.isResumed }.requireView() }
        waitFor(course) { shows(course, "Static GK: Dams of India Notes") && page().findViewById<View>(com.dornerio.tbapp.R.id.section_btn).isShown }
        tap(page().findViewById(com.dornerio.tbapp.R.id.section_btn))
        val sections = windows().last { it.isShown && holds(it, "Test sections (2)") }
        assertTrue(holds(sections, "General Awareness") && holds(sections, "Static GK"))
        tapOn(sections, "Static GK")
        // The filter sheet opens with All checked: Apply with no new pick keeps every note.
        val filter = page().findViewById<View>(com.dornerio.tbapp.R.id.filter_btn)
        val checked = { sheet: View -> sheet.findViewById<android.widget.RadioGroup>(com.dornerio.tbapp.R.id.filter_radio_group).checkedRadioButtonId }
        tap(filter)
        val opened = windows().last { it.isShown && holds(it, "Apply") }
        assertEquals(com.dornerio.tbapp.R.id.all_rb, checked(opened))
        tap(opened.findViewById(com.dornerio.tbapp.R.id.apply_button))
        waitFor(course) { !opened.isShown && filter.isShown && filter.scaleX == 1f && shows(course, "Static GK: Dams of India Notes") && shows(course, "Static GK: National Parks Notes") }
        // Filtered to attempted notes (the student has read none), the page says nothing matches; Show all lists them again.
        tap(filter)
        tap(windows().last { it.isShown && holds(it, "Attempted") }.findViewById(com.dornerio.tbapp.R.id.attempted_option))
        waitFor(course) { shows(course, "Nothing matches this filter") && !shows(course, "Static GK: Dams of India Notes") }
        tapOn(page(), "Show all")
        waitFor(course) { shows(course, "Static GK: Dams of India Notes") && shows(course, "Static GK: National Parks Notes") }
        // Filter opens Show all's fresh sheet with All checked, whose Reset takes back a pick and whose Apply applies the pick (Unattempted: every note).
        waitFor(course) { filter.isShown && filter.scaleX == 1f }
        tap(filter)
        val sheet = windows().last { it.isShown && holds(it, "Apply") }
        assertEquals(com.dornerio.tbapp.R.id.all_rb, checked(sheet))
        tap(sheet.findViewById(com.dornerio.tbapp.R.id.attempted_rb))
        tap(sheet.findViewById(com.dornerio.tbapp.R.id.reset_button))
        assertEquals(com.dornerio.tbapp.R.id.all_rb, checked(sheet))
        tap(sheet.findViewById(com.dornerio.tbapp.R.id.unattempted_rb))
        tap(sheet.findViewById(com.dornerio.tbapp.R.id.apply_button))
        waitFor(course) { shows(course, "Showing unattempted") && shows(course, "Static GK: Dams of India Notes") }
        tapOn(subjects, "Quantitative Aptitude")
        waitFor(course) { shows(course, "Algebra Identities Notes") && !shows(course, "Static GK: National Parks Notes") }
    }

    /** A subject whose notes stand in one section offers Filter, though not Sections. */
    @Test
    fun aSubjectOfOneSectionOffersFilter() = StartChain.withBackend {
        signIn()
        val course = launch(CourseResourceActivity::class.java) {
            CourseResourceActivity.start(it, "Notes", "cl0000000000000000000001", "SSC CGL Foundation Batch")
        }
        waitFor(course) { course.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.subject_recycler)?.let { holds(it, "Quantitative Aptitude") } == true
            && shows(course, "Static GK: National Parks Notes") }
        tapOn(course.findViewById(com.dornerio.tbapp.R.id.subject_recycler), "Quantitative Aptitude")
        waitFor(course) { shows(course, "Algebra Identities Notes") }
        idle()
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val page = all(course.supportFragmentManager).filterIsInstance<app.courseresource2.ModuleListFragment>().single { it.isResumed }.requireView()
        assertFalse(page.findViewById<View>(com.dornerio.tbapp.R.id.section_btn).isShown)
        assertTrue(page.findViewById<View>(com.dornerio.tbapp.R.id.filter_btn).isShown)
    }

    /** Turning the phone with the notes' filter sheet open closes the sheet and lists the notes again. */
    @Test
    fun turningThePhoneWithTheFilterSheetOpenKeepsTheNotes() = StartChain.withBackend {
        signIn()
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CourseResourceActivity.start(caller, "Notes", "cl0000000000000000000001", "SSC CGL Foundation Batch")
        val screen = Robolectric.buildActivity(CourseResourceActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        waitFor(screen.get()) { shows(screen.get(), "Static GK: National Parks Notes") }
        idle()
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        val page = all(screen.get().supportFragmentManager).filterIsInstance<app.courseresource2.ModuleListFragment>().single { it.isResumed }.requireView()
        val filter = page.findViewById<View>(com.dornerio.tbapp.R.id.filter_btn)
        waitFor(screen.get()) { filter.isShown && filter.scaleX == 1f }
        tap(filter)
        assertTrue(all(screen.get().supportFragmentManager).any { it is app.courseresource.CourseResourceFilterSheet })
        screen.recreate()
        val turned = screen.get()
        waitFor(turned) { shows(turned, "Static GK: National Parks Notes") }
        assertFalse(all(turned.supportFragmentManager).any { it is app.courseresource.CourseResourceFilterSheet })
    }

    /**
     * J042: the course picker opens on its title (it listens to no event). The course manager (no
     * screen opens it: launched as its presenter reads the exam groups) lists each group under its
     * icon, the student's courses picked; a course picked and Continue enrol the student in it, and
     * reopened, the manager shows it picked and removes it once the student confirms.
     */
    @Test
    fun theCoursePickerOpens() = StartChain.withBackend {
        signIn()
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        AddCoursesFragment().show(host.supportFragmentManager, "AddCourses")
        idle()
        assertTrue(host.supportFragmentManager.findFragmentByTag("AddCourses")!!.isResumed)
        ExamCodeMap.examNames.putAll(mapOf("ex0000000000000000000001" to "SSC CGL", "ex0000000000000000000004" to "SSC CHSL",
            "ex0000000000000000000002" to "IBPS PO", "ex0000000000000000000003" to "SBI PO"))
        ExamCodeMap.courseGroups.putAll(mapOf("SSC Exams" to listOf("ex0000000000000000000001", "ex0000000000000000000004"),
            "Banking Exams" to listOf("ex0000000000000000000002", "ex0000000000000000000003")))
        ExamCodeMap.groupIcons.putAll(mapOf("SSC Exams" to com.dornerio.tbapp.R.drawable.ic_filter, "Banking Exams" to com.dornerio.tbapp.R.drawable.ic_filter))
        val chsl = "ex0000000000000000000004"
        val registered = { server("api/v2/students/me")["registeredExams"].asJsonArray.map { it.asString } }
        try {
            val screen = Robolectric.buildActivity(ManageCourseActivity::class.java).setup()
            val manage = screen.get()
            waitFor(manage) { shows(manage, "SSC Exams") && shows(manage, "Banking Exams") }
            // The student's registered courses show picked.
            assertTrue(courseChip(manage, "SSC CGL").isSelected && !courseChip(manage, "SSC CHSL").isSelected)
            tap(courseChip(manage, "SSC CHSL"))
            tap(manage.findViewById(com.dornerio.tbapp.R.id.continue_button))
            waitFor(manage) { manage.isFinishing }
            assertTrue(chsl in registered() && chsl in MySharedPreferences.getRegisteredExams())
            screen.pause().stop().destroy()
            // Opened again, the course shows picked; unpicking it asks first (Cancel keeps it), and Continue removes it.
            val again = Robolectric.buildActivity(ManageCourseActivity::class.java).setup().get()
            waitFor(again) { courseChip(again, "SSC CHSL").isSelected }
            tap(courseChip(again, "SSC CHSL"))
            tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.dornerio.tbapp.R.id.confirmation_declined))
            assertTrue(courseChip(again, "SSC CHSL").isSelected)
            tap(courseChip(again, "SSC CHSL"))
            tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.dornerio.tbapp.R.id.confirmation_accepted))
            assertFalse(courseChip(again, "SSC CHSL").isSelected)
            tap(again.findViewById(com.dornerio.tbapp.R.id.continue_button))
            waitFor(again) { again.isFinishing }
            assertTrue(chsl !in registered() && chsl !in MySharedPreferences.getRegisteredExams() && "ex0000000000000000000001" in registered())
        } finally {
            ExamCodeMap.examNames.clear()
            ExamCodeMap.courseGroups.clear()
            ExamCodeMap.groupIcons.clear()
        }
    }

    /** J073: the PDF viewer opens the file it is given, under its name, and offers a course the student has not bought. */
    @Test
    fun thePdfViewerOpensTheFileItIsGiven() = StartChain.withBackend {
        signIn()
        val open = { fromCoursePage: Boolean ->
            launch(PDFViewerActivity::class.java) {
                val file = java.io.File(it.cacheDir, "rivers.pdf").apply { writeBytes("%PDF-1.4\n%%EOF\n".toByteArray()) }
                PDFViewerActivity.start(it, file.path, "rivers.pdf", Uri.fromFile(file), fromCoursePage, "cl0000000000000000000001",
                    "SSC CGL Foundation Batch", false, "", "", false)
            }
        }
        val viewer = open(false)
        waitFor(viewer) { shows(viewer, "rivers.pdf") }
        // Opened from a course page, for the course the student has not bought, it offers the course under the
        // file: its price and Buy course, whose tap starts the payment.
        val offer = open(true)
        waitFor(offer) { shows(offer, "\u20B92999") && shows(offer, "Buy course") }
        idle()
        val before = server("api/v2/students/me/transactions")["count"].asInt
        tapOn(offer.window.decorView, "Buy course")
        waitFor(offer) { server("api/v2/students/me/transactions")["count"].asInt > before }
    }

    /** J075: a chapter's practice shows its questions under the practice's and section's names, and the answer the student marks is recorded. */
    @Test
    fun aChaptersPracticeShowsItsQuestionsAndRecordsAnAnswer() = StartChain.withBackend {
        signIn()
        val chapter = launch(ChapterActivity::class.java) {
            ChapterActivity.start(it, ChapterPageBundle(chapterId = "ch04", subjectId = "sub01", defaultScreen = "practice"))
        }
        waitFor(chapter) { shows(chapter, "Fundamental Rights") }
        tapOn(chapter.window.decorView, "Fundamental Rights")
        waitFor(chapter) { shadowOf(chapter).peekNextStartedActivity() != null }
        val next = shadowOf(chapter).nextStartedActivity
        val bundle = next.extras!!.getParcelable<CytaNoNewBundle>("course_practice_bundle")!!
        assertEquals("pr06", bundle.moduleId)
        // The practice is asked for in the practice's section (the chapter), not under its title.
        assertEquals("ch04", bundle.classId)
        val practice = Robolectric.buildActivity(CytaNoActivity::class.java, next).setup().get()
        val page = {
            find(practice.window.decorView) { it is WebView && shadowOf(it).lastLoadDataWithBaseURL?.data?.contains("abolishes untouchability") == true }
        }
        waitFor(practice) { page() != null }
        // The header names the practice and its section.
        assertTrue(shows(practice, "Fundamental Rights  |  General Awareness"))
        (shadowOf(page() as WebView).getJavascriptInterface("Android1") as QuestionPages).onAnsweredCorrect(0, "2")
        waitFor(practice) { server("api/v2/classes/ch04/practices/pr06/responses")["responses"].asJsonArray.size() == 1 }
        assertEquals("2", server("api/v2/classes/ch04/practices/pr06/responses")["responses"].asJsonArray[0].asJsonObject["mo"].asString)
        // Next, tapped as a finger would, turns to the second question.
        tapOn(practice.window.decorView, "Next")
        assertEquals(1, practice.findViewById<androidx.viewpager.widget.ViewPager>(com.dornerio.tbapp.R.id.course_practice_questions_vp).currentItem)
        // The bookmark's tooltip, a window over the page, goes with its Got it.
        val windows = { org.robolectric.util.ReflectionHelpers.getField<List<View>>(org.robolectric.util.ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews") }
        val tooltip = windows().first { it.isShown && holds(it, "Got it") }
        tapOn(tooltip, "Got it")
        assertFalse(tooltip.isAttachedToWindow)
        // The menu's drawer (it slides as the screen is drawn) lists the questions; its filter,
        // Correct chosen and applied, closes it, counts the filter chosen and filters the questions.
        val screen = practice.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888))
        val slide = { repeat(30) { screen.draw(canvas); idle() } }
        tap(practice.findViewById(com.dornerio.tbapp.ui.R.id.course_practice_menu_drawer))
        slide()
        assertEquals(6, practice.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.questions_recycler_view).adapter!!.itemCount)
        tapOn(screen, "Apply Filter")
        tapOn(screen, "Correct")
        tapOn(screen, "Apply")
        slide()
        assertFalse(practice.findViewById<androidx.drawerlayout.widget.DrawerLayout>(com.dornerio.tbapp.R.id.course_practice_dl).isDrawerOpen(androidx.core.view.GravityCompat.END))
        assertEquals("Apply Filter (1)", practice.findViewById<TextView>(com.dornerio.tbapp.R.id.filter_button_text).text.toString())
        // The practice then turns through the one question answered correctly.
        assertEquals(1, practice.findViewById<androidx.viewpager.widget.ViewPager>(com.dornerio.tbapp.R.id.course_practice_questions_vp).adapter!!.count)
    }

    /** J038: the search of an enrolled course lists the course's modules that match; a term none matches says so. */
    @Test
    fun aCoursesSearchListsItsMatchingModules() = StartChain.withBackend {
        signIn()
        CourseRepository(RuntimeEnvironment.getApplication().resources).enrollInBatch("cl0000000000000000000003").blockingGet()
        val home = launch(PurchasedCourseActivity::class.java) {
            PurchasedCourseActivity.start(it, PurchasedCourseBundle("cl0000000000000000000003", "Current Affairs Weekly (Free)"))
        }
        waitFor(home) { shows(home, "Study Plan") }
        idle()
        // The search icon of the course home's toolbar.
        (find(home.window.decorView) { it is androidx.appcompat.widget.Toolbar } as androidx.appcompat.widget.Toolbar)
            .menu.performIdentifierAction(com.dornerio.tbapp.ui.R.id.action_search, 0)
        val opened = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == CourseSearchActivity::class.java.name }
        val search = Robolectric.buildActivity(CourseSearchActivity::class.java, opened).setup().get()
        val box = find(search.window.decorView) { it is SearchView } as SearchView
        box.setQuery("Current Affairs Notes", true)
        waitFor(search) { shows(search, "Current Affairs Notes: 1-7 December") && shows(search, "Current Affairs Notes: 24-30 November") }
        // Another course's notes are not this course's results.
        box.setQuery("Geometry", true)
        waitFor(search) { shows(search, "No results found for") && shows(search, "Geometry") }
    }

    /** The search of an enrolled course offers the module the student is on, on its resume card. */
    @Test
    fun aCoursesSearchOffersTheCurrentModule() = StartChain.withBackend {
        signIn()
        CourseRepository(RuntimeEnvironment.getApplication().resources).enrollInBatch("cl0000000000000000000003").blockingGet()
        val search = launch(CourseSearchActivity::class.java) {
            CourseSearchActivity.start(it, CourseSearchBundle("cl0000000000000000000003", "Current Affairs Weekly (Free)"))
        }
        val card = search.findViewById<View>(com.dornerio.tbapp.R.id.next_activity_UI)
        waitFor(search) { card.isShown && holds(card, "Current Affairs Notes: 1-7 December") }
    }

    /** J078: the study tab's search lists the chapters whose title holds the term, not the others. */
    @Test
    fun theStudySearchListsTheMatchingChapters() = StartChain.withBackend {
        signIn()
        val search = launch(GalveVanSearchActivity::class.java) { GalveVanSearchActivity.start(it, "study_tab_page") }
        idle()
        (find(search.window.decorView) { it is SearchView } as SearchView).setQuery("Indian", true)
        waitFor(search) { shows(search, "Indian Geography") && shows(search, "Indian Polity") }
        assertFalse(shows(search, "Number System"))
        // The chapters' practices and notes are found by their titles.
        (find(search.window.decorView) { it is SearchView } as SearchView).setQuery("Rivers", true)
        waitFor(search) { shows(search, "Himalayan Rivers") }
        assertFalse(shows(search, "Monsoon"))
        // A notes result, further down the list, opens the notes.
        val results = search.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.search_results_rv)
        results.scrollToPosition(results.adapter!!.itemCount - 1)
        idle()
        tapOn(results, "Rivers of India")
        waitFor(search) { shadowOf(search).peekNextStartedActivity() != null }
        val notes = shadowOf(search).nextStartedActivity
        assertEquals(IxbeVexNotesActivity::class.java.name, notes.component!!.className)
        assertEquals("nt01", notes.getStringExtra("entity_id"))
    }

    /** The study search's tabs name the categories the last search found, not an earlier search's. */
    @Test
    fun theStudySearchsTabsNameTheLastSearchsCategories() = StartChain.withBackend {
        signIn()
        val search = launch(GalveVanSearchActivity::class.java) { GalveVanSearchActivity.start(it, "study_tab_page") }
        idle()
        val query = find(search.window.decorView) { it is SearchView } as SearchView
        val tabs = { (find(search.window.decorView) { it is TabLayout } as TabLayout).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } } }
        query.setQuery("Indian", true)
        waitFor(search) { shows(search, "Indian Geography") }
        query.setQuery("Rivers", true)
        waitFor(search) { shows(search, "Himalayan Rivers") }
        assertEquals(listOf("All", "Practice", "PDFs"), tabs())
    }

    /** A course's demo-class link opens the course page and, over it, its curriculum; turning the phone keeps one course page and opens no second curriculum. */
    @Test
    fun turningThePhoneOnACoursePageFromADemoLinkOpensItsCurriculumOnce() = StartChain.withBackend {
        signIn()
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        VelviRaActivity.start(caller, "cl0000000000000000000001", true, false, "vi0000000000000000000002", "Video", "Home")
        val screen = Robolectric.buildActivity(VelviRaActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        assertEquals(SelectCourseCurriculumActivity::class.java.name, shadowOf(screen.get()).nextStartedActivity.component!!.className)
        waitFor(screen.get()) { shows(screen.get(), "SSC CGL Foundation Batch") }
        screen.recreate()
        val page = screen.get()
        waitFor(page) { shows(page, "SSC CGL Foundation Batch") }
        assertEquals(null, shadowOf(page).nextStartedActivity)
        assertEquals(1, page.supportFragmentManager.fragments.filterIsInstance<VelviRaFragment>().size)
    }

    /** J044: leaving a course page the student has not bought offers a call back; a short number is refused, the student's number is sent and the success sheet follows; the lead sheet sends its number. */
    @Test
    fun leavingAnUnboughtCourseRequestsACallBack() = StartChain.withBackend {
        signIn()
        val page = launch(VelviRaActivity::class.java) { VelviRaActivity.start(it, "cl0000000000000000000001") }
        // The course page has no view of its own yet: wait for the course it loads.
        waitFor(page) { ViewModelProvider(page)[VelviRaViewModel::class.java].velviRaLiveData.value is RequestResult.Success<*> }
        // The toolbar's back arrow, tapped as a finger would.
        tap(page.findViewById(com.dornerio.tbapp.R.id.toolbar_navigation_iv))
        val sheet = page.fragment.childFragmentManager.findFragmentByTag("CallBackDialogFragment") as DialogFragment
        val number = sheet.requireView().findViewById<EditText>(com.dornerio.tbapp.select.R.id.mobile_number_et)
        assertEquals("9876543210", number.text.toString())
        number.setText("98765")
        tapOn(sheet.requireView(), "Request a call back")
        assertTrue(sheet.isAdded)
        number.setText("9876543210")
        tapOn(sheet.requireView(), "Request a call back")
        waitFor(page) { page.fragment.childFragmentManager.findFragmentByTag("RequestACallSuccessDialogFragment")?.view != null }
        val success = page.fragment.childFragmentManager.findFragmentByTag("RequestACallSuccessDialogFragment")!!.requireView()
        assertTrue(success.findViewById<TextView>(com.dornerio.tbapp.select.R.id.sub_heading_tv).text.contains("SSC CGL Foundation Batch"))
        assertEquals("9876543210", server("api/v1/classes/request-callback/cl0000000000000000000001")["requested"].asJsonArray.single().asJsonObject["mobile"].asString)
        // The skill courses' lead sheet (no screen of the first commit opens it), filled and sent.
        LeadGenerationDialogFragment.newInstance(true).show(page.supportFragmentManager, "Lead")
        idle()
        val lead = page.supportFragmentManager.findFragmentByTag("Lead")!!.requireView()
        lead.findViewById<EditText>(com.dornerio.tbapp.select.R.id.et_number).setText("9123456780")
        tapOn(lead, "Submit")
        waitFor(page) { BackendServer.records("leads").any { it["mobile"]?.asString == "9123456780" } }
    }

    /**
     * J045: the course page's enrol sheet lists the course's EMI plans; the picked plan goes on to the payment, as does the
     * EMI link's Pay now, naming the course paid for; a link to a plan the course lacks says so and pays nothing.
     */
    @Test
    fun theEnrolSheetListsTheEmiPlansAndPaysByThePickedOne() = StartChain.withBackend {
        signIn()
        val page = launch(VelviRaActivity::class.java) { VelviRaActivity.start(it, "cl0000000000000000000001") }
        waitFor(page) { shows(page, "SSC CGL Foundation Batch") }
        tap(page.findViewById<View>(com.dornerio.tbapp.R.id.buy_course_tv))
        idle()
        val enrol = page.fragment.childFragmentManager.findFragmentByTag("VelviRaEnrollDialogFragment") as DialogFragment
        val emiLine = enrol.requireView().findViewById<View>(com.dornerio.tbapp.R.id.buy_course_include)
            .findViewById<TextView>(com.dornerio.tbapp.R.id.emi_available_status_tv)
        // The line starts shown and empty: its text comes with the course's EMIs.
        waitFor(page) { emiLine.isShown && emiLine.text.toString() == "No cost EMI available" }
        tap(emiLine)
        val sheet = enrol.childFragmentManager.findFragmentByTag("EmiOptions") as EmiOptionsBottomSheet
        val rows = sheet.binding.rvEmi
        waitFor(page) { rows.childCount == 2 }
        val row = { i: Int, id: Int -> rows.getChildAt(i).findViewById<TextView>(id).text.toString() }
        assertEquals("Pay in 3 parts", row(0, com.dornerio.tbapp.R.id.pay_in_tv))
        assertEquals("No cost EMI", row(0, com.dornerio.tbapp.R.id.interest_tv))
        assertEquals("Pay in 2 parts", row(1, com.dornerio.tbapp.R.id.pay_in_tv))
        assertEquals("per 3 months", row(1, com.dornerio.tbapp.R.id.frequency_tv))
        tapOn(rows, "Pay in 2 parts")
        val before = server("api/v2/students/me/transactions")["count"].asInt
        tapOn(sheet.requireView(), "Pay in EMI")
        waitFor(page) { server("api/v2/students/me/transactions")["count"].asInt > before }
        val handedOn = sheet.courseResponse!!
        assertEquals(listOf("emi02"), handedOn.data.product.emis!!.filter { it.isSelected }.map { it.emiId })
        assertEquals("cl0000000000000000000001", handedOn.itemId)
        // The EMI link opens the plan's instalments; Pay now, under them on this small screen, pays.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("studyapp://app/emi/cl0000000000000000000001/emi01/ex0000000000000000000001"))
            .setClass(RuntimeEnvironment.getApplication(), DashboardActivity::class.java)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, link).setup().get()
        var opened: Intent? = null
        waitFor(dashboard) {
            opened = generateSequence { shadowOf(dashboard).nextStartedActivity }.firstOrNull { it.component?.className == EmiDeeplinkActivity::class.java.name } ?: opened
            opened != null
        }
        val emi = Robolectric.buildActivity(EmiDeeplinkActivity::class.java, opened).setup().get()
        waitFor(emi) { (emi.findViewById<RecyclerView>(com.dornerio.tbapp.R.id.recycler_view).adapter?.itemCount ?: 0) > 0 }
        val paid = server("api/v2/students/me/transactions")["count"].asInt
        tap(emi.findViewById(com.dornerio.tbapp.R.id.pay_button))
        waitFor(emi) { server("api/v2/students/me/transactions")["count"].asInt > paid }
        // The payment names the course it pays for, as the enrol sheet's does.
        val order = BackendServer.records("orders").last()
        assertEquals("cl0000000000000000000001", order["itemId"].asString)
        assertEquals("selectCourse", order["itemType"].asString)
        // A link naming a plan the course does not have says so, and its Pay now pays nothing.
        val stale = launch(EmiDeeplinkActivity::class.java) { EmiDeeplinkActivity.start(it, "cl0000000000000000000001", "emi99", "ex0000000000000000000001") }
        waitFor(stale) { shows(stale, "The course has no EMI plan emi99") }
        val count = server("api/v2/students/me/transactions")["count"].asInt
        tap(stale.findViewById(com.dornerio.tbapp.R.id.pay_button))
        assertEquals(count, server("api/v2/students/me/transactions")["count"].asInt)
    }

    /** J045: the EMI link's screen, covered by a window for a moment (paused, not stopped) and uncovered, still lists the plan's instalments. */
    @Test
    fun theEmiLinksScreenOutlivesAPauseAndResume() = StartChain.withBackend {
        signIn()
        val caller = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        EmiDeeplinkActivity.start(caller, "cl0000000000000000000001", "emi01", "ex0000000000000000000001")
        val emi = Robolectric.buildActivity(EmiDeeplinkActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val list = emi.get().findViewById<RecyclerView>(com.dornerio.tbapp.R.id.recycler_view)
        waitFor(emi.get()) { (list.adapter?.itemCount ?: 0) > 0 }
        emi.pause().resume()
        idle()
        assertTrue((list.adapter?.itemCount ?: 0) > 0)
    }

    /** J065: when a lesson's class video ends, the countdown dialog offers the lesson's next item and then opens it. */
    @Test
    fun anEndedLessonVideoOffersTheLessonsNextItem() = StartChain.withBackend {
        val (video, fragment) = playLessonVideoToItsEnd("Number System Basics - Part 1")
        val dialog = { fragment.childFragmentManager.findFragmentByTag("dialog") as? NextActivityDialogFragment }
        waitFor(video) { dialog()?.view != null }
        val title = dialog()!!.requireView().findViewById<TextView>(com.dornerio.tbapp.R.id.entity_title_tv)
        assertEquals("Number System Basics - Part 2", title.text.toString())
        // Not cancelled, the countdown takes the student on: the video screen gives way to that item's.
        waitFor(video) { video.isFinishing }
        val next = shadowOf(video).nextStartedActivity
        assertEquals(CourseVideoActivity::class.java.name, next.component!!.className)
        assertEquals("vi0000000000000000000003", next.getStringExtra(CourseVideoActivity.MODULE_ID))
        // The ended video counts in its lesson's summary, and the next item stays in the same lesson.
        val lesson = "le0000000000000000000001"
        val done = { server("api/v1/lesson/$lesson/summary/me")["lessonSummary"].asJsonArray[0].asJsonObject["modules"].asJsonArray }
        waitFor(video) { done().any { it.asJsonObject["id"].asString == "vi0000000000000000000001" && it.asJsonObject["status"].asString == "complete" } }
        assertEquals(lesson, next.getStringExtra(CourseVideoActivity.LESSON_ID))
    }

    /** J065: the last video of a lesson has no next item, so its end offers none. */
    @Test
    fun theLastVideoOfALessonOffersNoNextItem() = StartChain.withBackend {
        val (video, fragment) = playLessonVideoToItsEnd("Number System Basics - Part 2")
        waitFor(video) { fragment.playerControls!!.getCurrentPosition() >= 840_000 }
        repeat(4) { idle() }
        assertEquals(null, fragment.childFragmentManager.findFragmentByTag("dialog"))
        assertEquals(null, shadowOf(video).nextStartedActivity)
    }

    /** Opens the lesson's video of [title] from its lesson page and, once it plays, drags it to its last two seconds. */
    private fun playLessonVideoToItsEnd(title: String): Pair<CourseVideoActivity, CourseVideoFragment> {
        val (video, fragment) = openClassVideo(title)
        waitFor(video) { (fragment.playerControls?.getCurrentPosition() ?: 0L) > 0L }
        fragment.playerControls!!.seekTo(fragment.playViewModel.getCourseModuleDetails()!!.entity.duration - 2000)
        return video to fragment
    }

    /** Opens the course home of [courseId] on its study plan, at the plan's page [page]. */
    private fun studyPlan(courseId: String, title: String, page: Int): PurchasedCourseActivity {
        val home = launch(PurchasedCourseActivity::class.java) { PurchasedCourseActivity.start(it, PurchasedCourseBundle(courseId, title)) }
        waitFor(home) { shows(home, "Subjectwise") }
        home.findViewById<ViewPager2>(com.dornerio.tbapp.R.id.purchased_courses_vp).setCurrentItem(1, false)
        idle()
        home.findViewById<ViewPager2>(com.dornerio.tbapp.R.id.study_plan_vp).setCurrentItem(page, false)
        return home
    }
}
