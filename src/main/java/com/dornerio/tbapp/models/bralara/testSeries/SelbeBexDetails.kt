/*
 * Describes one test series and its sections; JSON "id" and "name" map to renamed properties, and
 * both test counts declare zero defaults.
 */
package com.dornerio.tbapp.models.bralara.testSeries

import com.google.gson.annotations.SerializedName

data class SelbeBexDetails(
    @SerializedName("id") val testSeriesId: String,
    @SerializedName("name") val testSeriesName: String,
    val features: List<TestSeriesFeature>? = null,
    val icon: String? = null,
    val paidTestCount: Int = 0,
    val freeTestCount: Int = 0,
    val sections: List<SelbeBexSectionData>
)
