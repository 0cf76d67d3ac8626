package com.dornerio.tbapp.models.tests.solutions.filterBottomSheet

/** A section filter of the solutions: its position (as text) and the section's name. */
data class FilterItem(
    val id: String,
    val filterName: String
)
