package com.dornerio.tbapp.models.course.cytaNoQuestionsResponses

/** The student's answers to the questions of a practice. */
data class CytaNoQuestionsResponses(val data: Data) {
    data class Data(val responses: ArrayList<Response>?)
}
