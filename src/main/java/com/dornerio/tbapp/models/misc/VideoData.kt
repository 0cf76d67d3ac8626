package com.dornerio.tbapp.models.misc

import androidx.annotation.Keep
import com.dornerio.tbapp.models.exam.videoCategoryResponse.Category
import com.dornerio.tbapp.models.stateHandling.course.response.Entity

/** Videos by category id, the categories themselves, and the latest and live videos. */
@Keep
data class VideoData(
    val videos: Map<String, List<Entity>> = emptyMap(),
    val categories: Map<String, Category> = emptyMap(),
    val latestVideos: List<Entity>? = null,
    val latestLiveVideos: List<Entity>? = null
)
