package com.dornerio.tbapp.models.liveClassPolling

/**
 * The text of a live poll question in one language: its title (value), its options, the
 * correct option (co) and the solution (sol).
 */
data class QueContent(
    val title: String? = null,
    val value: String? = null,
    var options: MutableList<Option>? = null,
    val co: String? = null,
    val sol: String? = null,
    val solution: String? = null
)
