/*
 * Starts a goal's home screen: start packs the goal's id, title and, optionally, the first tab
 * into an intent, and onCreate hosts the fragment named by FRAGMENT_CLASS under FRAGMENT_TAG.
 */
package com.dornerio.tbapp.bralara.postPurchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/**
 * A purchased goal's home, with its tabs (dashboard, courses, notes, practice, tests): it hosts
 * app.galravel.ui.GalraVelFragment, which reads the goal and the tab to open first.
 */
class GalraVelActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.galravel.ui.GalraVelFragment"
        private const val FRAGMENT_TAG = "GalraVelFragment"

        const val GOAL_ID = "goal_id"
        const val GOAL_TITLE = "goal_title"
        const val SELECTED_TAB = "selected_tab"

        fun start(context: Context, goalId: String?, goalTitle: String?, selectedTabParam: String? = null) {
            val intent = Intent(context, GalraVelActivity::class.java)
            // A null id or title is stored as an empty string, so both extras are always present
            // as strings.
            intent.putExtra(GOAL_ID, goalId.orEmpty())
            intent.putExtra(GOAL_TITLE, goalTitle.orEmpty())
            // With no tab given, the SELECTED_TAB key is left out entirely rather than stored as
            // empty.
            selectedTabParam?.let { intent.putExtra(SELECTED_TAB, it) }
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity, such as the application's.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
