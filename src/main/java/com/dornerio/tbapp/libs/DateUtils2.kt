package com.dornerio.tbapp.libs

import android.content.Context
import android.util.Pair
import kotlinx.coroutines.channels.Channel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Day arithmetic and the date texts the screens show: day bounds, days and hours between two
 * dates, dates moved by an amount of time, and validities sent as nanoseconds.
 */
object DateUtils2 {
    /** The date form the screens show, e.g. "04 Mar 2021". */
    const val defaultFormat = "dd MMM yyyy"

    private const val NANOS_PER_DAY = 86_400_000_000_000L
    private val DAY_MILLIS = TimeUnit.DAYS.toMillis(1)
    private val HOUR_MILLIS = TimeUnit.HOURS.toMillis(1)

    /** The day helpers the timetable calls, whose week view scrolls to calendars. */
    val helper = CalendarDays

    /**
     * Test and doubt routes sent from deep links: each element pairs the sending context with the
     * bundle of the screen to open. A rendezvous channel: each send waits until a collector takes it.
     */
    val events = Channel<Pair<Any, Any>>()

    object CalendarDays {
        fun startOfDay(date: Date?): Calendar =
            Calendar.getInstance().apply { time = DateHelper.getStartOfDay(date) }

        fun isSameDay(first: Date?, second: Date?): Boolean = DateHelper.isSameDay(first, second)

        fun formatTimeOfDay(date: Date?): String = DateHelper.formatTimeOfDay(date)
    }

    /** The clock the date comparisons read. */
    val instance = Clock

    object Clock {
        fun now(): Date = Date()
    }

    fun getCurrentDate(): Date = Date()

    /**
     * A server time, or a plain day as "yyyy-MM-dd", "yyyy/MM/dd" or "dd-MM-yyyy" (the daily plan's
     * days); null when it is none of them.
     */
    fun parseDate(date: String?): Date? {
        if (date.isNullOrEmpty()) return null
        DateUtils3.parseDate(date)?.let { return it }
        for (pattern in listOf("yyyy-MM-dd", "yyyy/MM/dd", "dd-MM-yyyy")) {
            try {
                val format = SimpleDateFormat(pattern, Locale.US)
                format.isLenient = false
                return format.parse(date)
            } catch (e: ParseException) {
                // the next form is tried
            }
        }
        return null
    }

    fun formatDate(date: Date?, pattern: String = defaultFormat): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(date ?: Date(0))

    /** A server time or a plain day in the given form. */
    fun formatDate(date: String?, pattern: String = defaultFormat): String =
        formatDate(parseDate(date), pattern)

    fun getFormattedDate(date: Date?): String? = date?.let { formatDate(it) }

    fun getFormattedDate(date: String?): String? = DateUtils3.parseDate(date)?.let { formatDate(it) }

    /** The day a test opens, null when the time is missing or unreadable. */
    fun formatAvailableDate(availFrom: String?): String? =
        DateUtils3.parseDate(availFrom)?.let { formatDate(it, "dd MMM yyyy, hh:mm a") }

    /** The day of a server time as "yyyy-MM-dd", which groups items of the same day. */
    fun formatDateKey(date: String?): String = formatDate(date, "yyyy-MM-dd")

    fun formatDateTitle(date: Date?): String = formatDate(date, "EEE, dd MMM")

    fun formatHeaderDate(date: Date?): String = formatDate(date, "EEEE, dd MMMM yyyy")

    fun formatDayLabel(date: Date): String = formatDate(date, "dd MMM")

    /** The clock time of an RFC 3339 time, e.g. "05:06 PM". */
    fun formatTime(time: String?): String = formatDate(time, "hh:mm a")

    /** A count of days, e.g. "30 days". */
    fun formatDuration(days: Long, context: Context): String =
        days.toString() +
            context.resources.getQuantityString(com.dornerio.tbapp.resource_module.R.plurals.day, days.toInt())

    /** A validity sent as nanoseconds, as a count of days, e.g. "365 days". */
    fun formatValidity(validity: String?): String = "${getValidityInDays(validity)} days"

    /** Whole days in a validity sent as nanoseconds; 0 when it is missing or unreadable. */
    fun getValidityInDays(validity: String?): Int =
        ((validity?.trim()?.toLongOrNull() ?: 0L) / NANOS_PER_DAY).toInt()

    /** Minutes in a duration sent as nanoseconds. */
    fun toMinutes(durationNanos: Long): Long = TimeUnit.NANOSECONDS.toMinutes(durationNanos)

    /** A countdown of milliseconds as "HH:mm:ss". */
    fun convertTimeToDuration(millis: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
    }

    /** The date moved by an amount of the unit; a missing date is taken as the epoch. */
    fun addTime(date: Date?, amount: Number, unit: TimeUnit): Date =
        Date((date ?: Date(0)).time + unit.toMillis(amount.toLong()))

    fun add(date: Date?, amount: Number, unit: TimeUnit): Date = addTime(date, amount, unit)

    fun addDuration(date: Date?, amount: Number, unit: TimeUnit): Date = addTime(date, amount, unit)

    /** Whole days from the second date to the first: positive when the first is later. */
    fun daysBetween(first: Date?, second: Date?): Int = wholeDays(second, first)

    /** Whole days from the first date to the second: positive when the second is later. */
    fun getDaysBetween(from: Date?, to: Date?): Int = wholeDays(from, to)

    /** Whole days between the two dates, whichever comes first (its callers give them in either order). */
    fun getDaysLeft(from: Date?, to: Date?): Int = kotlin.math.abs(wholeDays(from, to))

    fun getDateDifference(first: Date?, second: Date?): Int = wholeDays(second, first)

    fun compareDates(first: Date?, second: Date?): Int = wholeDays(second, first)

    fun getDurationInDays(from: Date?, to: Date?): Int = wholeDays(from, to)

    fun getHoursBetween(from: Date?, to: Date?): Int = wholeHours(from, to)

    fun getHoursDifference(from: Date?, to: Date?): Int = wholeHours(from, to)

    /** Milliseconds from the second server time to the first. */
    fun getTimeDifference(first: String?, second: String?): Long =
        DateUtils3.parseServerTime(first).time - DateUtils3.parseServerTime(second).time

    fun isSameDay(first: Date?, second: Date?): Boolean = DateHelper.isSameDay(first, second)

    fun isToday(day: String, month: String, year: String): Boolean = DateHelper.isToday(day, month, year)

    fun startOfDay(date: Date?): Date = DateHelper.getStartOfDay(date)

    fun endOfDay(date: Date?): Date = DateHelper.getEndOfDay(date)

    fun getDayStart(date: Date?): Date = DateHelper.getStartOfDay(date)

    fun getDayEnd(date: Date?): Date = DateHelper.getEndOfDay(date)

    fun getStartDate(date: Date?): Date = DateHelper.getStartOfDay(date)

    fun getEndDate(date: Date?): Date = DateHelper.getEndOfDay(date)

    private fun wholeDays(from: Date?, to: Date?): Int {
        if (from == null || to == null) return 0
        return ((to.time - from.time) / DAY_MILLIS).toInt()
    }

    private fun wholeHours(from: Date?, to: Date?): Int {
        if (from == null || to == null) return 0
        return ((to.time - from.time) / HOUR_MILLIS).toInt()
    }

    /** Day bounds and the day and time texts of server times. */
    object DateHelper {
        fun getStartOfDay(date: Date?): Date {
            val calendar = Calendar.getInstance()
            calendar.time = date ?: Date()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.time
        }

        fun getEndOfDay(date: Date?): Date {
            val calendar = Calendar.getInstance()
            calendar.time = date ?: Date()
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)
            calendar.set(Calendar.MILLISECOND, 999)
            return calendar.time
        }

        fun startOfDay(date: Date?): Date = getStartOfDay(date)

        fun isSameDay(first: Date?, second: Date?): Boolean {
            if (first == null || second == null) return false
            return getStartOfDay(first) == getStartOfDay(second)
        }

        /** Whether the day given as its digits ("04", "03", "2021") is today. */
        fun isToday(day: String, month: String, year: String): Boolean {
            val today = Calendar.getInstance()
            return day.toIntOrNull() == today.get(Calendar.DAY_OF_MONTH) &&
                month.toIntOrNull() == today.get(Calendar.MONTH) + 1 &&
                year.toIntOrNull() == today.get(Calendar.YEAR)
        }

        /** A server time as "yyyy-MM-dd HH:mm" in the device's zone. */
        fun toDateString(time: String?): String = formatDate(time, "yyyy-MM-dd HH:mm")

        /** The clock time of a server time, e.g. "05:06 PM". */
        fun getTimeString(time: String?): String = formatDate(time, "hh:mm a")

        /** The day of a server time, e.g. "Thu, 04 Mar". */
        fun getDayString(time: String?): String = formatDate(time, "EEE, dd MMM")

        fun getTimeFromDate(date: Date?): String = formatDate(date, "hh:mm a")

        fun formatTimeOfDay(date: Date?): String = formatDate(date, "hh:mm a")

        fun addNanos(date: Date?, nanos: Long): Date = addTime(date, nanos, TimeUnit.NANOSECONDS)
    }
}
