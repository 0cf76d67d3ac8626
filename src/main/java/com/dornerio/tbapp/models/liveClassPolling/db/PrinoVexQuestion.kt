package com.dornerio.tbapp.models.liveClassPolling.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dornerio.tbapp.models.stateHandling.course.response.LiveQuestionInfo

/**
 * The poll questions of a recorded class kept on the phone, with their results, so that they can
 * be shown again offline: the class (entityId and classId), the questions, and who saved them
 * (sid, deviceKey).
 */
@Entity(tableName = "prino_vex_questions")
data class PrinoVexQuestion(
    @PrimaryKey val entityId: String,
    val questionList: MutableList<LiveQuestionInfo>?,
    val sid: String,
    val classId: String,
    val deviceKey: String
)
