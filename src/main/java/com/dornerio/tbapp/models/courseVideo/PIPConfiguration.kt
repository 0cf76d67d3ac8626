package com.dornerio.tbapp.models.courseVideo

/** Whether picture-in-picture is on, and the lowest MIUI version it is supported from. */
data class PIPConfiguration(
    val enable: Boolean,
    val supportMIUIVersionAbove: Int
)
