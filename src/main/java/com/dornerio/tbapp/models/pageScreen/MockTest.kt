package com.dornerio.tbapp.models.pageScreen

/** The mock-tests card of the passes page: how many there are and its text. */
data class MockTest(
    val count: String? = null,
    val text: String? = null
)
