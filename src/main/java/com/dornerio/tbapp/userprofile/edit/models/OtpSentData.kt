package com.dornerio.tbapp.userprofile.edit.models

import androidx.annotation.Keep

/** The answer to a request for a one-time password sent to a new mobile number. */
@Keep
data class OtpSentData(
    val success: Boolean,
    val message: String?
)
