package com.dornerio.tbapp.models.course

/** The section of a course a module belongs to. */
data class SectionInfo(
    val sectionId: String,
    val sectionName: String
)
