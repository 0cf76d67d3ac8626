package com.dornerio.tbapp.analytics

import android.os.Handler
import android.os.Looper
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes

/**
 * Times how long a screen stays in front. Once it has been shown for the given number of seconds
 * the user's attributes (e.g. the current screen name) go to Intercom; leaving the screen earlier
 * cancels that. Only one screen is timed at a time.
 */
object ScreenTimeTracker {
    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    fun startTracking(seconds: Int, userAttributes: UserAttributes) {
        stopTracking()
        val task = Runnable {
            pending = null
            if (AnalyticsInitializer.isBranchInitialized) {
                Intercom.client().updateUser(userAttributes)
            }
        }
        pending = task
        handler.postDelayed(task, seconds * 1000L)
    }

    fun stopTracking() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }
}
