package com.dornerio.tbapp.ca_module.model

import com.dornerio.tbapp.libs.DateUtils3
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The dates of current affairs: a day is asked for in the URL as "yyyy/MM/dd" (slash format), links
 * and card dates use "yyyy-MM-dd" (dash format), and the server sends its times as RFC 3339
 * ("servesOn", "createdOn"), read with DateUtils3.
 */
object MyDateUtils {

    const val dateFormatSlash = "yyyy/MM/dd"
    const val dateFormatDash = "yyyy-MM-dd"
    private const val cardDisplayFormat = "dd MMM, yyyy"

    fun getDateFormatDash(): String = dateFormatDash

    /** The day in the slash format; [month] counts from 0, as Calendar's does. */
    fun getDateInUrlFormat(year: Int, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month, day)
        return format(calendar.time, dateFormatSlash)
    }

    /** Today in the slash format. */
    fun getCurrentDate(): String = format(Date(), dateFormatSlash)

    /** A calendar set to [date] read with [format]; today when it can't be read. */
    fun convertStringToCalendar(date: String, format: String): Calendar {
        val calendar = Calendar.getInstance()
        parse(date, format)?.let { calendar.time = it }
        return calendar
    }

    /** [date] rewritten from one format to another; unchanged when it can't be read. */
    fun dateFormatChange(date: String, fromFormat: String, toFormat: String): String {
        val parsed = parse(date, fromFormat) ?: return date
        return format(parsed, toFormat)
    }

    /** True when both are the same calendar day. */
    fun compareDate(first: Date, second: Date): Boolean {
        val a = Calendar.getInstance().apply { time = first }
        val b = Calendar.getInstance().apply { time = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    /** -1, 0 or 1 as the first server date is before, equal to or after the second. */
    fun compareDate(first: String?, second: String?): Int =
        DateUtils3.compareDates(DateUtils3.parseDate(first), DateUtils3.parseDate(second))

    /** A date as the server writes it. */
    fun javaToServerDate(date: Date): String = DateUtils3.toRFC3339(date)

    /** The day before a server date, in the slash format asked for in URLs. */
    fun getNextUrlDate(serverDate: String): String {
        val calendar = Calendar.getInstance()
        calendar.time = DateUtils3.parseServerDate(serverDate)
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        return format(calendar.time, dateFormatSlash)
    }

    /** The day before a server date, in [format]. */
    fun getPreviousDate(serverDate: String, format: String): String {
        val calendar = Calendar.getInstance()
        calendar.time = DateUtils3.parseServerDate(serverDate)
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        return format(calendar.time, format)
    }

    /** A card's day as shown on it ("05 Mar, 2021"). */
    fun getCardDisplayDate(serverDate: String?): String =
        format(DateUtils3.parseServerDate(serverDate), cardDisplayFormat)

    /** A server time in milliseconds; throws ParseException when it can't be read. */
    fun getTimeFromTimeStamp(timeStamp: String?): Long =
        DateUtils3.parseDate(timeStamp)?.time ?: throw ParseException("Unreadable time: $timeStamp", 0)

    private fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(date)

    private fun parse(date: String, pattern: String): Date? = try {
        SimpleDateFormat(pattern, Locale.US).parse(date)
    } catch (e: ParseException) {
        null
    }
}
