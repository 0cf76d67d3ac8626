package com.dornerio.tbapp.models.viewType

import com.dornerio.tbapp.models.purchasedCourse.download.DownloadSize

/**
 * What the download dialog of a video needs: the video, its estimated size (from its bit rate),
 * its manifest, the row it belongs to and the sizes of each quality.
 */
data class VideoDownloadDialogParams(
    val moduleId: String,
    val duration: Double,
    val manifestUrl: String,
    val moduleItemViewType: ModuleItemViewType,
    val downloadList: ArrayList<DownloadSize>?
)
