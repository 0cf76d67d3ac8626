package com.dornerio.tbapp.models.course

/** The program features section of a skill course. */
data class ProgramFeatures(
    val title: String?,
    val details: List<Details>
)
