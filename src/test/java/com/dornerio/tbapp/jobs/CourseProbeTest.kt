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
    fun out() = MySharedPreferences.setRelogin(true)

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

    @Test fun suggested() = probe("suggested", com.dornerio.tbapp.select.testbookSelect.views.activities.AllSuggestedCoursesActivity::class.java) {
        com.dornerio.tbapp.select.testbookSelect.views.activities.AllSuggestedCoursesActivity.launch(it) }
    @Test fun unenrolled() = probe("unenrolled", com.dornerio.tbapp.android.unEnrollCourse.activity.UnEnrolledCourseActivity::class.java) {
        com.dornerio.tbapp.android.unEnrollCourse.activity.UnEnrolledCourseActivity.start(it) }
    @Test fun category() = probe("category", com.dornerio.tbapp.select.testbookSelect.views.activities.CourseCategoriesContentActivity::class.java) {
        com.dornerio.tbapp.select.testbookSelect.views.activities.CourseCategoriesContentActivity.start(it, "cat01", "SSC Exams", false) }
    @Test fun course() = probe("course", com.dornerio.tbapp.android.courseScreen.CourseActivity::class.java) {
        com.dornerio.tbapp.android.courseScreen.CourseActivity.start(it, "SSC CGL Foundation Batch", "cl0000000000000000000001") }
    @Test fun purchased() = probe("purchased", com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity::class.java) {
        com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity.start(it, com.dornerio.tbapp.models.PurchasedCourseBundle("cl0000000000000000000003", "Current Affairs Weekly (Free)")) }
    @Test fun subject() = probe("subject", com.dornerio.study_module.ui.subjectScreen.SubjectActivity::class.java) {
        com.dornerio.study_module.ui.subjectScreen.SubjectActivity.startWithSubject(it, "sub01", "practice") }
    @Test fun practiceGlobal() = probe("practiceGlobal", com.dornerio.tbapp.android.ui.activities.dashboard.practice.PracticeGlobalActivity::class.java) {
        com.dornerio.tbapp.android.ui.activities.dashboard.practice.PracticeGlobalActivity.start(it) }
    @Test fun web() = probe("web", com.dornerio.tbapp.base.WebViewActivity::class.java) {
        com.dornerio.tbapp.base.WebViewActivity.start(it, "https://example.com/page", "A page") }
}
