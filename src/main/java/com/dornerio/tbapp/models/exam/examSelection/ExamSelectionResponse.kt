package com.dornerio.tbapp.models.exam.examSelection

import com.dornerio.tbapp.models.onboarding.PopularCourses

/** The exams of a category as fetched (targetResponse) and the rows built from them. */
class ExamSelectionResponse {
    var targetResponse: PopularCourses? = null
    val items: ArrayList<Any?> = ArrayList()
}
