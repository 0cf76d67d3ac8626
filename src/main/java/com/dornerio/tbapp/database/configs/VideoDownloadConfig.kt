package com.dornerio.tbapp.database.configs

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dornerio.tbapp.models.purchasedCourse.download.VideoLicenseResponse
import com.dornerio.tbapp.models.viewType.ModuleItemViewType

/**
 * A video downloaded (or being downloaded) for offline playback: its manifest, licence server and
 * offline key, its download state (isDownloaded, one of LessonActionKeys' STATE_ values) and
 * progress, the module row it was started from, its course, when it was saved, the licence
 * response it was saved with and how far it was watched (seconds).
 */
@Entity(tableName = "video_downloads")
data class VideoDownloadConfig(
    @PrimaryKey val videoId: String = "",
    val manifestUrl: String = "",
    val licenseUrl: String = "",
    val assetKeyId: String? = null,
    var isDownloaded: Int = 0,
    var moduleItemViewType: ModuleItemViewType? = null,
    var downloadProgress: Int = 0,
    val courseId: String = "",
    val sectionId: String? = null,
    val courseName: String = "",
    val createdOn: Long = 0L,
    val videoLicenseResponse: VideoLicenseResponse? = null,
    var watchProgress: Long = 0L
) {
    fun clone(): VideoDownloadConfig = copy()
}
