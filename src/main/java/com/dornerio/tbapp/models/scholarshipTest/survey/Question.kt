package com.dornerio.tbapp.models.scholarshipTest.survey

/** A survey question as the survey screen shows it: its id, text, options and answer type. */
data class Question(
    val qid: String,
    val ques: String?,
    val options: List<Option>?,
    val globalForType: String?
)
