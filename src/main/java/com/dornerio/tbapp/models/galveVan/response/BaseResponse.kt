package com.dornerio.tbapp.models.galveVan.response

import androidx.annotation.Keep

/**
 * The envelope of the study and course APIs: whether the call succeeded, its message, the
 * server's time and the payload.
 */
@Keep
data class BaseResponse<T>(
    val success: Boolean = false,
    val message: String? = null,
    val curTime: String? = null,
    val data: T
)
