/*
 * Holds the test-series list read from the "testSeries" key, declared with an empty-list default.
 */
package com.dornerio.tbapp.models.bralara.testSeries

import com.google.gson.annotations.SerializedName

data class SelbeBexListPageData(

    @SerializedName("testSeries")
    val testSeriesList: List<SelbeBex> = arrayListOf()
)
