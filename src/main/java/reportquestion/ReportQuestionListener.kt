package reportquestion

import com.dornerio.tbapp.models.tests.asm.customClasses.ReportQuestionData

/**
 * What the rows of the report-a-question sheet tell the sheet: a ticked reason is toggled in the
 * selection, a tapped reason becomes the only one selected.
 */
interface ReportQuestionListener {

    fun toggleOption(optionValue: String)

    fun selectSingleOption(data: ReportQuestionData)

    /** A checkbox row was ticked or unticked. */
    fun onOptionSelected(optionValue: String) = toggleOption(optionValue)

    /** A single-choice row was tapped. */
    fun onQuestionClicked(data: ReportQuestionData) = selectSingleOption(data)
}
