package app.time

import java.util.concurrent.TimeUnit

object DurationFormatter {

    /** A duration in seconds as hours and minutes, e.g. "1 hr 30 mins", "45 mins", "1 min". */
    fun formatDuration(durationSeconds: Long): String {
        val hours = TimeUnit.SECONDS.toHours(durationSeconds)
        val minutes = TimeUnit.SECONDS.toMinutes(durationSeconds) % 60
        val minutesText = "$minutes ${if (minutes == 1L) "min" else "mins"}"
        return when {
            hours == 0L -> minutesText
            minutes == 0L -> "$hours ${if (hours == 1L) "hr" else "hrs"}"
            else -> "$hours ${if (hours == 1L) "hr" else "hrs"} $minutesText"
        }
    }
}
