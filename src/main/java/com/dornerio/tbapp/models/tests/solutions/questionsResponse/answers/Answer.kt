package com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers

import com.dornerio.tbapp.models.tests.solutions.questionsResponse.questions.Question

/**
 * The answer of a question of a test's solutions: the right option (or options), how the student
 * did (studentResStatus), their response and time, whether they saved it, and the time stats.
 */
data class Answer(
    val correctOption: String? = null,
    val multiCorrectOptions: ArrayList<String>? = null,
    val studentResStatus: String? = null,
    val studentResponse: StudentResponse = StudentResponse(),
    var isBookMarked: Boolean = false,
    val stats: Stats = Stats(),
    val solutions: Solutions = Solutions(),
    val numericalRangeModel: Question.Range? = null
) {
    /** Likes of the solution, shown in its like/dislike panel. */
    var votes: Int = 0

    /** The student answered after the question's time ran out. */
    val isOvertime: Boolean get() = studentResStatus == "Overtime"

    /** What the student answered and how long they took (seconds). */
    data class StudentResponse(
        val markedOption: String? = null,
        val multiMarkedOptions: ArrayList<String>? = null,
        val time: Double = 0.0
    )
}
