package com.dornerio.tbapp.base_question

import android.webkit.WebView
import com.dornerio.tbapp.models.misc.Questions
import com.dornerio.tbapp.models.norraRio.api.SavedQuestionListData
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers.Answer
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.questions.Question

/**
 * Builds the page of a multi-answer ("mamcq") question that can be re-attempted, from a test's
 * solutions or from the saved questions. The page itself is [McqHtmlBuilder]'s: this turns the
 * question, its answer and the student's response into the Questions.Question it reads.
 */
class QuestionHtmlBuilder {

    private val mcqHtmlBuilder = McqHtmlBuilder()

    /** Marks a page that opens in re-attempt mode (see McqHtmlBuilder.buildHtml). */
    private val attemptPages = object : BaseQuestionPages.AttemptPages {}

    /** Takes the page colours from the web view's theme; call before building. */
    fun applyWebViewTheme(webView: WebView) {
        mcqHtmlBuilder.applyToWebView(webView)
    }

    /**
     * The page of a test's multi-answer question: the right options are the answer's
     * multiCorrectOptions, the student's are the response's multiMarkedOptions. With
     * [hideTimer] unset the page opens in re-attempt mode.
     */
    fun buildMcqHtml(
        question: Question,
        answer: Answer,
        options: Array<Array<String>>?,
        solution: String,
        showSolution: Boolean,
        hideTimer: Boolean,
        htmlValue: String,
        hasImage: Boolean,
        isComprehension: Boolean,
        renderer: QuestionRenderer,
        questionNo: Int,
        percentCorrect: String?,
        isWiderSlideEnabled: Boolean
    ): String {
        val q = Questions.Question()
        q._id = question.id
        q.en = content(htmlValue, question.comprehension, options, answer.multiCorrectOptions?.toTypedArray())
        val response = Questions.Response()
        response.mo = answer.studentResponse.markedOption
        response.mmo = answer.studentResponse.multiMarkedOptions?.toTypedArray()
        response.time = answer.studentResponse.time.toLong()
        q.response = response
        q.timeSpent = answer.studentResponse.time.toInt()
        q.isBookmarked = question.isBookMarked || answer.isBookMarked
        q.pageNumber = questionNo
        return mcqHtmlBuilder.buildHtml(q, options, if (showSolution) solution else "", hideTimer, htmlValue, hasImage,
            questionNo, true, isComprehension, attemptPages, "en")
    }

    /**
     * The page of a saved multi-answer question: the right options are the saved co (comma
     * separated); there is no response of the student. With [reattemptEnabled] the page opens in
     * re-attempt mode.
     */
    fun buildSavedMcqHtml(
        savedQuestionListData: SavedQuestionListData,
        options: Array<Array<String>>?,
        explanation: String,
        reattemptEnabled: Boolean,
        htmlValue: String,
        hasImage: Boolean,
        isComprehension: Boolean,
        renderer: QuestionRenderer,
        questionNo: Int,
        showReattempt: Boolean
    ): String {
        val q = Questions.Question()
        q._id = savedQuestionListData.qid
        val correct = savedQuestionListData.data?.co?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
        q.en = content(htmlValue, savedQuestionListData.data?.comp, options, correct?.toTypedArray())
        q.isBookmarked = true
        q.pageNumber = questionNo
        return mcqHtmlBuilder.buildHtml(q, options, explanation, !reattemptEnabled, htmlValue, hasImage,
            questionNo, showReattempt, isComprehension, attemptPages, "en")
    }

    private fun content(value: String, comprehension: String?, options: Array<Array<String>>?, mco: Array<String>?): Questions.Content {
        val content = Questions.Content()
        content.value = value
        content.comp = comprehension
        content.options = options?.map { row ->
            val option = Questions.Option()
            option.prompt = row[0]
            option.value = row[1]
            option
        }?.toTypedArray()
        content.mco = mco
        return content
    }
}
