package com.dornerio.tbapp.android.courseResource.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/**
 * The resources of one kind (notes, videos, tests, ...) of a course: it hosts
 * app.courseresource2.ModuleListFragment, which reads the kind, the course and its name under
 * the keys below. The course resource tabs read the course, its parent and its exam under the
 * same names.
 */
class CourseResourceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object MArguments {
        private const val FRAGMENT_CLASS = "app.courseresource2.ModuleListFragment"
        private const val FRAGMENT_TAG = "ModuleListFragment"

        const val courseIdKey = "course_id"
        const val courseNameKey = "course_name"
        const val moduleTypeKey = "module_type"
        const val parentIdKey = "parent_id"
        const val examIdKey = "exam_id"

        fun getCourseIdKey() = courseIdKey

        fun getParentIdKey() = parentIdKey

        fun getExamIdKey() = examIdKey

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
