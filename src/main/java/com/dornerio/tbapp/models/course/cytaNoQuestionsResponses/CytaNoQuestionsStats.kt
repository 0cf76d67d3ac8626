/*
 * Sorts a practice's questions into six lists by outcome through the add methods, and reads the
 * counts of four of them from the list sizes, so those counts always match their lists.
 */
package com.dornerio.tbapp.models.course.cytaNoQuestionsResponses

import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion

/** The questions of a practice sorted by how the student did on each, with their counts. */
class CytaNoQuestionsStats {
    /**
     * Each add method appends in call order with no check across lists, so one question can end up
     * in several lists.
     */
    val correctQuestions = ArrayList<CytaNoQuestion>()
    val wrongQuestions = ArrayList<CytaNoQuestion>()
    val partialCorrectQuestions = ArrayList<CytaNoQuestion>()
    val skippedQuestions = ArrayList<CytaNoQuestion>()
    val unSeenQuestions = ArrayList<CytaNoQuestion>()
    val seenQuestions = ArrayList<CytaNoQuestion>()

    /**
     * Read on every access, so a question added twice counts twice.
     */
    val correctQuestionCount: Int get() = correctQuestions.size
    val wrongQuestionCount: Int get() = wrongQuestions.size
    val partialCorrectQuestionCount: Int get() = partialCorrectQuestions.size
    val skippedQuestionCount: Int get() = skippedQuestions.size

    fun addCorrectQuestion(question: CytaNoQuestion) {
        correctQuestions.add(question)
    }

    fun addWrongQuestion(question: CytaNoQuestion) {
        wrongQuestions.add(question)
    }

    fun addPartialCorrectQuestion(question: CytaNoQuestion) {
        partialCorrectQuestions.add(question)
    }

    fun addSkippedQuestion(question: CytaNoQuestion) {
        skippedQuestions.add(question)
    }

    fun addUnSeenQuestion(question: CytaNoQuestion) {
        unSeenQuestions.add(question)
    }

    fun addSeenQuestion(question: CytaNoQuestion) {
        seenQuestions.add(question)
    }
}
