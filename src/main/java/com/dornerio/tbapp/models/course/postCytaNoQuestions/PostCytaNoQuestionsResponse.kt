package com.dornerio.tbapp.models.course.postCytaNoQuestions

import com.dornerio.tbapp.models.course.cytaNoQuestionsResponses.Response

/** The answer to posting practice answers; the app attaches the answers it posted. */
class PostCytaNoQuestionsResponse {
    var questionsResponses: ArrayList<Response> = ArrayList()
}
