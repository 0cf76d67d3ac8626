package com.dornerio.tbapp.models.testbookSelect.suggestedCourses

/** The label a suggested course carries (such as "Bestseller") and its kind, as the server sends it. */
data class LabelData(
    val label: String? = null,
    val type: String? = null
)
