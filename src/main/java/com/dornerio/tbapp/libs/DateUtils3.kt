package com.dornerio.tbapp.libs

import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates as the server sends them (ISO 8601, "2021-03-04T05:06:07Z", with or without milliseconds
 * and with or without the trailing Z for UTC) and small helpers around them.
 */
object DateUtils3 {
    /** The server's "no date" value. */
    private const val ZERO_DATE = "0001-01-01T00:00:00Z"

    /** The system property that marks a debug build: "true" makes isDebugBuild true. */
    const val DEBUG_BUILD_PROPERTY = "tbapp.debug"

    /**
     * Null for null, empty or unparseable input; the server's zero date gives the epoch.
     */
    @JvmStatic
    fun parseDate(dateString: String?): Date? {
        if (dateString.isNullOrEmpty()) return null
        if (dateString == ZERO_DATE) return Date(0)
        val utc = dateString.endsWith("Z")
        val pattern = buildString {
            append("yyyy-MM-dd'T'HH:mm:ss")
            if (dateString.contains(".")) append(".SSS")
            if (utc) append("'Z'")
        }
        val format = SimpleDateFormat(pattern, Locale.US)
        // A trailing Z is matched as a literal, so the zone is set to read the value as UTC; other
        // values are read in the device's zone.
        if (utc) format.timeZone = TimeZone.getTimeZone("GMT")
        return try {
            format.parse(dateString)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * A server time as a Date; a missing or unreadable time gives the epoch, as the server's zero
     * date does.
     */
    @JvmStatic
    fun parseServerTime(dateString: String?): Date {
        return parseDate(dateString) ?: Date(0)
    }

    /**
     * Like parseServerTime; dates sent without a time ("2021-03-04") are read as that day's start
     * in the device's zone.
     */
    @JvmStatic
    fun parseServerDate(dateString: String?): Date {
        parseDate(dateString)?.let { return it }
        if (dateString.isNullOrEmpty()) return Date(0)
        return try {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateString) ?: Date(0)
        } catch (e: ParseException) {
            Date(0)
        }
    }

    /**
     * True for a date the server really set: present, readable and not its zero date.
     */
    @JvmStatic
    fun isValidServerDate(dateString: String?): Boolean {
        if (dateString.isNullOrEmpty() || dateString == ZERO_DATE) return false
        return parseServerDate(dateString).time != 0L
    }

    /**
     * -1, 0 or 1 as the first date is before, equal to or after the second; a missing date counts
     * as earlier than any date.
     */
    @JvmStatic
    fun compareDates(first: Date?, second: Date?): Int {
        return when {
            first == null && second == null -> 0
            first == null -> -1
            second == null -> 1
            else -> first.compareTo(second)
        }
    }

    /**
     * A pass's expiry date: like parseDate, but a missing or unreadable date gives the epoch, so
     * callers can test getTime() == 0.
     */
    @JvmStatic
    fun parseExpiryDate(dateString: String?): Date {
        return parseDate(dateString) ?: Date(0)
    }

    /**
     * The pattern is applied with the device's default locale.
     */
    @JvmStatic
    @JvmOverloads
    fun formatDate(date: Date?, pattern: String = "dd MMM yyyy"): String {
        if (date == null) return ""
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

    /**
     * The value, or the fallback when the value is null or empty.
     */
    @JvmStatic
    fun orDefault(value: String?, fallback: String): String {
        return if (value.isNullOrEmpty()) fallback else value
    }

    /**
     * Debug builds offer developer settings such as the choice of API end point. A build is a
     * debug build when the system property DEBUG_BUILD_PROPERTY is "true".
     */
    @JvmStatic
    fun isDebugBuild(): Boolean {
        return java.lang.Boolean.getBoolean(DEBUG_BUILD_PROPERTY)
    }

    /** The API end point can be switched in debug builds only. */
    @JvmStatic
    fun isApiSwitchEnabled(): Boolean = isDebugBuild()

    /** The share of a series' tests (free and paid) that is attempted, in whole percent; 0 for none. */
    @JvmStatic
    fun calculateProgress(attempted: Int, freeTests: Int, paidTests: Int): Int {
        val total = freeTests + paidTests
        return if (total <= 0) 0 else attempted * 100 / total
    }

    /** The text without the blank space around it; empty for null. */
    @JvmStatic
    fun strip(text: String?): String = text?.trim().orEmpty()

    /** 1 when first is later, -1 when earlier, 0 when equal or either is missing. */
    @JvmStatic
    fun compare(first: Date?, second: Date?): Int {
        if (first == null || second == null) return 0
        return first.compareTo(second).coerceIn(-1, 1)
    }

    /** Whole days from the second date to the first: positive when the first is later. */
    @JvmStatic
    fun daysBetween(first: Date?, second: Date?): Int {
        if (first == null || second == null) return 0
        return ((first.time - second.time) / (24L * 60 * 60 * 1000)).toInt()
    }

    /**
     * Calendar days from the second date to the first in the device's zone, whatever the time of
     * day: 0 on the same day, positive when the first is on a later day.
     */
    @JvmStatic
    fun getDayDifference(first: Date, second: Date): Int {
        val zone = TimeZone.getDefault()
        val dayMillis = 24L * 60 * 60 * 1000
        val firstDay = Math.floorDiv(first.time + zone.getOffset(first.time), dayMillis)
        val secondDay = Math.floorDiv(second.time + zone.getOffset(second.time), dayMillis)
        return (firstDay - secondDay).toInt()
    }

    /** True when the text is a time in the server's format (see parseDate). */
    @JvmStatic
    fun isDateFormat(text: String?): Boolean = parseDate(text) != null

    /** The date as the server writes times, in UTC: "2021-03-04T05:06:07Z". */
    @JvmStatic
    fun toRFC3339(date: Date?): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("GMT")
        return format.format(date ?: Date(0))
    }

    /** The English ordinal ending of a number: "st" for 1, "nd" for 2, "rd" for 3, "th" for 11. */
    @JvmStatic
    fun getOrdinalSuffix(number: Int): String {
        if (number % 100 in 11..13) return "th"
        return when (number % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    }

    /** The date in the given pattern, e.g. "hh:mm aa" gives "02:05 PM". */
    @JvmStatic
    fun getReadableDateString(date: Date?, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(date ?: Date(0))

    /** The day of a date, e.g. "04 Mar 2021, 05:06 PM"; empty for null. */
    @JvmStatic
    fun getStringDateFromDate(date: Date?): String =
        if (date == null) "" else getReadableDateString(date, "dd MMM yyyy, hh:mm a")

    /** The date as a server time, the form parseToMillis reads back. */
    @JvmStatic
    fun formatTime(date: Date?): String = toRFC3339(date)

    /** Milliseconds from now until a server time: negative once it has passed. */
    @JvmStatic
    fun parseToMillis(serverTime: String?): Long = parseServerTime(serverTime).time - System.currentTimeMillis()

    @JvmStatic
    fun addDaysInDate(date: Date?, days: Int): Date = Date((date ?: Date(0)).time + days * 24L * 60 * 60 * 1000)

    /** Whether the day given as its digits ("04", "03", "2021") is today. */
    @JvmStatic
    fun isToday(day: String, month: String, year: String): Boolean = DateUtils2.isToday(day, month, year)

    /** The installed app's version code; 0 when the package manager does not know the package. */
    @JvmStatic
    fun getAppVersionCode(context: android.content.Context): Int = try {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
        0
    }

    /** The app version sent to the server and stored with the FCM id: the version code. */
    @JvmStatic
    fun getAppVersion(context: android.content.Context): Int = getAppVersionCode(context)

    /** The items as a JSON array, e.g. ["a","b"]: the form the payment parameters send a list in. */
    @JvmStatic
    fun arrayToString(items: Array<String>): String = org.json.JSONArray(items.toList()).toString()

    /**
     * Milliseconds from now until the given server date: negative once it has passed, 0 when the
     * date is missing or unparseable.
     */
    @JvmStatic
    fun getTimeDifference(dateString: String?): Long =
        parseDate(dateString)?.let { it.time - Date().time } ?: 0L

    /** A server date as the lists show it, e.g. "05 Mar 2024"; an unreadable one gives "". */
    fun getFormattedDate(dateString: String?): String =
        parseDate(dateString)?.let { formatDate(it) } ?: ""

    /**
     * One piece of question content (HTML) for the zoom view: trimmed and ended with a line break,
     * so pieces added one after another stand on their own lines; null or blank gives "".
     */
    @JvmStatic
    fun formatContent(content: String?): String =
        if (content.isNullOrBlank()) "" else content.trim() + "<br/>"

    /** The installed app's version name, e.g. "7.4.1"; empty when the package manager does not know the package. */
    @JvmStatic
    fun getVersionName(context: android.content.Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
        ""
    }

    /** The date the given number of days after date. */
    @JvmStatic
    fun addDays(date: Date?, days: Int): Date = addDaysInDate(date, days)

    /** Whether the hidden list of API end points may be opened: only in debug builds, like the API switch. */
    @JvmStatic
    fun isApiListEnabled(): Boolean = isApiSwitchEnabled()

    /**
     * Opens the share sheet for a link, titled with the item's name. With withName the name leads
     * the shared text on its own line ("SSC Pack\nhttps://..."); otherwise the link goes alone. A
     * null context (a detached screen) shares nothing.
     */
    @JvmStatic
    fun shareLink(withName: Boolean, context: Context?, name: String, link: String) {
        if (context == null) return
        val text = if (withName) "$name\n$link" else link
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, name)
            .putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, name))
    }

    /**
     * A countdown in seconds as a clock: "mm:ss" under an hour, "hh:mm:ss" from an hour on
     * (3725 gives "01:02:05"). Time past zero shows as "00:00".
     */
    @JvmStatic
    fun formatTimer(seconds: Long): String {
        val total = seconds.coerceAtLeast(0L)
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val secs = total % 60
        return if (hours > 0) String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs)
        else String.format(Locale.US, "%02d:%02d", minutes, secs)
    }

    @JvmStatic
    fun formatTimer(seconds: Int): String = formatTimer(seconds.toLong())

    /** Records a caught failure with the crash reports and writes it to the log. */
    @JvmStatic
    fun logError(e: Exception) {
        Log.e("DateUtils3", e.message ?: e.toString(), e)
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
