package com.dornerio.tbapp.models.norraRio

/** A subject with how many questions are saved under it. */
data class Subject(
    val id: String? = null,
    val title: String? = null,
    val count: Int? = null,
)
