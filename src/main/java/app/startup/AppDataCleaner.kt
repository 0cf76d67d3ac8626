/*
 * Wipes stored app state: bookmarks, invite and remind maps, access token, session count,
 * onboarding state and user data. Each step is delegated to a store or a preference object.
 */
package app.startup

import android.content.Context
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.prefs.SessionPrefs

class AppDataCleaner {
    companion object {

        fun runStartupTasks(context: Context) {
            // A fresh store is built on the given context just to clear its bookmarks.
            BlogBookmarkStore(context).clearBookmarks()
        }

        /**
         * Clear invite and remind hash maps.
         */
        fun clearReminderMaps(context: Context) {
            InviteReminderStore(context).apply {
                clearRemindMap()
                clearInviteMap()
            }
        }

        private fun clearOnboardingPrefs() {
            SessionPrefs.clearOnboardingState()
        }

        fun resetSessionPrefs() {
            MySharedPreferences.resetSessionCount()
        }

        fun resetDeviceFlags() {
            MySharedPreferences.clearAccessToken()
        }

        /**
         * Runs every cleanup step in turn.
         */
        fun resetAll(context: Context) {
            // Runs each step in this order, then sets mobile verification required to false
            // instead of removing the setting.
            clearReminderMaps(context)
            resetDeviceFlags()
            resetSessionPrefs()
            clearOnboardingPrefs()
            MySharedPreferences.setMobileVerificationRequired(false)
            runStartupTasks(context)
            clearPromptPrefs()
        }

        private fun clearPromptPrefs() {
            MySharedPreferences.clearAllUserData()
        }
    }
}
