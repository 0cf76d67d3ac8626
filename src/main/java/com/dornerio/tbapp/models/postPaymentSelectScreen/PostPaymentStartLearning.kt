package com.dornerio.tbapp.models.postPaymentSelectScreen

/** The start-learning button of the post-payment screen and the course it opens. */
data class PostPaymentStartLearning(
    val courseName: String,
    val courseId: String
)
