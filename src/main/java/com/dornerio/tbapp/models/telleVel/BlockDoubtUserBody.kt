package com.dornerio.tbapp.models.telleVel

import androidx.annotation.Keep

/** Asks to block the author of a doubt, answer or comment, with the reason given. */
@Keep
data class BlockDoubtUserBody(
    val entityId: String,
    val entityType: String,
    val reason: String
)
