package com.dornerio.tbapp.models.tests.syncResponse

import androidx.room.Entity

/**
 * An answer stored on the device while offline, waiting to be synced: the test and question,
 * the answer and its time, and when the question was first and last seen (epoch millis as text).
 */
@Entity(tableName = "unsynced_questions", primaryKeys = ["testId", "quesId"])
data class TestQuestionResponse(
    val testId: String = "",
    val quesId: String = "",
    val parentId: String? = null,
    val parentType: String? = null,
    val lessonId: String? = null,
    val currentQuestionId: String = "",
    val sectionNo: Int? = null,
    val isBookmarked: Boolean = false,
    val lang: String? = null,
    val markedOption: String? = null,
    val multiMarkedOptions: List<String>? = null,
    val time: String = "0",
    val timeStamp: String = "0",
    val firstTimeStamp: String = "0"
)
