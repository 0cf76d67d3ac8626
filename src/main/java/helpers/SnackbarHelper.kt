package helpers

import android.app.Activity
import android.content.Context
import app.utils.ToastUtils
import com.dornerio.tbapp.libs.DateUtils2
import com.google.android.material.snackbar.Snackbar
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Short messages at the bottom of a screen, and the texts the rows around them show. */
object SnackbarHelper {

    /**
     * A snackbar on the activity's content view; a context that is not an activity gets a toast.
     */
    @JvmStatic
    fun showSnackbar(context: Context?, message: String?) {
        if (message.isNullOrEmpty()) return
        val content = (context as? Activity)?.findViewById<android.view.View>(android.R.id.content)
        if (content != null) {
            Snackbar.make(content, message, Snackbar.LENGTH_SHORT).show()
        } else {
            ToastUtils.show(context, message)
        }
    }

    @JvmStatic
    fun showMessage(context: Context?, message: String?) = showSnackbar(context, message)

    /** Each word of the text with its first letter upper-cased and the rest lower-cased. */
    @JvmStatic
    fun toTitleCase(text: String): String =
        text.trim().split(Regex("\\s+")).joinToString(" ") { word ->
            word.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) }
        }

    @JvmStatic
    fun formatTitle(text: String): String = toTitleCase(text)

    /**
     * How long ago a server time was, in its largest whole unit: "5 m", "3 h", "2 d". A time that
     * can't be read counts as now.
     */
    @JvmStatic
    fun formatElapsedTime(time: String?): String {
        val date = DateUtils2.parseDate(time)
        val elapsed = if (date == null) 0L else (System.currentTimeMillis() - date.time).coerceAtLeast(0L)
        val days = TimeUnit.MILLISECONDS.toDays(elapsed)
        val hours = TimeUnit.MILLISECONDS.toHours(elapsed)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(elapsed)
        return when {
            days > 0 -> "$days d"
            hours > 0 -> "$hours h"
            else -> "$minutes m"
        }
    }
}
