package appcontext

import android.app.Application
import android.content.Context
import com.dornerio.tbapp.libs.DateUtils3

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

    /**
     * Whether a video that starts at startTime (server time) and lasts duration milliseconds is
     * playing at the server time curTime. Without either time it is not.
     */
    @JvmStatic
    fun isLiveNow(curTime: String?, startTime: String?, duration: Long): Boolean {
        if (curTime.isNullOrEmpty() || startTime.isNullOrEmpty()) return false
        val now = DateUtils3.parseServerTime(curTime).time
        val start = DateUtils3.parseServerTime(startTime).time
        return now >= start && now < start + duration
    }
}
