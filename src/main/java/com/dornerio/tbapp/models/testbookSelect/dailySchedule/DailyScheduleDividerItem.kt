package com.dornerio.tbapp.models.testbookSelect.dailySchedule

/** The divider between days of the daily schedule; shouldShow hides it when false. */
data class DailyScheduleDividerItem(val shouldShow: Boolean)
