package com.dornerio.tbapp.models.testbookSelect.dailyPlan

/** The days of a course's daily plan, each with its modules. */
data class DateAndDetailsModuleSelect(
    val success: Boolean = false,
    val data: Data = Data()
) {
    data class Data(val moduleDaysList: List<DailyPlanDayModules>? = null)
}
