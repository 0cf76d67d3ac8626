/*
 * Shows an ExamCoursesFragment for one exam and course type, which start passes as the snake_case
 * extras exam_id and course_type.
 */
package com.dornerio.tbapp.android.ui.activities.examcourses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import enrolledcourses.ExamCoursesFragment

class ExamCoursesActivity : BaseActivity() {

    companion object {
        fun start(context: Context, examId: String,courseType: String) {
            val intent = Intent(context, ExamCoursesActivity::class.java)
            val bundle = Bundle()
            bundle.putString("exam_id", examId)
            bundle.putString("course_type", courseType)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exam_courses_activity)
        init()
    }

    private fun init() {
        initFragment()
    }

    private fun initFragment() {
        val argument = intent.extras
        argument?.let {
            // Unlike the sibling screens, this always replaces whatever fragment is in the
            // container, even a restored one, and commitNow applies it synchronously so the
            // fragment is attached before onCreate returns.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.exam_courses_activity_fl, ExamCoursesFragment.newInstance(it))
                    .commitNow()
        }
    }
}
