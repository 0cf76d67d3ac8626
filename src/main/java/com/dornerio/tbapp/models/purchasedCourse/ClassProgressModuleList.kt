package com.dornerio.tbapp.models.purchasedCourse

/** A section of a class with the progress of its modules. */
data class ClassProgressModuleList(
    val id: String? = null,
    val modules: List<ProgressModule>? = null,
)
