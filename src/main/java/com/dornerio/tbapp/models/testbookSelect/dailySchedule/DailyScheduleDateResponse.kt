package com.dornerio.tbapp.models.testbookSelect.dailySchedule

/**
 * The day strip of the daily schedule: its days (one selected), whether the strip shows at all
 * and whether the classes of the picked day are still loading; the strip scrolls to the picked day
 * when shouldAutoScroll is set, animated when shouldSmoothScroll is.
 */
data class DailyScheduleDateResponse(
    val dailyScheduleDateList: ArrayList<DailyScheduleDate>,
    var shouldVisible: Boolean = true,
    var shouldShowProgress: Boolean = false,
    var shouldAutoScroll: Boolean = false,
    var shouldSmoothScroll: Boolean = false
)
