package com.dornerio.tbapp.models.tests.recommend

import com.dornerio.tbapp.models.coursesCategory.Course

/** What is recommended after a test: the premium courses that would improve the score. */
data class RecommendResponse(
    val success: Boolean = false,
    val data: Data = Data()
) {
    data class Data(val items: Items? = null)

    data class Items(val premiumClasses: List<Course>? = null)
}
