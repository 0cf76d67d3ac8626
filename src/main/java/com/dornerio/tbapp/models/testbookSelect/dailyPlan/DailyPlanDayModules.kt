package com.dornerio.tbapp.models.testbookSelect.dailyPlan

/**
 * A day of the daily plan: its date ("dd-MM-yyyy"), the modules planned for it and how many of
 * them the student has done; dateIfFromDailyPlanDeepLink is the day a deep link opened, if any.
 */
data class DailyPlanDayModules(
    val date: String,
    val moduleIdList: List<String>,
    var countOfProgress: Int = 0,
    val dateIfFromDailyPlanDeepLink: String? = null
)
