package com.dornerio.tbapp.models.commonFeedback

/** The feedback the student already gave on a document; data is null when there is none. */
data class Feedbacks(
    val success: Boolean,
    @JvmField val data: List<Datum>?
)
