package com.dornerio.tbapp.models.exam.elraTra.models

import com.dornerio.tbapp.models.exam.liveVideosReponse.Video

/** The live videos row of an exam's videos, with the server time they are shown at. */
data class LiveVideo(
    val liveVideoList: List<Video>,
    val curTime: String
)
