package com.dornerio.tbapp.models.tests.attempt

import com.dornerio.tbapp.models.tests.asm.Option

/**
 * The options of a choice question, with the prompts the student marked; langChanged tells the
 * screen the texts were swapped for another language and must be drawn again.
 */
data class GenericOptionNonNumericalData(
    var question: String,
    var options: MutableList<Option>,
    val sectionNumber: Int,
    val markedOption: ArrayList<String>,
    val questionId: String,
    val isMCQ: Boolean,
    val isMAMCQ: Boolean,
    var langChanged: Boolean
) {
    val isLangChanged: Boolean
        get() = langChanged
}
