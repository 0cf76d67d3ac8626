package com.dornerio.tbapp.select.selectCourseCurriculum.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/**
 * The curriculum of a course: it hosts app.select.curriculum2.WhatIsCoveredFragment (a tab a
 * subject, each a CourseCurriculumFragment given its subject_id) with the keys that the fragment reads (course_id, goal_id, goal_title, is_skill_course, is_super_course)
 * and what the opener knows besides (the tab to show, where it was opened from, a demo module).
 */
class SelectCourseCurriculumActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.select.curriculum2.WhatIsCoveredFragment"
        private const val FRAGMENT_TAG = "WhatIsCoveredFragment"

        const val COURSE_ID = "course_id"
        const val COURSE_NAME = "course_name"
        const val GOAL_ID = "goal_id"
        const val GOAL_TITLE = "goal_title"
        const val IS_SKILL_COURSE = "is_skill_course"
        const val IS_SUPER_COURSE = "is_super_course"
        const val SELECTED_TAB = "selected_tab"
        const val FROM = "from"
        const val MODULE_ID = "module_id"
        const val MODULE_TYPE = "module_type"
        const val IS_DEMO_DEEPLINK = "is_demo_deeplink"

        private fun open(context: Context, extras: Bundle) {
            val intent = Intent(context, SelectCourseCurriculumActivity::class.java)
            intent.putExtras(extras)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        private fun course(courseId: String?, selectedTab: Int, from: String?) = Bundle().apply {
            putString(COURSE_ID, courseId.orEmpty())
            putInt(SELECTED_TAB, selectedTab)
            from?.let { putString(FROM, it) }
        }

        fun start(
            context: Context, courseId: String?, selectedTab: Int, from: String?,
            isSkillCourse: Boolean = false, isSuper: Boolean = false,
        ) {
            val extras = course(courseId, selectedTab, from)
            extras.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            extras.putBoolean(IS_SUPER_COURSE, isSuper)
            open(context, extras)
        }

        /** The curriculum opened by a demo-class link, at the module [moduleId]. */
        fun start(
            context: Context, courseId: String?, selectedTab: Int, from: String?, moduleId: String?,
            moduleType: String?, isDemoDeeplink: Boolean, isSkillCourse: Boolean,
        ) {
            val extras = course(courseId, selectedTab, from)
            moduleId?.let { extras.putString(MODULE_ID, it) }
            moduleType?.let { extras.putString(MODULE_TYPE, it) }
            extras.putBoolean(IS_DEMO_DEEPLINK, isDemoDeeplink)
            extras.putBoolean(IS_SKILL_COURSE, isSkillCourse)
            open(context, extras)
        }

        /** The curriculum of a course named by the syllabus it was opened from. */
        fun start(context: Context, courseId: String?, courseName: String?, from: String?, isSuper: Boolean = false) {
            val extras = course(courseId, 0, from)
            courseName?.let { extras.putString(COURSE_NAME, it) }
            extras.putBoolean(IS_SUPER_COURSE, isSuper)
            open(context, extras)
        }

        /** The curriculum of a course of a goal. */
        fun startForSuper(
            context: Context, courseId: String?, courseName: String?, from: String?, isSuper: Boolean,
            goalId: String?, goalTitle: String?,
        ) {
            val extras = course(courseId, 0, from)
            courseName?.let { extras.putString(COURSE_NAME, it) }
            extras.putBoolean(IS_SUPER_COURSE, isSuper)
            goalId?.let { extras.putString(GOAL_ID, it) }
            goalTitle?.let { extras.putString(GOAL_TITLE, it) }
            open(context, extras)
        }
    }
}
