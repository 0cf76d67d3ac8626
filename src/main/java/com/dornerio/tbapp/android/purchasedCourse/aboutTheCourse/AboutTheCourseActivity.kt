/*
 * Hosts an AboutCourseFragment in the container view and hands it the intent extras as its
 * arguments. onCreate sets the layout first and then calls init, which adds the fragment only when
 * extras exist and the container holds no fragment yet, so a recreated activity does not add a
 * second copy.
 */
package com.dornerio.tbapp.android.purchasedCourse.aboutTheCourse

import android.os.Bundle
import app.coursedetails.AboutCourseFragment
import app.toast.FragmentHelper
import com.dornerio.tbapp.base.ui.activities.BaseActivity

class AboutTheCourseActivity : BaseActivity() {

    companion object {


    }

    private fun init() {
        initFragment()
    }

    private fun initFragment() {
        val extras = intent.extras
        if (extras != null) {
            val fragmentByTag =
                supportFragmentManager.findFragmentById(com.dornerio.tbapp.R.id.container) as AboutCourseFragment?

            if (fragmentByTag == null) {
                val fragment = AboutCourseFragment.newInstance(extras)
                FragmentHelper.addFragment(this, com.dornerio.tbapp.R.id.container, fragment)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This layout must contain the container ID that initFragment looks up and adds the
        // fragment into.
        setContentView(com.dornerio.tbapp.R.layout.explore_exams_activity)

        init()
    }
}
