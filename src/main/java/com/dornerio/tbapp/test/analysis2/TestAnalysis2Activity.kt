package com.dornerio.tbapp.test.analysis2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/**
 * A test's analysis and solutions: it hosts test.analysis.solutions.TestAnalysisSolutionsFragment
 * and hands it the intent's extras as arguments. The fragment force-reads every string key it
 * finds, so the starts put a key only with a value.
 */
class TestAnalysis2Activity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    /** For Java callers: TestAnalysis2Activity.Launcher.start(context, testId). */
    object Launcher {
        @JvmStatic
        fun start(context: Context, testId: String?) = TestAnalysis2Activity.start(context, testId)
    }

    companion object {
        private const val FRAGMENT_CLASS = "test.analysis.solutions.TestAnalysisSolutionsFragment"
        private const val FRAGMENT_TAG = "TestAnalysisSolutionsFragment"

        const val KEY_TEST_ID = "key_test_id"
        const val SHOULD_SHOW_FEEDBACK = "should_show_feedback"
        const val SECTION_ID = "section_id"
        const val SECTION_NAME = "section_name"
        const val COURSE_ID = "course_id"
        const val COURSE_NAME = "course_name"
        const val INSTANCE_FROM = "instance_from"
        const val IS_FROM_DEEPLINK = "is_from_deeplink"
        const val STARTED_FROM_LIVE_COURSE = "started_from_live_course"
        const val IS_DEMO_MODULE = "is_demo_module"
        const val IS_FROM_NON_COURSE_LESSON = "is_from_non_course_lesson"
        const val PARENT_TYPE = "parent_type"
        const val PARENT_ID = "parent_id"
        const val LESSON_ID = "lesson_id"
        const val PDF_ID = "pdf_Id"

        private fun open(context: Context, extras: Bundle) {
            val intent = Intent(context, TestAnalysis2Activity::class.java)
            intent.putExtras(extras)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        private fun Bundle.putIfNotNull(key: String, value: String?) {
            if (value != null) putString(key, value)
        }

        private fun test(testId: String?) = Bundle().apply { putIfNotNull(KEY_TEST_ID, testId) }

        /** The analysis of a test. */
        fun start(context: Context, testId: String?) {
            open(context, test(testId))
        }

        /** The analysis of a previous year's paper, with its PDF (none when empty). */
        fun start(context: Context, testId: String?, pdfId: String?) {
            val extras = test(testId)
            if (!pdfId.isNullOrEmpty()) extras.putString(PDF_ID, pdfId)
            open(context, extras)
        }

        /** The analysis of a lesson's test within its parent. */
        fun start(context: Context, testId: String?, parentId: String?, parentType: String?, lessonId: String?) {
            val extras = test(testId)
            extras.putIfNotNull(PARENT_ID, parentId)
            extras.putIfNotNull(PARENT_TYPE, parentType)
            extras.putIfNotNull(LESSON_ID, lessonId)
            open(context, extras)
        }

        /** The analysis right after an attempt, with feedback asked for. */
        fun openAnalysis(context: Context, testId: String?) {
            val extras = test(testId)
            extras.putBoolean(SHOULD_SHOW_FEEDBACK, true)
            open(context, extras)
        }

        /** The analysis of a live course's test. */
        fun openLiveCourses(context: Context, testId: String?) {
            val extras = test(testId)
            extras.putBoolean(STARTED_FROM_LIVE_COURSE, true)
            open(context, extras)
        }

        /** The analysis of a course module's test, with its section and course. */
        fun openWithDetails(
            context: Context, testId: String?, isDemoModule: Boolean, sectionName: String?, sectionId: String?,
            courseId: String?, courseName: String?, instanceFrom: String?, pdfId: String?,
        ) {
            val extras = courseExtras(testId, isDemoModule, sectionName, sectionId, courseId, courseName, instanceFrom)
            if (!pdfId.isNullOrEmpty()) extras.putString(PDF_ID, pdfId)
            open(context, extras)
        }

        /** As [openWithDetails], without a PDF. */
        fun startForCourse(
            context: Context, testId: String?, isDemoModule: Boolean, sectionName: String?, sectionId: String?,
            courseId: String?, courseName: String?, instanceFrom: String?,
        ) {
            open(context, courseExtras(testId, isDemoModule, sectionName, sectionId, courseId, courseName, instanceFrom))
        }

        /** A quiz's analysis within its course. */
        fun launch(context: Context, testId: String?, courseId: String?) {
            val extras = test(testId)
            extras.putIfNotNull(COURSE_ID, courseId)
            open(context, extras)
        }

        private fun courseExtras(
            testId: String?, isDemoModule: Boolean, sectionName: String?, sectionId: String?, courseId: String?,
            courseName: String?, instanceFrom: String?,
        ) = test(testId).apply {
            putBoolean(IS_DEMO_MODULE, isDemoModule)
            putIfNotNull(SECTION_NAME, sectionName)
            putIfNotNull(SECTION_ID, sectionId)
            putIfNotNull(COURSE_ID, courseId)
            putIfNotNull(COURSE_NAME, courseName)
            putIfNotNull(INSTANCE_FROM, instanceFrom)
        }
    }
}
