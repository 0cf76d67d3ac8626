package dymodule

import android.app.Application

/**
 * The dynamic module's holder of the Application. init must run before application is read.
 */
object DyModule {
    private val TAG = DyModule::class.java.simpleName
    val tag get() = TAG

    lateinit var application: Application

    fun init(application: Application) {
        this.application = application
    }
}
