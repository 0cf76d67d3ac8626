package com.dornerio.tbapp.telleVel.data.models.request

import androidx.annotation.Keep

/**
 * A report on a doubt or an answer: the reported item, which kind of item it is, and the reason
 * the student picked.
 */
@Keep
data class TelleVelBody(
    val entityId: String,
    val reportFor: String,
    val reportType: String
)
