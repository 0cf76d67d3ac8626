/*
 * Reply envelope for the test-series list: the list sits under "data", and every field is nullable
 * with a null default.
 */
package com.dornerio.tbapp.models.bralara.testSeries

import com.google.gson.annotations.SerializedName

data class SelbeBexResponse(
    @SerializedName("curTime")
    val curTime: String? = null,
    @SerializedName("data")
    val data: SelbeBexListPageData? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("success")
    val success: Boolean? = null
)
