package com.dornerio.tbapp.models.misc

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Watched intervals of one module kept until they can be sent. */
@Entity(tableName = "video_modules")
data class VideoModule(
    val updatedTs: Long,
    val videoProgressList: List<VideoProgress>,
    val classId: String,
    val userId: String?,
    @PrimaryKey val moduleId: String,
    val lessonId: String,
    val parentId: String,
    val parentType: String,
)
