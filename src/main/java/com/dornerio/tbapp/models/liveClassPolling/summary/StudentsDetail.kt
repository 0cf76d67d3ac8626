package com.dornerio.tbapp.models.liveClassPolling.summary

/**
 * The signed-in student's answer to a live poll question: the marked option (mo), the marked
 * options of a multi-answer question (mamo), the rank and the time taken (tt).
 */
data class StudentsDetail(
    val id: String? = null,
    val mo: String? = null,
    val mamo: List<String>? = null,
    val rank: Int? = null,
    val tt: String? = null
)
