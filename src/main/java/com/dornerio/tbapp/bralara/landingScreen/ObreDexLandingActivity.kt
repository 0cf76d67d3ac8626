package com.dornerio.tbapp.bralara.landingScreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/**
 * A goal's landing page: it hosts syrilin.SyriLinFragment, which reads the goal under "goal_id".
 * Opened for a course of the goal, the course id goes along under "course_id".
 */
class ObreDexLandingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    companion object {
        private const val FRAGMENT_CLASS = "syrilin.SyriLinFragment"
        private const val FRAGMENT_TAG = "SyriLinFragment"

        const val GOAL_ID = "goal_id"
        const val COURSE_ID = "course_id"

        fun start(context: Context, courseId: String?, goalId: String?) {
            val intent = Intent(context, ObreDexLandingActivity::class.java)
                .putExtra(COURSE_ID, courseId)
                .putExtra(GOAL_ID, goalId)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
