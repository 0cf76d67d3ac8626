package com.dornerio.tbapp.models.galveVan.response

/**
 * The practice the student did last (or should do next): type is "continue" or "next".
 */
data class RecentChapterPracticeResponse(
    val practice: Practice? = null
) {
    /**
     * A chapter practice and the student's standing in it. accuracyStage and speedStage grade
     * accuracy and speed (3 is the best).
     */
    data class Practice(
        val id: String = "",
        val sectionId: String? = null,
        val sectionTitle: String? = null,
        val title: String? = null,
        val chapterTitle: String? = null,
        val accuracy: Double? = null,
        val speed: Float = 0f,
        val accuracyStage: Int = 0,
        val speedStage: Int = 0,
        val quesCount: Int = 0,
        val completedQuestionsCount: Int = 0,
        val studentImages: List<String>? = null,
        val iconUrl: String? = null,
        val completedStudentCount: Int? = null,
        val languages: List<String>? = null,
        val type: String? = null
    )
}
