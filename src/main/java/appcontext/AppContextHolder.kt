package appcontext

import android.app.Application
import android.content.Context

/**
 * Holds the Application so that repositories and helpers without a context of their own can reach
 * one. init must run (the Application does it in onCreate) before getContext is read.
 */
object AppContextHolder {
    private val TAG = AppContextHolder::class.java.simpleName
    val tag get() = TAG

    private lateinit var application: Application

    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun getContext(): Context {
        return application.applicationContext
    }

}
