/*
 * Wraps a goal as data.goal; success and message stay outside equals and copy.
 */
package com.dornerio.tbapp.models.bralara.goalpage

import androidx.annotation.Keep

@Keep
data class GoalResponse(val data: GoalResponseData) {
    val success: Boolean = false
    val message: String? = null
}
