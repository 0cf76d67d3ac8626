package errorreport

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

/**
 * Builds a full error report (where it happened, the device and the stack trace), logs it, and
 * when [shareReport] is set offers it through the system share sheet so it can be sent on.
 */
class ErrorReporter(private val context: Context, private val shareReport: Boolean) {

    fun report(location: String?, throwable: Throwable?) {
        val text = buildReport(location, throwable)
        Log.e(TAG, text)
        if (!shareReport) return
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "Error report: ${location.orEmpty()}")
            putExtra(Intent.EXTRA_TEXT, text)
        }
        val chooser = Intent.createChooser(send, "Send error report")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    private fun buildReport(location: String?, throwable: Throwable?): String =
        buildString {
            append("Location: ").append(location.orEmpty()).append('\n')
            append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
            append(" (API ").append(Build.VERSION.SDK_INT).append(")\n")
            if (throwable != null) append(Log.getStackTraceString(throwable))
        }

    private companion object {
        const val TAG = "ErrorReporter"
    }
}
