package com.dornerio.tbapp.models.purchasedCourse

/** A section as a dashboard block lists it, in order. */
data class SectionBlock(
    val id: String? = null,
    val name: String? = null,
)
