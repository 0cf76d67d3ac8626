package com.dornerio.tbapp.models.payment.instalment

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** When the next instalment of a course is due, and what that makes its status. */
object InstalmentUtils {
    const val STATUS_PAID = "paid"
    const val STATUS_DUE = "due"
    const val STATUS_GRACE = "grace"
    const val STATUS_OVERDUE = "overdue"

    /** Hours from now until the first due instalment (negative once past); 0 when none is due. */
    @JvmStatic
    fun findNumberOfHoursDue(details: InstalmentDetails): Int {
        val dueId = details.duePayments.firstOrNull() ?: return 0
        val dueOn = details.instalmentPayments.firstOrNull { it.instalmentId == dueId }?.dueOn ?: return 0
        val dueMillis = parse(dueOn) ?: return 0
        val diff = dueMillis - System.currentTimeMillis()
        return (if (diff < 0) (diff - 3_599_999L) / 3_600_000L else diff / 3_600_000L).toInt()
    }

    /** Paid when nothing is due; due before the date; in grace for gracePeriod days after; then overdue. */
    @JvmStatic
    fun getInstalmentStatus(details: InstalmentDetails): String {
        if (details.duePayments.isEmpty()) return STATUS_PAID
        val hours = findNumberOfHoursDue(details)
        return when {
            hours >= 0 -> STATUS_DUE
            hours + details.gracePeriod * 24 >= 0 -> STATUS_GRACE
            else -> STATUS_OVERDUE
        }
    }

    private fun parse(date: String): Long? {
        for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'")) {
            val format = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            try {
                return format.parse(date)?.time
            } catch (e: ParseException) {
                // the next pattern is tried
            }
        }
        return null
    }
}
