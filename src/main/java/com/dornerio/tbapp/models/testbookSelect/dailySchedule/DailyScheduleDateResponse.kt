package com.dornerio.tbapp.models.testbookSelect.dailySchedule

/**
 * The day strip of the daily schedule: its days (one selected), whether the strip shows at all
 * and whether the classes of the picked day are still loading.
 */
data class DailyScheduleDateResponse(
    val dailyScheduleDateList: List<DailyScheduleDate>,
    var shouldVisible: Boolean = true,
    var shouldShowProgress: Boolean = false
)
