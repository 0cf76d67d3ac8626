package com.dornerio.tbapp.models.testbookSelect.reqCall.response

import androidx.annotation.Keep

/** A reply that carries only whether the call succeeded and a message to show. */
@Keep
data class CommonResponseWithMessageOnly(
    val success: Boolean = false,
    val message: String?
)
