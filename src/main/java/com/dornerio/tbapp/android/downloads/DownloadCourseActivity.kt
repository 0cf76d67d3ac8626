/*
 * Opens the offline downloads screen. onCreate hosts the downloads fragment by class name and tag.
 * start and Launcher.launch both build the intent that brings this activity up.
 */
package com.dornerio.tbapp.android.downloads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.ui.activities.hostFragment

/**
 * The learner's downloads (videos and notes kept offline): it hosts app.downloads.DownloadsFragment,
 * which takes no arguments.
 */
class DownloadCourseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostFragment(savedInstanceState, FRAGMENT_CLASS, FRAGMENT_TAG)
    }

    /** For Java callers: DownloadCourseActivity.launcher.launch(context). */
    object Launcher {
        fun launch(context: Context) = start(context)
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.downloads.DownloadsFragment"
        private const val FRAGMENT_TAG = "DownloadsFragment"

        @JvmField
        val launcher = Launcher

        fun start(context: Context) {
            val intent = Intent(context, DownloadCourseActivity::class.java)
            // A context that is not an Activity, such as the application context, has no task of
            // its own, and Android requires NEW_TASK to start an activity from it.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
