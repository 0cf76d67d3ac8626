package com.dornerio.tbapp.models.exam.elraTra.models

import com.dornerio.tbapp.models.exam.liveVideosReponse.Video

/** The latest (popular) videos row of an exam's videos, with the server time. */
data class PopularVideo(
    val popularVideoList: List<Video>,
    val curTime: String
)
