package com.dornerio.tbapp.models.tbpass

import androidx.annotation.Keep

/** The student's current learning pass: when it expires and whether it is still valid. */
@Keep
data class TBPassResponse(
    val success: Boolean?,
    val data: Data
) {
    @Keep
    data class Data(val currLearningPass: CurrLearningPass)

    @Keep
    data class CurrLearningPass(
        val expiry: String?,
        val isUnderValidity: Boolean
    )
}
