package app.passes

import android.content.res.Resources
import com.dornerio.tbapp.libs.DateUtils3
import com.dornerio.tbapp.resource_module.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The state of a course's next live class at the server's current time, as a key the callers
 * match: "live_class_expired" once it has ended, "live_now" while it runs, "live_in_x_time" when
 * it starts within a day; otherwise the text of its start ("Today, 05:00 PM" or "05 Mar, 05:00 PM").
 */
class LiveClassStatusHelper {

    companion object {

        const val LIVE_CLASS_EXPIRED = "live_class_expired"
        const val LIVE_NOW = "live_now"
        const val LIVE_IN_X_TIME = "live_in_x_time"

        private val SOON_MS = TimeUnit.DAYS.toMillis(1)

        /** durationSeconds is the class length in seconds. */
        fun getLiveClassStatus(resources: Resources, curTime: String?, startTime: String?, durationSeconds: Int): String {
            val now = DateUtils3.parseServerTime(curTime)
            val start = DateUtils3.parseDate(startTime) ?: return LIVE_CLASS_EXPIRED
            val end = start.time + TimeUnit.SECONDS.toMillis(durationSeconds.toLong())
            return when {
                now.time >= end -> LIVE_CLASS_EXPIRED
                now.time >= start.time -> LIVE_NOW
                start.time - now.time <= SOON_MS -> LIVE_IN_X_TIME
                else -> startText(resources, start, now)
            }
        }

        fun getStatus(resources: Resources, curTime: String?, startTime: String?, durationSeconds: Int): String =
            getLiveClassStatus(resources, curTime, startTime, durationSeconds)

        /** The time until the class starts, e.g. "2h 05m" or "45m"; "0m" once it has started. */
        fun getTimeLeft(startTime: String?, curTime: String?): String {
            val start = DateUtils3.parseDate(startTime) ?: return "0m"
            val left = (start.time - DateUtils3.parseServerTime(curTime).time).coerceAtLeast(0L)
            val hours = TimeUnit.MILLISECONDS.toHours(left)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(left) % 60
            return if (hours > 0) String.format(Locale.US, "%dh %02dm", hours, minutes) else "${minutes}m"
        }

        private fun startText(resources: Resources, start: Date, now: Date): String {
            val time = SimpleDateFormat("hh:mm a", Locale.US).format(start)
            val startDay = Calendar.getInstance().apply { this.time = start }
            val today = Calendar.getInstance().apply { this.time = now }
            val sameDay = startDay.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                startDay.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
            val day = if (sameDay) resources.getString(R.string.today) else SimpleDateFormat("dd MMM", Locale.US).format(start)
            return "$day, $time"
        }
    }
}
