package app.peltedor.logging

import android.util.Log

/** The stories loader's log: failures of the API and CDN loads. */
object PeltedorLogger {
    private const val TAG = "Peltedor"

    fun log(message: String) {
        Log.d(TAG, message)
    }
}
