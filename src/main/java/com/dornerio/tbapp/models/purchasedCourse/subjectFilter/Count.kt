package com.dornerio.tbapp.models.purchasedCourse.subjectFilter

/**
 * How many entities of each type a subject has. The counts of modules are named as their entity
 * types (the module types, as ResourceEnum names them): the module list keeps a subject whose
 * field named as its entity type is positive. The subject rows read them through the lower-case
 * properties.
 */
data class Count(
    private val Video: Int? = null,
    private val Practice: Int? = null,
    private val Notes: Int? = null,
    private val Quiz: Int? = null,
    private val Test: Int? = null,
    val liveClass: Int? = null,
) {
    val video: Int? get() = Video
    val practice: Int? get() = Practice
    val notes: Int? get() = Notes
    val quiz: Int? get() = Quiz
}
