package com.dornerio.tbapp.models.testbookSelect.dailySchedule

import java.util.Date

/**
 * One day of the daily schedule strip. isSelected marks the chosen day; fromModuleList marks a
 * day picked from a module list rather than from the strip.
 */
class DailyScheduleDate(
    @get:JvmName("date") val date: Date,
    var isSelected: Boolean,
    var fromModuleList: Boolean = false
) {
    fun getDate(): Date = date
}
