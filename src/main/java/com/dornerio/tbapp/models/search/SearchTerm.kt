package com.dornerio.tbapp.models.search

/** A term the student searched before. */
data class SearchTerm(
    val term: String? = null
)
