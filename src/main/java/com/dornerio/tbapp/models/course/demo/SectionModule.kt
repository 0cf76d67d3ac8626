package com.dornerio.tbapp.models.course.demo

/**
 * A module of a course's demo: its section, type, educators and when it starts or is available. The date it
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
    /** The educators of the module, with their pictures. */
    val instructorDetails: List<InstructorDetail>? = null

    @Transient
    private var consideredDate: String = ""

    val dateToConsider: String
        get() = consideredDate

    fun setDateToConsider(date: String) {
        consideredDate = date
    }

    /** An educator of a demo module: name and picture. */
    data class InstructorDetail(val name: String? = null, val image: String? = null)
}
