package lessonutils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Whether something scheduled is open yet, by the server's clock. */
object AvailabilityUtils {
    private val PATTERNS = listOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'")

    /**
     * True once the server time has reached the available-from time. An empty or unreadable
     * available-from time means no restriction; an unreadable server time means not yet.
     */
    @JvmStatic
    fun isTimeReached(curTime: String?, availableFrom: String?): Boolean {
        val from = parse(availableFrom) ?: return true
        val now = parse(curTime) ?: return false
        return !now.before(from)
    }

    private fun parse(time: String?): Date? {
        if (time.isNullOrEmpty()) return null
        for (pattern in PATTERNS) {
            val format = SimpleDateFormat(pattern, Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            try {
                return format.parse(time)
            } catch (e: ParseException) {
                // the next pattern is tried
            }
        }
        return null
    }
}
