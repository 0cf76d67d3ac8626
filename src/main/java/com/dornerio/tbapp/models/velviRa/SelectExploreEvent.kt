package com.dornerio.tbapp.models.velviRa

/** A tap on the select explore page: which section and the text tapped. */
data class SelectExploreEvent(
    val category: String,
    val clickText: String?
)
