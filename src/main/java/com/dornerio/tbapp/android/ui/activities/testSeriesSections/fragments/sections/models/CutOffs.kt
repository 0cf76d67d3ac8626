package com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A test's cutoffs: those of the whole test, one for each student category. */
@Keep
data class CutOffs(
    @SerializedName("overAll") val overAll: OverAll?
) {
    @Keep
    data class OverAll(
        @SerializedName("cutOffs") val cutOffs: List<CutOff>?
    )
}
