package session

import android.content.Context
import com.google.firebase.FirebaseApp

/**
 * The Firebase app sessions of this process. Remote config and other Firebase services can only be
 * had once at least one exists.
 */
object AppSessionStore {
    @JvmStatic
    fun getSessions(context: Context): List<FirebaseApp> {
        return FirebaseApp.getApps(context)
    }
}
