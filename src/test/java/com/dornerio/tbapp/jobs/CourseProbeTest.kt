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
}
