package com.dornerio.tbapp.models.testbookSelect.dailySchedule

/** The name row of a class in the daily schedule, which opens the class. */
data class DailyScheduleClassNameItem(
    val classId: String,
    val name: String
)
