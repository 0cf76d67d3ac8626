/*
 * Sets up application-wide services once at process start: preferences, analytics, the request
 * manager, the SDK initializer and a background read of the first login event. It then turns
 * Crashlytics collection on.
 */
package app.ui

import android.app.Application
import android.util.Log
import android.util.Pair
import app.install.RequestManager
import app.login.LoginModule
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dornerio.tbapp.analytics.AnalyticsInitializer
import com.dornerio.tbapp.prefs.MySharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import sdk.SdkInitializer

open class MainApplication : Application() {

    private val TAG = MainApplication::class.java.simpleName


    private fun initLoginModule() {
        val context = this.applicationContext
        // Runs on Dispatchers.Default in a new scope tied to no lifecycle; first() suspends until
        // LoginModule emits, and the completion handler logs the cause, which is null on normal
        // completion.
        CoroutineScope(Dispatchers.Default).launch {
            val events = LoginModule.getEvents().first()
            events.let {
                when (it) {
                    is Pair<*, *> -> {
                        it.first
                        it.second
                    }
                }
            }
        }.invokeOnCompletion {
            Log.d(TAG, "initLoginModule: initLoginModule launch complete $it")

        }

    }

    private fun initSdks() {
        RequestManager.initialize(this)
        SdkInitializer.initialize(this)
        initLoginModule()
    }

    override fun onCreate() {
        super.onCreate()
        MySharedPreferences.init(this)
        AnalyticsInitializer.initialize(this)
        initSdks()
        // Collection is enabled only after all other setup in onCreate has run.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

    }
}
