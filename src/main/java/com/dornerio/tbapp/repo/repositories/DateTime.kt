package com.dornerio.tbapp.repo.repositories

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** The units a DateTime is moved by. */
enum class DateTimeUnit(val calendarField: Int) {
    MINUTE(Calendar.MINUTE)
}

/**
 * An instant on the UTC calendar (now unless given), moved and cut to day bounds as the select
 * dashboard builds its date ranges; each step gives a new DateTime.
 */
class DateTime(private val millis: Long = System.currentTimeMillis()) {

    private fun calendar(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        timeInMillis = millis
    }

    private fun edit(change: Calendar.() -> Unit): DateTime = DateTime(calendar().apply(change).timeInMillis)

    /** Midnight (00:00:00.000 UTC) of this day. */
    fun startOfTodayUtc(): DateTime = edit {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /** The last millisecond (23:59:59.999 UTC) of this day. */
    fun endOfTodayUtc(): DateTime = edit {
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 999)
    }

    fun plus(amount: Int, unit: DateTimeUnit): DateTime = edit { add(unit.calendarField, amount) }

    fun withDayOfMonth(day: Int): DateTime = edit { set(Calendar.DAY_OF_MONTH, day) }

    /** The same day and time in month (1 for January). */
    fun with(month: Int): DateTime = edit { set(Calendar.MONTH, month - 1) }

    /** As the server writes times, e.g. 2024-09-01T00:05:00.000Z. */
    fun toIsoString(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(calendar().time)
}
