package com.dornerio.tbapp.models.exam.examDetailResponse

/**
 * The exam page: the exam's details and the rows built for it, with the index of its horizontal
 * courses row (Int.MAX_VALUE when there is none).
 */
data class ExamResponses(
    val examDetailsResponse: ExamDetailsResponse,
    val items: ArrayList<Any> = ArrayList(),
    var horizontalCoursesStartIndex: Int = Int.MAX_VALUE
)
