package com.dornerio.tbapp.models.course.demo

/**
 * A module of a course's demo: its section, type and when it starts or is available. The date it
 * is placed by (start time for live classes, availability for the rest) is set by the repository.
 */
class SectionModule(
    val id: String,
    val sectionId: String,
    val type: String,
    val startTime: String,
    val availableFrom: String,
    val isDemoClass: Boolean
) {
    @Transient
    private var consideredDate: String = ""

    val dateToConsider: String
        get() = consideredDate

    fun setDateToConsider(date: String) {
        consideredDate = date
    }
}
