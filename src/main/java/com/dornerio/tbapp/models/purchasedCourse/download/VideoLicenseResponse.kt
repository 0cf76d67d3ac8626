package com.dornerio.tbapp.models.purchasedCourse.download

import androidx.annotation.Keep

/** What a protected video needs to be downloaded: its manifest, licence server and download sizes. */
@Keep
data class VideoLicenseResponse(
    val success: Boolean = false,
    val data: Data
) {
    @Keep
    data class Data(
        val id: String,
        val manifestUrl: String,
        val licenseUrl: String,
        val downloadSizes: ArrayList<DownloadSize>? = null,
        /** The licensed video's name. */
        val name: String? = null
    )
}
