package com.dornerio.tbapp.libs

import android.content.res.Resources
import java.util.Date

/**
 * The dates and times of classes, announcements and activity as the screens show them.
 */
object DateHelper {

    /** Whole days from the first date to the second: positive when the second is later. */
    fun getDaysBetween(from: Date?, to: Date?): Int = DateUtils2.getDaysBetween(from, to)

    fun isSameDay(first: Date?, second: Date?): Boolean = DateUtils2.isSameDay(first, second)

    fun isToday(day: String, month: String, year: String): Boolean = DateUtils2.isToday(day, month, year)

    fun formatStartOfDay(date: Date?): Date = DateUtils2.startOfDay(date)

    fun formatEndOfDay(date: Date?): Date = DateUtils2.endOfDay(date)

    /** The day of a date, e.g. "04 Mar 2021". */
    fun formatDate(date: Date?): String = DateUtils2.formatDate(date)

    /** "Today" for a date of today, else its day, e.g. "04 Mar 2021". */
    fun formatDate(resources: Resources, date: Date?): String =
        if (DateUtils2.isSameDay(date, Date())) {
            resources.getString(com.dornerio.tbapp.resource_module.R.string.today)
        } else {
            formatDate(date)
        }

    /** A server time relative to now, e.g. "in 3 hours". */
    fun formatRelative(serverTime: String?): String =
        android.text.format.DateUtils.getRelativeTimeSpanString(
            DateUtils3.parseServerTime(serverTime).time,
            System.currentTimeMillis(),
            android.text.format.DateUtils.MINUTE_IN_MILLIS
        ).toString()

    fun formatClassFrom(date: Date?): String = DateUtils2.formatDate(date)

    fun formatTime(date: Date?): String = DateUtils2.formatDate(date, "hh:mm a")

    /** The clock time of a server time, e.g. "05:06 PM". */
    fun formatTodayTime(serverTime: String?): String = DateUtils2.formatDate(serverTime, "hh:mm a")

    /** The weekday and day of a server time, e.g. "Thu, 04 Mar". */
    fun getWeekDay(serverTime: String?): String = DateUtils2.formatDate(serverTime, "EEE, dd MMM")

    /** The day of a server time as "yyyy-MM-dd". */
    fun toDateKey(serverTime: String?): String = DateUtils2.formatDate(serverTime, "yyyy-MM-dd")
}
