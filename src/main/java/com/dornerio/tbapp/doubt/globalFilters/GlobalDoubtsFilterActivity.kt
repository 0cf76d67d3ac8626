/*
 * Hosts the global doubt filter: each creation passes savedInstanceState, the fragment's class
 * name and its tag to hostFragment.
 */
package com.dornerio.tbapp.doubt.globalFilters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/** The filters of all doubts (by subject and the others): it hosts app.doubt.filter.GlobalFilterFragment. */
class GlobalDoubtsFilterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.doubt.filter.GlobalFilterFragment"
        private const val FRAGMENT_TAG = "GlobalFilterFragment"

        fun launch(context: Context) {
            val intent = Intent(context, GlobalDoubtsFilterActivity::class.java)
            // Outside an activity there is no task to start into, so NEW_TASK is added; from an
            // activity the screen joins the caller's task.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
