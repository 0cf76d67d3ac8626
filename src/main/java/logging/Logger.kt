package logging

import android.util.Log

/** Debug logging under a tag. */
object Logger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
