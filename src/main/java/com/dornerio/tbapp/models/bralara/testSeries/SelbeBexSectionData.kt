/*
 * Describes one section of a test series; JSON "id", "name" and "shortName" map to
 * section-prefixed properties, with paid and free counts.
 */
package com.dornerio.tbapp.models.bralara.testSeries

import com.google.gson.annotations.SerializedName

data class SelbeBexSectionData(
    @SerializedName("id") val sectionId: String,
    @SerializedName("name") val sectionName: String,
    @SerializedName("shortName") val sectionShortName: String,
    val paidTestCount: Int = 0,
    val freeTestCount: Int = 0
)
