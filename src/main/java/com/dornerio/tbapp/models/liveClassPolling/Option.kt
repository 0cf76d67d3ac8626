package com.dornerio.tbapp.models.liveClassPolling

/**
 * One answer of a live poll question: the text sent back when it is chosen (prompt), the text
 * shown (value), and whether the student has ticked it (isChecked).
 */
data class Option(
    val prompt: String? = null,
    val value: String? = null,
    var isChecked: Boolean = false,
    /** Whether the option can still be tapped; options are locked once the result shows. */
    val isEnabled: Boolean = true,
    /** Set when the result shows: true for a right option, false for a ticked wrong one. */
    val isCorrect: Boolean? = null,
    /** The share of the attempts that chose this option, in percent. */
    val score: Double = 0.0,
    /** The kind of question the option was tapped in ("mcq" or "mamcq"), as an option tap is posted. */
    val questionType: String? = null
)
