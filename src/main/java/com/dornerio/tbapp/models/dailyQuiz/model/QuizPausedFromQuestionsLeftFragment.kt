package com.dornerio.tbapp.models.dailyQuiz.model

/** Posted when a quiz is paused from the questions-left dialog. */
class QuizPausedFromQuestionsLeftFragment
