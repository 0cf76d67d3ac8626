package com.dornerio.tbapp.models.purchasedCourse

/** A student's progress through a class, section by section. */
data class ClassSummary(
    val classId: String? = null,
    val sections: ArrayList<ClassProgressModuleList>? = null,
)
