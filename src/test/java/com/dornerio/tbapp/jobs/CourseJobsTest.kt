package com.dornerio.tbapp.jobs

import androidx.work.Configuration
import androidx.work.WorkManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.dornerio.study_module.ui.subjectScreen.SubjectActivity
import com.dornerio.tbapp.android.ui.activities.dashboard.practice.PracticeGlobalActivity
import com.dornerio.tbapp.base.WebViewActivity
import com.dornerio.tbapp.android.unEnrollCourse.activity.UnEnrolledCourseActivity
import com.dornerio.tbapp.models.galveVan.bundle.SubjectPageBundle
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.select.testbookSelect.views.activities.AllSuggestedCoursesActivity
import com.dornerio.tbapp.select.testbookSelect.views.activities.CourseCategoriesContentActivity
import com.dornerio.tbapp.start.StartChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The jobs of courses, study and practice (issue 49), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CourseJobsTest {

    @Before
    fun setUp() {
        try {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
        } catch (alreadySet: IllegalStateException) {
        }
    }

    @After
    fun signOut() {
        MySharedPreferences.setRelogin(true)
    }

    /** J033: "view all" of a courses row lists the open courses the student is not in. */
    @Test
    fun viewAllListsTheSuggestedCourses() = StartChain.withBackend {
        signIn()
        val all = launch(AllSuggestedCoursesActivity::class.java) { AllSuggestedCoursesActivity.launch(it) }
        waitFor(all) { shows(all, "SSC CGL Foundation Batch") && shows(all, "IBPS PO Prelims Crash Course") }
        // A batch whose enrolment closed is not suggested.
        assertFalse(shows(all, "SSC CGL 2025 Target Batch"))
    }

    /** J041: the unenrolled courses screen lists the classes the student is not enrolled in. */
    @Test
    fun theUnenrolledCoursesAreListed() = StartChain.withBackend {
        signIn()
        val unenrolled = launch(UnEnrolledCourseActivity::class.java) { UnEnrolledCourseActivity.start(it) }
        waitFor(unenrolled) { shows(unenrolled, "SSC CGL Foundation Batch") && shows(unenrolled, "Current Affairs Weekly (Free)") }
    }

    /** J043: a course category's page lists its own courses and its earlier batches, not another category's. */
    @Test
    fun aCategoryPageShowsItsCoursesAndEarlierBatches() = StartChain.withBackend {
        signIn()
        val category = launch(CourseCategoriesContentActivity::class.java) {
            CourseCategoriesContentActivity.start(it, "cat01", "SSC Exams", false)
        }
        waitFor(category) { shows(category, "SSC CGL Foundation Batch") && shows(category, "SSC CGL 2025 Target Batch") }
        assertFalse(shows(category, "IBPS PO Prelims Crash Course"))
    }

    /** J077: a subject's page lists its chapters. */
    @Test
    fun aSubjectPageListsItsChapters() = StartChain.withBackend {
        signIn()
        val subject = launch(SubjectActivity::class.java) { SubjectActivity.start(it, SubjectPageBundle(subjectId = "sub01")) }
        waitFor(subject) { shows(subject, "Indian Geography") && shows(subject, "Indian Polity") }
        assertFalse(shows(subject, "Number System"))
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

    /** J076: the practice page lists a practice course for each exam. */
    @Test
    fun thePracticePageListsItsCourses() = StartChain.withBackend {
        signIn()
        val practice = launch(PracticeGlobalActivity::class.java) { PracticeGlobalActivity.start(it) }
        waitFor(practice) { shows(practice, "SSC CGL") && shows(practice, "IBPS PO") }
    }

    private fun find(v: View, test: (View) -> Boolean): View? {
        if (test(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }
}
