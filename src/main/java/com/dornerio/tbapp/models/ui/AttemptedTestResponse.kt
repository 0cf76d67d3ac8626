package com.dornerio.tbapp.models.ui

import com.dornerio.tbapp.models.misc.MyTests

/** The student's attempts of a test (or a page of them), each with its marks and time. */
data class AttemptedTestResponse(
    val success: Boolean = false,
    val data: List<MyTests.TestDetails>? = null
)
