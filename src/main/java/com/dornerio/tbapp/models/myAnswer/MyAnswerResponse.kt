package com.dornerio.tbapp.models.myAnswer

/**
 * A page of the doubts the student answered.
 */
data class MyAnswerResponse(
    val success: Boolean? = null,
    val data: Data? = null
) {
    data class Data(val doubts: List<DoubtsItem>? = null)
}
