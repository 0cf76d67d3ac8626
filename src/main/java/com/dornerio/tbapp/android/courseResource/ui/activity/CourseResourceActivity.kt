package com.dornerio.tbapp.android.courseResource.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/**
 * The resources of one kind (notes, videos, tests, ...) of a course: it hosts
 * app.courseresource2.CourseResourceFragment, which asks for the course's section filters of that
 * kind and shows a tab of app.courseresource2.ModuleListFragment for each. The resource screen
 * reads the kind, the course and its name under the keys its getters name (its "course id" is
 * the kind it asks the filters of, its "parent" the course and its "exam" the course's name),
 * and hands them to each tab under the keys ModuleListFragment reads.
 */
class CourseResourceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object MArguments {
        private const val FRAGMENT_CLASS = "app.courseresource2.CourseResourceFragment"
        private const val FRAGMENT_TAG = "CourseResourceFragment"

        const val courseIdKey = "course_id"
        const val courseNameKey = "course_name"
        const val moduleTypeKey = "module_type"

        fun getCourseIdKey() = moduleTypeKey

        fun getParentIdKey() = courseIdKey

        fun getExamIdKey() = courseNameKey

        fun start(context: Context, moduleType: String, courseId: String?, courseName: String?) {
            val intent = Intent(context, CourseResourceActivity::class.java)
            intent.putExtra(moduleTypeKey, moduleType)
            intent.putExtra(courseIdKey, courseId.orEmpty())
            intent.putExtra(courseNameKey, courseName.orEmpty())
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
