package renbetix

import android.util.Log

/** Debug log of a payment step's messages, so the step's second result is not lost. */
object MessageLogger {
    private const val TAG = "MessageLogger"

    @JvmStatic
    fun log(message: Any?) {
        Log.d(TAG, message.toString())
    }
}
