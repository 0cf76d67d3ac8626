package com.dornerio.tbapp.android.downloads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.dornerio.tbapp.base.ui.activities.BaseActivity

/**
 * The learner's downloads (videos and notes kept offline): it hosts app.downloads.DownloadsFragment,
 * which takes no arguments.
 */
class DownloadCourseActivity : BaseActivity() {

    private var containerId = View.NO_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID)
            ?.takeIf { it != View.NO_ID } ?: View.generateViewId()
        container.id = containerId
        setContentView(container)
        if (savedInstanceState == null) {
            // The fragment is named, not referenced, so this screen builds before it does.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, FRAGMENT_CLASS)
            supportFragmentManager.beginTransaction().replace(containerId, fragment, FRAGMENT_TAG).commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    /** For Java callers: DownloadCourseActivity.launcher.launch(context). */
    object Launcher {
        fun launch(context: Context) = start(context)
    }

    companion object {
        private const val FRAGMENT_CLASS = "app.downloads.DownloadsFragment"
        private const val FRAGMENT_TAG = "DownloadsFragment"
        private const val KEY_CONTAINER_ID = "container_id"

        @JvmField
        val launcher = Launcher

        fun start(context: Context) {
            val intent = Intent(context, DownloadCourseActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
