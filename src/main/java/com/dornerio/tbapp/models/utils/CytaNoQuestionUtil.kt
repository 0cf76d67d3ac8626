package com.dornerio.tbapp.models.utils

import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestion
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestionContent
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoQuestionState
import com.dornerio.tbapp.models.course.cytaNoQuestions.CytaNoResponses
import com.dornerio.tbapp.models.course.cytaNoQuestionsResponses.CytaNoQuestionsStats
import com.dornerio.tbapp.models.course.cytaNoQuestionsResponses.Response
import com.dornerio.tbapp.models.misc.Questions
import com.dornerio.tbapp.models.misc.TestQuestion

/**
 * Reads a practice question for the screens: its content in a language (falling back to English),
 * the student's answer and the state it puts the question in, and whether a whole practice is
 * attempted.
 */
class CytaNoQuestionUtil {

    fun getQuestionTypeMAMCQ() = QUESTION_TYPE_MAMCQ

    fun isNumerical(question: CytaNoQuestion) = question.type.equals(QUESTION_TYPE_NUMERICAL, true)

    private fun getContent(question: CytaNoQuestion, language: String?): CytaNoQuestionContent? {
        val content = LanguageMapCodeUtil.getMapForLangCode(question)[language]
        return if (content == null || content.value.isNullOrBlank()) question.en else content
    }

    fun getHTMLValue(question: CytaNoQuestion, language: String?): String =
        getContent(question, language)?.value ?: ""

    fun getComprehension(question: CytaNoQuestion, language: String?): String =
        getContent(question, language)?.comp ?: ""

    fun getSolution(question: CytaNoQuestion, language: String?): String =
        getContent(question, language)?.sol ?: ""

    /** The options as the column TestQuestion.ArrayToString writes: rows of [prompt, text]. */
    fun getOptionsColumn(question: CytaNoQuestion, language: String?): String? {
        val options = getContent(question, language)?.options
        if (options.isNullOrEmpty()) return null
        return TestQuestion.ArrayToString(Array(options.size) { arrayOf(options[it].prompt, options[it].value) })
    }

    fun stringToArray(column: String?): Array<Array<String?>>? = Questions.stringToArray(column)

    fun correctImagesSrc(html: String?): String = Questions.correctImagesSrc(html)

    /** The correct option, or a numerical question's bounds; the same in every language. */
    fun getAnswer(question: CytaNoQuestion): String = question.en?.co ?: question.hn?.co ?: ""

    private fun getCorrectOptions(question: CytaNoQuestion): Array<String> =
        question.en?.mco ?: question.hn?.mco ?: arrayOf()

    fun getUserAnswer(question: CytaNoQuestion): String? = question.response?.mo

    fun getMultiMarkedOptions(question: CytaNoQuestion): Array<String> = question.response?.mmo ?: arrayOf()

    /** Seconds spent on the question; the response keeps milliseconds. */
    fun getTimeSpent(question: CytaNoQuestion): Int = ((question.response?.time ?: 0L) / 1000L).toInt()

    fun isAnswered(question: CytaNoQuestion): Boolean {
        val response = question.response ?: return false
        return !response.mo.isNullOrEmpty() || !response.mmo.isNullOrEmpty()
    }

    fun isSkipped(question: CytaNoQuestion) = question.cytaNoQuestionState == CytaNoQuestionState.SKIPPED

    fun setQuestionSkipped(question: CytaNoQuestion) {
        question.cytaNoQuestionState = CytaNoQuestionState.SKIPPED
    }

    fun setQuestionSeen(question: CytaNoQuestion) {
        question.cytaNoQuestionState = CytaNoQuestionState.SEEN
    }

    /** Gives an unanswered question a response that carries the time of the current attempt. */
    fun setCurrentTime(question: CytaNoQuestion) {
        val time = question.cytaNoQuestionResponse?.time ?: question.response?.time ?: 0L
        val response = question.response
        if (response == null) question.response = Response(question.id, time) else response.time = time
    }

    /**
     * An answered question is graded against its correct answer: a numerical value inside the
     * bounds, the single correct option, or for a multi-answer question all correct options
     * (only some of them and no wrong one is partial). An unanswered one keeps a skipped or seen
     * state and is otherwise unseen.
     */
    fun getQuestionState(question: CytaNoQuestion, language: String?): CytaNoQuestionState {
        if (!isAnswered(question)) {
            return when (question.cytaNoQuestionState) {
                CytaNoQuestionState.SKIPPED, CytaNoQuestionState.SEEN -> question.cytaNoQuestionState
                else -> CytaNoQuestionState.UNSEEN
            }
        }
        val userAnswer = getUserAnswer(question)
        if (isNumerical(question)) {
            val bounds = Questions.getNumericalBounds(getAnswer(question))
            val value = userAnswer?.trim()?.toDoubleOrNull()
            val low = bounds.getOrNull(0)?.toDoubleOrNull()
            val high = bounds.getOrNull(1)?.toDoubleOrNull() ?: low
            return if (value != null && low != null && high != null && value >= low && value <= high) {
                CytaNoQuestionState.CORRECT
            } else CytaNoQuestionState.WRONG
        }
        if (question.type == QUESTION_TYPE_MAMCQ) {
            val marked = getMultiMarkedOptions(question).toSet()
            val correct = getCorrectOptions(question).toSet()
            return when {
                marked.isEmpty() || !correct.containsAll(marked) -> CytaNoQuestionState.WRONG
                marked.size == correct.size -> CytaNoQuestionState.CORRECT
                else -> CytaNoQuestionState.PARTIAL
            }
        }
        return if (userAnswer == getAnswer(question)) CytaNoQuestionState.CORRECT else CytaNoQuestionState.WRONG
    }

    /** Sets the state on the question and on the practice's copy of it. */
    fun addStateToQuestion(responses: CytaNoResponses?, question: CytaNoQuestion, state: CytaNoQuestionState) {
        question.cytaNoQuestionState = state
        responses?.questionsHashMap?.get(question.id)?.cytaNoQuestionState = state
    }

    private fun questionCount(responses: CytaNoResponses?) =
        responses?.questionsResponse?.cytaNoQuestions?.size ?: 0

    /** Every question of the practice is answered or skipped. */
    fun isPracticeAttempted(responses: CytaNoResponses?, stats: CytaNoQuestionsStats?): Boolean {
        val count = questionCount(responses)
        if (stats == null || count == 0) return false
        return stats.correctQuestionCount + stats.wrongQuestionCount + stats.partialCorrectQuestionCount +
            stats.skippedQuestionCount >= count
    }

    /** Every question of the practice is answered. */
    fun isPracticeAttemptedWithoutSkipped(responses: CytaNoResponses?, stats: CytaNoQuestionsStats?): Boolean {
        val count = questionCount(responses)
        if (stats == null || count == 0) return false
        return stats.correctQuestionCount + stats.wrongQuestionCount + stats.partialCorrectQuestionCount >= count
    }

    fun areAllQuestionsAttemptedNotSkipped(responses: CytaNoResponses, stats: CytaNoQuestionsStats) =
        isPracticeAttemptedWithoutSkipped(responses, stats)

    /** Trims the text, comprehension and solution of the question in each language. */
    fun validateAndStripAll(question: CytaNoQuestion) {
        // The language codes are the question's field names.
        for ((code, content) in LanguageMapCodeUtil.getMapForLangCode(question)) {
            if (content == null) continue
            val stripped = content.copy(value = content.value?.trim(), comp = content.comp?.trim(), sol = content.sol?.trim())
            CytaNoQuestion::class.java.getField(code).set(question, stripped)
        }
    }

    companion object {
        const val QUESTION_TYPE_MAMCQ = "mamcq"
        const val QUESTION_TYPE_NUMERICAL = "numerical"
    }
}
