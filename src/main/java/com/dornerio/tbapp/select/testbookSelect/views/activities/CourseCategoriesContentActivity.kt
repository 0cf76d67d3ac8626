/*
 * Starts the category screen and passes its fragment to hostFragment by full class name and tag.
 * start packs the three values the fragment reads as intent extras.
 */
package com.dornerio.tbapp.select.testbookSelect.views.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/**
 * The content of one course category opened from a link: it hosts
 * CourseCategoriesContentFragment, which reads "course_id" (its search query), "course_title"
 * and "is_skill_course" from its arguments.
 */
class CourseCategoriesContentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS =
            "com.dornerio.tbapp.select.testbookSelect.views.fragments.CourseCategoriesContentFragment"
        private const val FRAGMENT_TAG = "CourseCategoriesContentFragment"

        const val COURSE_ID = "course_id"
        const val COURSE_TITLE = "course_title"
        const val IS_SKILL_COURSE = "is_skill_course"

        fun start(context: Context, courseId: String?, courseTitle: String?, isSkillCourse: Boolean) {
            val intent = Intent(context, CourseCategoriesContentActivity::class.java)
            // The id and title are stored as given, null included, with no empty-string default.
            intent.putExtra(COURSE_ID, courseId)
            intent.putExtra(COURSE_TITLE, courseTitle)
            intent.putExtra(IS_SKILL_COURSE, isSkillCourse)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity, such as the application context.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
