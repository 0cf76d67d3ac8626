/*
 * Opens the download screen of one bought course. start builds an intent with the course id under
 * COURSE_ID, and onCreate passes the fragment class name and tag from the companion to
 * hostFragment.
 */
package com.dornerio.tbapp.android.purchasedCourse.download.tab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/**
 * The downloads of one purchased course: it hosts
 * app.courses.download.PurchasedCourseDownloadFragment, which reads the course from "course_id".
 */
class PurchasedCourseDownloadActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.courses.download.PurchasedCourseDownloadFragment"
        private const val FRAGMENT_TAG = "PurchasedCourseDownloadFragment"

        const val COURSE_ID = "course_id"

        fun start(context: Context, courseId: String?) {
            val intent = Intent(context, PurchasedCourseDownloadActivity::class.java)
            // A null courseId is stored as an empty string, so the extra is never null when it is
            // read back.
            intent.putExtra(COURSE_ID, courseId.orEmpty())
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK; an Activity opens the screen in its own task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
