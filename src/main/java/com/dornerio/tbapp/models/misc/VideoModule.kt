package com.dornerio.tbapp.models.misc

/** Watched intervals of one module kept until they can be sent. */
data class VideoModule(
    val updatedTs: Long,
    val videoProgressList: List<VideoProgress>,
    val classId: String,
    val userId: String?,
    val moduleId: String,
    val lessonId: String,
    val parentId: String,
    val parentType: String,
)
