/*
 * Shows the unenrolled-courses screen: start() opens it with a bare intent that carries no extras,
 * and onCreate fills in the rest. The layout is inflated, the toolbar's back arrow is wired to the
 * normal back action, and the title is set from a string resource. An unenrolled-course fragment
 * is then placed into the layout's container under a fixed tag.
 */
package com.dornerio.tbapp.android.unEnrollCourse.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.dornerio.tbapp.R as AppR
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.ui.R
import app.toast.FragmentHelper
import unenroll.UnenrolledCourseFragment
import viewextensions.setOnDebouncedClickListener

class UnEnrolledCourseActivity: BaseActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, UnEnrolledCourseActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun setupToolbar() {
        findViewById<ImageView>(R.id.back_arrow_iv).setOnDebouncedClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.title_tv).text =
            getString(com.dornerio.tbapp.resource_module.R.string.unenrolled_course)
    }

    private fun initFragment() {
        FragmentHelper.addFragment(
            this,
            AppR.id.unenrolled_course_container,
            UnenrolledCourseFragment(),
            "UnEnrolledCourseFragment"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be in place before the next two calls, since both look up their views
        // and the fragment container by ID in it.
        setContentView(AppR.layout.activity_unenrolled_course)
        setupToolbar()
        initFragment()
    }
}
