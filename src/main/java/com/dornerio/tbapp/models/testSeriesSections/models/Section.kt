package com.dornerio.tbapp.models.testSeriesSections.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A section of a test series, with its subsections. */
@Keep
data class Section(
    @SerializedName("id", alternate = ["_id"]) val id: String,
    val name: String,
    val subsections: List<Subsection>?
)
