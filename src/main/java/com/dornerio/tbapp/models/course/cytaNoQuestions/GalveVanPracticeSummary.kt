package com.dornerio.tbapp.models.course.cytaNoQuestions

/** How a practice went: accuracy and speed, their stages and the targets they are measured against. */
data class GalveVanPracticeSummary(
    val success: Boolean,
    val data: Data?
) {
    data class Data(val summary: Summary?) {
        data class Summary(
            val accuracy: Float,
            val accuracyStage: Int,
            val speed: Float,
            val speedStage: Int,
            val targetAccuracy: Float,
            val targetSpeed: Float
        )
    }
}
