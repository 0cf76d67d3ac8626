/*
 * Both levels are nullable, so reading the list needs two null checks before it can be iterated.
 */
package com.dornerio.tbapp.models.testSeriesSections.models

import androidx.annotation.Keep

/** The newest test series. */
@Keep
data class LatestTestSeriesResponse(
    val success: Boolean?,
    val latestTestSeriesData: LatestTestSeriesData?
) {
    @Keep
    data class LatestTestSeriesData(val latestTestSeriesList: ArrayList<LatestTestSeries>?)
}
