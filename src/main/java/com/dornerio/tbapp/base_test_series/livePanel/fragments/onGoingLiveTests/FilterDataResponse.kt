package com.dornerio.tbapp.base_test_series.livePanel.fragments.onGoingLiveTests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The live panel's filter: its groups, the first of which holds the exam categories. */
@Keep
data class FilterDataResponse(
    val success: Boolean,
    @SerializedName("data") val filterCategoryData: FilterCategoryData
) {
    @Keep
    data class FilterCategoryData(val filter: List<FilterCategory>)
}
