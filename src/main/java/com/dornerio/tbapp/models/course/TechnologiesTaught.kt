package com.dornerio.tbapp.models.course

/** The technologies section of a skill course. */
data class TechnologiesTaught(
    val title: String?,
    val details: List<Details>
)
