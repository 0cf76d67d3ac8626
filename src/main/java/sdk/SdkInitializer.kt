package sdk

import android.app.Application
import com.google.firebase.FirebaseApp

/**
 * Starts the SDKs that other services need before their first use: the default Firebase app, on
 * which Crashlytics, Messaging and Remote Config depend.
 */
object SdkInitializer {
    fun initialize(application: Application) {
        FirebaseApp.initializeApp(application)
    }
}
