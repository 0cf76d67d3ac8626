package com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** An exam a test of a test series is meant for, named in the test's exam tags. */
@Keep
data class SpecificExam(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?
)
