package com.dornerio.tbapp.models.tests.asm

/**
 * A sync of a test's answers: the task (sync, sectionalSubmit, submit, offlineSync), the question
 * the student is on ("s~2~q~5"), the answers by question id and, offline, the time spent.
 */
class QuestionResponseBody {
    var task: String = ""
    var currentQuestion: String = ""
    var offlineTimeSpent: Int = 0
    var responses: HashMap<String, QuestionResponseDetails> = HashMap()
}
