package com.dornerio.tbapp.models.scholarshipTest

/** A figure of the scholarship test page (winners so far, rewards given): its value and label. */
data class ScholarshipStats(
    val value: String? = null,
    val label: String? = null
)
