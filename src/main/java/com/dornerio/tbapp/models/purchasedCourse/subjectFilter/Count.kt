package com.dornerio.tbapp.models.purchasedCourse.subjectFilter

/**
 * How many entities of each type a subject has. The field names are the entity types the
 * module list filters on.
 */
data class Count(
    val video: Int? = null,
    val practice: Int? = null,
    val notes: Int? = null,
    val quiz: Int? = null,
    val liveClass: Int? = null,
)
