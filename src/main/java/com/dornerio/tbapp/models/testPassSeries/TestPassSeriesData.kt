package com.dornerio.tbapp.models.testPassSeries

import com.google.gson.annotations.SerializedName

/** A category of the test pass's test series, shown as a tab: its id and name. */
data class TestPassSeriesData(
    @SerializedName("_id") val categoryId: String,
    @SerializedName("name") val categoryName: String = ""
)
