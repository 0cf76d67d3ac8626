package com.dornerio.tbapp.models.tests.asm.customClasses

/**
 * A reason to report a question: its English text and its text in each language (by code); the
 * screen marks the chosen one (isClicked) and the last of the list.
 */
data class ReportQuestionData(
    val englishValue: String,
    val optionLanguageMap: HashMap<String, String>
) {
    var isClicked: Boolean = false
    var lastOption: Boolean = false
    val isLastOption: Boolean get() = lastOption
}
