package com.dornerio.tbapp.models.bralara.courses

/** One feature of a goal's course and how many of it there are, e.g. type "Video" with count 40. */
data class ClassFeature(
    val type: String,
    val count: Int?
)
