package com.dornerio.tbapp.models.velviRa

import androidx.annotation.Keep

/** The reply to recording a curriculum download. */
@Keep
data class DownloadCurriculumPostEventResponse(
    val success: Boolean?,
    val message: String?
)
