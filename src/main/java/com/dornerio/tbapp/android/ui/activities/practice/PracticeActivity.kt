/*
 * Opens the practice module for one course, with a toolbar titled from the course text and a
 * PracticeFragment filling the container. start stores a CourseInfo and a subject title in the
 * extras, and startWithId builds the CourseInfo from an id and title. init must read the extras
 * before setupToolbar, because the toolbar reads the lateinit courseInfo. onResume reports the
 * screen to analytics.
 */
package com.dornerio.tbapp.android.ui.activities.practice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.ScreenEvent
import com.dornerio.tbapp.R
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.models.practice.models.CourseInfo
import practice.PracticeFragment
import app.toast.FragmentHelper
import app.utils.UiHelper

class PracticeActivity : BaseActivity(){
    companion object PracticeLauncher {
        fun start(context: Context, courseInfo: CourseInfo, subjectTitle: String = "") {
            val bundle = Bundle()
            bundle.putParcelable("course_info", courseInfo)
            bundle.putString("subject_title", subjectTitle)
            val intent = Intent(context, PracticeActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        fun startWithId(context: Context, id: String, title: String = "", subjectTitle: String = "") {
            // The id and title fill the first and sixth constructor arguments; all other fields
            // get fixed values.
            start(context, CourseInfo(id, 0, false, false, false, title, "", null), subjectTitle)
        }
    }

    /**
     * Set only when the extras contain "course_info"; start always writes that key, so launches
     * through it initialise the field before setupToolbar reads it.
     */
    private lateinit var courseInfo: CourseInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.practice_activity)
        this.init()
    }

    private fun init() {
        this.readExtras()
        this.setupToolbar()
        this.initFragment()
    }

    private fun initFragment() {
        val bundle = intent.extras
        // Reusing a restored fragment avoids a duplicate after recreation; either way the fragment
        // then goes to setFragment.
        var fragment = supportFragmentManager.findFragmentById(R.id.fragment_container_fl) as PracticeFragment?
        if (fragment == null) {
            fragment = PracticeFragment.newInstance(bundle).also {
                FragmentHelper.showFragment(this, R.id.fragment_container_fl, it)
            }
        }
        setFragment(fragment)
    }

    // Receives the attached fragment; nothing is stored.
    fun setFragment(fragment: PracticeFragment) {}


    private fun readExtras() {
        val bundle = intent.extras
        if (bundle != null) {
            if (bundle.containsKey("course_info")) {
                courseInfo = bundle.getParcelable<CourseInfo>("course_info")!!
            }

            if (bundle.containsKey("subject_title")) {
                bundle.getString("subject_title")!!
            }
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar_actionbar) as Toolbar
        UiHelper.configureToolbar(
            toolbar,
            courseInfo.text.toString() + " " + this.getString(com.dornerio.tbapp.resource_module.R.string.practice), ""
        ).setOnClickListener { v -> onBackPressed() }
        this.setSupportActionBar(toolbar)
    }

    /**
     * Tracking here rather than in onCreate logs a screen event each time the screen returns to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(
            ScreenEvent(
                "Practice Module"
            ), this
        )
    }

}
