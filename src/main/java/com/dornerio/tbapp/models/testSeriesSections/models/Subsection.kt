package com.dornerio.tbapp.models.testSeriesSections.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A subsection of a test series section: its free and paid test counts. selected marks the open one. */
@Keep
data class Subsection(
    @SerializedName("id", alternate = ["_id"]) val id: String,
    val name: String,
    val freeTestCount: Int,
    val paidTestCount: Int,
    var selected: Boolean = false
)
