package com.dornerio.tbapp.models.velviRa

import androidx.annotation.Keep

/** Asks the server to create the chosen instalment plan for a product before it is paid. */
@Keep
data class EMIRequestBody(
    val emiId: String,
    val productId: String
)
