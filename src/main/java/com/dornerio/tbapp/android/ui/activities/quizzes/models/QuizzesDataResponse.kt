package com.dornerio.tbapp.android.ui.activities.quizzes.models

import com.dornerio.tbapp.models.dailyQuiz.model.QuizzesResponse

/**
 * The quizzes list as built so far: the responses of its first load, the rows shown, and the date
 * of the last date heading, so a next page goes on under it.
 */
class QuizzesDataResponse(
    val liveQuizzesResponse: LiveQuizzesResponse,
    val quizzesResponse: QuizzesResponse,
    var itemList: List<Any>,
    var prevDate: String = ""
)
