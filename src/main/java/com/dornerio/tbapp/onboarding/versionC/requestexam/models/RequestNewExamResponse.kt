/*
 * Gson model of a server reply: success flag, message, server time string and a nested Data with
 * the request id, all nullable.
 */
package com.dornerio.tbapp.onboarding.versionC.requestexam.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RequestNewExamResponse(

    @SerializedName("curTime")
    val curTime: String?,

    @SerializedName("data")
    val data: Data?,

    @SerializedName("message")
    val message: String?,

    @SerializedName("success")
    val success: Boolean?
)
