package com.dornerio.tbapp.models.tests.attempt

/** A test attempt's state when it is opened: the time left, where it was opened from, and whether it can still be attempted. */
data class StateData(
    val remT: Int,
    val source: String,
    val isActive: Boolean
)
