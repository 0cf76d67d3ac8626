/*
 * Grades a learner's response to a test question and formats the correct answer for display, with
 * a few helpers for showing errors. getQuestionState is the main entry: it first separates unseen
 * and skipped questions, then grades numeric answers against a range, multi-option answers through
 * getMarksState, and anything else by exact text match. getPartialMarks reuses getMarksState and
 * containsOption to score a partly correct multi-option answer. showError picks a snackbar, a
 * toast or only a log line depending on the kind of Context passed in.
 */
package com.dornerio.tbapp.base_question

import android.app.Activity
import android.app.Service
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.dornerio.tbapp.models.misc.Questions
import com.dornerio.tbapp.models.misc.TestQuizPracticeUtils
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.answers.Answer
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.questions.PartialMarks
import com.dornerio.tbapp.models.tests.solutions.questionsResponse.questions.Question
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class AnswerEvaluator {

    companion object {

        /**
         * True when either a non-empty typed answer or at least one marked option exists; null and
         * empty count as no answer.
         */
        private fun hasAnswer(markedAnswer: String?, markedOptions: ArrayList<String>?) = (!TextUtils.isEmpty(markedAnswer)) || (markedOptions != null && markedOptions.size > 0)
        private fun hasMultiCorrect(answer: Answer): Boolean = answer.multiCorrectOptions != null && answer.multiCorrectOptions?.size!! > 0

        /**
         * A red snackbar is used for every message except the exact "transaction successful"
         * string, which gets green; the action button only dismisses it.
         */
        private fun showSnackbar( activity: Activity, message: String?) {

            var snackbar: Snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message!!, Snackbar.LENGTH_LONG)
            snackbar.setAction(com.dornerio.tbapp.resource_module.R.string.dismiss_snackbar) { view -> onSnackbarDismiss(snackbar, view) }

            // This overrides the long duration passed to make, so the snackbar that shows is the
            // short one.
            snackbar.duration = Snackbar.LENGTH_SHORT

            val snackbarView = snackbar.view
            if (!TextUtils.isEmpty(message) && message == activity.getString(com.dornerio.tbapp.resource_module.R.string.transaction_successfull)) {
                snackbarView.setBackgroundColor(activity.resources.getColor(com.dornerio.tbapp.libs.R.color.green))
            } else {
                snackbarView.setBackgroundColor(activity.resources.getColor(com.dornerio.tbapp.libs.R.color.coral_red))
            }

            // Allows long error messages up to five lines instead of the default truncation.
            val textView = snackbarView.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
            textView.maxLines = 5
            snackbar.show()
        }

        private fun onSnackbarDismiss(snackbar : Snackbar, view: View) {

            snackbar.dismiss()

        }

        /**
         * Numeric questions return their range as "start~!!~end", which isNumericInRange passes to
         * Questions.getNumericalBounds and reads as two bounds; multi-correct answers return a
         * comma list; all others return the single correct option.
         */
        fun getCorrectAnswerText(answer: Answer, question: Question): String? {

            if (question.isNum) {
                return """${question.ques.range.start}~!!~${question.ques.range.end}"""
            } else if (hasMultiCorrect(answer)) {
                return joinMultiCorrect(answer)
            } else {
                return answer.correctOption
            }

        }

        /**
         * Sorts the answer's own option list in place, so callers see it sorted afterwards, then
         * joins it with ", " and no trailing separator; for example, options C, A become "A, C".
         */
        fun joinMultiCorrect(answer: Answer): String {

            val builder = StringBuilder()

            if(answer.multiCorrectOptions != null)
                answer.multiCorrectOptions!!.sort()

            var index = 0;
            for (elt in answer.multiCorrectOptions!!) {
                index += 1
                builder.append(elt)
                if (index < answer.multiCorrectOptions!!.size) {
                    builder.append(", ")
                }
            }

            return builder.toString()

        }

        /**
         * Compares marked options with correct ones: any marked option outside the correct set
         * gives INCORRECT; an exact match gives ALLCORRECT; a strict subset, such as A marked out
         * of A and B, gives PARTIALCORRECT. A null or empty list on either side gives SKIPPED.
         */
        fun getMarksState(markedOptions: java.util.ArrayList<String>?, correctOptions: java.util.ArrayList<String>?): Int {

            if (markedOptions != null && correctOptions != null && markedOptions.size > 0 && correctOptions.size > 0) {

                var isIncorrect = false
                var isEntirelyCorrect = true

                for (opt in markedOptions) {

                    if (!containsOption(opt, correctOptions)) {
                        isIncorrect = true
                    }

                }

                if (isIncorrect)
                    return TestQuizPracticeUtils.MAMCQ_STATE_INCORRECT

                for (c in correctOptions) {

                    if (!containsOption(c, markedOptions)) {
                        isEntirelyCorrect = false
                    }

                }

                // The size check also matters when marked options repeat: marking A twice against
                // correct A and B passes both containment loops but not this check, so the result
                // is PARTIALCORRECT.
                return if (isEntirelyCorrect && markedOptions.size == correctOptions.size)
                    TestQuizPracticeUtils.MAMCQ_STATE_ALLCORRECT
                else
                    TestQuizPracticeUtils.MAMCQ_STATE_PARTIALCORRECT

            }
            return TestQuizPracticeUtils.MAMCQ_STATE_SKIPPED
        }

        /**
         * Classifies time against a band of ten percent around the average; for average 50 the
         * tolerance is 5, so under 45 is SUPERFAST, 45 to 55 inclusive is ONTIME and above 55 is
         * SLOW. An average of exactly zero yields null.
         */
        fun getTimeState(averageTime: Double, timeTaken: Double): Questions.TimeState? {
            var state: Questions.TimeState? = null
            if (averageTime != 0.0) {
                val tolerance = 10 * averageTime / 100
                state = if (timeTaken < averageTime - tolerance) {
                    Questions.TimeState.SUPERFAST
                } else if (timeTaken <= averageTime + tolerance) {
                    Questions.TimeState.ONTIME
                } else {
                    Questions.TimeState.SLOW
                }
            }
            return state
        }

        /**
         * Returns UNSEEN when there is no attempt count and no answer, and SKIPPED when attempted
         * but nothing is marked or typed; the branches below are tried in order numeric, options,
         * then text.
         */
        fun getQuestionState(ans: String, isNumeric: Boolean, markedOptions: ArrayList<String>?, markedAnswer: String?, attemptCount: Int,
                             correctOptions: ArrayList<String>?, partialAllowed: Boolean): Questions.QuestionState {

            if (isAttempted(attemptCount, markedAnswer, markedOptions)) {
                if (hasAnswer(markedAnswer, markedOptions)) {

                    if (isNumeric) {
                        val ranges: Array<String> = Questions.getNumericalBounds(ans)
                        // The check ignores case, so "nan" and "NaN" are both graded wrong here,
                        // before any parsing.
                        if (markedAnswer?.lowercase() == "nan" ) {
                            return Questions.QuestionState.WRONG
                        }
                        return try {

                            var answer =  0.0
                            // A numeric question answered only through marked options has an empty
                            // typed answer, which is graded as 0.0.
                            if(!markedAnswer.isNullOrEmpty()){
                                answer = markedAnswer.toDouble()
                            }
                            // Bounds are inclusive and both are needed; fewer than two bounds, or
                            // a bound or answer that does not parse, grades the answer wrong.
                            if (ranges.size > 1 && ranges[0].toDouble() <= answer && answer <= ranges[1].toDouble()) {
                                Questions.QuestionState.CORRECT
                            } else {
                                Questions.QuestionState.WRONG
                            }

                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                            Questions.QuestionState.WRONG
                        }

                    }

                    if (markedOptions != null && !markedOptions.isEmpty()) {
                        val markedState = getMarksState(markedOptions, correctOptions)
                        return if (markedState == TestQuizPracticeUtils.MAMCQ_STATE_ALLCORRECT) {
                            Questions.QuestionState.CORRECT
                        } else if (markedState == TestQuizPracticeUtils.MAMCQ_STATE_PARTIALCORRECT && !partialAllowed) {
                            Questions.QuestionState.WRONG
                        } else if (markedState == TestQuizPracticeUtils.MAMCQ_STATE_PARTIALCORRECT && partialAllowed) {
                            Questions.QuestionState.PARTIAL
                        } else if (markedState == TestQuizPracticeUtils.MAMCQ_STATE_INCORRECT) {
                            Questions.QuestionState.WRONG
                        } else {
                            Questions.QuestionState.SKIPPED
                        }

                    }

                    // Free-text answers must match exactly, with case and spacing counted; an
                    // empty expected answer is never correct.
                    return if (!TextUtils.isEmpty(ans) && ans == markedAnswer) {
                        Questions.QuestionState.CORRECT
                    } else {
                        Questions.QuestionState.WRONG
                    }
                }

                return Questions.QuestionState.SKIPPED
            }

            return Questions.QuestionState.UNSEEN

        }

        /**
         * Scores only answers that getMarksState rates PARTIALCORRECT; every other case, and an
         * unrecognised marks type, returns 0.0. PERCO gives a fixed mark per correct option, while
         * PERCENTCO gives a share of total; for example, 2 of 3 correct options with total 4 gives
         * 2.666…, returned as 2.67.
         */
        fun getPartialMarks(partialMarks: PartialMarks, markedOptions: java.util.ArrayList<String>?, correctOptions: java.util.ArrayList<String>?, total: Double): Double {

            var perQuestionMarks = 0.0

            if (markedOptions != null && correctOptions != null && getMarksState(markedOptions, correctOptions) == TestQuizPracticeUtils.MAMCQ_STATE_PARTIALCORRECT) {

                var correctMarkCount = 0

                for (option in markedOptions) {
                    if (containsOption(option, correctOptions)) {
                        correctMarkCount++
                    }
                }

                if (partialMarks.type == TestQuizPracticeUtils.PARTIAL_MARKS_TYPE_PERCO) {
                    perQuestionMarks = partialMarks.marks.times(correctMarkCount).toDouble()
                } else if (partialMarks.type == TestQuizPracticeUtils.PARTIAL_MARKS_TYPE_PERCENTCO) {

                    perQuestionMarks = correctMarkCount * total / correctOptions.size

                }

            }

            // Rounded to two decimals; a fixed locale keeps the '.' separator parseable
            return DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(perQuestionMarks).toDouble()

        }

        /**
         * Any failure, whether an unparsable entry or fewer than two bounds, leaves the result
         * false.
         */
        fun isNumericInRange(markedOption: String, answer: Answer, question: Question): Boolean {

            var partiallyCorrect = false
            val ranges = Questions.getNumericalBounds(getCorrectAnswerText(answer, question))

            try {
                val enteredMarks = markedOption.toFloat()
                val minMarks = ranges[0].toFloat()
                val maxMarks = ranges[1].toFloat()

                if (minMarks <= enteredMarks && enteredMarks <= maxMarks) {
                    partiallyCorrect = true
                }

            } catch (e: Exception) {
                // unparsable input or missing bounds count as out of range
            }

            return partiallyCorrect

        }

        /**
         * An answer counts as an attempt even when the attempt counter is zero.
         */
        fun isAttempted(attemptCount: Int, markedAnswer: String?, markedOptions: ArrayList<String>?) = attemptCount > 0 || hasAnswer(markedAnswer, markedOptions)

        /**
         * Matching is exact string equality; a null or empty option list contains nothing.
         */
        fun containsOption(elt: String, options: ArrayList<String>?): Boolean {
            if (options != null && options.size > 0) {
                for (opt in options) {
                    if (opt == elt)
                        return true
                }
            }
            return false
        }

        /**
         * Inside a Service nothing is shown and only the log line is written, with the text
         * unchanged; elsewhere an empty text is replaced by the generic server-error string before
         * being shown and logged.
         */
        fun showError(context: Context, text: String) {

            var text: String = text

            if (context !is Service) {
                if (TextUtils.isEmpty(text)) {
                    text = context.getString(com.dornerio.tbapp.resource_module.R.string.server_error_occurred)
                }

                if (context is Activity) {
                    showSnackbar(context, text)
                } else {
                    showToast(context, text)
                }
            }
            Log.d("error", text)

        }

        /**
         * Nothing is shown for a null context or an empty message; the application context keeps
         * the toast independent of the calling screen.
         */
        fun showToast(context: Context?, message: String?) {

            if (context != null && !TextUtils.isEmpty(message)) {
                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show()
            }

        }

    }

}
