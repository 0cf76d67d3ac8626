package com.dornerio.tbapp.models.common

/** The answer of a call that returns only a message. */
data class CommonResponseWithMessageOnly(
    val success: Boolean,
    val message: String?
)
