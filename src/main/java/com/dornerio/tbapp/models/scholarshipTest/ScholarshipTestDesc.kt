package com.dornerio.tbapp.models.scholarshipTest

/** A reason to take the scholarship test: its title, text and icon. */
data class ScholarshipTestDesc(
    val title: String? = null,
    val desc: String? = null,
    val icon: String? = null
)
