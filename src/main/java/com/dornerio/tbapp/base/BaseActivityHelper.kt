package com.dornerio.tbapp.base

import android.app.Activity
import android.view.View
import android.view.WindowManager

/**
 * Full screen for a screen's video player: entering hides the status and navigation bars (they
 * come back for a moment on a swipe) and keeps the screen on; exiting restores the bars and lets
 * the screen sleep again.
 */
class BaseActivityHelper(private val activity: Activity) {

    @Suppress("DEPRECATION")
    fun enterFullScreen() {
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @Suppress("DEPRECATION")
    fun exitFullScreen() {
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
