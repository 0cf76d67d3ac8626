/*
 * Keeps one process-wide Application; initialize must run before application is read, or the
 * lateinit access throws.
 */
package app.videoplayer

import android.app.Application

object ApplicationHolder {

    val TAG = ApplicationHolder::class.java.simpleName
    lateinit var application: Application

    fun initialize(app: Application) {
        application = app
    }
}
