package com.dornerio.tbapp.android.ui.activities.testpromotion

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams
import com.dornerio.tbapp.network.RequestResult
import enrollment.targets.EnrollTargetsFragment
import enrollment.targets.EnrollTargetsViewModel

/**
 * The screen before and after a quiz or test (its promotion, result and share): it hosts
 * app.testpromotion.TestPromotionFragment and hands it the intent's extras as arguments: the
 * "start_params" parcel and the optional course and section strings. The test's exams that the
 * student has not joined are offered in EnrollTargetsFragment, on the activity's
 * EnrollTargetsViewModel that the page shares.
 */
class TestPromotionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
        if (savedInstanceState == null) offerTargets()
    }

    private fun offerTargets() {
        val params = intent.getParcelableExtra<TestPromoStartParams>(START_PARAMS) ?: return
        val viewModel = ViewModelProvider(this).get(EnrollTargetsViewModel::class.java)
        viewModel.testName = params.testName
        viewModel.courseId = params.courseId
        viewModel.source = "LiveTestPromotions"
        var offered = false
        viewModel.targetsResult.observe(this) {
            // Shown once, when the first list holds an exam; the sheet itself follows later lists.
            if (it is RequestResult.Success && (it.data as List<*>).isNotEmpty() &&
                supportFragmentManager.findFragmentByTag(ENROLL_TARGETS_TAG) == null && !offered
            ) {
                offered = true
                EnrollTargetsFragment.newInstance().show(supportFragmentManager, ENROLL_TARGETS_TAG)
            }
        }
        viewModel.fetchTargets(params.testId)
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.testpromotion.TestPromotionFragment"
        private const val FRAGMENT_TAG = "TestPromotionFragment"
        private const val ENROLL_TARGETS_TAG = "EnrollTargetsFragment"

        const val START_PARAMS = "start_params"
        const val INSTANCE_FROM = "instance_from"
        const val COURSE_NAME = "course_name"
        const val SECTION_ID = "section_id"
        const val SECOND_COURSE_ID = "second_course_id"
        const val SECTION_NAME = "section_name"

        /** The test or quiz of [params]. */
        fun start(context: Context, params: TestPromoStartParams) {
            start(context, params, null, null, null, null, null)
        }

        /** As [start], within a course's section; [KEY_COURSE_ID] is the course's name. */
        fun start(
            context: Context, params: TestPromoStartParams, sectionId: String?, sectionName: String?,
            instance_from: String?, KEY_COURSE_ID: String?, tempCourseId: String?,
        ) {
            val extras = Bundle()
            extras.putParcelable(START_PARAMS, params)
            sectionId?.let { extras.putString(SECTION_ID, it) }
            sectionName?.let { extras.putString(SECTION_NAME, it) }
            instance_from?.let { extras.putString(INSTANCE_FROM, it) }
            KEY_COURSE_ID?.let { extras.putString(COURSE_NAME, it) }
            tempCourseId?.let { extras.putString(SECOND_COURSE_ID, it) }
            val intent = Intent(context, TestPromotionActivity::class.java)
            intent.putExtras(extras)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** As [start], for a quiz. */
        fun startForQuiz(
            context: Context, params: TestPromoStartParams, sectionId: String?, sectionName: String?,
            instanceFrom: String?, courseName: String?, courseId: String?,
        ) {
            start(context, params, sectionId, sectionName, instanceFrom, courseName, courseId)
        }

        /** As [start], for the next module of a course. */
        fun startWithLayout(
            context: Context, startParams: TestPromoStartParams, sectionId: String?, sectionName: String?,
            instanceFrom: String?, courseName: String?, courseId: String?,
        ) {
            start(context, startParams, sectionId, sectionName, instanceFrom, courseName, courseId)
        }
    }
}
