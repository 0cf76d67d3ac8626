package com.dornerio.tbapp.android.ui.activities.stateHandling.module

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/**
 * The state screen of a course module (notes, practice, quiz or test) that is not open yet or
 * needs an action first: it hosts app.modulestate.ModuleStateHandlingFragment with the arguments
 * that the fragment's newInstance writes (COURSE_ID, MODULE_ID, MODULE_TYPE, INSTANCE_FROM, the
 * section trio, the goal pair, isDalteVia, is_from_deeplink).
 */
class ModuleStateHandlingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    /** The module's "enroll now" button: opens the course page of the module's course. */
    fun openEnrollment() {
        val courseId = intent.getStringExtra(COURSE_ID) ?: return
        val intent = Intent().setClassName(this, COURSE_SCREEN_CLASS)
        intent.putExtra("id", courseId)
        intent.putExtra("title", this.intent.getStringExtra(PRODUCT_NAME).orEmpty())
        startActivity(intent)
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.modulestate.ModuleStateHandlingFragment"
        private const val FRAGMENT_TAG = "ModuleStateHandlingFragment"
        private const val COURSE_SCREEN_CLASS = "com.dornerio.tbapp.android.courseScreen.CourseActivity"

        const val COURSE_ID = "COURSE_ID"
        const val MODULE_ID = "MODULE_ID"
        const val MODULE_TYPE = "MODULE_TYPE"
        const val INSTANCE_FROM = "INSTANCE_FROM"
        const val IS_FROM_DEEPLINK = "is_from_deeplink"
        const val SECTION_ID = "section_id"
        const val SECTION_NAME = "section_name"
        const val PRODUCT_NAME = "product_name"
        const val GOAL_ID = "goal_id"
        const val GOAL_TITLE = "goal_title"
        const val IS_DALTE_VIA = "isDalteVia"

        /** The main start: the module's type ("Notes", "Practice", "Quiz", "Test"), ids and section. */
        fun start(
            context: Context, moduleType: String?, moduleId: String?, courseId: String?, instanceFrom: String?,
            sectionName: String?, sectionId: String?, productName: String?, isDalteVia: Boolean = false,
            goalId: String? = null, goalTitle: String? = null, isFromDeeplink: Boolean = false,
        ) {
            val extras = Bundle()
            extras.putString(COURSE_ID, courseId)
            extras.putString(MODULE_ID, moduleId)
            extras.putString(MODULE_TYPE, moduleType)
            extras.putBoolean(IS_FROM_DEEPLINK, isFromDeeplink)
            // As the fragment's own newInstance: the instance only when given, the section trio
            // and the goal pair only when complete.
            instanceFrom?.let { extras.putString(INSTANCE_FROM, it) }
            if (sectionId != null && sectionName != null && productName != null) {
                extras.putString(SECTION_ID, sectionId)
                extras.putString(SECTION_NAME, sectionName)
                extras.putString(PRODUCT_NAME, productName)
            }
            if (goalId != null && goalTitle != null) {
                extras.putString(GOAL_ID, goalId)
                extras.putString(GOAL_TITLE, goalTitle)
            }
            extras.putBoolean(IS_DALTE_VIA, isDalteVia)
            val intent = Intent(context, ModuleStateHandlingActivity::class.java)
            intent.putExtras(extras)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** As [start], naming the course as its callers do. */
        fun start(
            activity: Context, moduleType: String?, moduleId: String?, courseId: String?, instanceFrom: String?,
            sectionName: String?, sectionId: String?, courseName: String?,
        ) {
            start(activity, moduleType, moduleId, courseId, instanceFrom, sectionName, sectionId, courseName, false)
        }

        /** The next activity of a video, with the video screen's names; [chatSelected] keeps its chat. */
        fun start(
            context: Context, type: String?, id: String?, courseId: String?, instanceFrom: String?,
            courseType: String?, sectionId: String?, batchId: String?, chatSelected: Boolean,
        ) {
            start(context, type, id, courseId, instanceFrom, courseType, sectionId, batchId, isDalteVia = chatSelected)
        }

        /** A module by type and ids only, as a deeplink names it. */
        fun start(context: Context, moduleType: String?, moduleId: String?, courseId: String?) {
            start(context, moduleType, moduleId, courseId, null, null, null, null, isFromDeeplink = true)
        }

        /** As [start], from a select course. */
        fun startModule(
            context: Context, moduleType: String?, moduleId: String?, courseId: String?, instanceFrom: String?,
            sectionName: String?, sectionId: String?, productName: String?,
        ) {
            start(context, moduleType, moduleId, courseId, instanceFrom, sectionName, sectionId, productName, false)
        }

        /** As [start], from a course dashboard. */
        fun launch(
            context: Context, type: String?, moduleId: String?, courseId: String?, source: String?,
            sectionName: String?, sectionId: String?, courseName: String?,
        ) {
            start(context, type, moduleId, courseId, source, sectionName, sectionId, courseName, false)
        }

        /** As [start], for a module not open yet, known only by its ids. */
        fun launch(context: Context, type: String?, moduleId: String?, courseId: String?) {
            start(context, type, moduleId, courseId, null, null, null, null, false)
        }

        /** As [start], from a course search. */
        fun newInstance(
            context: Context, type: String?, moduleId: String?, courseId: String?, source: String?,
            sectionName: String?, sectionId: String?, courseName: String?,
        ) {
            start(context, type, moduleId, courseId, source, sectionName, sectionId, courseName, false)
        }
    }
}
