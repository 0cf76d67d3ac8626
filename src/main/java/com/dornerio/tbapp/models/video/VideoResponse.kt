package com.dornerio.tbapp.models.video

import com.dornerio.tbapp.models.stateHandling.course.response.Entity

/**
 * One video, as its page opens it.
 */
data class VideoResponse(
    val success: Boolean? = null,
    val curTime: String? = null,
    val data: Entity = Entity()
)
