package com.dornerio.tbapp.libs

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The length of a course in days.
 */
object DurationUtils {
    private val DAY_MILLIS = TimeUnit.DAYS.toMillis(1)

    /** Whole days from the start to the end date, given end first; 0 when either is missing. */
    fun getDaysBetween(end: Date?, start: Date?): Int {
        if (end == null || start == null) return 0
        return ((end.time - start.time) / DAY_MILLIS).toInt()
    }
}
