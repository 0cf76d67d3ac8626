package com.dornerio.tbapp.models.ralneRa.info

import com.google.gson.annotations.SerializedName

/** A page of an exam's information (eligibility, dates, vacancies...): its id and title. */
data class ChildPage(
    @SerializedName("_id") val id: String? = null,
    val title: String? = null
)
