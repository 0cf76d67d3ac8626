/*
 * Opens the screen for enrolling in new test series by hosting a fragment named by its class
 * string. start passes no extras, so that fragment receives no arguments from here.
 */
package com.dornerio.tbapp.android.ui.activities.testSeries.fragments.enrollNewTestSeries

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/** Test series the student can enrol in: it hosts app.enroll.EnrollNewTestSeriesFragment. */
class EnrollNewTestSeriesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.enroll.EnrollNewTestSeriesFragment"
        private const val FRAGMENT_TAG = "EnrollNewTestSeriesFragment"

        fun start(context: Context) {
            val intent = Intent(context, EnrollNewTestSeriesActivity::class.java)
            // A non-Activity context can start an activity only with the new-task flag.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
