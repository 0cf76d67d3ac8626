package com.dornerio.tbapp.jobs

import android.app.Activity
import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dornerio.tbapp.start.StartChain
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.dornerio.tbapp.prefs.MySharedPreferences

/** Temporary probe: opens each screen of the course jobs and prints what it shows. */
@RunWith(RobolectricTestRunner::class)
class CourseProbeTest {
    @Before
    fun setUp() {
        try {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
        } catch (alreadySet: IllegalStateException) {
        }
    }

    @After
    fun out() { MySharedPreferences.setRelogin(true) }

    private fun <T : Activity> probe(name: String, cls: Class<T>, start: (Context) -> Unit) = StartChain.withBackend {
        signIn()
        try {
            val a = launch(cls, start)
            repeat(60) { idle(); Thread.sleep(30) }
            println("PROBE $name: " + StartChain.describe(a))
        } catch (t: Throwable) {
            println("PROBE $name FAILED: $t")
            t.printStackTrace(System.out)
        }
    }

    private fun dump(v: android.view.View, depth: Int = 0) {
        println("PROBE view " + " ".repeat(depth) + v.javaClass.simpleName + " id=" + (if (v.id > 0) v.resources.getResourceEntryName(v.id) else "-") + " vis=" + v.visibility + " " + v.width + "x" + v.height)
        if (v is android.view.ViewGroup && depth < 8) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
    @Test fun unenrolledRepo() = StartChain.withBackend {
        signIn()
        val a = launch(com.dornerio.tbapp.android.unEnrollCourse.activity.UnEnrolledCourseActivity::class.java) {
            com.dornerio.tbapp.android.unEnrollCourse.activity.UnEnrolledCourseActivity.start(it) }
        repeat(60) { idle(); Thread.sleep(30) }
        dump(a.window.decorView)
    }
    @Test fun courseRepo() = StartChain.withBackend {
        signIn()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        try {
            val r = com.dornerio.tbapp.repo.repositories.CourseRepository(app.resources).observeCourseData("cl0000000000000000000001", "").toList().blockingGet()
            println("PROBE courseRepo: " + r.map { it.javaClass.simpleName })
        } catch (t: Throwable) { println("PROBE courseRepo FAILED: $t"); t.printStackTrace(System.out) }
        val a = launch(com.dornerio.tbapp.android.courseScreen.CourseActivity::class.java) {
            com.dornerio.tbapp.android.courseScreen.CourseActivity.start(it, "SSC CGL Foundation Batch", "cl0000000000000000000001") }
        repeat(60) { idle(); Thread.sleep(30) }
        println("PROBE course: " + StartChain.describe(a))
    }
    @Test fun unenrolled2() = probe("unenrolled2", com.dornerio.tbapp.android.unEnrollCourse.activity.UnEnrolledCourseActivity::class.java) {
        com.dornerio.tbapp.android.unEnrollCourse.activity.UnEnrolledCourseActivity.start(it) }
    @Test fun freeCourseGo() = StartChain.withBackend {
        signIn()
        val a = launch(com.dornerio.tbapp.android.courseScreen.CourseActivity::class.java) {
            com.dornerio.tbapp.android.courseScreen.CourseActivity.start(it, "Current Affairs Weekly (Free)", "cl0000000000000000000003") }
        repeat(60) { idle(); Thread.sleep(30) }
        println("PROBE freeCourseGo: " + StartChain.describe(a))
        val go = a.findViewById<android.view.View>(com.dornerio.tbapp.R.id.gotoCourseBTN)
        println("PROBE freeCourseGo button: " + go + " vis=" + go?.visibility)
        try { go?.performClick() } catch (t: Throwable) { println("PROBE click FAILED $t"); t.printStackTrace(System.out) }
        repeat(60) { idle(); Thread.sleep(30) }
        println("PROBE freeCourseGo next: " + org.robolectric.Shadows.shadowOf(a).nextStartedActivity + " " + StartChain.describe(a).texts)
    }
    @Test fun pdf() = probe("pdf", com.dornerio.tbapp.android.ui.activities.pdfViewer.PDFViewerActivity::class.java) {
        val f = java.io.File(it.cacheDir, "notes.pdf"); f.writeBytes("%PDF-1.4\n%%EOF\n".toByteArray())
        com.dornerio.tbapp.android.ui.activities.pdfViewer.PDFViewerActivity.start(it, f.path, "notes.pdf", android.net.Uri.fromFile(f), false, "cl0000000000000000000001", "SSC CGL Foundation Batch", false, "", "", false) }
    @Test fun notes() = probe("notes", com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity::class.java) {
        com.dornerio.tbapp.android.liveCourses.liveCoursesModules.notes.IxbeVexNotesActivity.start(it, "no0000000000000000000001", "Important Rivers of India", "SSC CGL Complete Course", "co0000000000000000000001") }
    @Test fun studySearch() = probe("studySearch", com.dornerio.study_module.ui.searchScreen.GalveVanSearchActivity::class.java) {
        com.dornerio.study_module.ui.searchScreen.GalveVanSearchActivity.start(it, "study") }
    @Test fun courseSearch() = probe("courseSearch", com.dornerio.tbapp.android.courseSearch.CourseSearchActivity::class.java) {
        com.dornerio.tbapp.android.courseSearch.CourseSearchActivity.start(it, com.dornerio.tbapp.models.course.search.CourseSearchBundle(courseId = "cl0000000000000000000003", courseName = "Current Affairs Weekly (Free)")) }
    @Test fun practiceTap() = StartChain.withBackend {
        signIn()
        val a = launch(com.dornerio.study_module.ui.chapterScreen.ChapterActivity::class.java) {
            com.dornerio.study_module.ui.chapterScreen.ChapterActivity.start(it, com.dornerio.tbapp.models.galveVan.bundle.ChapterPageBundle().apply { chapterId = "ch04"; subjectId = "sub01"; defaultScreen = "practice" }) }
        repeat(60) { idle(); Thread.sleep(30) }
        val v = a.findViewById<android.view.View>(com.dornerio.tbapp.R.id.practice_layout)
        println("PROBE practiceTap view: $v")
        try { v?.performClick() } catch (t: Throwable) { println("PROBE tap FAILED $t"); t.printStackTrace(System.out) }
        repeat(30) { idle(); Thread.sleep(30) }
        val next = org.robolectric.Shadows.shadowOf(a).nextStartedActivity
        println("PROBE practiceTap next: $next ${next?.extras?.keySet()}")
        if (next != null) {
            try {
                val c = org.robolectric.Robolectric.buildActivity(com.dornerio.tbapp.android.ui.activities.cytaNo.CytaNoActivity::class.java, next).setup().get()
                repeat(80) { idle(); Thread.sleep(30) }
                println("PROBE cytaNo: " + StartChain.describe(c))
            } catch (t: Throwable) { println("PROBE cytaNo FAILED $t"); t.printStackTrace(System.out) }
        }
    }
}
