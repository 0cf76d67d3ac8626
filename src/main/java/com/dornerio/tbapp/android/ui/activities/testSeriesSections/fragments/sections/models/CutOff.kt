package com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The cutoff of one student category: the lowest score that passes. */
@Keep
data class CutOff(
    @SerializedName("category") val category: String?,
    @SerializedName("lowerBound") val lowerBound: Double
)
