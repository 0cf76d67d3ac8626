package com.dornerio.tbapp.models.liveClassPolling

/**
 * One answer of a live poll question: the text sent back when it is chosen (prompt), the text
 * shown (value), and whether the student has ticked it (isChecked).
 */
data class Option(
    val prompt: String? = null,
    val value: String? = null,
    var isChecked: Boolean = false
)
