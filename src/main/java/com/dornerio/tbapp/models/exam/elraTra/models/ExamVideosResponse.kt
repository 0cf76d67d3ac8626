package com.dornerio.tbapp.models.exam.elraTra.models

import com.dornerio.tbapp.models.exam.liveVideosReponse.Video
import com.dornerio.tbapp.models.exam.videoCategoryResponse.Category

/** The answer of an exam's videos page, with the server time it was read at. */
data class ExamVideosResponse(
    val curTime: String = "",
    val data: ExamVideosData? = null
)

/** An exam's live videos, latest videos and video categories. */
data class ExamVideosData(
    val liveVideos: List<Video>? = null,
    val popularVideos: List<Video>? = null,
    val categories: List<Category>? = null
)
