package com.dornerio.tbapp.models.events

import com.dornerio.tbapp.models.misc.StudentPass

/** The student's global pass: whether one is active and when it runs out. */
data class UserPassDetailsData(
    val success: Boolean,
    val data: StudentPass
)
