package com.dornerio.tbapp.models.ui

/** A month heading in a list of tests, such as "March 2024". */
data class MonthYear(
    val monthYear: String
)
