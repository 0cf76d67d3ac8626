package helpers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Dates as the API takes them: ISO 8601 in UTC, with milliseconds. */
object DateFormatHelper {
    private const val ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    @JvmStatic
    fun formatDate(date: Date?): String? {
        if (date == null) return null
        val format = SimpleDateFormat(ISO_FORMAT, Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(date)
    }
}
