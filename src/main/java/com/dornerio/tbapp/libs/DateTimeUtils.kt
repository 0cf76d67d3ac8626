package com.dornerio.tbapp.libs

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Spans between server times: whole days from a start to an end, a time moved by an amount, and
 * whether content is already available at the server's current time.
 */
object DateTimeUtils {
    private val DAY_MILLIS = TimeUnit.DAYS.toMillis(1)

    /** Whole days from start to end: positive when end is later. */
    fun daysBetween(start: Date?, end: Date?): Int {
        if (start == null || end == null) return 0
        return ((end.time - start.time) / DAY_MILLIS).toInt()
    }

    fun addTime(date: Date?, amount: Number, unit: TimeUnit): Date = DateUtils2.addTime(date, amount, unit)

    /** Whether content available from availableFrom is open at the server time curTime. */
    fun isAvailable(curTime: String?, availableFrom: String?): Boolean =
        !DateUtils3.parseServerTime(curTime).before(DateUtils3.parseServerTime(availableFrom))
}
