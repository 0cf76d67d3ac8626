package com.dornerio.tbapp.models.testbookSelect.response

import androidx.annotation.Keep

/** A reply that carries only whether the call succeeded and its message. */
@Keep
data class EmptyResponse(
    var success: Boolean? = null,
    var message: String? = null
)
