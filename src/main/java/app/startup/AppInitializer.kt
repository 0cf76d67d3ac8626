/*
 * Stores the application and hands it to the preference and store objects; reading application
 * before initialize throws, since the field is lateinit.
 */
package app.startup

import android.app.Application
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.prefs.SessionPrefs

object AppInitializer {

    lateinit var application: Application

    fun initialize(app: Application) {
        application = app
        SessionPrefs.init(app)
        BlogBookmarkStore(app)
        InviteReminderStore(app)
        DeferredInitializer(app)
        MySharedPreferences.init(app)
    }

}
