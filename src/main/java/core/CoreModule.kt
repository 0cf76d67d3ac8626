package core

import android.app.Application

/**
 * The core module's holder of the Application. initialize must run before application is read.
 */
object CoreModule {
    private val TAG = CoreModule::class.java.simpleName
    val tag get() = TAG

    lateinit var application: Application

    fun initialize(application: Application) {
        this.application = application
    }
}
