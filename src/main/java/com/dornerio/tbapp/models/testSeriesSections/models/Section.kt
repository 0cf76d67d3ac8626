package com.dornerio.tbapp.models.testSeriesSections.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A section of a test series, with its subsections. */
@Keep
data class Section(
    @SerializedName("id", alternate = ["_id"]) val id: String,
    val name: String,
    val subsections: List<Subsection>?
) {
    /** Paid tests of the section: the sum over its subsections. */
    val paidTestCount: Int
        get() = subsections?.sumOf { it.paidTestCount } ?: 0

    /** Free tests of the section: the sum over its subsections. */
    val freeTestCount: Int
        get() = subsections?.sumOf { it.freeTestCount } ?: 0

    /** A test's section: its question count, as the live-panel and quiz lists sum it. */
    @SerializedName("qCount")
    var qCount: Double? = null

    /** A test's section: its maximum marks, summed onto the test's total. */
    @SerializedName("maxM")
    var maxM: Double? = null

    /** Set when the section's row must be redrawn, e.g. after a subsection was chosen; the row clears it. */
    var notifyChanges: Boolean = false
}
