package com.dornerio.tbapp.models.exam.examScreen

import com.dornerio.tbapp.models.exam.examDetailResponse.Details

/** An exam's page details; only a response with success true counts as loaded. */
data class ExamScreenDetails(
    val success: Boolean = false,
    val data: Details? = null
)
