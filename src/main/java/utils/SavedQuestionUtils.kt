package utils

import com.dornerio.tbapp.base_question.QuestionRenderer
import com.dornerio.tbapp.models.misc.Questions
import com.dornerio.tbapp.models.misc.TestQuestion
import com.dornerio.tbapp.models.norraRio.api.SavedQuestionListData

/**
 * The pieces of a saved question's page that differ from a test's: its options come from the
 * saved data, and its scripts re-attempt the question against the saved answer (co for a
 * single-choice question, the range for a numerical one) with no earlier answer of the student.
 * The scripts report to the "Android" interface, a ReattemptQuestionPage.
 */
object SavedQuestionUtils {

    /** The saved options as an options column: rows of [prompt, HTML]; null when there are none. */
    @JvmStatic
    fun parseOptions(options: List<SavedQuestionListData.Option>?): String? {
        if (options.isNullOrEmpty()) return null
        return TestQuestion.ArrayToString(Array(options.size) { i ->
            arrayOf(options[i].prompt ?: (i + 1).toString(), options[i].value ?: "")
        })
    }

    /** Reads an options column back into rows of [prompt, HTML]. */
    @JvmStatic
    fun toOptionsArray(column: String?): Array<Array<String>>? {
        return Questions.stringToArray(column)
    }

    /** The header's bookmark and report actions for the saved question at [questionNo]. */
    @JvmStatic
    fun headScript(questionNo: Int): String {
        return QuestionRenderer().headScript(questionNo)
    }

    /**
     * Re-attempt of a saved single-choice question: a tap on an option shows whether it is the
     * saved answer, marks the right one and opens the solution. With the re-attempt switch off,
     * the right option and the solution show at once.
     */
    @JvmStatic
    fun optionsScript(reattemptEnabled: Boolean, data: SavedQuestionListData): String {
        val correct = data.data?.co?.trim()?.toIntOrNull() ?: -1
        return "<script>" +
                "var reattempt = $reattemptEnabled; var correctAnsIndex = $correct; var reattemptOn = reattempt;" +
                "function markOption(index, correct){" +
                "\$(\"#img_\" + index).attr(\"src\", correct ? \"file:///android_asset/ic_testtaking_correct_48.png\" : \"file:///android_asset/ic_reattempt_wrong_48.png\");" +
                "\$(\"#img_div_\" + index).css('visibility', 'visible');" +
                "\$(\".option li\").eq(index - 1).attr('id', correct ? 'correctOption' : 'wrongOption');}" +
                "function onReattemptClick(){" +
                "var ansIndex = \$(this).index() + 1;" +
                "if(ansIndex === correctAnsIndex){Android.reattemptCorrect();} else {markOption(ansIndex, false); Android.reattemptIncorrect();}" +
                "showSolution(); \$(\"#reattempt-info\").hide();}" +
                "function showSolution(){" +
                "\$(\"#solution\").slideDown(); \$(\"#answerInfo\").slideDown(); \$(\"#view-solution\").text('Hide Solution');" +
                "markOption(correctAnsIndex, true); \$(\".option li\").off('click', onReattemptClick);}" +
                "function hideSolution(){" +
                "\$(\"#solution\").slideUp(); \$(\"#answerInfo\").slideUp(); \$(\"#view-solution\").text('View Solution');" +
                "\$(\".option li\").attr('id', ''); \$(\"[id^=img_div_]\").css('visibility', 'hidden');" +
                "\$(\".option li\").off('click', onReattemptClick).on('click', onReattemptClick);}" +
                "function turnReattemptOn(){reattemptOn = true; \$(\"#re-attempt-switch\").prop('checked', true); \$(\"#reattempt-info\").show(); hideSolution();}" +
                "function turnReattemptOff(){reattemptOn = false; \$(\"#re-attempt-switch\").prop('checked', false); \$(\"#reattempt-info\").hide(); showSolution();}" +
                "\$(document).ready(function(){" +
                "if(reattempt){turnReattemptOn();} else {turnReattemptOff();}" +
                "\$(\"#view-solution\").click(function(){if(\$(this).text() == 'View Solution'){showSolution();} else if(reattemptOn){hideSolution();} else {\$(\"#solution\").slideUp(); \$(\"#answerInfo\").slideUp(); \$(\"#view-solution\").text('View Solution');}});" +
                "\$(\"#re-attempt-switch\").change(function(){if(this.checked){turnReattemptOn(); Android.turnReattemptOn();} else {turnReattemptOff(); Android.turnReattemptOff();}});" +
                "});" +
                "</script>"
    }

    /**
     * Re-attempt of a saved numerical question: Submit checks the typed value against
     * [numericalMin, numericalMax] and opens the solution.
     */
    @JvmStatic
    fun boundsScript(reattemptEnabled: Boolean, numericalMin: String, numericalMax: String, data: SavedQuestionListData): String {
        val min = numericalMin.toDoubleOrNull() ?: 0.0
        val max = numericalMax.toDoubleOrNull() ?: min
        return "<script>" +
                "var reattempt = $reattemptEnabled; var numericalMin = $min; var numericalMax = $max; var reattemptOn = reattempt;" +
                "function isAnsCorrect(value){return value >= numericalMin && value <= numericalMax;}" +
                "function showState(correct){" +
                "\$(\"#reattemptStateImg\").attr(\"src\", correct ? \"file:///android_asset/ic_reattempt_correct_48.png\" : \"file:///android_asset/ic_reattempt_wrong_48.png\").css('visibility', 'visible');" +
                "\$(\"#ans_div\").removeClass('correctNumerical wrongNumerical').addClass(correct ? 'correctNumerical' : 'wrongNumerical');}" +
                "function reattemptAns(){" +
                "var typed = \$(\"#user_answer\").val();" +
                "if(typed === '' || typed === undefined) return;" +
                "if(isAnsCorrect(parseFloat(typed))){showState(true); Android.reattemptCorrect();} else {showState(false); Android.reattemptIncorrect();}" +
                "\$(\"#submit-button\").css('display', 'none'); \$(\"#reattempt-info\").hide(); showSolution();}" +
                "function showSolution(){\$(\"#solution\").slideDown(); \$(\"#answerInfo\").slideDown(); \$(\"#view-solution\").text('Hide Solution'); \$(\"#user_answer\").prop('disabled', true);}" +
                "function hideSolution(){" +
                "\$(\"#solution\").slideUp(); \$(\"#answerInfo\").slideUp(); \$(\"#view-solution\").text('View Solution');" +
                "\$(\"#user_answer\").val('').prop('disabled', false); \$(\"#reattemptStateImg\").css('visibility', 'hidden');" +
                "\$(\"#ans_div\").removeClass('correctNumerical wrongNumerical'); \$(\"#submit-button\").css('display', 'table-cell');}" +
                "function turnReattemptOn(){reattemptOn = true; \$(\"#re-attempt-switch\").prop('checked', true); \$(\"#reattempt-info\").show(); hideSolution();}" +
                "function turnReattemptOff(){reattemptOn = false; \$(\"#re-attempt-switch\").prop('checked', false); \$(\"#reattempt-info\").hide(); \$(\"#submit-button\").css('display', 'none'); showSolution();}" +
                "\$(document).ready(function(){" +
                "if(reattempt){turnReattemptOn();} else {turnReattemptOff();}" +
                "\$(\"#submit-button\").on('click', reattemptAns);" +
                "\$(\"#view-solution\").click(function(){if(\$(this).text() == 'View Solution'){showSolution();} else if(reattemptOn){hideSolution();} else {\$(\"#solution\").slideUp(); \$(\"#answerInfo\").slideUp(); \$(\"#view-solution\").text('View Solution');}});" +
                "\$(\"#re-attempt-switch\").change(function(){if(this.checked){turnReattemptOn(); Android.turnReattemptOn();} else {turnReattemptOff(); Android.turnReattemptOff();}});" +
                "});" +
                "</script>"
    }
}
