package com.dornerio.tbapp.userprofile.edit.models

import androidx.annotation.Keep

/** The answer to the confirmation of a new mobile number with its one-time password. */
@Keep
data class ConfirmOtpSuccessData(
    val success: Boolean,
    val message: String?
)
