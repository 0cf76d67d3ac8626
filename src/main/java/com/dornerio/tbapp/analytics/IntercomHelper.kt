/*
 * Shows or hides the Intercom chat launcher and records in MySharedPreferences whether it is open.
 * Both operations do nothing unless the flag captured at initialisation is true.
 */
package com.dornerio.tbapp.analytics

import com.dornerio.tbapp.prefs.MySharedPreferences
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes

object IntercomHelper {
    /**
     * Read once, on the first use of IntercomHelper; later changes to
     * AnalyticsInitializer.isBranchInitialized have no effect here.
     */
    private val intercomEnabled = AnalyticsInitializer.isBranchInitialized

    fun hideLauncher() {
        if (intercomEnabled) {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE)
            MySharedPreferences.setIntercomChatOpened(false)
        }
    }

    /**
     * Makes the launcher visible, lifts it by bottomPadding, and then pushes the given user
     * attributes to Intercom.
     */
    fun showLauncher(bottomPadding: Int, userAttributes: UserAttributes) {
        if (intercomEnabled) {
            Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE)
            Intercom.client().setBottomPadding(bottomPadding)
            MySharedPreferences.setIntercomChatOpened(true)
            Intercom.client().updateUser(userAttributes)
        }
    }
}
