package com.dornerio.tbapp.android.ui.activities.stateHandling.response.quiz

import com.google.gson.annotations.SerializedName

/** An exam a live quiz is for. */
data class Target(
    @SerializedName("_id") val id: String? = null,
    val title: String? = null
)
