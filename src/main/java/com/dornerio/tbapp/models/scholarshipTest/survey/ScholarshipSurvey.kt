package com.dornerio.tbapp.models.scholarshipTest.survey

import com.google.gson.annotations.SerializedName

/** The survey before a scholarship test: its forms (questions) with their options. */
data class ScholarshipSurvey(
    val success: Boolean = false,
    val data: Data? = null
) {
    data class Data(val forms: List<Form>? = null)

    data class Form(
        @SerializedName("_id") val id: String,
        val title: String? = null,
        val options: List<Option>? = null,
        val globalForType: String? = null
    )
}
